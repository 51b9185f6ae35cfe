/*
 * Declares a form-encoded POST to api/App_FixPswService sending userId with the password and
 * newPassword fields, emitting the parsed ResultBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.ResultBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface App_FixPswService {
    @FormUrlEncoded
    @POST("api/App_FixPswService")
    Flowable<ResultBean> getBeforeNews(@Field("userId") String userId, @Field("password") String password, @Field("newPassword") String newPassword);
}
