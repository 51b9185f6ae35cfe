/*
 * Resets a forgotten password through App_ForgetPswResetService, using the mobile number, the
 * received code and the new password.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.service.App_ForgetPswResetService;

import io.reactivex.Flowable;

public class ForgetPswResetModel extends BaseModel
{
    App_ForgetPswResetService service;
    public ForgetPswResetModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(App_ForgetPswResetService.class);
    }



    /**
     * All three values are forwarded unchanged, in order, and the call returns the service's
     * ResultBean Flowable.
     */
    public Flowable<ResultBean> post(String userMobileNo, String code, String newPassword){
        return service.getBeforeNews(userMobileNo, code, newPassword);
    }
}
