/*
 * Requests an area list that returns ActOrVenueAreaBean. The constructor builds an
 * Activity_Venue_AreaListService proxy from the inherited networkManager, and post forwards one
 * string to it.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ActOrVenueAreaBean;
import com.qualeria.culturalBS.service.Activity_Venue_AreaListService;

import io.reactivex.Flowable;

public class Activity_Venue_AreaListModel extends BaseModel
{
    Activity_Venue_AreaListService service;
    public Activity_Venue_AreaListModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(Activity_Venue_AreaListService.class);
    }



    /**
     * type is forwarded unchanged, and nothing here checks it.
     */
    public Flowable<ActOrVenueAreaBean> post(String type){
        return service.getBeforeNews(type);
    }
}
