/*
 * Base presenter holding a nullable view and a CompositeDisposable of running RxJava requests. A
 * subclass gets a Subscriber from requestInterFace(tag), which shows progress at once, and passes
 * it with a Flowable to addSubscription, which runs the work on the io scheduler and delivers on
 * the main thread. Each event then goes through the request callbacks to the view under the same
 * tag, but only while a view is attached.
 */
package com.qualeria.culturalBS.base;

import android.util.Log;

import com.qualeria.culturalBS.util.ContentUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class BasePresenter<T extends IBaseView> implements IBasePresenter, IBaseRequestCallBack {
    public T mView;
    public CompositeDisposable mCompositeDisposable;


    {
        // Created per instance. onDestroy sets it to null; onResume or a later request recreates it.
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * The activity calls this on every resume, so the same view may be attached repeatedly.
     */
    public void attach(T t) {
        mView = t;
    }

    public void dettach() {
        mView = null;
    }

    @Override
    public void onStop() {
        // Only an already disposed container is cleared here; a live one keeps its requests
        // running while the screen is stopped.
        if (mCompositeDisposable != null) {
            if (mCompositeDisposable.isDisposed()) {
                // 如果已处理。添加时会提示
                mCompositeDisposable.clear();
            }
        }
    }

    @Override
    public void onResume() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing disposes every running request; nulling the field makes onResume or
        // addSubscription build a fresh container.
        if (mCompositeDisposable != null) {
            if (!mCompositeDisposable.isDisposed()) {
                mCompositeDisposable.clear();
                mCompositeDisposable = null;
                ContentUtil.makeLog("BasePresenter销毁", "mCompositeDisposable清除");
            }
        }
    }


    /**
     * A null subscriber drops the request unsubscribed; the subscriber's onSubscribe is never
     * called, because its other methods are driven through plain consumers.
     */
    public <T> void addSubscription(Flowable flowable, Subscriber<T> subscriber) {

        if (subscriber == null) {
            Log.e("ContentValues", "rx callback is null");
            return;
        }

        Disposable disposable = flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        subscriber.onNext(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        subscriber.onError(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        subscriber.onComplete();
                    }
                });
        // After onDestroy has set the container to null, a request still made (as when an upload
        // finishes after the screen has closed) gets a new one.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 请求加载开始回调
     */
    @Override
    public void beforeRequest(String requestTag) {
        if (mView != null) {
            mView.showProgress(requestTag);
        }
    }

    /**
     * 请求失败处
     */
    @Override
    public void requestError(Throwable e, String requestTag) {
        // Progress is hidden here because RxJava sends no completion after an error, so
        // requestComplete does not run for a failed request.
        if (mView != null) {
            mView.loadDataError(e, requestTag);
            mView.hideProgress(requestTag);
        }
    }

    @Override
    public void requestComplete(String requestTag) {
        if (mView != null) {
            mView.hideProgress(requestTag);
        }
    }

    @Override
    public void requestSuccess(Object dataBean, String requestTag) {
        if (mView != null) {
            mView.loadDataSuccess(dataBean, requestTag);
        }
    }

    /**
     * beforeRequest runs as soon as the subscriber is built, so progress shows before any
     * subscription; the caller must pass this subscriber on, or the progress stays up.
     */
    public Subscriber<Object> requestInterFace(final String requestTag) {
        final Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Object object) {
                ContentUtil.makeLog("onNext", requestTag + "\n" + object.toString());
                requestSuccess(object, requestTag);
            }


            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                ContentUtil.makeLog("onError", requestTag + " error");
                requestError(t, requestTag);
            }

            @Override
            public void onComplete() {
                ContentUtil.makeLog("onComplete", requestTag + " complete");
                requestComplete(requestTag);
            }
        };
        beforeRequest(requestTag);

        return subscriber;
    }


}
