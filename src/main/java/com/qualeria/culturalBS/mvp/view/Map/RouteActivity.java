/*
 * Plans and draws a route between two Pot points passed in by intent, with a choice of walking,
 * transit or driving. onCreate must build the views first, because initData writes the destination
 * address into them. initData must run before initMap, because initMap marks mEnd and then calls
 * go, which routes from mStart to mEnd. The radio buttons only set mType. A search runs only
 * through go, which is called by initMap and route(View). Search results arrive in
 * routeSearchListener, which draws the first returned path for walking, driving or bus.
 */
package com.qualeria.culturalBS.mvp.view.Map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.mvp.view.Map.segment.SegmentedGroup;
import com.qualeria.culturalBS.theThird.navi.Pot;
import com.qualeria.culturalBS.theThird.navi.map.MapController;

import java.util.List;

public class RouteActivity extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView mImgBack;
    private EditText mTarget;
    private ImageView mToggle;
    private LinearLayout mLayout;
    private SegmentedGroup mSegmentedGroup;

    /**
     * 实例化对象
     */
    private MapController mController;
    //-----------------------------------------
    //对应地图 Fragment
    private SupportMapFragment mSupportMapFragment;

    /**
     * Extra keys shared with MapActivity.showRouteActivity for the start and end points.
     */
    public final static String KEY_START  = "start";
    public final static String KEY_END    = "end";

    /**
     * 出发和要去地址
     */
    private Pot mStart, mEnd;

    /**
     * 出行方式：0 步行，1 公交，2 自驾
     */
    private int mType;

    private int h;
    /**
     * 隐藏与显示菜单位
     */
    private boolean mStatus;
    /**
     * Line that shows the destination address; initData fills it and makes it visible.
     */
    private TextView mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_route);

        initView();
        initData();
        initMap();
    }


    /**
     * 初始化视图
     */
    private void initView() {
        mAddress=findViewById(R.id.text_address);
        mLayout    = findViewById(R.id.layout);
        mImgBack   = findViewById(R.id.imgbtn_back);
        mTarget    = findViewById(R.id.edit_target);
        mSegmentedGroup = findViewById(R.id.segmented);
        mToggle    = findViewById(R.id.img_menu_toggle);

        mImgBack.setOnClickListener(this);
        mSegmentedGroup.setOnCheckedChangeListener(this);
        mToggle.setOnClickListener(this);

        // The bus button is checked at start to match the default mType of 1 that initData sets.
        RadioButton button = findViewById(R.id.btn_bus);
        button.setChecked(true);

        mToggle.setImageDrawable(getResources().getDrawable(R.mipmap.ic_menu_toggle_on));
        mLayout.setVisibility(View.VISIBLE);
        // True means the menu layout is visible; showOrHideMenu flips it along with the toggle
        // icon.
        mStatus = true;

    }


    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // The address is read from mEnd, so the caller must supply the end extra.
        if (null != intent) {
            mStart = intent.getParcelableExtra(KEY_START);
            mEnd   = intent.getParcelableExtra(KEY_END);
            mAddress.setText(String.format("地址：%s", mEnd.getAddress()));
            mAddress.setVisibility(View.VISIBLE);
            mTarget.setText(mEnd.getAddress());
        }
        //公交
        mType = 1;
    }


    /**
     * 初始化 Map
     */
    private void initMap(){
        mController = new MapController();
        mSupportMapFragment = (SupportMapFragment)this.getSupportFragmentManager().findFragmentById(R.id.map);


        mController.createMapIfNeed(mSupportMapFragment);
        mController.init();

        // The destination is marked and centred before go starts the first search.
        if (null != mEnd){
            mController.addFocuseMarkersToMap(mEnd.getLatlng());
            mController.moveTo(mEnd.getLatlng());
        }

        mController.enableCompass();

        go();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.destroy();
        mController = null;
        mSupportMapFragment = null;
        mStart  = null;
        mEnd    = null;
        mImgBack = null;
        mTarget = null;
        mSegmentedGroup = null;
        mToggle = null;
    }

    /**
     * 按给定模式与类型规划从起点到终点的路线
     */
    private void route(int mode, int type){
        // Both points must be set; the search reply comes back later on routeSearchListener.
        LatLng start = mStart.getLatlng();
        LatLng dest  = mEnd.getLatlng();

        mController.route(getApplicationContext(), start, dest,
                routeSearchListener, mode, type);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_menu_toggle: {
                showOrHideMenu();
            }
            break;
            case R.id.imgbtn_back: {
                this.finish();
            }break;
        }
    }

    /**
     * Public and taking a View, so it can serve as a click handler; it searches again with the
     * current mType.
     */
    public void route(View view){
        go();
    }

    /**
     * Maps the travel type to the (mode, type) pair passed to MapController.route: 0 to (0, 0), 1
     * to (4, 1), 2 to (2, 2). Any other value starts no search.
     */
    private void go(){
        switch (mType){
            case 0:{
                route(0, 0);
            }break;
            case 1:{
                route(4, 1);
            }break;
            case 2: {
                route(2, 2);
            }break;
        }
    }

    /**
     * Changing the selection only records the new type; the route is not searched again until go
     * runs.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.btn_walk:{
                mType = 0;
            }
            break;
            case R.id.btn_bus:{
                mType = 1;
            }
            break;
            case R.id.btn_drive:{
                mType = 2;
            }
            break;
        }

    }

    /**
     * Display or Hide Menu
     */
    private void showOrHideMenu(){
        if (mStatus){
            mToggle.setImageDrawable(getResources().getDrawable(R.mipmap.ic_menu_toggle));
            mLayout.setVisibility(View.GONE);
        } else {
            mToggle.setImageDrawable(getResources().getDrawable(R.mipmap.ic_menu_toggle_on));
            mLayout.setVisibility(View.VISIBLE);
        }
        mStatus = !mStatus;
    }



    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {

        //步行
        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int code) {
            Log.e("AmapErr", "code = " + code);
            // 1000 is the AMap search success code. Any other code draws nothing and only logs, and so
            // does a reply that comes after onDestroy has released the map controller.
            if (1000 == code && mController != null) {

                // Only the first walking path is drawn; an empty list draws nothing.
                List<WalkPath> walkPathList = result.getPaths();

                if (walkPathList.size() > 0) {
                    WalkPath walkPath = walkPathList.get(0);

                    LatLonPoint startPos = result.getStartPos();
                    LatLonPoint targetPos = result.getTargetPos();

                    mController.addWalkRouteOverlay(getApplicationContext(), walkPath, startPos, targetPos);
                }
            }

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int code) {

        }

        //驾车
        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int code) {
            Log.e("AmapErr", "code = " + code);
            // The same success code and released-controller check as the walking search.
            if (1000 == code && mController != null) {
                List<DrivePath> drivePathList = result.getPaths();

                if (drivePathList.size() > 0) {
                    // Only the first driving path is drawn, between the start and target points
                    // the result reports.
                    DrivePath drivePath = drivePathList.get(0);

                    LatLonPoint startPos = result.getStartPos();
                    LatLonPoint targetPos = result.getTargetPos();

                    mController.addDriveRouteOverlay(getApplicationContext(), drivePath, startPos, targetPos);
                }
            }
        }

        //公交
        @Override
        public void onBusRouteSearched(BusRouteResult result, int code) {
            Log.e("AmapErr", "code = " + code);
            // The same gate as the walking search; this reply answers the transit search that
            // initMap starts by default.
            if (1000 == code && mController != null) {
                List<BusPath> busPathList = result.getPaths();

                if (busPathList.size() > 0) {
                    // Only the first transit plan is drawn; with no plans the map keeps just the
                    // destination marker.
                    BusPath busPath = busPathList.get(0);
                    LatLonPoint startPos = result.getStartPos();
                    LatLonPoint targetPos = result.getTargetPos();
                    mController.addBusRouteOverlay(getApplicationContext(), busPath, startPos, targetPos);
                }
            }
        }
    };
}
