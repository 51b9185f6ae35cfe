/*
 * Fetches a page of the user's favorites through Me_MyFavoriteListService, whose proxy is created
 * in the constructor.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.MyFavoriteListBean;
import com.qualeria.culturalBS.service.Me_MyFavoriteListService;

import io.reactivex.Flowable;

public class MyFavoriteListModel extends BaseModel
{
    Me_MyFavoriteListService service;
    public MyFavoriteListModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(Me_MyFavoriteListService.class);
    }



    /**
     * Paging values arrive as strings and are forwarded, along with userId and collectType,
     * without checks.
     */
    public Flowable<MyFavoriteListBean> post(String pageIndex, String pageNum, String userId, String collectType){
        return service.getBeforeNews(pageIndex, pageNum, userId, collectType);
    }
}
