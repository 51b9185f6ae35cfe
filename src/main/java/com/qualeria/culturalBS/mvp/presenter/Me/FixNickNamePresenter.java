/*
 * Presenter for the nickname screen. It sends a user-profile update through FixUserInfoModel and
 * registers the resulting stream with the base class, using the subscriber that requestInterFace
 * builds for the caller's request code.
 */
package com.qualeria.culturalBS.mvp.presenter.Me;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.FixUserInfoModel;
import com.qualeria.culturalBS.mvp.view.Me.FixNickActivity;

public class FixNickNamePresenter extends BasePresenter<FixNickActivity> {

    private final FixUserInfoModel fixUserInfoModel = new FixUserInfoModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    public void setUserInfo(String reqCode,
                            String userId,       //用户ID
                            String usersex,//用户性别
                            String userName, //用户名称
                            String userTelephone,//用户联系方式
                            String userHeadImgUrl) {
        // reqCode is not sent to the model; it only tags the result of this request.
        addSubscription(fixUserInfoModel.post(userId,usersex,userName,userTelephone,userHeadImgUrl),requestInterFace(reqCode));
    }

}
