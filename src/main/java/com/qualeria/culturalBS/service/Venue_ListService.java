/*
 * Declares a form-encoded POST to api/Venue_ListService sending paging, extTagName,
 * extBusinessName, venueIsReserve and venueName as strings, emitting the response parsed as
 * VenueListBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.VenueListBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Venue_ListService {
    @FormUrlEncoded
    @POST("api/Venue_ListService")
    Flowable<VenueListBean> getBeforeNews(@Field("pageIndex") String pageIndex, @Field("pageNum") String pageNum, @Field("extTagName") String extTagName, @Field("extBusinessName") String extBusinessName, @Field("venueIsReserve") String venueIsReserve, @Field("venueName") String venueName);
}
