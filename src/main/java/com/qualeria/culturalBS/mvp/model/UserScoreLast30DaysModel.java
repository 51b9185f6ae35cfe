/*
 * Fetches a page of a user's score records for the last thirty days through its own service proxy.
 * It shares the score base address with UserScoreEntireModel and ShareAddScoreModel.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.UserScore30DaysBean;
import com.qualeria.culturalBS.service.User_ScoreListForLastThirtyDaysService;

import io.reactivex.Flowable;

public class UserScoreLast30DaysModel extends BaseModel
{
    User_ScoreListForLastThirtyDaysService service;
    public UserScoreLast30DaysModel(){
        service = networkManager.getRetrofit("http://points-backend.example/").create(User_ScoreListForLastThirtyDaysService.class);
    }

    /**
     * Calls getLastScoreList rather than getBeforeNews. The int page values are passed in the
     * order pageNum, then pageIndex.
     */
    public Flowable<UserScore30DaysBean> post(String userId, int pageNum, int pageIndex){
        return service.getLastScoreList(userId, pageNum, pageIndex);
    }

}
