/*
 * Fetches banner adverts as HomeBannerBean through App_HomeBannerService, whose proxy the
 * constructor builds from the inherited networkManager.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.HomeBannerBean;
import com.qualeria.culturalBS.service.App_HomeBannerService;

import io.reactivex.Flowable;

public class HomeBannerModel extends BaseModel
{
    App_HomeBannerService service;
    public HomeBannerModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(App_HomeBannerService.class);
    }



    /**
     * advertPostion and advertType are forwarded unchanged and in that order.
     */
    public Flowable<HomeBannerBean> post(String advertPostion, String advertType){
        return service.getBeforeNews(advertPostion, advertType);
    }
}
