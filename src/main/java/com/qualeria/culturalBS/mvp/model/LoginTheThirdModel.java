/*
 * Logs in or registers from third-party account data through App_LoginTheThirdService. This model
 * returns a full UserBean rather than the UserIdBean that LoginPswModel returns.
 */
package com.qualeria.culturalBS.mvp.model;

import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.UserBean;
import com.qualeria.culturalBS.service.App_LoginTheThirdService;

import io.reactivex.Flowable;

public class LoginTheThirdModel extends BaseModel
{

    App_LoginTheThirdService service;
    public LoginTheThirdModel(){
        service = networkManager.getRetrofit("http://app-backend.example/").create(App_LoginTheThirdService.class);
    }



    /**
     * All six profile values are forwarded unchanged and in order, including userBirthStr, which
     * is sent as text.
     */
    public Flowable<UserBean> post(String operId, String registerOrigin, String userBirthStr, String userNickName, String userHeadImgUrl, String userSex){
        return service.getBeforeNews(operId, registerOrigin, userBirthStr, userNickName, userHeadImgUrl, userSex);
    }
}
