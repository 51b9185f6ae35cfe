/*
 * Declares a POST to api/App_HomeBrandService with an empty body, emitting the parsed
 * HomeBrandBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.HomeBrandBean;
import io.reactivex.Flowable;
import retrofit2.http.POST;

public interface App_HomeBrandService {
    @POST("api/App_HomeBrandService")
    Flowable<HomeBrandBean> getBeforeNews();
}
