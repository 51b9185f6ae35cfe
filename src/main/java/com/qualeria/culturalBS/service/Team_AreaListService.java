/*
 * Declares a form-encoded POST to api/Team_AreaListService with a single type field, emitting the
 * response parsed as AreaListBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.AreaListBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Team_AreaListService {
    @FormUrlEncoded
    @POST("api/Team_AreaListService")
    Flowable<AreaListBean> getBeforeNews(@Field("type") String type);
}
