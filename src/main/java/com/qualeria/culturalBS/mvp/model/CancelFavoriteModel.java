/*
 * Removes a favorite through Me_CancelFavoriteService, whose proxy is built once in the
 * constructor.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.service.Me_CancelFavoriteService;

import io.reactivex.Flowable;

public class CancelFavoriteModel extends BaseModel
{
    Me_CancelFavoriteService service;
    public CancelFavoriteModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(Me_CancelFavoriteService.class);
    }



    /**
     * userId, collectType and relateId are forwarded unchanged, in that order, and the ResultBean
     * Flowable is returned untouched.
     */
    public Flowable<ResultBean> post(String userId, String collectType, String relateId){
        return service.getBeforeNews(userId, collectType, relateId);
    }
}
