package com.qualeria.culturalBS.customView.webView;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.ShareAddScoreModel;

public class WebViewNativePresenter extends BasePresenter<NativeWebViewActivity> {

    private final ShareAddScoreModel shareAddScoreModel = new ShareAddScoreModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Asks the points server to credit the user for sharing shareLink. requestTag only tags the
     * callbacks.
     */
    public void shareAddScore(String requestTag, String userId, String shareLink) {
        addSubscription(shareAddScoreModel.post(userId, shareLink), requestInterFace(requestTag));
    }
}
