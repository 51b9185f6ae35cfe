/*
 * Fetches a page of venues through Venue_ListService. The constructor builds the proxy, and post
 * passes the caller's paging and filter values to it.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.VenueListBean;
import com.qualeria.culturalBS.service.Venue_ListService;

import io.reactivex.Flowable;

public class VenueListModel extends BaseModel
{
    Venue_ListService service;
    public VenueListModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(Venue_ListService.class);
    }



    /**
     * All six strings are forwarded in order without checks, so page numbers must already be text
     * when they reach this method.
     */
    public Flowable<VenueListBean> post(String pageIndex, String pageNum, String extTagName, String extBusinessName, String venueIsReserve, String venueName){
        return service.getBeforeNews(pageIndex, pageNum, extTagName, extBusinessName, venueIsReserve, venueName);
    }
}
