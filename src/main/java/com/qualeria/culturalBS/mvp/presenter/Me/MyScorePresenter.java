/*
 * Presenter for the recent score screen. getUserScoreIn30Days supplies a hand-written subscriber
 * rather than the one from requestInterFace. Each signal is logged through ContentUtil and
 * forwarded to the matching base hook together with the request code. beforeRequest is called
 * before the stream is registered with addSubscription.
 */
package com.qualeria.culturalBS.mvp.presenter.Me;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.entity.UserScore30DaysBean;
import com.qualeria.culturalBS.mvp.model.UserScoreLast30DaysModel;
import com.qualeria.culturalBS.mvp.view.Me.MyScoreActivity;
import com.qualeria.culturalBS.util.ContentUtil;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class MyScorePresenter extends BasePresenter<MyScoreActivity> {

    UserScoreLast30DaysModel model = new UserScoreLast30DaysModel();
    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    public void getUserScoreIn30Days(String userId, int pageIndex, String code){
        // Hand-built subscriber that logs each signal and routes it to the base hooks keyed by
        // code.
        Subscriber<UserScore30DaysBean> subscriber = new Subscriber<UserScore30DaysBean>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Asking for Long.MAX_VALUE removes backpressure limits; per Reactive Streams, no
                // items would flow without a request.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(UserScore30DaysBean object) {
                ContentUtil.makeLog("onNext", code + "\n"+object.toString());
                requestSuccess(object,code);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                ContentUtil.makeLog("onError", code + " error");
                requestError(t, code);
            }

            @Override
            public void onComplete() {
                ContentUtil.makeLog("onComplete", code + " complete");
                requestComplete(code);
            }
        };
        beforeRequest(code);
        // Sends a fixed 20 and pageIndex*20 to the model, so pageIndex 0 sends 20 and 0, and
        // pageIndex 2 sends 20 and 40.
        addSubscription(model.post(userId,20,pageIndex*20),subscriber);
    }
}
