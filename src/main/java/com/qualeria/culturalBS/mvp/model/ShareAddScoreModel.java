/*
 * Reports a share so that score can be added. Unlike most models here, it uses a separate base
 * address, the same one the two score-list models use.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.service.App_ShareAddScoreService;

import io.reactivex.Flowable;

public class ShareAddScoreModel extends BaseModel
{
    App_ShareAddScoreService service;
    public ShareAddScoreModel(){
        service = networkManager.getRetrofit("http://points-backend.example/").create(App_ShareAddScoreService.class);
    }

    /**
     * userId and shareLink are forwarded unchanged.
     */
    public Flowable<ResultBean> post(String userId, String shareLink){
        return service.getBeforeNews(userId, shareLink);
    }

}
