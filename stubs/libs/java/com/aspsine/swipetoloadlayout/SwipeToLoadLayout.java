/*
 * Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), written for this
 * project from its callers. It is not the real library: a plain vertical pull-to-refresh and
 * pull-to-load-more container with the real one's children, states, listeners and setters.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a refresh header, the scrolling target and a load-more footer: the children with the ids
 * swipe_refresh_header, swipe_target and swipe_load_more_footer of the app's resources, or else,
 * in child order, the SwipeTrigger before the target, the first other child, and the SwipeTrigger
 * after it. The header sits above the target and the footer below it; pulling the target down at
 * its top past the refresh trigger offset refreshes, pulling it up at its end loads more.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;
    private static final int NONE = 0, PULL_REFRESH = 1, PULL_LOAD_MORE = 2;

    private View headerView;
    private View targetView;
    private View footerView;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnabled = true;

    private int refreshTriggerOffset;
    private int refreshFinalDragOffset;
    private int loadMoreTriggerOffset;
    private int loadMoreFinalDragOffset;
    private int refreshCompleteDelayDuration;
    private int loadMoreCompleteDelayDuration;
    private int loadMoreCompleteToDefaultScrollingDuration;
    private int swipeStyle;

    private final int touchSlop;
    private float downY;
    private int pull = NONE;
    /** How far the target is moved: down (> 0, header shown) or up (< 0, footer shown). */
    private int offset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = childNamed("swipe_refresh_header");
        targetView = childNamed("swipe_target");
        footerView = childNamed("swipe_load_more_footer");
        int count = getChildCount();
        for (int i = 0; i < count && targetView == null; i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView && !(child instanceof SwipeTrigger)) {
                targetView = child;
            }
        }
        int targetIndex = targetView == null ? count : indexOfChild(targetView);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == targetView || !(child instanceof SwipeTrigger)) {
                continue;
            }
            if (i < targetIndex && headerView == null) {
                headerView = child;
            } else if (i > targetIndex && footerView == null) {
                footerView = child;
            }
        }
    }

    private View childNamed(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == targetView) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == headerView) {
                int headerBottom = top + Math.max(offset, 0);
                child.layout(left, headerBottom - h, left + w, headerBottom);
            } else if (child == footerView) {
                int footerTop = bottom + Math.min(offset, 0);
                child.layout(left, footerTop, left + w, footerTop + h);
            } else if (child == targetView) {
                child.layout(left, top + offset, left + w, top + offset + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        layoutChildren();
        invalidate();
    }

    private int refreshOffset() {
        return refreshTriggerOffset > 0 ? refreshTriggerOffset
                : headerView != null ? headerView.getMeasuredHeight() : 0;
    }

    private int loadMoreOffset() {
        return loadMoreTriggerOffset > 0 ? loadMoreTriggerOffset
                : footerView != null ? footerView.getMeasuredHeight() : 0;
    }

    private static SwipeTrigger trigger(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : null;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || targetView == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfNeeded(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pull = NONE;
                break;
        }
        return pull != NONE;
    }

    private void startPullIfNeeded(float dy) {
        if (pull != NONE) {
            return;
        }
        if (dy > touchSlop && !targetView.canScrollVertically(-1)) {
            pull = PULL_REFRESH;
            SwipeTrigger t = trigger(headerView);
            if (t != null) {
                t.onPrepare();
            }
        } else if (dy < -touchSlop && loadMoreEnabled && !targetView.canScrollVertically(1)) {
            pull = PULL_LOAD_MORE;
            SwipeTrigger t = trigger(footerView);
            if (t != null) {
                t.onPrepare();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || targetView == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = NONE;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                startPullIfNeeded(dy);
                int y = (int) (dy * DRAG_RATE);
                if (pull == PULL_REFRESH) {
                    y = Math.max(y, 0);
                    if (refreshFinalDragOffset > 0) {
                        y = Math.min(y, refreshFinalDragOffset);
                    }
                    moveTo(y);
                    SwipeTrigger t = trigger(headerView);
                    if (t != null) {
                        t.onMove(y, false, false);
                    }
                } else if (pull == PULL_LOAD_MORE) {
                    y = Math.min(y, 0);
                    if (loadMoreFinalDragOffset > 0) {
                        y = Math.max(y, -loadMoreFinalDragOffset);
                    }
                    moveTo(y);
                    SwipeTrigger t = trigger(footerView);
                    if (t != null) {
                        t.onMove(-y, false, false);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
        }
        return true;
    }

    private void release(boolean up) {
        int was = pull;
        pull = NONE;
        if (was == PULL_REFRESH) {
            if (up && offset > 0 && offset >= refreshOffset()) {
                startRefreshing(false);
            } else {
                moveTo(0);
                SwipeTrigger t = trigger(headerView);
                if (t != null) {
                    t.onReset();
                }
            }
        } else if (was == PULL_LOAD_MORE) {
            if (up && offset < 0 && -offset >= loadMoreOffset()) {
                startLoadingMore(false);
            } else {
                moveTo(0);
                SwipeTrigger t = trigger(footerView);
                if (t != null) {
                    t.onReset();
                }
            }
        }
    }

    // ---- states ----

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        if (refreshing) {
            startRefreshing(true);
        } else {
            this.refreshing = false;
            SwipeTrigger t = trigger(headerView);
            if (t != null) {
                t.onComplete();
            }
            // The header stays for the refresh complete delay, then the target goes back.
            postDelayed(() -> {
                if (!this.refreshing) {
                    moveTo(0);
                    if (t != null) {
                        t.onReset();
                    }
                }
            }, refreshCompleteDelayDuration);
        }
    }

    private void startRefreshing(boolean automatic) {
        refreshing = true;
        SwipeTrigger t = trigger(headerView);
        if (t != null) {
            if (automatic) {
                t.onPrepare();
            }
            t.onRelease();
        }
        moveTo(refreshOffset());
        if (t != null) {
            t.onMove(offset, false, automatic);
        }
        if (headerView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) headerView).onRefresh();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore) {
            return;
        }
        if (loadingMore) {
            startLoadingMore(true);
        } else {
            this.loadingMore = false;
            SwipeTrigger t = trigger(footerView);
            if (t != null) {
                t.onComplete();
            }
            // The target snaps back as soon as loading ends in this stub, unlike the library,
            // which keeps the footer shown for the load more complete delay and then scrolls the
            // target back.
            moveTo(0);
            if (t != null) {
                t.onReset();
            }
        }
    }

    private void startLoadingMore(boolean automatic) {
        loadingMore = true;
        SwipeTrigger t = trigger(footerView);
        if (t != null) {
            if (automatic) {
                t.onPrepare();
            }
            t.onRelease();
        }
        moveTo(-loadMoreOffset());
        if (t != null) {
            t.onMove(-offset, false, automatic);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    // ---- settings (pixels and milliseconds); only the refresh complete delay is used, nothing is animated ----

    public void setRefreshTriggerOffset(int offset) {
        refreshTriggerOffset = offset;
    }

    public void setRefreshFinalDragOffset(int offset) {
        refreshFinalDragOffset = offset;
    }

    public void setLoadMoreTriggerOffset(int offset) {
        loadMoreTriggerOffset = offset;
    }

    public void setLoadMoreFinalDragOffset(int offset) {
        loadMoreFinalDragOffset = offset;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        refreshCompleteDelayDuration = duration;
    }

    public void setLoadMoreCompleteDelayDuration(int duration) {
        loadMoreCompleteDelayDuration = duration;
    }

    public void setLoadMoreCompleteToDefaultScrollingDuration(int duration) {
        loadMoreCompleteToDefaultScrollingDuration = duration;
    }

    public void setSwipeStyle(int style) {
        // The swipe style is stored but never read in this stub, unlike the library, which uses it
        // to choose how the header and footer are placed and moved relative to the target.
        swipeStyle = style;
    }
}
