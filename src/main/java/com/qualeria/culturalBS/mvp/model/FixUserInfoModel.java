/*
 * Updates a user's profile through App_FixUserInfoService, whose proxy is created in the
 * constructor and used by post.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.service.App_FixUserInfoService;

import io.reactivex.Flowable;

public class FixUserInfoModel extends BaseModel
{
    App_FixUserInfoService service;
    public FixUserInfoModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(App_FixUserInfoService.class);
    }



    /**
     * All five values are sent on every call, and nothing here skips or merges unchanged fields.
     * Callers that change one field must still pass the current values of the other four.
     */
    public Flowable<ResultBean> post(String userId,String userSex,String userName,String userTelephone,String userHeadImgUrl){
        return service.getBeforeNews(userId,userSex,userName,userTelephone,userHeadImgUrl);
    }
}
