/*
 * Fetches team tags through Team_TagListService. post takes no arguments and returns the service's
 * Flowable of TeamTagBean as is.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.TeamTagBean;
import com.qualeria.culturalBS.service.Team_TagListService;

import io.reactivex.Flowable;

public class TeamTagModel extends BaseModel
{
    Team_TagListService service;
    public TeamTagModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(Team_TagListService.class);
    }



    public Flowable<TeamTagBean> post(){
        return service.getBeforeNews();
    }
}
