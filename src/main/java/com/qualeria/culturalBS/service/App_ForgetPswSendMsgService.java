/*
 * Declares a form-encoded POST to api/App_ForgetPswSendMsgService with the single field
 * userMobileNo, emitting the parsed ResultBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.ResultBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface App_ForgetPswSendMsgService {
    @FormUrlEncoded
    @POST("api/App_ForgetPswSendMsgService")
    Flowable<ResultBean> getBeforeNews(@Field("userMobileNo") String userMobileNo);
}
