/*
 * Sends the user's chosen tags through UserSetTagModel and reports the reply through the
 * subscriber built for a request code.
 */
package com.qualeria.culturalBS.mvp.presenter.Activity;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.UserSetTagModel;
import com.qualeria.culturalBS.mvp.view.Activity.SelectMoreTagActivity;

public class SelectMoreTagPresenter extends BasePresenter<SelectMoreTagActivity> {

    private UserSetTagModel usersetTagModel = new UserSetTagModel();

    public void setUserTag(final String code,final String userSelectTag,final String userId) {
        // The code argument only tags the subscriber; the model receives just the tag selection
        // and the user id.
        addSubscription(usersetTagModel.post(userSelectTag,userId), requestInterFace(code));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

}
