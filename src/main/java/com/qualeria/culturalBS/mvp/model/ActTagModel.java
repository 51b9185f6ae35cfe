/*
 * Fetches activity tags over HTTP. The constructor builds a Retrofit proxy for
 * Activity_TagListService from the inherited networkManager, and post forwards its two strings to
 * that proxy.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ActTagBean;
import com.qualeria.culturalBS.service.Activity_TagListService;

import io.reactivex.Flowable;

public class ActTagModel extends BaseModel
{
    Activity_TagListService service;
    public ActTagModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(Activity_TagListService.class);
    }



    /**
     * Returns the service's Flowable unchanged; with Retrofit's RxJava adapter, the request runs
     * only when a caller subscribes.
     */
    public Flowable<ActTagBean> post(String type, String userId){
        return service.getBeforeNews(type, userId);
    }
}
