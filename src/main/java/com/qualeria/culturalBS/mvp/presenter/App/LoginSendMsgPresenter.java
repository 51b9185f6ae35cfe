/*
 * Passes a mobile number to SendTelMsgModel and reports the reply through the subscriber built for
 * the request code.
 */
package com.qualeria.culturalBS.mvp.presenter.App;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.SendTelMsgModel;
import com.qualeria.culturalBS.mvp.view.App.LoginSendMsgActivity;

public class LoginSendMsgPresenter extends BasePresenter<LoginSendMsgActivity> {

    private final SendTelMsgModel sendMsgModel = new SendTelMsgModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    /**
     * This is the same request as RegisterPresenter.sendMsg, but with this presenter's own
     * SendTelMsgModel instance.
     */
    public void sendMsg(final String code, final String userMobileNo) {
        addSubscription(sendMsgModel.post(userMobileNo), requestInterFace(code));
    }
}
