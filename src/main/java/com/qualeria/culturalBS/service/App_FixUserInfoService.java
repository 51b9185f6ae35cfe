/*
 * Declares a form-encoded POST to api/App_FixUserInfoService sending userId, userSex, userName,
 * userTelephone and userHeadImgUrl, emitting the parsed ResultBean; a null argument leaves its
 * field out of the form.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.ResultBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface App_FixUserInfoService {
    @FormUrlEncoded
    @POST("api/App_FixUserInfoService")
    Flowable<ResultBean> getBeforeNews(@Field("userId") String userId, @Field("userSex") String userSex, @Field("userName") String userName, @Field("userTelephone") String userTelephone, @Field("userHeadImgUrl") String userHeadImgUrl);
}
