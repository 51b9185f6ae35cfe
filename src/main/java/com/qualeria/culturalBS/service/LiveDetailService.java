/*
 * Declares a POST to api/LiveDetailService whose body is the given RequestBody sent unchanged,
 * emitting the parsed ResultBean.
 */
package com.qualeria.culturalBS.service;

import com.qualeria.culturalBS.entity.ResultBean;
import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveDetailService {
    @POST("api/LiveDetailService")
    Flowable<ResultBean> getBeforeNews(@Body RequestBody body);
}
