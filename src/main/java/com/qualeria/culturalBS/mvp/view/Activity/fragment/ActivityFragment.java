/*
 * Shows a paged list of activities under a row of tag tabs, with a side popup that filters by
 * area, sort order and booking status. setData sends three requests through the host's
 * HomePresenter, each marked with its own request tag. The responses come back through
 * loadDataSuccess or loadDataError, which use that tag to build the tabs, fill the area grid, or
 * replace or append a list page. The filter and paging fields are shared state that setListData
 * reads whenever a tab, a pull gesture or the popup's dismissal asks for a reload.
 * onActivityCreated must run setViews before setListeners and setData, since both use the views
 * and presenter it looks up.
 */
package com.qualeria.culturalBS.mvp.view.Activity.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.qualeria.culturalBS.entity.ActTagBean;
import com.qualeria.culturalBS.entity.ActivityListBean;
import com.qualeria.culturalBS.mvp.presenter.App.HomePresenter;
import com.qualeria.culturalBS.mvp.view.Activity.SelectMoreTagActivity;
import com.qualeria.culturalBS.mvp.view.Activity.adapter.ActListAdapter;
import com.qualeria.culturalBS.mvp.view.Activity.adapter.ActListpopGvAdapter;
import com.qualeria.culturalBS.mvp.view.Activity.adapter.TagAdapter;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.App.SearchActivity;
import com.qualeria.culturalBS.util.ContentUtil;

import java.util.ArrayList;

public class ActivityFragment extends BaseFragment {
    private View view;
    private View popView;

    private HomePresenter presenter;
    private HomeActivity activity;

    private PopupWindow popwin;
    private CustomRippleView popResetRv, popCommitRv;
    private CustomRippleView selectRv, selectTagRv;

    private TabLayout tabLayout;
    private TagAdapter tagAdapter;
    private ViewPager tagVp;

    private ActListpopGvAdapter gvadapter1, gvadapter2, gvadapter3;
    private CustomGridView popGv1, popGv2, popGv3;
    /**
     * Tag records from the last successful tag response; they feed the tabs and are passed whole
     * to SelectMoreTagActivity.
     */
    ArrayList<ActTagBean.Datainfo> tags = new ArrayList<>();
    /**
     * Area names for the first popup grid, with "全部" at index 0 standing for no area filter.
     */
    ArrayList<String> arealist = new ArrayList<>();
    ArrayList<String> orderlist = new ArrayList<>();
    ArrayList<String> orderStatuslist = new ArrayList<>();


    private CustomSwipeLoadLayout swipeLayout;
    private ListView lv;
    public ActListAdapter adapter;

    private RelativeLayout mainBgRl;

    private int winWidth;

    /**
     * Each request tag is the class name plus a distinct number, so loadDataSuccess and
     * loadDataError can tell which of the three responses arrived.
     */
    private String REQ_ActivityList = getClass().getName() + 504;
    private String REQ_ActVenueTag = getClass().getName() + 515;
    private String REQ_AreaList = getClass().getName() + 514;

    /**
     * Zero-based page index; setListData turns it into an offset of currentPage * pageSize, so
     * page 2 asks for items from offset 40.
     */
    private int currentPage = 0;
    private int pageSize = 20;

    /**
     * seltypeId holds the selected tab's text, not an id, and is empty for "全部"; areaName is empty
     * for all areas.
     */
    private String seltypeId = "", areaName = "";
    /**
     * orderBy is 1-based over orderlist (1 to 5), while orderStatus is 0-based over
     * orderStatuslist, where 0 means no restriction.
     */
    private int orderBy = 1,orderStatus = 0;

    public ArrayList<ActivityListBean.Datainfo> actList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_act_list, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag lives on shared application state and is cleared before reloading, so one
        // change triggers only one reload.
        if (MyApplication.staticBean.UserTagHasUpdata) {
            MyApplication.staticBean.UserTagHasUpdata = false;
            setData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setViews();
        setListeners();
        setData();
    }

    private void setViews() {
        // The cast requires the fragment to be hosted by HomeActivity, whose presenter carries
        // every request made here.
        activity = (HomeActivity) getActivity();
        presenter = activity.presenter;

        setStatusBar();
        tabLayout = view.findViewById(R.id.tabs);
        orderlist.add("智能排序");
        orderlist.add("即将开始");
        orderlist.add("最新发布");
        orderlist.add("人气最高");
        orderlist.add("评价最好");
        orderStatuslist.add("不限");
        orderStatuslist.add("直接前往");
        orderStatuslist.add("需要预订");
        // popView is created inside setPopwin, so this call must come before the popView lookups
        // below.
        setPopwin();

        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        lv = view.findViewById(R.id.swipe_target);
        adapter = new ActListAdapter(getActivity(), actList);
        lv.setAdapter(adapter);

        selectTagRv = view.findViewById(R.id.selecttag_rv);
        selectRv = view.findViewById(R.id.select_rv);

        // The dimming overlay belongs to the host activity's layout rather than this fragment's,
        // so the fade covers the whole screen.
        mainBgRl = getActivity().findViewById(R.id.main_rl);

        popResetRv = popView.findViewById(R.id.reset_rv);
        popCommitRv = popView.findViewById(R.id.commit_rv);
        popGv1 = popView.findViewById(R.id.gv1);
        popGv2 = popView.findViewById(R.id.gv2);
        popGv3 = popView.findViewById(R.id.gv3);
        // Each grid adapter gets the index of the current choice, so orderBy is shifted down by
        // one to match its 0-based list.
        gvadapter2 = new ActListpopGvAdapter(activity, orderlist,orderBy-1);
        gvadapter3 = new ActListpopGvAdapter(activity, orderStatuslist,orderStatus);
        popGv2.setAdapter(gvadapter2);
        popGv3.setAdapter(gvadapter3);

        // Choosing more tags needs a signed-in user, so the button is hidden for guests.
        if (!MyApplication.islogin()) {
            selectTagRv.setVisibility(View.GONE);
        }
    }

    private void setListeners() {

        selectRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                popwinShow();
            }
        });

        selectTagRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(activity, SelectMoreTagActivity.class);
                intent.putExtra("list", tags);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.login_ani_enter, R.anim.login_ani_exist);
            }
        });


        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                // The refresh indicator is stopped at once instead of waiting for the response,
                // and load-more is enabled again because a short last page may have turned it off.
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadMoreEnabled(true);
                setListData();
            }
        });

        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page index moves forward before the request; a failed request steps it back
                // in loadDataSuccess or loadDataError.
                currentPage++;
                swipeLayout.setLoadingMore(false);
                setListData();
            }
        });

        popCommitRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
                setListData();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is the "全部" tab added in setTag, so it clears the type filter. Other tabs
                // filter by their own tag name (setTag shows only the tags with status "1").
                if (tab.getPosition() > 0)
                    seltypeId = tab.getText().toString();
                else
                    seltypeId = "";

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

        popGv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    areaName = "";
                } else {
                    // Position 0 is "全部", so only positions from 1 onward name a real area.
                    areaName = arealist.get(position);
                }
                setArea();
            }
        });

        popGv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position 2 ("最新发布") gives orderBy 3, which is the value sent to the server.
                orderBy = position + 1;
                // Only the highlight is rebuilt here; the new order is requested when the popup is
                // dismissed.
                setOrderBy();
            }
        });

        popGv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderStatus = position;
                setOrderStatus();
            }
        });

        popResetRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                resetAllTag();
            }
        });

        // The toolbar action set up in setStatusBar shows a search icon and opens the search
        // screen, tagged as coming from this list.
        commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("from", "activity");
                activity.startActivityHasAnim(intent);
            }
        });
    }

    public void setData() {
        // Loads tags, areas and the list in parallel. Their responses arrive separately in
        // loadDataSuccess. The new tabs start on "全部", so the list starts on its first page.
        currentPage = 0;
        seltypeId = "";
        presenter.getActVenueTag(REQ_ActVenueTag, "2", MyApplication.getUserinfo().getUserId());
        presenter.getActOrVenueAreaList(REQ_AreaList, "2");
        setListData();
    }

    public void setListData() {
        String commitOrderStatus = "";
        // With orderStatus 0 ("不限") the parameter is sent empty; position 2 ("需要预订") is sent as
        // "2".
        if(orderStatus!=0)
            commitOrderStatus = ""+orderStatus;
        // With currentPage 1 and pageSize 20 this sends offset "20" and count "20", plus the
        // current tab, area, order and status filters.
        presenter.getActivityList(REQ_ActivityList, "" + currentPage * pageSize, "" + pageSize, seltypeId, areaName, "" + orderBy, commitOrderStatus);
    }

    @Override
    public void showProgress(String requestTag) {
    }

    @Override
    public void hideProgress(String requestTag) {
        // Both indicators are checked, because either a refresh or a load-more may be in progress
        // when the request finishes.
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout != null && swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        if (requestTag.equals(REQ_ActivityList)) {
            ActivityListBean bean = (ActivityListBean) data;
            if ("200".equals(bean.getStatus())) {
                // A page shorter than pageSize is taken as the end of the data, so load-more is
                // turned off until a refresh, tab change or popup dismissal turns it back on.
                if (bean.getData().size() < pageSize) {
                    swipeLayout.setLoadingMore(false);
                    swipeLayout.setLoadMoreEnabled(false);
                }

                if (currentPage == 0) {
                    // The first page replaces the list object itself, so later pages are appended
                    // to the list from this response, and the adapter is handed that new list.
                    actList = bean.getData();
                    adapter.setDataChanged(actList);
                } else {
                    actList.addAll(bean.getData());
                    adapter.setDataChanged(actList);
                    ContentUtil.makeLog("长度", "" + actList.size());
                    // After page 1 this scrolls to position 20, the first newly appended row.
                    lv.smoothScrollToPosition(currentPage * pageSize);
                }
            } else if (currentPage > 0) {
                // A failed later page is stepped back so the next load-more asks for the same page
                // again.
                currentPage--;
            }
        } else if (requestTag.equals(REQ_ActVenueTag)) {
            ActTagBean bean = (ActTagBean) data;
            if ("200".equals(bean.getStatus())) {
                // The tags are replaced only on success, so a failed reload keeps the old tabs.
                tags = bean.getData();
                setTag();
            }
        } else if (requestTag.equals(REQ_AreaList)) {
            ActOrVenueAreaBean bean = (ActOrVenueAreaBean) data;
            if ("200".equals(bean.getStatus())) {
                // The list is cleared before "全部" is added back, so repeated area responses don't
                // duplicate entries.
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
        // Only list requests move the page back; tag and area failures just stop the indicators.
        if (requestTag.equals(REQ_ActivityList) && currentPage > 0) {
            currentPage--;
        }
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout != null && swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
    }

    private void setPopwin() {
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_actlist_select, null);
        // The window is 80% of the width stored in shared preferences, and the stored value falls
        // back to 0 when the key is absent.
        winWidth = MyApplication.sharepref.getInt("windowWidth", 0);
        popwin = new PopupWindow(popView, (int) (winWidth * 0.8), ViewGroup.LayoutParams.MATCH_PARENT, false);
        // A background drawable is set so that touches outside the window can dismiss it.
        popwin.setBackgroundDrawable(new ColorDrawable());
        popwin.setOutsideTouchable(true);
        popwin.setFocusable(true);
        popwin.setAnimationStyle(R.style.popwin_anim_style);
        popwin.setOnDismissListener(new poponDismissListener());

    }

    public void popwinShow() {
        // The overlay is shown and faded in over 500 ms before the popup slides in from the right
        // edge; the dismiss listener fades it back out.
        mainBgRl.setVisibility(View.VISIBLE);
        ObjectAnimator blurAnim1 = ObjectAnimator.ofFloat(mainBgRl, "alpha", 0f, 1f);
        blurAnim1.setDuration(500);
        blurAnim1.start();
        // The isShowing check keeps a second tap from showing the same window twice.
        if (!popwin.isShowing()) {
            popwin.showAtLocation(mainBgRl, Gravity.CENTER_HORIZONTAL | Gravity.RIGHT, 0, 0);
        }
    }

    private void setStatusBar() {
        setToolbarView(view);
        // The toolbar views come from BaseFragment after setToolbarView; only the search action
        // and the title stay visible.
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.google_white));
        backIv.setVisibility(View.GONE);
        backTv.setVisibility(View.GONE);
        commitIv.setVisibility(View.VISIBLE);
        commitIv.setImageResource(R.mipmap.nav_search_n);
        commitTv.setVisibility(View.GONE);
        titleTv.setText("活动");
    }

    /**
     * Rebuilds the tabs from "全部" plus the names of tags whose status is "1", so tab positions
     * from 1 onward line up with this filtered list, not with tags.
     */
    private void setTag() {
        ArrayList<String> tagNames = new ArrayList<>();
        tagNames.add("全部");
        for (ActTagBean.Datainfo info : tags) {
            if ("1".equals(info.getStatus()))
                tagNames.add(info.getTagName());
        }
        tagAdapter = new TagAdapter(getActivity().getSupportFragmentManager(), tagNames, getActivity());
        // A fresh ViewPager is created on every call and never added to the layout; TabLayout
        // takes its tabs from that pager's adapter.
        tagVp = new ViewPager(getActivity());
        tagVp.setAdapter(tagAdapter);
        tabLayout.setupWithViewPager(tagVp);
    }

    /**
     * Highlights the current area in the first grid, falling back to "全部" at index 0 when the
     * saved name is no longer in a reloaded list.
     */
    public void setArea() {
        int index;
        if (arealist.contains(areaName)) {
            index = arealist.indexOf(areaName);
        } else {
            index = 0;
        }
        gvadapter1 = new ActListpopGvAdapter(activity, arealist, index);
        popGv1.setAdapter(gvadapter1);
    }

    private void setOrderBy() {
        gvadapter2 = new ActListpopGvAdapter(activity, orderlist,orderBy - 1 );
        popGv2.setAdapter(gvadapter2);
    }

    private void setOrderStatus() {
        gvadapter3 = new ActListpopGvAdapter(activity, orderStatuslist, orderStatus);
        popGv3.setAdapter(gvadapter3);
    }

    /**
     * Only the choices and their highlights are reset; no request is sent until the popup is
     * dismissed and the list reloads.
     */
    public void resetAllTag() {
        areaName = "";
        orderBy = 1;
        orderStatus = 0;
        setArea();
        setOrderBy();
        setOrderStatus();
    }

    /**
     * Registered in setPopwin, so it runs however the popup closes, whether from the commit
     * button, an outside tap or back.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Any dismissal, including a tap outside, fades the overlay out and reloads the first
            // page with the current filters.
            ObjectAnimator blurAnim1 = ObjectAnimator.ofFloat(mainBgRl, "alpha", 1f, 0f);
            blurAnim1.setDuration(500);
            blurAnim1.start();
            currentPage = 0;
            swipeLayout.setLoadMoreEnabled(true);
            setListData();
        }
    }

}
