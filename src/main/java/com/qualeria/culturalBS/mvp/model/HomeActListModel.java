/*
 * Fetches the home activity list through App_HomeActListService. post takes no arguments, so every
 * call issues the same request and returns a Flowable of HomeActListBean.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.HomeActListBean;
import com.qualeria.culturalBS.service.App_HomeActListService;

import io.reactivex.Flowable;

public class HomeActListModel extends BaseModel
{
    App_HomeActListService service;
    public HomeActListModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(App_HomeActListService.class);
    }



    public Flowable<HomeActListBean> post(){
        return service.getBeforeNews();
    }
}
