/*
 * Declares a form-encoded POST to api/Activity_Venue_AreaListService with a single type field,
 * emitting the response parsed as ActOrVenueAreaBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.ActOrVenueAreaBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Activity_Venue_AreaListService {
    @FormUrlEncoded
    @POST("api/Activity_Venue_AreaListService")
    Flowable<ActOrVenueAreaBean> getBeforeNews(@Field("type") String type);
}
