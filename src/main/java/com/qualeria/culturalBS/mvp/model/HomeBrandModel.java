/*
 * Fetches home brand data through App_HomeBrandService. post takes no arguments and returns the
 * service's Flowable of HomeBrandBean directly.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.HomeBrandBean;
import com.qualeria.culturalBS.service.App_HomeBrandService;

import io.reactivex.Flowable;

public class HomeBrandModel extends BaseModel
{
    App_HomeBrandService service;
    public HomeBrandModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(App_HomeBrandService.class);
    }



    public Flowable<HomeBrandBean> post(){
        return service.getBeforeNews();
    }
}
