/*
 * Activity base with no layout, presenter or data handling, whose toolbar back icon is shown and
 * closes the screen with the slide-out animation.
 */
package com.qualeria.culturalBS.base;

import android.os.Bundle;
import android.view.View;

public class BaseMvpWithToolbarActivity<V extends IBaseView, T extends BasePresenter<V>> extends BaseMvpActivity<V, T> {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // Binds here because the base onCreate binds the toolbar only after setListeners has run.
        setToolbarView();
        backIv.setVisibility(View.VISIBLE);
    }

    protected void setTitleText(String title) {
        // Binds on demand so a title can be set before setupViews runs; with no title view the
        // call does nothing.
        if (titleTv == null) {
            setToolbarView();
        }
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setListeners() {
        if (backIv == null) {
            setToolbarView();
        }
        if (backIv != null) {
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishHasAnim();
                }
            });
        }
    }

    @Override
    public T initPresenter() {
        return null;
    }

    @Override
    public void showProgress(String requestTag) {

    }

    @Override
    public void hideProgress(String requestTag) {

    }

    @Override
    public void loadDataSuccess(Object dataBean, String requestTag) {

    }
}
