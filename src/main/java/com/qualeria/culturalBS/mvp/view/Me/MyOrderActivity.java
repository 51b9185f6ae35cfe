/*
 * Shows the user's orders in a list with two tabs, activity orders and venue orders, each backed
 * by its own adapter and its own locally built list. A tap on the tab that is not selected
 * switches currentOrderType, slides the underline indicator across, recolours the two tab labels
 * and swaps the adapter on the ListView. The indicator's resting position comes from
 * currentOrderType and the screen width stored in screenSize. Pull-to-refresh and load-more only
 * move a page counter, and the presenter callbacks are empty.
 */
package com.qualeria.culturalBS.mvp.view.Me;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.BaseMvpWithToolbarActivity;
import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.qualeria.culturalBS.entity.OrderActivityBean;
import com.qualeria.culturalBS.entity.OrderVenueBean;
import com.qualeria.culturalBS.mvp.presenter.Me.MyOrderPresenter;
import com.qualeria.culturalBS.mvp.view.Me.adapter.MyOrderWithActivityListAdapter;
import com.qualeria.culturalBS.mvp.view.Me.adapter.MyOrderWithVenueListAdapter;

import java.util.ArrayList;

public class MyOrderActivity extends BaseMvpWithToolbarActivity<MyOrderActivity,MyOrderPresenter>{
    private CustomSwipeLoadLayout orderSwipeList;
    private ListView listview;
    /**
     * Starts at 1; refresh resets it to 1 and load-more adds 1, but nothing else in this class
     * reads it.
     */
    private int currentPage = 1;
    private Button navigationLeftButton;
    private MyOrderWithActivityListAdapter activityAdapter;
    private MyOrderWithVenueListAdapter venueAdapter;

    /**
     * Typed as Object lists so they can be passed to the adapters' setDatalist; both are filled by
     * initData.
     */
    private ArrayList<Object> activityOrderDatalist;
    private ArrayList<Object> venueOrderDatalist;
    TextView activityOrderButton;
    TextView venueOrderButton;
    /**
     * Filled by initUnderlineIndicator; the tab click listener and getUnderlineLeftPosition read
     * its x, so both need that call to have run first.
     */
    private Point screenSize;  // 保存屏幕大小
    private View underline_indicator;  // 订单选择的指示条

    private enum ORDER_TYPE{
        ordertype_activity,ordertype_venue
    }
    /**
     * Set to the activity tab in initialized; getUnderlineLeftPosition treats null like the
     * activity tab, while the click listener ignores both buttons while it is null.
     */
    private ORDER_TYPE currentOrderType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_myorder;
    }

    /**
     * Builds ten activity-order rows and ten venue-order rows; each list holds one bean instance
     * ten times, so a change to that bean shows on every row of its list.
     */
    private void initData(){
        activityOrderDatalist = new ArrayList<>();
        OrderActivityBean orderActivityBean = new OrderActivityBean();
        orderActivityBean.setMobile("13000000000");
        orderActivityBean.setSeat("3排2座");
        orderActivityBean.setStatus("未开始");
        orderActivityBean.setAddress("人民广场");
        orderActivityBean.setDate("2017-01-01");
        orderActivityBean.setOrderDate("2016-12-31");
        orderActivityBean.setOrderNo("1234 5678 91011");
        orderActivityBean.setActivityname("上海世博博物馆");
        int i;
        for (i = 0; i < 10; i++)
            activityOrderDatalist.add(orderActivityBean);

        venueOrderDatalist = new ArrayList<>();
        OrderVenueBean orderVenueBean = new OrderVenueBean();
        orderVenueBean.setAddress("人民广场");
        orderVenueBean.setDate("2017-01-01");
        orderVenueBean.setOrderDate("2016-12-31");
        orderVenueBean.setOrderNo("1234 5678 91011");
        orderVenueBean.setVenuename("上海世博博物馆");
        orderVenueBean.setRoom("103号");
        for (i = 0; i < 10; i++)
            venueOrderDatalist.add(orderVenueBean);
    }


    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        setTitleText("我的订单");
        initData();
        orderSwipeList = findViewById(R.id.swipeToLoadLayout);
        listview = findViewById(R.id.swipe_target);
        // Only resets the page counter and ends the spinner; the lists are not reloaded.
        orderSwipeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {


                currentPage = 1;
                orderSwipeList.setRefreshing(false);

            }
        });

        // Only advances the page counter and ends the loading footer; no rows are added.
        orderSwipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                currentPage = currentPage + 1;
                orderSwipeList.setLoadingMore(false);
            }
        });
        // Clears any refresh or load-more state so the layout starts idle.
        if (orderSwipeList != null && orderSwipeList.isRefreshing()) {
            orderSwipeList.setRefreshing(false);
        }

        if (orderSwipeList.isLoadingMore()) {
            orderSwipeList.setLoadingMore(false);
        }

        // Both adapters are built up front so a tab switch only swaps the adapter; the activity
        // list is shown first, matching the starting currentOrderType.
        activityAdapter = new MyOrderWithActivityListAdapter(this);
        venueAdapter = new MyOrderWithVenueListAdapter(this);
        activityAdapter.setDatalist(activityOrderDatalist);
        venueAdapter.setDatalist(venueOrderDatalist);
        listview.setAdapter(activityAdapter);
        activityOrderButton = findViewById(R.id.myorder_activity_order_button);
        venueOrderButton = findViewById(R.id.myorder_venue_order_button);
        activityOrderButton.setOnClickListener(orderTypeClickListener);
        venueOrderButton.setOnClickListener(orderTypeClickListener);

        // Runs after the click listeners are set but before any tap can reach them, so screenSize
        // is ready when a tab is clicked.
        initUnderlineIndicator();

    }

    private View.OnClickListener orderTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Distance the indicator travels between tabs, 51% of the screen width; for a 1080 px
            // screen that is 550. A negative value moves it left, back to the activity tab.
            int width = (int) (screenSize.x * 0.51);
            if (v == activityOrderButton) { //  选择 活动 订单
                 // A tap on the tab already selected does nothing; the state is changed before the
                 // helpers run because each of them reads currentOrderType.
                 if(currentOrderType == ORDER_TYPE.ordertype_venue) {// 当前订单 是 场馆，则移动指示条
                     currentOrderType = ORDER_TYPE.ordertype_activity;
                     moveUnderlineIndicator( -width );
                     changeOrderbuttonTextColor();
                     changeOrderDatalist();
                }
            }else { // 选择 场馆 订单
                if (currentOrderType == ORDER_TYPE.ordertype_activity) {// 当前订单 是 活动，则移动动画
                    currentOrderType = ORDER_TYPE.ordertype_venue;
                    moveUnderlineIndicator(width);
                    changeOrderbuttonTextColor();
                    changeOrderDatalist();
                }
            }
        }
    };

    private void changeOrderbuttonTextColor(){
        if (currentOrderType == ORDER_TYPE.ordertype_activity) {
            activityOrderButton.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
            venueOrderButton.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_dark));
        }else{
            activityOrderButton.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_dark));
            venueOrderButton.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
        }
    }

    private void changeOrderDatalist(){
        if(currentOrderType == ORDER_TYPE.ordertype_activity)
            listview.setAdapter(activityAdapter);
        else
            listview.setAdapter(venueAdapter);
    }

    /**
     * Reads the display size into screenSize, then places the indicator under the current tab by
     * setting its left margin.
     */
    private void initUnderlineIndicator(){
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        underline_indicator = findViewById(R.id.myorder_underline_indicator);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) underline_indicator.getLayoutParams();

        lp.setMargins(getUnderlineLeftPosition(lp), 0, 0, 0);  // 初始化指示条的 位置
        underline_indicator.setLayoutParams(lp);
    }

    /**
     * A TranslateAnimation only draws the view shifted and leaves its layout position unchanged.
     * When it ends, a zero-offset animation is started to drop the shifted drawing, and the left
     * margin is recomputed from the already switched currentOrderType, so the indicator stays
     * under the new tab.
     */
    private void moveUnderlineIndicator(int toXDelta){
        synchronized(screenSize) { // 指示条的动画 初始化


            final TranslateAnimation translateAnimation_indicator = new TranslateAnimation(0, toXDelta, 0, 0);
            translateAnimation_indicator.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
                    translateAnimation_indicator.setDuration(1); // 不停留动画
                    underline_indicator.startAnimation(anim);

                    RelativeLayout.LayoutParams underlineIndicatorLayoutp = (RelativeLayout.LayoutParams) underline_indicator.getLayoutParams();
                    underlineIndicatorLayoutp.setMargins(getUnderlineLeftPosition(underlineIndicatorLayoutp), 0, 0, 0);  // 更新指示条的 位置
                    underline_indicator.setLayoutParams(underlineIndicatorLayoutp);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });//  动画结束监听器
            translateAnimation_indicator.setDuration(200);
            underline_indicator.startAnimation(translateAnimation_indicator);
        }
    }

    /**
     * The activity tab spans the left 49% of the screen and the venue tab runs from 51% to the
     * right edge; the result centres the indicator in that span. Example, screen 1080 and
     * indicator 200: activity gives (529.2 − 200) = 329, halved to 164; venue gives 550.8 + 164.6
     * = 715.
     */
    private int getUnderlineLeftPosition(RelativeLayout.LayoutParams layoutparams){
        if(currentOrderType == ORDER_TYPE.ordertype_venue)
            return (int)(screenSize.x*0.51 + (screenSize.x * 0.49 - layoutparams.width ) / 2) ;
        else
            return ( ((int)(screenSize.x*0.49 - layoutparams.width ))/2 );
    }


    /**
     * Sets the starting tab; the click listener acts only once this is non-null.
     */
    @Override
    protected void initialized() {
        currentOrderType = ORDER_TYPE.ordertype_activity;

    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }

    @Override
    public MyOrderPresenter initPresenter() {
        presenter = new MyOrderPresenter();
        return presenter;
    }

    @Override
    public void showProgress(String requestTag) {

    }

    @Override
    public void hideProgress(String requestTag) {

    }

    /**
     * The presenter's callbacks are left empty, so nothing it returns reaches this screen.
     */
    @Override
    public void loadDataSuccess(Object object, String requestTag) {

    }
}
