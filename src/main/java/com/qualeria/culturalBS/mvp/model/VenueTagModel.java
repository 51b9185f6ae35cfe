/*
 * Wraps a Retrofit service so that presenters can fetch a VenueTagBean for a given type and user
 * as a Flowable.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.VenueTagBean;
import com.qualeria.culturalBS.service.Venue_TagListService;

import io.reactivex.Flowable;

public class VenueTagModel extends BaseModel {
    Venue_TagListService service = networkManager.getRetrofit("http://culture-portal.example/").create(Venue_TagListService.class);

    /**
     * Both arguments go unchanged, and in the same order, to getBeforeNews.
     */
    public Flowable<VenueTagBean> post(final String type,final String userId) {
        return service.getBeforeNews(type,userId);
    }
}
