/*
 * Declares a form-encoded POST to api/App_GetUserInfoService with a userId field, emitting the
 * response parsed as UserBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.UserBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface App_GetUserInfoService {
    @FormUrlEncoded
    @POST("api/App_GetUserInfoService")
    Flowable<UserBean> getBeforeNews(@Field("userId") String userId);
}
