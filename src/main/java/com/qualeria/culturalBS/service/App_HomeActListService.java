/*
 * Declares a POST to api/App_HomeActListService with an empty body, emitting the parsed
 * HomeActListBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.HomeActListBean;
import io.reactivex.Flowable;
import retrofit2.http.POST;

public interface App_HomeActListService {
    @POST("api/App_HomeActListService")
    Flowable<HomeActListBean> getBeforeNews();
}
