/*
 * Declares a POST to api/Team_TagListService with an empty body, emitting TeamTagBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.TeamTagBean;
import io.reactivex.Flowable;
import retrofit2.http.POST;

public interface Team_TagListService {
    @POST("api/Team_TagListService")
    Flowable<TeamTagBean> getBeforeNews();
}
