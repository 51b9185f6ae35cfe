/*
 * Wraps a Retrofit service so that presenters can fetch a paged WenderfulListBean, filtered by
 * review type and area, as a Flowable.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.WenderfulListBean;
import com.qualeria.culturalBS.service.Wenderful_ListService;

import io.reactivex.Flowable;

public class WenderfulListModel extends BaseModel {
    /**
     * The service is built at construction from the inherited networkManager, so each new
     * WenderfulListModel makes its own create call.
     */
    Wenderful_ListService service = networkManager.getRetrofit("http://culture-portal.example/").create(Wenderful_ListService.class);

    public Flowable<WenderfulListBean> post(final String pageIndex,final String pageNum,final String reviewTypeId,final String activityAreaId) {
        return service.getBeforeNews(pageIndex,pageNum,reviewTypeId,activityAreaId);
    }
}
