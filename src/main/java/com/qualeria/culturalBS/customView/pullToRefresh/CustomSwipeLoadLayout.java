/*
 * Fixes the container's tuning when it is built: refresh triggers at offset 100 of a 150 drag
 * limit, load-more at 88 of 130, both completion delays are 300, and swipe style is 1.
 */
package com.qualeria.culturalBS.customView.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class CustomSwipeLoadLayout extends SwipeToLoadLayout{

    public CustomSwipeLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLoadMoreCompleteToDefaultScrollingDuration(500);
        setLoadMoreFinalDragOffset(130);
        setLoadMoreTriggerOffset(88);
        setRefreshFinalDragOffset(150);
        setRefreshTriggerOffset(100);
        setRefreshCompleteDelayDuration(300);
        setLoadMoreCompleteDelayDuration(300);
        setSwipeStyle(1);
    }
}
