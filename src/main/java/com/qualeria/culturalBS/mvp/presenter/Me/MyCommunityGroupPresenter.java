/*
 * Presenter for the community group screen; both lifecycle hooks are empty and it makes no
 * requests.
 */
package com.qualeria.culturalBS.mvp.presenter.Me;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.view.Me.MyCommunityGroupActivity;

public class MyCommunityGroupPresenter extends BasePresenter<MyCommunityGroupActivity>{


    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }
}
