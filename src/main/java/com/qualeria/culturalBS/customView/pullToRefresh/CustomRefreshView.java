/*
 * Supplies the pull-to-refresh header for the swipe-to-load library. It inflates a layout holding
 * one TextView, and as the library calls the SwipeTrigger callbacks it sets that text to a status
 * string for each phase: prepare, release, refresh, complete and reset. Every constructor runs
 * init, so refreshTv exists before any callback uses it. onMove only logs the scroll values and
 * leaves the text unchanged.
 */
package com.qualeria.culturalBS.customView.pullToRefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.util.ContentUtil;

public class CustomRefreshView extends LinearLayout implements SwipeRefreshTrigger,SwipeTrigger{

    private View view;
    private LinearLayout.LayoutParams lp;
    private TextView refreshTv;

    public CustomRefreshView(Context context) {
        super(context);
        init();
    }

    public CustomRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        // The layout is inflated with no parent, so its root layout params are not applied;
        // addView uses the full-width, wrap-height, centred params built above instead.
        view = View.inflate(getContext(),R.layout.applayout_custom_swipehead,null);
        addView(view,lp);

        // Looked up once here and reused by every phase callback below.
        refreshTv = view.findViewById(R.id.refresh_tv);

    }

    @Override
    public void onRefresh() {
        refreshTv.setText("正在刷新");
    }

    @Override
    public void onPrepare() {
        refreshTv.setText("准备");
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        ContentUtil.makeLog("下拉刷新","yScrolled:"+yScrolled+" isComplete:"+isComplete+" automatic:"+automatic);
    }

    @Override
    public void onRelease() {
        refreshTv.setText("正在释放");
    }

    @Override
    public void onComplete() {
        refreshTv.setText("完成");
    }

    @Override
    public void onReset() {
        refreshTv.setText("重置");
    }
}
