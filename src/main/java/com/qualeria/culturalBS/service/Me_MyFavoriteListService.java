/*
 * Declares a form-encoded POST to api/Me_MyFavoriteListService sending pageIndex, pageNum, userId
 * and collectType as strings, emitting the response parsed as MyFavoriteListBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.MyFavoriteListBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Me_MyFavoriteListService {
    @FormUrlEncoded
    @POST("api/Me_MyFavoriteListService")
    Flowable<MyFavoriteListBean> getBeforeNews(@Field("pageIndex") String pageIndex, @Field("pageNum") String pageNum, @Field("userId") String userId, @Field("collectType") String collectType);
}
