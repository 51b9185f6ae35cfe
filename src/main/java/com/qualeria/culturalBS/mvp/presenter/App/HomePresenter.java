/*
 * Gathers the data the home screen needs from one model each: banners, lists of activities,
 * venues, teams and Wenderful items, tag and area lists, brand data and user info. Each getter
 * passes its arguments to one model's post and subscribes with requestInterFace built from the
 * request code, so every reply comes back through the shared BasePresenter path tagged with that
 * code. The presenter holds no state besides its models, and nothing in it requires the getters to
 * be called in a particular order.
 */
package com.qualeria.culturalBS.mvp.presenter.App;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.ActTagModel;
import com.qualeria.culturalBS.mvp.model.ActivityListModel;
import com.qualeria.culturalBS.mvp.model.Activity_Venue_AreaListModel;
import com.qualeria.culturalBS.mvp.model.AreaListModel;
import com.qualeria.culturalBS.mvp.model.HomeActListModel;
import com.qualeria.culturalBS.mvp.model.HomeBannerModel;
import com.qualeria.culturalBS.mvp.model.HomeBrandModel;
import com.qualeria.culturalBS.mvp.model.TeamListModel;
import com.qualeria.culturalBS.mvp.model.UserInfoModel;
import com.qualeria.culturalBS.mvp.model.VenueListModel;
import com.qualeria.culturalBS.mvp.model.VenueTagModel;
import com.qualeria.culturalBS.mvp.model.WenderfulListModel;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;

public class HomePresenter extends BasePresenter<HomeActivity> {

    /**
     * There is one model per request type, created with the presenter; the fields are final, so
     * each getter always reuses the same instance.
     */
    private final HomeBannerModel homebannerModel = new HomeBannerModel();
    private final HomeActListModel homeActListModel = new HomeActListModel();
    private final VenueListModel venueListModel = new VenueListModel();
    private final ActivityListModel activityListModel = new ActivityListModel();
    private final TeamListModel teamListModel = new TeamListModel();
    private final WenderfulListModel wenderfulModel = new WenderfulListModel();
    private final ActTagModel actVenueTagModel = new ActTagModel();
    private final VenueTagModel venueTagModel = new VenueTagModel();
    private final AreaListModel areaModel = new AreaListModel();
    private final Activity_Venue_AreaListModel activityOrVenueAreaModel = new Activity_Venue_AreaListModel();
    private final HomeBrandModel homeBrandModel = new HomeBrandModel();
    private final UserInfoModel userInfoModel = new UserInfoModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Unlike the other getters, this one takes the request code as its last argument.
     */
    public void getHomeBanner(final String advertPostion, final String advertType, final String code) {
        addSubscription(homebannerModel.post(advertPostion, advertType), requestInterFace(code));
    }

    public void getHomeActList(final String code) {
        addSubscription(homeActListModel.post(), requestInterFace(code));
    }

    public void getVenueList(final String code, final String pageIndex, final String pageNum, final String extTagName, final String extBusinessName, final String venueIsReserve) {
        // This passes an empty string in the last slot, which SearchPresenter fills with
        // venueName; the other arguments keep their order.
        addSubscription(venueListModel.post(pageIndex, pageNum, extTagName, extBusinessName, venueIsReserve, ""), requestInterFace(code));
    }

    public void getActivityList(final String code, final String pageIndex, final String pageNum, final String extTagName, final String extBusinessName, final String sortType, final String activityIsReservation) {
        // It has the same shape as getVenueList: an empty string takes the last slot, which
        // SearchPresenter fills with activityName.
        addSubscription(activityListModel.post(pageIndex, pageNum, extTagName, extBusinessName, sortType, activityIsReservation, ""), requestInterFace(code));
    }

    public void getTeamList(final String code, final String pageIndex, final String pageNum, final String userId, final String clubType, final String activityAreaName, final String orderBy) {
        addSubscription(teamListModel.post(pageIndex, pageNum, userId, clubType, activityAreaName, orderBy), requestInterFace(code));
    }

    public void getwenderfulList(final String code, final String pageIndex, final String pageNum, final String reviewTypeId, final String activityAreaId) {
        addSubscription(wenderfulModel.post(pageIndex, pageNum, reviewTypeId, activityAreaId), requestInterFace(code));
    }

    /**
     * actVenueTagModel is an ActTagModel, separate from the VenueTagModel used by getVenueTagList,
     * although both take a type and a userId.
     */
    public void getActVenueTag(final String code, String type, String userId) {
        addSubscription(actVenueTagModel.post(type, userId), requestInterFace(code));
    }

    public void getAreaList(final String code, String type) {
        addSubscription(areaModel.post(type), requestInterFace(code));
    }

    /**
     * This uses a different model from getAreaList, although both take only a type.
     */
    public void getActOrVenueAreaList(final String code, String type) {
        addSubscription(activityOrVenueAreaModel.post(type), requestInterFace(code));
    }

    public void getVenueTagList(final String code, String type, String userId) {
        addSubscription(venueTagModel.post(type, userId), requestInterFace(code));
    }

    /**
     * Only the request code is needed, because the brand model's post takes no arguments.
     */
    public void getHomeBrand(final String reqcode) {
        addSubscription(homeBrandModel.post(), requestInterFace(reqcode));
    }

    /**
     * This is the same UserInfoModel request as LoginPswPresenter.getUserInfo, but with this
     * presenter's own model instance.
     */
    public void getUserInfo(final String code, final String userId) {
        addSubscription(userInfoModel.post(userId), requestInterFace(code));
    }

}
