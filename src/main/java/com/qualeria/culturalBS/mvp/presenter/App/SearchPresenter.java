/*
 * Runs activity and venue list requests for search, using the same models as HomePresenter but
 * with a name filled into the last argument.
 */
package com.qualeria.culturalBS.mvp.presenter.App;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.ActivityListModel;
import com.qualeria.culturalBS.mvp.model.VenueListModel;
import com.qualeria.culturalBS.mvp.view.App.SearchActivity;

public class SearchPresenter extends BasePresenter<SearchActivity> {

    private final ActivityListModel activityListModel = new ActivityListModel();
    private final VenueListModel venueListModel = new VenueListModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    public void getVenueList(final String code, final String pageIndex, final String pageNum, final String extTagName, final String extBusinessName, final String venueIsReserve, final String venueName) {
        // venueName fills the final slot, which HomePresenter leaves as an empty string; the other
        // arguments keep the same order as in its getVenueList.
        addSubscription(venueListModel.post(pageIndex, pageNum, extTagName, extBusinessName, venueIsReserve, venueName), requestInterFace(code));
    }

    public void getActivityList(final String code, final String pageIndex, final String pageNum, final String extTagName, final String extBusinessName, final String sortType, final String activityIsReservation,final String activityName) {
        // activityName is forwarded as the seventh model argument, after the reservation flag.
        addSubscription(activityListModel.post(pageIndex, pageNum, extTagName, extBusinessName, sortType, activityIsReservation, activityName), requestInterFace(code));
    }
}
