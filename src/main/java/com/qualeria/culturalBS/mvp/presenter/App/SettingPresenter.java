/*
 * Saves edited profile fields by passing them to FixUserInfoModel and reporting the reply through
 * the subscriber for reqCode.
 */
package com.qualeria.culturalBS.mvp.presenter.App;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.FixUserInfoModel;
import com.qualeria.culturalBS.mvp.view.App.SettingActivity;

public class SettingPresenter extends BasePresenter<SettingActivity> {

    private final FixUserInfoModel fixUserInfoModel = new FixUserInfoModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    public void setUserInfo(final String reqCode,final String userId, final String userSex, final String userName,final String userTelephone,final String userHeadImgUrl) {
        // All five profile fields go to the model in the order received, while reqCode only tags
        // the subscriber.
        addSubscription(fixUserInfoModel.post(userId,userSex,userName,userTelephone,userHeadImgUrl), requestInterFace(reqCode));
    }
}
