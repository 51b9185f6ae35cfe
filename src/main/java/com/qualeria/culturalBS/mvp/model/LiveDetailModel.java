/*
 * Requests live-activity details. Unlike most models here, which pass parameters straight to the
 * service, post builds a JSON request body itself. It sends that body to the address held in
 * GlobalConsts.SH_IP.
 */
package com.qualeria.culturalBS.mvp.model;

import com.google.gson.Gson;
import com.qualeria.culturalBS.application.GlobalConsts;
import com.qualeria.culturalBS.base.BaseModel;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.service.LiveDetailService;
import com.qualeria.culturalBS.util.ContentUtil;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveDetailModel extends BaseModel
{
    LiveDetailService service;
    public LiveDetailModel(){
        service = networkManager.getRetrofit(GlobalConsts.SH_IP).create(LiveDetailService.class);
    }

    public Flowable<ResultBean> post(String liveActivityId){
        // The map holds a single entry, so for an id of 42 Gson produces {"liveActivityId":"42"}.
        Map<String,String> map=new HashMap<>();
        map.put("liveActivityId",liveActivityId);
        Gson gson=new Gson();
        String jsonStr=gson.toJson(map);
        // Logs the body before it is sent, so the exact JSON appears in the log on every call.
        ContentUtil.makeLog("参数json",jsonStr);
        // OkHttp encodes the string using the UTF-8 charset named in this media type.
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonStr);
        return service.getBeforeNews(body);
    }
}
