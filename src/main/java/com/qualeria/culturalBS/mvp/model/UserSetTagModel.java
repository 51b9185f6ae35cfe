/*
 * Saves a user's selected tags through Activity_SetUserTagService, whose proxy is built in the
 * constructor from the inherited networkManager.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.service.Activity_SetUserTagService;

import io.reactivex.Flowable;

public class UserSetTagModel extends BaseModel
{
    Activity_SetUserTagService service;
    public UserSetTagModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(Activity_SetUserTagService.class);
    }



    /**
     * The selected tags arrive as one string and are forwarded unchanged, before userId.
     */
    public Flowable<ResultBean> post(String userSelectTag,String userId){
        return service.getBeforeNews(userSelectTag,userId);
    }
}
