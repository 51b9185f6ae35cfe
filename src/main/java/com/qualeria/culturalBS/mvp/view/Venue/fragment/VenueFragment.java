/*
 * Shows the venue tab: a paged, pull-to-refresh list of venues, filtered by a type tab, an area
 * and an all-or-bookable choice set in a side popup. Every request goes through the presenter
 * borrowed from HomeActivity with a request tag, and replies return to loadDataSuccess,
 * loadDataError and hideProgress, which dispatch on that tag. setListData reads the shared state
 * currentPage, seltypeId, areaName and selectBy. Filter changes reset currentPage to 0 so the
 * reply replaces the list, while load-more raises it so the reply is appended. In
 * onActivityCreated, setViews must run before setListeners and initData, because it creates the
 * views, the popup and the adapter they use.
 */
package com.qualeria.culturalBS.mvp.view.Venue.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.andexert.library.RippleView;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.BaseFragment;
import com.qualeria.culturalBS.customView.CustomGridView;
import com.qualeria.culturalBS.customView.CustomRippleView;
import com.qualeria.culturalBS.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.qualeria.culturalBS.entity.ActOrVenueAreaBean;
import com.qualeria.culturalBS.entity.VenueListBean;
import com.qualeria.culturalBS.entity.VenueTagBean;
import com.qualeria.culturalBS.mvp.presenter.App.HomePresenter;
import com.qualeria.culturalBS.mvp.view.Activity.adapter.ActListpopGvAdapter;
import com.qualeria.culturalBS.mvp.view.Activity.adapter.TagAdapter;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.App.SearchActivity;
import com.qualeria.culturalBS.mvp.view.Venue.adapter.VenueFragmentAdapter;
import com.qualeria.culturalBS.util.ContentUtil;

import java.util.ArrayList;

public class VenueFragment extends BaseFragment {


    private View view;

    private TabLayout tabLayout;

    private HomeActivity activity;

    private CustomSwipeLoadLayout venueSwipeList;
    private ListView venueLv;
    private ActListpopGvAdapter gvadapter1, gvadapter2;
    private TagAdapter tagAdapter;
    ArrayList<String> tags = new ArrayList<>();
    ArrayList<String> arealist = new ArrayList<>();
    ArrayList<String> selectlist = new ArrayList<>();

    private PopupWindow popwin;
    private View popView;
    private RelativeLayout mainBgRl;

    private int winWidth;

    //提交按钮
    private CustomRippleView popCommitRv, popResetRv, selectTagRv, selectRv;
    //按  区域  和  空闲类型  筛选
    private CustomGridView popGv1, popGv2;

    private HomePresenter presenter;

    /**
     * Each tag is the class name plus a distinct suffix, and loadDataSuccess uses it to tell the
     * three kinds of reply apart.
     */
    private String REQ_VenueList = getClass().getName() + "503";
    private String REQ_ActVenueTag = getClass().getName() + "515";
    private String REQ_AreaList = getClass().getName() + "514";

    /**
     * The page is zero-based, and setListData sends currentPage * pageSize as the offset. Page 2
     * with size 20 asks from row 40.
     */
    private int currentPage = 0;
    private int pageSize = 20;

    private String seltypeId = "";//类型ID
    private String areaName = "";//区域名称
    /**
     * The value is an index into selectlist, so position 0 is "全部" and position 1 is "可预订".
     */
    private int selectBy = 0;//0全部 1可预定
    /**
     * The adapter shares this list object. A first-page reply replaces it, and later pages append
     * to it.
     */
    public ArrayList<VenueListBean.Datainfo> venuelist = new ArrayList<>();


    private ViewPager tagVp;

    public VenueFragmentAdapter venueFragmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_app_venue, null);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setViews();

        setListeners();

        initData();

    }

    private void setViews() {
        venueSwipeList = view.findViewById(R.id.swipeToLoadLayout);
        venueLv = view.findViewById(R.id.swipe_target);

        // The host must be a HomeActivity, or the cast throws. The presenter is owned by the
        // activity, not by this fragment.
        activity = (HomeActivity) getActivity();
        presenter = activity.presenter;

        setStatusBar();

        tabLayout = view.findViewById(R.id.tabs);

        // The insertion order matches selectBy, with index 0 for all and index 1 for bookable.
        selectlist.add("全部");
        selectlist.add("可预订");

        // setPopwin inflates popView, so it has to come before the popView lookups below.
        setPopwin();

        selectRv = view.findViewById(R.id.select_rv);

        // The shade view comes from the activity layout, not the fragment, so the dim covers the
        // whole screen behind the popup.
        mainBgRl = getActivity().findViewById(R.id.main_rl);

        popResetRv = popView.findViewById(R.id.reset_rv);

        popCommitRv = popView.findViewById(R.id.commit_rv);

        popGv1 = popView.findViewById(R.id.gv1);

        popGv2 = popView.findViewById(R.id.gv2);

        // The bookable grid starts with the current selectBy highlighted.
        gvadapter2 = new ActListpopGvAdapter(activity, selectlist, selectBy);

        popGv2.setAdapter(gvadapter2);


        venueFragmentAdapter = new VenueFragmentAdapter(getActivity(),venuelist);
        venueLv.setAdapter(venueFragmentAdapter);
    }

    private void setListeners() {
        selectRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                popwinShow();
            }
        });


        venueSwipeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh starts again from the first page and re-enables load-more, which
                // loadDataSuccess turns off after a short page. The spinner is stopped at once
                // instead of waiting for the reply.
                currentPage = 0;
                venueSwipeList.setRefreshing(false);
                venueSwipeList.setLoadMoreEnabled(true);
                setListData();
            }
        });

        venueSwipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Raised before the request. It is lowered again if the status is not "200" or the
                // request fails.
                currentPage++;
                // The load-more indicator is stopped at once. hideProgress and loadDataError also
                // stop any indicator still showing.
                venueSwipeList.setLoadingMore(false);
                setListData();
            }
        });
        // Clears any refresh or load-more indicator already showing when the listeners are
        // attached.
        if (venueSwipeList != null && venueSwipeList.isRefreshing()) {
            venueSwipeList.setRefreshing(false);
        }
        if (venueSwipeList.isLoadingMore()) {
            venueSwipeList.setLoadingMore(false);
        }

        // The toolbar action opens SearchActivity with "from" set to "venue".
        commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("from","venue");
                activity.startActivityHasAnim(intent);
            }
        });


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab 0 is the "全部" entry put first in tags, so tab positions index tags directly,
                // and the first tab means no type filter.
                if (tab.getPosition() > 0) {
                    seltypeId = tags.get(tab.getPosition());
                } else {
                    seltypeId = "";
                }
                currentPage = 0;
                venueSwipeList.setLoadMoreEnabled(true);
                setListData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        popGv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the "全部" cell and clears the area filter. setArea only redraws the
                // highlight, and the list reloads when the popup closes.
                if (position == 0) {
                    areaName = "";
                } else {
                    areaName = arealist.get(position);
                }
                setArea();
            }

        });

        popGv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Stores the grid position, 0 or 1, and redraws the highlight without loading yet.
                selectBy = position;
                setSelectBy();
            }

        });
        popResetRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                // Reset clears the choices in the popup only, and the list is fetched with them
                // when the popup is dismissed.
                resetAllTag();
            }
        });

        popCommitRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing also calls setListData through poponDismissListener, after it resets the
                // page, so this request asks for the same first page.
                popwin.dismiss();
                setListData();
            }
        });

    }

    /**
     * 获取数据
     */
    public void initData() {
        // All three requests are sent at once. The tags and areas arrive on their own, and the
        // first list request goes out with empty filters.
        presenter.getVenueTagList(REQ_ActVenueTag, "1",MyApplication.getUserinfo().getUserId());
        presenter.getActOrVenueAreaList(REQ_AreaList, "1");
        setListData();
    }

    /**
     * 根据不同条件显示数据
     */
    private void setListData() {
        // The arguments are the offset, the page size, the type id, the area, and "2" only when
        // bookable is chosen, otherwise null. Page 1 with no filters sends "20", "20", "", "" and
        // null.
        presenter.getVenueList(REQ_VenueList,
                "" + currentPage * pageSize,
                "" + pageSize,
                "" + seltypeId,
                "" + areaName,
                selectBy == 1 ? "2" : null);

    }

    @Override
    public void showProgress(String requestTag) {

    }

    @Override
    public void hideProgress(String requestTag) {

        // This runs for every request tag and stops whichever indicator is still active.
        ContentUtil.makeLog("状态","消失");
        if (venueSwipeList != null && venueSwipeList.isRefreshing()) {
            venueSwipeList.setRefreshing(false);
        }
        if (venueSwipeList != null && venueSwipeList.isLoadingMore()) {
            venueSwipeList.setLoadingMore(false);
        }
    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {

        if (requestTag.equals(REQ_VenueList)) {//列表
            VenueListBean bean = (VenueListBean) data;
            //获取列表数据成功
            if ("200".equals(bean.getStatus())) {
                // A page shorter than pageSize means the data has run out. 13 rows turn load-more
                // off. A full page of 20 leaves it on, and the next reply of 0 rows turns it off
                // then.
                if (bean.getData().size() < pageSize) {
                    venueSwipeList.setLoadingMore(false);
                    venueSwipeList.setLoadMoreEnabled(false);
                }
                // A first-page reply takes the response list itself as venuelist, and later pages
                // are added to that same list, which the adapter also holds.
                if (currentPage == 0) {
                    venuelist = bean.getData();
                    venueFragmentAdapter.setDataChanged(venuelist);
                }else{
                    venuelist.addAll(bean.getData());
                    venueFragmentAdapter.setDataChanged(venuelist);
                    ContentUtil.makeLog("长度",venuelist.size()+"");
                    // Scrolls to the first new row: after loading page 2 that is position 40.
                    venueLv.smoothScrollToPosition(currentPage*pageSize);
                }
            } else if (currentPage > 0) {
                currentPage--;
            }
        } else if (requestTag.equals(REQ_ActVenueTag)) {//场馆标签
            VenueTagBean bean = (VenueTagBean) data;
            if ("200".equals(bean.getStatus())) {

                // A new list begins with "全部", so index 0 stays the no-filter tab and each type
                // sits at its tab position.
                tags=new ArrayList<>();
                tags.add("全部");

                tags.addAll(bean.getData());
                setTag();
            }
        } else if (requestTag.equals(REQ_AreaList)) {//区域
            ActOrVenueAreaBean bean = (ActOrVenueAreaBean) data;
            if ("200".equals(bean.getStatus())) {
                // The area list is refilled in place with "全部" first, and setArea then keeps the
                // chosen area highlighted if it is still present.
                arealist.clear();
                arealist.add("全部");
                for (String info : bean.getData()) {
                    arealist.add(info);
                }
                setArea();
            }
        }
    }

    @Override
    public void loadDataError(Throwable e, String requestTag) {
        // Only a failed list request rolls back the page that load-more raised.
        if (requestTag.equals(REQ_VenueList) && currentPage > 0) {
            currentPage--;
        }
        if (venueSwipeList != null && venueSwipeList.isRefreshing()) {
            venueSwipeList.setRefreshing(false);
        }
        if (venueSwipeList != null && venueSwipeList.isLoadingMore()) {
            venueSwipeList.setLoadingMore(false);
        }
    }

    /**
     * 设置状态栏
     */
    private void setStatusBar() {
        setToolbarView(view);
        // The shared toolbar gets a white background, shows only the search icon and is titled
        // "场馆".
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.google_white));
        backIv.setVisibility(View.GONE);
        backTv.setVisibility(View.GONE);
        commitIv.setVisibility(View.VISIBLE);
        commitTv.setVisibility(View.GONE);
        commitIv.setImageResource(R.mipmap.nav_search_n);
        titleTv.setText("场馆");
    }

    /**
     * 设置标签页
     */
    private void setTag() {
        // The ViewPager is never added to the layout and serves only to feed tag titles to
        // setupWithViewPager. Each tag reply rebuilds the tabs.
        tagAdapter = new TagAdapter(getActivity().getSupportFragmentManager(), tags, getActivity());
        tagVp = new ViewPager(getActivity());
        tagVp.setAdapter(tagAdapter);
        tabLayout.setupWithViewPager(tagVp);

    }

    /**
     * 更新区域选择栏
     */
    public void setArea() {
        // When areaName is not in arealist, for example before areas have loaded, the first cell
        // is highlighted instead.
        int index;
        if (arealist.contains(areaName)) {
            index = arealist.indexOf(areaName);
        } else {
            index = 0;
        }
        // A new adapter is built for each change, with the selected index passed in, rather than
        // the selection being updated in place.
        gvadapter1 = new ActListpopGvAdapter(activity, arealist, index);
        popGv1.setAdapter(gvadapter1);
    }

    /**
     * 更新空闲类型选择栏
     */
    private void setSelectBy() {
        gvadapter2 = new ActListpopGvAdapter(activity, selectlist, selectBy);
        popGv2.setAdapter(gvadapter2);
    }

    /**
     * 重置所有选择按钮
     */
    public void resetAllTag() {
        areaName = "";
        selectBy = 0;

        setArea();
        setSelectBy();
    }

    /**
     * 设置筛选的弹出框
     */
    private void setPopwin() {
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_venuelist_select, null);
        // The popup is 80% of the stored window width, so 1080 gives 864. If the key is missing,
        // the width is 0.
        winWidth = MyApplication.sharepref.getInt("windowWidth", 0);
        popwin = new PopupWindow(popView, (int) (winWidth * 0.8), ViewGroup.LayoutParams.MATCH_PARENT, false);
        // With a background drawable, outside-touchable and focusable all set, a touch outside or
        // the back key dismisses the popup, and the list then reloads through
        // poponDismissListener.
        popwin.setBackgroundDrawable(new ColorDrawable());
        popwin.setOutsideTouchable(true);
        popwin.setFocusable(true);
        popwin.setAnimationStyle(R.style.popwin_anim_style);
        popwin.setOnDismissListener(new poponDismissListener());
    }

    /**
     * 弹出框外的阴影
     */
    public void popwinShow() {
        // 显示遮罩阴影层
        mainBgRl.setVisibility(View.VISIBLE);
        // 动画显示背景图，已改变透明度
        ObjectAnimator blurAnim1 = ObjectAnimator.ofFloat(mainBgRl,
                "alpha", 0f, 1.0f);
        // The shade fades in over 500 ms while the popup slides in.
        blurAnim1.setDuration(500);
        blurAnim1.start();

        // The guard stops a second tap from showing the popup again while it is already open.
        if (!popwin.isShowing()) {
            // 从右侧显示popwindow
            popwin.showAtLocation(mainBgRl, Gravity.RIGHT, 0, 0);
        }

    }

    /**
     * popwin 隐藏消失监听
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Any dismissal fades the shade out and reloads the first page with the current filters.
         */
        @Override
        public void onDismiss() {
            // 隐藏遮罩阴影层
            ObjectAnimator blurAnim1 = ObjectAnimator.ofFloat(mainBgRl,
                    "alpha", 1.0f, 0f);
            // The shade fades out over 500 ms as the popup closes.
            blurAnim1.setDuration(500);
            blurAnim1.start();

            currentPage = 0;
            // Load-more is re-enabled, since the new filters may have more rows than the last
            // short page did.
            venueSwipeList.setLoadMoreEnabled(true);
            setListData();
        }

    }


}
