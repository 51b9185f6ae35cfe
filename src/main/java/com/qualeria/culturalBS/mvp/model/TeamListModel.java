/*
 * Fetches a team list through one of two Retrofit services, both built from the same base address
 * in the constructor. post picks the service from orderBy and forwards all six arguments unchanged
 * to either one.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.TeamListBean;
import com.qualeria.culturalBS.service.Team_ListRecruitingService;
import com.qualeria.culturalBS.service.Team_ListService;

import io.reactivex.Flowable;

public class TeamListModel extends BaseModel
{
    Team_ListService service;
    Team_ListRecruitingService recruitingService;
    public TeamListModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(Team_ListService.class);
        recruitingService = networkManager.getRetrofit("http://app-backend.example/").create(Team_ListRecruitingService.class);
    }

    /**
     * @param orderBy 为4时使用Team_ListRecruitingService进行请求
     */
    public Flowable<TeamListBean> post(String pageIndex, String pageNum, String userId, String clubType, String activityAreaName, String orderBy){
        // String.equals on the literal is null-safe. orderBy "4" goes to recruitingService, while
        // "1", null or any other value goes to service, with the same arguments and the same
        // TeamListBean result type.
        if (!"4".equals(orderBy)){
            return service.getBeforeNews(pageIndex, pageNum, userId, clubType, activityAreaName, orderBy);
        }else {
            return recruitingService.getBeforeNews(pageIndex, pageNum, userId, clubType, activityAreaName, orderBy);
        }
    }
}
