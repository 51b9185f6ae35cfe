/*
 * Asks the backend about the app version. The constructor builds an App_CheckVersionService proxy
 * from the inherited networkManager, and post forwards the mobile type and current version number
 * to it.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.AppVersionBean;
import com.qualeria.culturalBS.service.App_CheckVersionService;

import io.reactivex.Flowable;

public class CheckVersionModel extends BaseModel
{
    App_CheckVersionService service;
    public CheckVersionModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(App_CheckVersionService.class);
    }

    /**
     * No comparison happens here; any newer-version decision comes from the returned
     * AppVersionBean.
     */
    public Flowable<AppVersionBean> post(String mobileType, String versionNo){
        return service.getBeforeNews( mobileType, versionNo);
    }

}
