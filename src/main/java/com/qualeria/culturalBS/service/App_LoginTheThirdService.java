/*
 * Declares a form-encoded POST to api/App_LoginTheThirdService sending operId, registerOrigin,
 * userBirthStr, userNickName, userHeadImgUrl and userSex, emitting the parsed UserBean; null
 * arguments are left out of the form.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.UserBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface App_LoginTheThirdService {
    @FormUrlEncoded
    @POST("api/App_LoginTheThirdService")
    Flowable<UserBean> getBeforeNews(@Field("operId") String operId, @Field("registerOrigin") String registerOrigin, @Field("userBirthStr") String userBirthStr, @Field("userNickName") String userNickName, @Field("userHeadImgUrl") String userHeadImgUrl, @Field("userSex") String userSex);
}
