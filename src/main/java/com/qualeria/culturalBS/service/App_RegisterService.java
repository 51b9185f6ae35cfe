/*
 * Declares a form-encoded POST to api/App_RegisterService sending code, userName, userMobileNo and
 * userPwd, emitting the response parsed as ResultBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.ResultBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface App_RegisterService {
    @FormUrlEncoded
    @POST("api/App_RegisterService")
    Flowable<ResultBean> getBeforeNews(@Field("code") String code, @Field("userName") String userName, @Field("userMobileNo") String userMobileNo, @Field("userPwd") String userPwd);
}
