/*
 * Lists the user's favorites in six tabs, pages them in from the presenter and opens a web page
 * for a tapped row. Each request is built from currentPage, pageSize, userId and the tag id at
 * currentIndex. Its response comes back in loadDataSuccess under the matching request tag, where
 * mlist is replaced or extended and handed to the adapter with the tab index. Refresh, load more,
 * tab selection and a successful cancel each adjust currentPage and the load-more switch, then
 * call setListData. A GestureDetector fed from the list's touch events turns horizontal flings
 * into sliding a row's cover view and single taps into opening that row.
 */
package com.qualeria.culturalBS.mvp.view.Me;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.andexert.library.RippleView;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.CustomFrameLayoutWithDelbutton;
import com.qualeria.culturalBS.customView.CustomProgressDialog;
import com.qualeria.culturalBS.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.entity.MyFavoriteListBean;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.mvp.presenter.Me.MyFavoritePresenter;
import com.qualeria.culturalBS.mvp.view.Activity.adapter.TagAdapter;
import com.qualeria.culturalBS.mvp.view.Me.adapter.MyFavoriteAdapter;
import com.qualeria.culturalBS.util.BitmapUtils;
import com.qualeria.culturalBS.util.ContentUtil;

import java.util.ArrayList;

/**
 * 用户收藏界面
 */
public class MyFavoriteActivity extends BaseMvpActivity<MyFavoriteActivity, MyFavoritePresenter> {

    private CustomProgressDialog dialog;
    private ArrayList<Object> datalist = new ArrayList<Object>();
    private MyFavoriteAdapter adapter;
    private CustomSwipeLoadLayout swipeLayout;
    /**
     * Zero-based page index; the request offset is currentPage * pageSize, so page 2 asks for rows
     * starting at 40.
     */
    private int currentPage = 0;
    private int pageSize = 20;
    /**
     * Selected tab position; indexes tagIds for the request and picks the detail page in
     * setListViewClick.
     */
    private int currentIndex = 0;
    public ArrayList<String> tags = new ArrayList<String>();
    /**
     * Parallel to tags: the tab at index i sends tagIds[i], so the third tab sends "5".
     */
    public ArrayList<String> tagIds = new ArrayList<String>();
    private GestureDetector gestureDetector;
    private MyGestureListener gestureListener;
    private TabLayout tabLayout;
    /**
     * Rows currently shown; setListViewClick indexes it with list positions, so it must stay in
     * the adapter's order.
     */
    public ArrayList<MyFavoriteListBean.Datainfo> mlist = new ArrayList<MyFavoriteListBean.Datainfo>();
    private CustomSwipeLoadLayout favoriteSwipeList;
    private Button navigationLeftButton;
    private ListView listview;
    /**
     * Request tags are the class name with a number appended, ending in 521 here; responses and
     * errors are routed by comparing against them.
     */
    private String REQ_MyFavoriteList = getClass().getName() + 521;
    public String REQ_CancelFavorite = getClass().getName() + 522;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_myfavorite;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarView();
        titleTv.setText("我的收藏");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        initTabview();
        // Read once here; every later list request sends this user id.
        userId = MyApplication.getUserinfo().getUserId();
        swipeLayout = findViewById(R.id.swipeToLoadLayout);

        /*上拉下拉刷新控件*/
        favoriteSwipeList = findViewById(R.id.swipeToLoadLayout);
        listview = findViewById(R.id.swipe_target);
        favoriteSwipeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
            }
        });
        favoriteSwipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage = currentPage + 1;
            }
        });
        if (favoriteSwipeList != null && favoriteSwipeList.isRefreshing()) {
            favoriteSwipeList.setRefreshing(false);
        }
        if (favoriteSwipeList.isLoadingMore()) {
            favoriteSwipeList.setLoadingMore(false);
        }
        adapter = new MyFavoriteAdapter(this, datalist, currentIndex);
        listview.setAdapter(adapter);
        // Touches go to the gesture detector only to be observed; returning false leaves the
        // list's own scrolling and clicks intact.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    @Override
    protected void initialized() {
        /*滑动事件*/
        gestureListener = new MyGestureListener();
        gestureDetector = new GestureDetector(this, gestureListener);

        // Needs tagIds already filled by initTabview in setupViews, since setListData reads
        // tagIds.get(currentIndex).
        setListData();
    }

    /**
     * Asks for one page, with offset and size sent as strings: page 1 of the first tab sends "20",
     * "20" and tag id "2".
     */
    private void setListData() {
        presenter.getMyFavoriteList(REQ_MyFavoriteList,  currentPage * pageSize+"",pageSize+"", userId, tagIds.get(currentIndex));
    }

    @Override
    protected void setListeners() {
        /*点击返回*/
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });

        /*上拉下拉监听事件*/
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0 and re-enables load more, which a short page may
                // have turned off.
                currentPage = 0;
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadMoreEnabled(true);
                setListData();
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The spinner is stopped right away rather than waiting for hideProgress.
                currentPage = currentPage + 1;
                swipeLayout.setLoadingMore(false);
                setListData();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs starts the new category from page 0 with load more on again.
                currentIndex = tab.getPosition();
                currentPage = 0;
                swipeLayout.setLoadMoreEnabled(true);
                setListData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void showProgress(String requestTag) {
        // One dialog is created on first use and reused; show is skipped while it is already up.
        if (dialog == null)
            dialog = CustomProgressDialog.createDialog(this);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void hideProgress(String requestTag) {
        if (dialog != null)
            dialog.dismiss();
        // Also stops both swipe spinners, so every finished request clears them.
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout != null && swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        // With a 200 status, page 0 replaces the list. Later pages are appended, and the list
        // scrolls to the first new row; for example, page 1 scrolls to position 20. Fewer than
        // pageSize rows means there are no more pages, so load more is turned off. Any other
        // status, or a failed request, steps a later page back, so the next load more asks for the
        // same page again.
        if (REQ_MyFavoriteList.equals(requestTag)) {
            MyFavoriteListBean bean = (MyFavoriteListBean) data;
            if ("200".equals(bean.getStatus()) && currentPage == 0) {
                mlist = bean.getData();
                adapter.setDatalist(mlist);
            }
            if ("200".equals(bean.getStatus())) {
                if (bean.getData().size() < pageSize) {
                    swipeLayout.setLoadMoreEnabled(false);
                }
                if (currentPage == 0) {
                    mlist = bean.getData();
                    adapter.setDataChanged(mlist,currentIndex);
                } else {
                    mlist.addAll(bean.getData());
                    adapter.setDataChanged(mlist,currentIndex);
                    ContentUtil.makeLog("长度",mlist.size()+"");
                    listview.smoothScrollToPosition(currentPage * pageSize);
                }
            } else if (currentPage > 0) {
                currentPage = currentPage - 1;
            }
        } else if (REQ_CancelFavorite.equals(requestTag)) {
            ResultBean resultbean = (ResultBean) data;
            if ("200".equals(resultbean.getStatus())) {
                ContentUtil.makeToast(this, "已取消");
                // A successful cancel reloads the current tab from page 0 with load more on again.
                currentPage = 0;
                swipeLayout.setLoadMoreEnabled(true);
                setListData();
            }
        }
    }

    @Override
    public void loadDataError(Throwable e, String requestTag) {
        super.loadDataError(e, requestTag);
        if (requestTag.equals(REQ_MyFavoriteList) && currentPage > 0) {
            currentPage--;
        }
    }

    @Override
    public MyFavoritePresenter initPresenter() {
        presenter = new MyFavoritePresenter();
        return presenter;
    }

    //手势监听事件
    private class MyGestureListener implements GestureDetector.OnGestureListener {
        /**
         * Slide distance for a row's cover view: 60 dp in pixels, computed once when the listener
         * is built.
         */
        int offset = BitmapUtils.dip2px(MyFavoriteActivity.this, 60);

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // pointToPosition gives an adapter position, and subtracting the first visible
            // position turns it into a child index: row 25 with row 22 at the top is child 3. Off
            // any row the position is -1, getChildAt returns null, and no page opens.
            int pos = listview.pointToPosition((int) e.getX(), (int) e.getY());
            CustomFrameLayoutWithDelbutton child = (CustomFrameLayoutWithDelbutton) listview.getChildAt(pos - listview.getFirstVisiblePosition());
            if (child != null) {
                setListViewClick(pos);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Both events must be present; a fling needs more than 150 px of horizontal travel and
            // any nonzero x velocity.
            if (e1 == null || e2 == null)
                return false;

            // Start x minus end x: going from 500 to 300 gives 200, a left swipe that shifts the
            // row by -offset; going from 300 to 500 gives -200, a right swipe.
            if (e1.getX() - e2.getX() > 150 && Math.abs(velocityX) > 0) {
                moveCellToLeft(e1);
                return true;
            } else if (e1.getX() - e2.getX() < -150 && Math.abs(velocityX) > 0) {
                moveCellToRight(e1);
                return true;
            }
            return false;
        }

        public void moveCellToRight(MotionEvent e) {
            moveCell(e, offset);
        }

        public void moveCellToLeft(MotionEvent e) {
            moveCell(e, -offset);
        }

        /**
         * Uses the fling's starting event, so the row moved is the one the finger went down on.
         * The child must be a CustomFrameLayoutWithDelbutton, or the cast throws.
         */
        public void moveCell(MotionEvent e, int distance) {
            int pos = listview.pointToPosition((int) e.getX(), (int) e.getY());
            CustomFrameLayoutWithDelbutton child = (CustomFrameLayoutWithDelbutton) listview.getChildAt(pos - listview.getFirstVisiblePosition());
            if (child != null) {
                child.moveCoverView(distance);
            }
        }
    }

    //点击item
    public void setListViewClick(int pos) {
        Intent intent = new Intent(this, NativeWebViewActivity.class);
        switch (currentIndex) {
            case 0:
                String url1 = "http://portal-one.example/wechatActivity/preActivityDetail.do?activityId="
                        + mlist.get(pos).getRelateId()
                        + "&userId=" + MyApplication.getUserinfo().getUserId()+ "&sourceCode=bs";
                intent.putExtra("url",url1);
                break;
            case 1:
                String url2="http://portal-one.example/wechatVenue/venueDetailIndex.do?venueId="
                        + mlist.get(pos).getRelateId()
                        + "&userId=" + MyApplication.getUserinfo().getUserId()+ "&sourceCode=bs";
                intent.putExtra("url",url2);
                break;
            case 2:
                String url3="http://portal-two.example/wechatClub/toClubDetail.do?clubId="
                        + mlist.get(pos).getRelateId();

                intent.putExtra("url",url3);
                break;
            case 3:
                String url4="http://portal-two.example/wechatBrand/toBrandDetail.do?brandId="
                        + mlist.get(pos).getRelateId();
                intent.putExtra("url",url4);
                break;
            case 4:
                String url5="http://portal-two.example/wechatReview/toReviewDetail.do?reviewId="
                        + mlist.get(pos).getRelateId();
                intent.putExtra("url",url5);
                break;
            case 5:
                String url6="http://portal-two.example/wechatNumberIntangible/toNumberIntangibleDetail.do?numberIntangibleId="
                        + mlist.get(pos).getRelateId();
                intent.putExtra("url",url6);
                break;
        }
        startActivityHasAnim(intent);
    }

    /**
     * Builds six tab titles and six tag ids in matching order. The tabs take their titles from
     * TagAdapter through a ViewPager that is created here but not added to the layout.
     */
    private void initTabview() {
        tabLayout = findViewById(R.id.favoritetabs);
        tags.add("收藏的活动");
        tags.add("收藏的场馆");
        tags.add("收藏的团体");
        tags.add("收藏的品牌");
        tags.add("收藏的回眸");
        tags.add("收藏的非遗");
        tagIds.add("2");
        tagIds.add("1");
        tagIds.add("5");
        tagIds.add("8");
        tagIds.add("7");
        tagIds.add("9");
        TagAdapter tagAdapter=new TagAdapter(getSupportFragmentManager(),tags,this);
        ViewPager tagVp = new ViewPager(this);
        tagVp.setAdapter(tagAdapter);
        tabLayout.setupWithViewPager(tagVp);
    }

}
