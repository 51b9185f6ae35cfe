/*
 * Changes a user's password through App_FixPswService, whose proxy the constructor builds from the
 * inherited networkManager.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.service.App_FixPswService;
import com.qualeria.culturalBS.util.MD5Utils;

import io.reactivex.Flowable;

public class FixPswModel extends BaseModel
{
    App_FixPswService service;
    public FixPswModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(App_FixPswService.class);
    }



    /**
     * Both the old and the new password pass through MD5Utils.MD5 before being sent, so the
     * service receives their digests. userId is forwarded unchanged.
     */
    public Flowable<ResultBean> post(String userId,String password,String newPassword){
        return service.getBeforeNews(userId,MD5Utils.MD5(password),MD5Utils.MD5(newPassword));
    }
}
