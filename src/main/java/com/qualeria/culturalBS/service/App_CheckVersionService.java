/*
 * Declares a form-encoded POST to api/App_CheckVersionService sending mobileType and versionNo,
 * emitting the response parsed as AppVersionBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.AppVersionBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface App_CheckVersionService {
    @FormUrlEncoded
    @POST("api/App_CheckVersionService")
    Flowable<AppVersionBean> getBeforeNews(@Field("mobileType") String mobileType, @Field("versionNo") String versionNo);
}
