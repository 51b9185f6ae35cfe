/*
 * Declares a form-encoded POST to api/App_SendTelMsgService with the single field userMobileNo,
 * emitting the parsed ResultBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.ResultBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface App_SendTelMsgService {
    @FormUrlEncoded
    @POST("api/App_SendTelMsgService")
    Flowable<ResultBean> getBeforeNews(@Field("userMobileNo") String userMobileNo);
}
