/*
 * Shows venues as markers on an AMap map, with tabs that filter them by venue tag and a bottom bar
 * for the focused venue. On start it asks the presenter for the tag list and the first venue page,
 * then builds the map and starts location updates. loadDataSuccess sends each reply by its request
 * tag: venue replies go to refresh, which fills the parallel lists mList and venuelist, and tag
 * replies go to setTag, which builds the tabs. Marker clicks and tab changes update the shared
 * index and filter and then redraw. The bottom-bar buttons act on the venue at mCurrentIndex, so
 * both lists must keep the same length and order.
 */
package com.qualeria.culturalBS.mvp.view.Map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.andexert.library.RippleView;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.entity.VenueListBean;
import com.qualeria.culturalBS.entity.VenueTagBean;
import com.qualeria.culturalBS.mvp.presenter.Me.MapPresenter;
import com.qualeria.culturalBS.mvp.view.Activity.adapter.TagAdapter;
import com.qualeria.culturalBS.mvp.view.App.SearchActivity;
import com.qualeria.culturalBS.theThird.navi.Pot;
import com.qualeria.culturalBS.theThird.navi.Pots;
import com.qualeria.culturalBS.theThird.navi.map.LocationCallback;
import com.qualeria.culturalBS.theThird.navi.map.MapController;
import com.qualeria.culturalBS.util.ContentUtil;

import java.util.ArrayList;

public class MapActivity extends BaseMvpActivity<MapActivity, MapPresenter>
                         implements LocationCallback, AMap.OnMarkerClickListener {
    //-----------------------------------------
    //视图组件
    private TabLayout tabLayout;
    private TextView mAddress;
    private TextView mVenueName,mVenueCostDesc;
    private ImageView mNaviGo;
    private TextView  mVenueEvent,mVenueDetail;//场馆活动,场馆详情
    private LinearLayout mBottomInfoBar;

    //-----------------------------------------
    //定位
    private MapController mController;
    /**
     * Last fix from onLocated; stays null until the first fix, and the navigation button reads it
     * to decide whether a route can start.
     */
    private AMapLocation  mAMapLocation;

    //-----------------------------------------
    private SupportMapFragment mSupportMapFragment;
    /**
     * Map points in the same order as venuelist, so one index picks both a marker and its venue
     * data.
     */
    private ArrayList <Pot> mList;//marker 列表

    /**
     * Each request tag is the runtime class name plus a suffix, e.g.
     * "com.qualeria.culturalBS.mvp.view.Map.MapActivity503". loadDataSuccess uses the tags to tell
     * the two responses apart.
     */
    private String REQ_VenueList    = getClass().getName() + "503";
    private String REQ_ActVenueTag = getClass().getName() + "515";
    /**
     * Paging state sent with each venue request; on a failed reply it is lowered by one but never
     * below zero.
     */
    private int currentPage = 0;
    private int pageSize    = 20;
    /**
     * Type filter for the venue request; empty means the "全部" tab, otherwise it holds the selected
     * tab's tag text.
     */
    private String seltypeId = "";
    private String areaName = "";
    private int    selectBy = -1;
    /**
     * Index of the focused venue in mList and venuelist; refresh resets it to 0 and onMarkerClick
     * sets it.
     */
    private int mCurrentIndex    = 0;
    /**
     * Tab position last used for a request, so reselecting the same position sends no new request.
     */
    private int mCurrentPosition = 0;

    private TagAdapter tagAdapter;

    ArrayList<String> tags = new ArrayList<>();
    public ArrayList<VenueListBean.Datainfo> venuelist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarView();
        titleTv.setText("文化地图");
        commitRv.setVisibility(View.VISIBLE);
        commitTv.setVisibility(View.GONE);
        commitIv.setVisibility(View.VISIBLE);
        commitIv.setImageResource(R.mipmap.nav_search_n);
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);

        tabLayout         = findViewById(R.id.tabs);
        mVenueEvent       = findViewById(R.id.text_venue_event);
        mVenueDetail      = findViewById(R.id.text_venue_detail);
        mBottomInfoBar    = findViewById(R.id.bottom_info_bar);
        mAddress          = findViewById(R.id.text_address);
        mVenueName        = findViewById(R.id.text_venue_name);
        mVenueCostDesc    = findViewById(R.id.text_cost_desc);
        mNaviGo           = findViewById(R.id.img_navi_go);

    }

    /**
     * The two requests and the map setup are all started here; the venue list then reaches the map
     * through loadDataSuccess and refresh.
     */
    @Override
    protected void initialized() {
        presenter.getVenueTagList(REQ_ActVenueTag,"1",MyApplication.getUserinfo().getUserId());
        setListData();
        initMap();
    }

    /**
     * 设置文化地图列表
     */
    private void setListData() {
        presenter.getVenueList(REQ_VenueList, currentPage + "", pageSize + "", seltypeId + "", areaName + "", null);
    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });

        mNaviGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing needs a location fix, which only arrives through onLocated.
                if (null != mAMapLocation) {
                    LatLng start = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                    // Start and end share the venue address as their label, and the route screen
                    // shows the end point's address.
                    VenueListBean.Datainfo datainfo = venuelist.get(mCurrentIndex);
                    LatLng end = mList.get(mCurrentIndex).getLatlng();

                    showRouteActivity(MapActivity.this,
                            new Pot(start.latitude, start.longitude, "", datainfo.getVenueAddress()),
                            new Pot(end.latitude, end.longitude, "", datainfo.getVenueAddress()));
                } else {
                    ContentUtil.makeToast(MapActivity.this, "定位中，请稍候");
                }
            }
        });
        commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(MapActivity.this, SearchActivity.class);
                intent.putExtra("from","venue");
                startActivityHasAnim(intent);
            }
        });

        mVenueEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isloginAndToLogin(MapActivity.this)) {
                    // A login check guards this page, and the venue id and user id go into its
                    // query string.
                    String openUrl = "http://activity-portal.example/wechatActivity/preActivityList.do?" +
                            "venueId=" + venuelist.get(mCurrentIndex).getVenueId() +
                            "&userId=" + MyApplication.getUserinfo().getUserId() +
                            "&sourceCode=bs";
                    Intent intent = new Intent(MapActivity.this, NativeWebViewActivity.class);
                    intent.putExtra("url", openUrl);
                    startActivityHasAnim(intent);
                }

            }
        });
        mVenueDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String openUrl = "http://venue-portal.example/wechatVenue/venueDetailIndex.do?" +
                        "venueId=" + venuelist.get(mCurrentIndex).getVenueId() +
                        "&sourceCode=bs" +
                        "&userId=" + MyApplication.getUserinfo().getUserId();
                Intent intent = new Intent(MapActivity.this, NativeWebViewActivity.class);
                intent.putExtra("url", openUrl);
                startActivity(intent);
            }
        });
    }

    @Override
    public MapPresenter initPresenter() {
        presenter = new MapPresenter();
        return presenter;
    }

    @Override
    public void showProgress(String requestTag) {

    }

    @Override
    public void hideProgress(String requestTag) {

    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        // On status "200" the returned list replaces the shown venues; on any other status the
        // current markers are left as they are.
        if (requestTag.equals(REQ_VenueList)) {
            VenueListBean venueListBean = (VenueListBean) data;
            if ("200".equals(venueListBean.getStatus())) {
                venuelist = venueListBean.getData();
                refresh(venuelist);
            } else if (currentPage > 0) {
                currentPage--;
            }
        }else if(requestTag.equals(REQ_ActVenueTag)){
            VenueTagBean venueTagBean = (VenueTagBean) data;
            if ("200".equals(venueTagBean.getStatus())) {
                // A fresh list is built each time, with "全部" at index 0, so tab positions line up
                // with tags and position 0 means no filter.
                tags = new ArrayList<>();
                tags.add("全部");
                tags.addAll(venueTagBean.getData());
                setTag();
            }
        }
    }
    private ViewPager tagVp;

    private void setTag() {
        // The adapter and pager are rebuilt on every tag reply, and the TabLayout takes its tabs
        // from the pager's adapter.
        tagAdapter = new TagAdapter(getSupportFragmentManager(),tags,this);
        tagVp = new ViewPager(this);
        tagVp.setAdapter(tagAdapter);
        tabLayout.setupWithViewPager(tagVp);
        tagVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: with tags ["全部", "A", "B"], choosing position 2 clears the markers,
                // sets seltypeId to "B" and requests the list again. Choosing position 0 sends an
                // empty filter.
                if(position != mCurrentPosition){
                    mController.clearMarkers(true);
                    if(position == 0){
                        seltypeId = "";
                    }else{
                        seltypeId = tags.get(position);
                    }
                    setListData();
                    mCurrentPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void  initMap(){
        mController = new MapController();//实例化
        mSupportMapFragment = (SupportMapFragment)this.getSupportFragmentManager().findFragmentById(R.id.map);
        mController.createMapIfNeed(mSupportMapFragment);
        mController.init();
        mController.initDefaultLocation(this, this);
        mController.setOnMarkClickListener(this);
    }

    /**
     * Clears the map and redraws every point, using the focused style for the one at index and the
     * plain style for the others.
     */
    private void addMapMarker (int index){
        mController.clearMarkers(true);
        int size = mList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (index == i) {
                    mController.addFocuseMarkersToMap(mList.get(i).getLatlng());
                } else {
                    mController.addMarkersToMap(mList.get(i).getLatlng());
                }
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Finds the clicked marker's point in mList by its position; -1 means no match, and the
        // focus is then left as it was.
        int index = Pots.findPotIndex(mList, marker.getPosition());
        if (index != -1){
            mCurrentIndex = index;
            addMapMarker(mCurrentIndex);
            refreshBottomBar();
        }
        // Returning true marks the click as handled, so the map's own default marker reaction does
        // not run.
        return true;
    }

    @Override
    public void onLocated(AMapLocation aMapLocation) {
        mAMapLocation = aMapLocation;
    }

    /**
     * A failed fix is only logged and leaves mAMapLocation unchanged, so navigation keeps waiting
     * for a good fix.
     */
    @Override
    public void onError(AMapLocation aMapLocation) {
        String error = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
        ContentUtil.makeLog("定位失败", error);
    }

    private void refresh(ArrayList<VenueListBean.Datainfo> list) {
        mList = new ArrayList<>();
        venuelist = new ArrayList<>();
        // The loop reads the list passed in, not the venuelist field that was just replaced, so
        // rebuilding the field does not disturb the loop even when the caller passed that field
        // in.
        for(VenueListBean.Datainfo datainfo :list){
            // Coordinates arrive as strings. A venue whose value is null or non-numeric cannot be
            // placed, so it is left out of both lists.
            double lat, lon;
            try {
                lat = Double.parseDouble(datainfo.getVenueLat());
                lon = Double.parseDouble(datainfo.getVenueLon());
            } catch (NullPointerException | NumberFormatException e) {
                continue;
            }
            Pot pot = new Pot(lat, lon, datainfo.getVenueName(), datainfo.getVenueAddress());
            mList.add(pot);
            venuelist.add(datainfo);
        }
        // When no venue has usable coordinates, the bar is hidden and mCurrentIndex keeps its old
        // value.
        if (mList.size() > 0){
            mCurrentIndex = 0;
            addMapMarker(mCurrentIndex);
            refreshBottomBar();
        } else {
            mBottomInfoBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requires mCurrentIndex to be a valid index into venuelist; both callers set it from the
     * freshly built lists first.
     */
    private void refreshBottomBar() {
        mBottomInfoBar.setVisibility(View.VISIBLE);
        VenueListBean.Datainfo datainfo = venuelist.get(mCurrentIndex);
        mAddress.setText("地址：" + datainfo.getVenueAddress());
        mVenueName.setText(datainfo.getVenueName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map controller after the base class has run its teardown.
        mController.destroy();
        mController = null;
        mSupportMapFragment = null;
    }

    /**
     * Both points go into the intent as extras under RouteActivity's keys, which RouteActivity
     * reads back as Parcelables.
     */
    public static void showRouteActivity(Context context, Pot start, Pot end) {
        Intent intent = new Intent(context, RouteActivity.class);
        intent.putExtra(RouteActivity.KEY_START, start);
        intent.putExtra(RouteActivity.KEY_END, end);
        context.startActivity(intent);
    }
}
