/*
 * Requests an area list through Team_AreaListService, which is created in the constructor from the
 * inherited networkManager. post forwards a single type string and returns the resulting Flowable
 * of AreaListBean.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.AreaListBean;
import com.qualeria.culturalBS.service.Team_AreaListService;

import io.reactivex.Flowable;

public class AreaListModel extends BaseModel
{
    Team_AreaListService service;
    public AreaListModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(Team_AreaListService.class);
    }



    public Flowable<AreaListBean> post(String type){
        return service.getBeforeNews(type);
    }
}
