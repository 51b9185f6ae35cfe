/*
 * Fetches a page of activities. The constructor creates an Activity_ListService proxy from the
 * inherited networkManager, and post hands all of its filters to that proxy.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ActivityListBean;
import com.qualeria.culturalBS.service.Activity_ListService;

import io.reactivex.Flowable;

public class ActivityListModel extends BaseModel
{
    Activity_ListService service;
    public ActivityListModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(Activity_ListService.class);
    }



    /**
     * All seven arguments pass through in the same order, and all are strings, including pageIndex
     * and pageNum, so callers convert page numbers to text first. No parameter is checked or
     * defaulted here.
     */
    public Flowable<ActivityListBean> post(String pageIndex, String pageNum, String extTagName, String extBusinessName, String sortType, String activityIsReservation, String activityName){
        return service.getBeforeNews(pageIndex, pageNum, extTagName, extBusinessName, sortType, activityIsReservation, activityName);
    }
}
