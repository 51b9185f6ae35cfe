/*
 * Shows the user's community groups in a pull-to-refresh list with two tabs, joined and created,
 * and an underline bar under the active tab. setupViews builds both in-memory lists, binds the
 * adapter to the joined list and wires both tab buttons to one click listener, while initialized
 * sets the starting tab to joined. A tab click flips currentGroupType, and every later step reads
 * that field: the bar's slide and resting margin, the button colors and which list the adapter
 * shows. The tabs split the screen width 49 to 51 percent, and the bar is centered within its
 * tab's share.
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
import com.qualeria.culturalBS.mvp.presenter.Me.MyCommunityGroupPresenter;
import com.qualeria.culturalBS.mvp.view.Me.adapter.MyCommunityGroupAdapter;

import java.util.ArrayList;

public class MyCommunityGroupActivity extends BaseMvpWithToolbarActivity<MyCommunityGroupActivity, MyCommunityGroupPresenter> {


    /**
     * Rows for the joined tab; the adapter is pointed at this list or at createList, whichever tab
     * is active.
     */
    private ArrayList<Object> joinList;
    private ArrayList<Object> createList;
    private MyCommunityGroupAdapter adapter;
    private Point screenSize;
    /**
     * Active tab; set to group_join in initialized, and after that only the click listener changes
     * it.
     */
    private GROUP_TYPE currentGroupType;
    private View underline_indicator;
   TextView joinedButton, createButton;
    /**
     * Page counter: reset to 1 on refresh and incremented on load more.
     */
    private int currentPage = 1;

    private ListView listview;
    private CustomSwipeLoadLayout groupSwipeList;
    private Button navigationLeftButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_mygroup;
    }

    /**
     * Fills each tab's list with three identical entries; the adapter shows joinList first.
     */
    private void initData() {
        joinList=new ArrayList<>();
        createList=new ArrayList<>();
        for (int i=0;i<3;i++){
            joinList.add("1");
            createList.add("1");
        }
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        setTitleText("我的社团");
        initData();
        /*上拉下拉刷新控件*/
        groupSwipeList = findViewById(R.id.swipeToLoadLayout);
        listview = findViewById(R.id.swipe_target);
        // These listeners only change currentPage and stop the spinner; no request is sent from
        // them.
        groupSwipeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                groupSwipeList.setRefreshing(false);
            }
        });
        groupSwipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage = currentPage + 1;
                groupSwipeList.setLoadingMore(false);
            }
        });
        if (groupSwipeList != null && groupSwipeList.isRefreshing()) {
            groupSwipeList.setRefreshing(false);
        }
        if (groupSwipeList.isLoadingMore()) {
            groupSwipeList.setLoadingMore(false);
        }
        adapter = new MyCommunityGroupAdapter(MyCommunityGroupActivity.this);
        // The list starts on the joined tab, matching the initial group_join state and the bar's
        // left position.
        adapter.setDatalist(joinList);
        listview.setAdapter(adapter);

        joinedButton = findViewById(R.id.mygroup_joined_button);
        createButton = findViewById(R.id.mygroup_create_button);
        joinedButton.setOnClickListener(groupTypeClickListener);
        createButton.setOnClickListener(groupTypeClickListener);
        initUnderlineIndicator();
    }



    private View.OnClickListener groupTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Slide distance is 51 percent of the width: a 1080 px screen gives 550, close to the
            // 551 px between the bar's two resting margins from getUnderlineLeftPosition.
            int offset = (int) (0.51 * screenSize.x);
            // Only a switch from the other tab does anything; tapping the active tab leaves bar,
            // colors and list as they are. Any view other than joinedButton is handled as the
            // create button.
            if (v == joinedButton) {
                if (currentGroupType == GROUP_TYPE.group_create) {
                    currentGroupType = GROUP_TYPE.group_join;
                    moveUnderlineIndicator(-offset);
                    changeGroupButtonTextColor();
                    changeGroupDatalist();
                }
            } else {
                if (currentGroupType == GROUP_TYPE.group_join) {
                    currentGroupType = GROUP_TYPE.group_create;
                    moveUnderlineIndicator( offset);
                    changeGroupButtonTextColor();
                    changeGroupDatalist();
                }
            }
        }
    };


    /**
     * The active tab's label gets colorPrimary and the other gets text_dark.
     */
    private void changeGroupButtonTextColor() {
        if (currentGroupType == GROUP_TYPE.group_join) {
            joinedButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            createButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_dark));
        } else {
            joinedButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_dark));
            createButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        }
    }

    /**
     * Swaps the adapter's backing list and redraws; the two lists are kept separately, so
     * switching back shows joinList unchanged.
     */
    private void changeGroupDatalist() {
        if(currentGroupType == GROUP_TYPE.group_join){
            adapter.setDatalist(joinList);
            adapter.notifyDataSetChanged();
        }else {
            adapter.setDatalist(createList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the display size into screenSize, which the click listener and every margin
     * calculation read, so it must run before any tab click; then places the bar at its resting
     * margin for the current tab.
     */
    private void initUnderlineIndicator() {
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        underline_indicator = this.findViewById(R.id.myorder_underline_indicator);
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) underline_indicator.getLayoutParams();
        layoutparams.setMargins(getUnderlineLeftPosition(layoutparams), 0, 0, 0);
        underline_indicator.setLayoutParams(layoutparams);
    }

    /**
     * Slides the bar by offset over 200 ms, then on end sets its left margin from
     * currentGroupType, which the caller has already switched, so the bar rests under the new tab
     * once the animation's temporary shift ends.
     */
    private void moveUnderlineIndicator(final int offset) {
        synchronized (screenSize) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, offset, 0, 0);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 0);
                    animation.setDuration(1);
                    underline_indicator.startAnimation(translateAnimation);
                    RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) underline_indicator.getLayoutParams();
                    layoutparams.setMargins(getUnderlineLeftPosition(layoutparams), 0, 0, 0);
                    underline_indicator.setLayoutParams(layoutparams);
                }

                @Override public void onAnimationRepeat(Animation animation) { }
            });
            translateAnimation.setDuration(200);
            underline_indicator.startAnimation(translateAnimation);
        }
    }

    /**
     * Left margin that centers the bar in its tab's share of the width. With a 1080 px screen and
     * a 200 px bar, joined gives (529.2 - 200) / 2 = 164 and created gives 550.8 + 164.6 = 715. A
     * null currentGroupType falls to the joined branch.
     */
    private int getUnderlineLeftPosition(RelativeLayout.LayoutParams layoutparams) {
        if (currentGroupType == GROUP_TYPE.group_create){
            return (int) ((screenSize.x * 0.51) + (screenSize.x * 0.49 - layoutparams.width) / 2);
        }
        else{
            return (int) ((screenSize.x * 0.49 - layoutparams.width) / 2);
        }
    }

    @Override
    protected void initialized() {
        // Starting tab; getUnderlineLeftPosition and the click listener compare against this
        // value.
        currentGroupType = GROUP_TYPE.group_join;
    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }

    @Override
    public void showProgress(String requestTag) {

    }

    @Override
    public void hideProgress(String requestTag) {

    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {

    }

    @Override
    public MyCommunityGroupPresenter initPresenter() {
        presenter=new MyCommunityGroupPresenter();
        return presenter;
    }

    private enum GROUP_TYPE {
        group_join,
        group_create
    }
}
