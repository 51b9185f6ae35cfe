/*
 * Declares a form-encoded POST to api/Me_CancelFavoriteService sending userId, collectType and
 * relateId, emitting the response parsed as ResultBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.ResultBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Me_CancelFavoriteService {
    @FormUrlEncoded
    @POST("api/Me_CancelFavoriteService")
    Flowable<ResultBean> getBeforeNews(@Field("userId") String userId, @Field("collectType") String collectType, @Field("relateId") String relateId);
}
