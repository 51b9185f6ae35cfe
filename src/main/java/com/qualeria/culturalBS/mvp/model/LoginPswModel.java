/*
 * Logs in with a mobile number and a password through App_LoginPswService, whose proxy the
 * constructor builds. The response is a UserIdBean.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.UserIdBean;
import com.qualeria.culturalBS.service.App_LoginPswService;

import io.reactivex.Flowable;

public class LoginPswModel extends BaseModel
{
    App_LoginPswService service;
    public LoginPswModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(App_LoginPswService.class);
    }



    /**
     * Both values are forwarded exactly as the caller passes them.
     */
    public Flowable<UserIdBean> post(String userMobileNo,String userPwd){
        return service.getBeforeNews(userMobileNo,userPwd);
    }
}
