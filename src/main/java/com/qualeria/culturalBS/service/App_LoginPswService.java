/*
 * Declares a form-encoded POST to api/App_LoginPswService sending userMobileNo and userPwd,
 * emitting the response parsed as UserIdBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.UserIdBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface App_LoginPswService {
    @FormUrlEncoded
    @POST("api/App_LoginPswService")
    Flowable<UserIdBean> getBeforeNews(@Field("userMobileNo") String userMobileNo, @Field("userPwd") String userPwd);
}
