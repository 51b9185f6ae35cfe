/*
 * Declares a form-encoded POST to api/App_HomeBannerService sending advertPostion and advertType,
 * emitting the response parsed as HomeBannerBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.HomeBannerBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface App_HomeBannerService {
    @FormUrlEncoded
    @POST("api/App_HomeBannerService")
    Flowable<HomeBannerBean> getBeforeNews(@Field("advertPostion") String advertPostion, @Field("advertType") String advertType);
}
