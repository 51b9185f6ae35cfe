package com.qualeria.culturalBS.mvp.presenter.Wenderful;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.view.Wenderful.WenderfulListActivity;

/**
 * Makes no requests; both lifecycle hooks are required by BasePresenter and do nothing.
 */
public class WenderfulListPresenter extends BasePresenter<WenderfulListActivity> {

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }
}
