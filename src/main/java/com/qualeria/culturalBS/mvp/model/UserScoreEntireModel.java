/*
 * Fetches a page of a user's full score history from the score base address. The result comes back
 * as UserScore30DaysBean, the same type the last-thirty-days model returns.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.UserScore30DaysBean;
import com.qualeria.culturalBS.service.User_ScoreListEntire;

import io.reactivex.Flowable;

public class UserScoreEntireModel extends BaseModel
{
    User_ScoreListEntire service;
    public UserScoreEntireModel(){
        service = networkManager.getRetrofit("http://points-backend.example/").create(User_ScoreListEntire.class);
    }

    /**
     * Unlike most models here, the page values are ints, and they are passed in the order userId,
     * pageNum, pageIndex.
     */
    public Flowable<UserScore30DaysBean> post(String userId, int pageNum, int pageIndex){
        return service.getScoreList(userId, pageNum, pageIndex);
    }

}
