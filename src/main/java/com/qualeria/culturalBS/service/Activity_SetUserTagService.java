/*
 * Declares a form-encoded POST to api/Activity_SetUserTagService that sends userSelectTag and
 * userId and emits the parsed ResultBean as a Flowable.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.ResultBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Activity_SetUserTagService {
    @FormUrlEncoded
    @POST("api/Activity_SetUserTagService")
    Flowable<ResultBean> getBeforeNews(@Field("userSelectTag") String userSelectTag, @Field("userId") String userId);
}
