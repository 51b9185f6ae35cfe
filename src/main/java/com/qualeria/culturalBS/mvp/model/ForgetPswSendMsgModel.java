/*
 * Asks App_ForgetPswSendMsgService, built in the constructor from the inherited networkManager, to
 * send a message for the forgotten-password flow.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.service.App_ForgetPswSendMsgService;

import io.reactivex.Flowable;

public class ForgetPswSendMsgModel extends BaseModel
{
    App_ForgetPswSendMsgService service;
    public ForgetPswSendMsgModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(App_ForgetPswSendMsgService.class);
    }



    /**
     * Only the mobile number is sent; it is forwarded unchanged.
     */
    public Flowable<ResultBean> post(String userMobileNo){
        return service.getBeforeNews(userMobileNo);
    }
}
