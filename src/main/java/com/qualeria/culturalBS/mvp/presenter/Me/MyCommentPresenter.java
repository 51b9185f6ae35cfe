/*
 * Presenter for the comment screen, with empty lifecycle hooks and no requests of its own.
 */
package com.qualeria.culturalBS.mvp.presenter.Me;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.view.Me.MyCommentActivity;

public class MyCommentPresenter extends BasePresenter<MyCommentActivity> {


    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }
}
