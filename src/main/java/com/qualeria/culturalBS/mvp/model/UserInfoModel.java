/*
 * Loads a user's details as a UserBean through App_GetUserInfoService, using a base address that
 * no other model here uses.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.UserBean;
import com.qualeria.culturalBS.service.App_GetUserInfoService;

import io.reactivex.Flowable;

public class UserInfoModel extends BaseModel
{
    App_GetUserInfoService service;
    public UserInfoModel(){
        service = networkManager.getRetrofit("http://member-backend.example/").create(App_GetUserInfoService.class);
    }



    /**
     * userId is the only input and is forwarded unchanged.
     */
    public Flowable<UserBean> post(String userId){
        return service.getBeforeNews(userId);
    }
}
