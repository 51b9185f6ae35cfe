/*
 * Declares a form-encoded POST to api/User_ScoreListForLastThirtyDaysService sending userId and
 * int paging fields as decimal text, emitting the parsed UserScore30DaysBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.UserScore30DaysBean;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface User_ScoreListForLastThirtyDaysService {
    @FormUrlEncoded
    @POST("api/User_ScoreListForLastThirtyDaysService")
    Flowable<UserScore30DaysBean> getLastScoreList(@Field("userId") String userId, @Field("pageNum") int pageNum, @Field("pageIndex") int pageIndex);
}
