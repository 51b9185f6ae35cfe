/*
 * Handles sign-in requests: password login by mobile number, login with third-party profile
 * fields, and fetching a user's info by id. Each method forwards its arguments to one model and
 * subscribes with requestInterFace built for the given request code.
 */
package com.qualeria.culturalBS.mvp.presenter.App;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.LoginPswModel;
import com.qualeria.culturalBS.mvp.model.LoginTheThirdModel;
import com.qualeria.culturalBS.mvp.model.UserInfoModel;
import com.qualeria.culturalBS.mvp.view.App.LoginPswActivity;

public class LoginPswPresenter extends BasePresenter<LoginPswActivity> {

    private final LoginPswModel loginpswModel = new LoginPswModel();
    private final UserInfoModel userInfoModel = new UserInfoModel();
    private final LoginTheThirdModel loginThethirdModel = new LoginTheThirdModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    public void login(final String code, final String userMobileNo, final String userPwd) {
        // The mobile number and password go to LoginPswModel in that order; code only tags the
        // subscriber.
        addSubscription(loginpswModel.post(userMobileNo, userPwd), requestInterFace(code));
    }

    public void getUserInfo(final String code, final String userId) {
        addSubscription(userInfoModel.post(userId), requestInterFace(code));
    }

    /**
     * Here the request code comes last, after six profile fields that are forwarded to
     * LoginTheThirdModel in the same order.
     */
    public void ThirdLogin(String operId,
                           String registerOrigin,
                           String userBirthStr,
                           String userNickName,
                           String userHeadImgUrl,
                           String userSex,
                           String code) {
        addSubscription(loginThethirdModel.post(operId, registerOrigin, userBirthStr, userNickName, userHeadImgUrl, userSex), requestInterFace(code));
    }
}
