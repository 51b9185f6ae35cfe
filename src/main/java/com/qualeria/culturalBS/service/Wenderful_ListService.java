/*
 * Declares a form-encoded POST to api/Wenderful_ListService sending pageIndex, pageNum,
 * reviewTypeId and activityAreaId, emitting the response parsed as WenderfulListBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.WenderfulListBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Wenderful_ListService {
    @FormUrlEncoded
    @POST("api/Wenderful_ListService")
    Flowable<WenderfulListBean> getBeforeNews(@Field("pageIndex") String pageIndex, @Field("pageNum") String pageNum, @Field("reviewTypeId") String reviewTypeId, @Field("activityAreaId") String activityAreaId);
}
