/*
 * Declares a form-encoded POST to api/Venue_TagListService with type and userId fields, emitting
 * the response parsed as VenueTagBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.VenueTagBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Venue_TagListService {
    @FormUrlEncoded
    @POST("api/Venue_TagListService")
    Flowable<VenueTagBean> getBeforeNews(@Field("type") String type, @Field("userId") String userId);
}
