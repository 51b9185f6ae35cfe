/*
 * Passes a mobile number to ForgetPswSendMsgModel and reports the reply through the BasePresenter
 * subscriber built for reqCode.
 */
package com.qualeria.culturalBS.mvp.presenter.App;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.ForgetPswSendMsgModel;
import com.qualeria.culturalBS.mvp.view.App.LoginResetPswOneActivity;

public class LoginResetPswOnePresenter extends BasePresenter<LoginResetPswOneActivity> {

    private final ForgetPswSendMsgModel sendMsgModel = new ForgetPswSendMsgModel();

    public void sendMsg(final String reqCode, final String userMobileNo) {
        // reqCode only tags the subscriber; the mobile number is the only value that reaches the
        // model.
        addSubscription(sendMsgModel.post(userMobileNo), requestInterFace(reqCode));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }
}
