package com.qualeria.culturalBS.mvp.presenter.App;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.entity.AppVersionBean;
import com.qualeria.culturalBS.mvp.model.CheckVersionModel;
import com.qualeria.culturalBS.mvp.view.App.FirstPageActivity;
import com.qualeria.culturalBS.util.ContentUtil;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class FirstPagePresenter extends BasePresenter<FirstPageActivity> {
    private CheckVersionModel checkVersionModel = new CheckVersionModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    public void checkVersion(final String mobileType, final String versionNo, final String code) {
        final String requestcode = code;
        Subscriber<AppVersionBean> subscriber = new Subscriber<AppVersionBean>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(AppVersionBean object) {
                ContentUtil.makeLog("onNext", requestcode + "\n" + object.toString());
                requestSuccess(object, requestcode);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                ContentUtil.makeLog("onError", requestcode + " error");
                requestError(t, requestcode);
            }

            @Override
            public void onComplete() {
                ContentUtil.makeLog("onComplete", requestcode + " complete");
                requestComplete(requestcode);
            }
        };
        beforeRequest(requestcode);
        addSubscription(checkVersionModel.post(mobileType, versionNo), subscriber);
    }
}
