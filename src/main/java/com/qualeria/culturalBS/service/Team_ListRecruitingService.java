/*
 * Declares a form-encoded POST to api/Team_ListRecruitingService sending paging, userId, clubType,
 * activityAreaName and orderBy as strings, emitting TeamListBean; Team_ListService takes the same
 * fields to a different path.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.TeamListBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Team_ListRecruitingService {
    @FormUrlEncoded
    @POST("api/Team_ListRecruitingService")
    Flowable<TeamListBean> getBeforeNews(@Field("pageIndex") String pageIndex, @Field("pageNum") String pageNum, @Field("userId") String userId, @Field("clubType") String clubType, @Field("activityAreaName") String activityAreaName, @Field("orderBy") String orderBy);
}
