/*
 * Registers a user through App_RegisterService, using a code, a name, a mobile number and a
 * password.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.service.App_RegisterService;

import io.reactivex.Flowable;

public class RegisterModel extends BaseModel
{
    App_RegisterService service;
    public RegisterModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(App_RegisterService.class);
    }



    /**
     * Arguments are forwarded unchanged in this order, which differs from the parameter order of
     * LoginPswModel.
     */
    public Flowable<ResultBean> post(String code, String userName, String userMobileNo, String userPwd){
        return service.getBeforeNews(code, userName, userMobileNo, userPwd);
    }
}
