/*
 * Declares a form-encoded POST to api/Activity_ListService, resolved against the Retrofit base
 * URL, sending the paging, tag, business, sort, reservation and name filters as string fields and
 * emitting the parsed ActivityListBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.ActivityListBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Activity_ListService {
    @FormUrlEncoded
    @POST("api/Activity_ListService")
    Flowable<ActivityListBean> getBeforeNews(@Field("pageIndex") String pageIndex, @Field("pageNum") String pageNum, @Field("extTagName") String extTagName, @Field("extBusinessName") String extBusinessName, @Field("sortType") String sortType, @Field("activityIsReservation") String activityIsReservation, @Field("activityName") String activityName);
}
