/*
 * Sends a mobile number, a code and a new password to ForgetPswResetModel, then reports the reply
 * through the subscriber built for reqCode.
 */
package com.qualeria.culturalBS.mvp.presenter.App;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.ForgetPswResetModel;
import com.qualeria.culturalBS.mvp.view.App.LoginResetPswTwoActivity;

public class LoginResetPswTwoPresenter extends BasePresenter<LoginResetPswTwoActivity> {

    private final ForgetPswResetModel resetPswModel = new ForgetPswResetModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    /**
     * There are two codes here: reqCode tags the subscriber, while code is data passed to the
     * model along with the number and the password.
     */
    public void  resetPsw(final String reqCode,final String userMobileNo, final String code,final String newPassword) {
       addSubscription(resetPswModel.post(userMobileNo,code,newPassword), requestInterFace(reqCode));
    }
}
