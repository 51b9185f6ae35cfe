/*
 * Declares a form-encoded POST to api/App_ShareAddScoreService sending userId and shareLink,
 * emitting the response parsed as ResultBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.ResultBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface App_ShareAddScoreService {
    @FormUrlEncoded
    @POST("api/App_ShareAddScoreService")
    Flowable<ResultBean> getBeforeNews(@Field("userId") String userId, @Field("shareLink") String shareLink);
}
