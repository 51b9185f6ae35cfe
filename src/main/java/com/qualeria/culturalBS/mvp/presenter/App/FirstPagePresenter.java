/*
 * Checks the app version for the first screen. Instead of using requestInterFace, it builds its
 * own subscriber, which logs every event and forwards success, error and completion to the
 * BasePresenter callbacks, each tagged with the request code.
 */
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
        Subscriber<AppVersionBean> subscriber = new Subscriber<AppVersionBean>() {
            @Override
            public void onSubscribe(Subscription s) {
                // This demand is unbounded, so the Flowable may emit every item without waiting
                // for further requests.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(AppVersionBean object) {
                ContentUtil.makeLog("onNext", code + "\n" + object.toString());
                requestSuccess(object, code);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                ContentUtil.makeLog("onError", code + " error");
                // Reactive Streams ends a stream with either onError or onComplete, never both, so
                // requestComplete is not called for this code after an error.
                requestError(t, code);
            }

            @Override
            public void onComplete() {
                ContentUtil.makeLog("onComplete", code + " complete");
                requestComplete(code);
            }
        };
        // This runs before subscribing, so its work happens ahead of any callback for this code.
        beforeRequest(code);
        addSubscription(checkVersionModel.post(mobileType, versionNo), subscriber);
    }
}
