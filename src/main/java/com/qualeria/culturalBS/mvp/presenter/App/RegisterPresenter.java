/*
 * Issues two kinds of request for sign-up: a message request for a mobile number, and the
 * registration itself. Each goes through its own model and is tagged with a request code.
 */
package com.qualeria.culturalBS.mvp.presenter.App;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.RegisterModel;
import com.qualeria.culturalBS.mvp.model.SendTelMsgModel;
import com.qualeria.culturalBS.mvp.view.App.RegisterActivity;
import com.qualeria.culturalBS.util.MD5Utils;

public class RegisterPresenter extends BasePresenter<RegisterActivity> {

    private final RegisterModel registerModel = new RegisterModel();
    private final SendTelMsgModel sendMsgModel = new SendTelMsgModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    public void sendMsg(final String code, final String userMobileNo) {
        addSubscription(sendMsgModel.post(userMobileNo), requestInterFace(code));
    }

    public void register(final String reqcode, final String code, final String userName, final String userMobileNo, final String userPwd) {
        // The password is hashed with MD5Utils.MD5 before it reaches the model; reqcode tags the
        // subscriber, while code is sent as data.
        addSubscription(registerModel.post(code, userName, userMobileNo, MD5Utils.MD5(userPwd)), requestInterFace(reqcode));
    }
}
