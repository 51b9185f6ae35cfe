/*
 * Asks App_SendTelMsgService to send a message to a mobile number. The proxy is built once in the
 * constructor from the inherited networkManager.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.service.App_SendTelMsgService;

import io.reactivex.Flowable;

public class SendTelMsgModel extends BaseModel
{
    App_SendTelMsgService service;
    public SendTelMsgModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(App_SendTelMsgService.class);
    }



    /**
     * Returns the service's ResultBean Flowable untouched.
     */
    public Flowable<ResultBean> post(String userMobileNo){
        return service.getBeforeNews(userMobileNo);
    }
}
