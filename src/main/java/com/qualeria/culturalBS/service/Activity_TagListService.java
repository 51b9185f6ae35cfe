/*
 * Declares a form-encoded POST to api/Activity_TagListService with type and userId fields,
 * emitting the response parsed as ActTagBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.ActTagBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Activity_TagListService {
    @FormUrlEncoded
    @POST("api/Activity_TagListService")
    Flowable<ActTagBean> getBeforeNews(@Field("type") String type, @Field("userId") String userId);
}
