/*
 * Shows a paged list of culture teams that can be filtered by type tab, area and sort order.
 * setListData sends one request built from the shared state: currentPage, pageSize, seltypeId,
 * areaName and orderBy. Tabs, the filter popup's grids, refresh and load-more change that state
 * and then call setListData. Replies are matched by request tag in loadDataSuccess, which fills
 * the tabs, the area grid or the list. Load-more moves the page forward first and steps it back
 * when the reply fails. Closing the popup restarts the list from page 0 with the chosen filters.
 */
package com.qualeria.culturalBS.mvp.view.Team;

import android.animation.ObjectAnimator;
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
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.CustomGridView;
import com.qualeria.culturalBS.customView.CustomRippleView;
import com.qualeria.culturalBS.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.qualeria.culturalBS.entity.AreaListBean;
import com.qualeria.culturalBS.entity.TeamListBean;
import com.qualeria.culturalBS.entity.TeamTagBean;
import com.qualeria.culturalBS.mvp.presenter.Team.TeamPresenter;
import com.qualeria.culturalBS.mvp.view.Activity.adapter.TagAdapter;
import com.qualeria.culturalBS.mvp.view.Team.adapter.TeamListAdapter;
import com.qualeria.culturalBS.mvp.view.Team.adapter.TeamListpopGvAdapter;
import com.qualeria.culturalBS.util.ContentUtil;

import java.util.ArrayList;

public class TeamListActivity extends BaseMvpActivity<TeamListActivity, TeamPresenter> {


    private TabLayout tabLayout;
    /**
     * Filled by the tag reply; tab n (n ≥ 1) maps to tags[n-1], because tab 0 is the added "全部"
     * tab.
     */
    ArrayList<TeamTagBean.Datainfo> tags = new ArrayList<>();
    ArrayList<String> arealist = new ArrayList<>();
    ArrayList<String> orderlist = new ArrayList<>();
    /**
     * Request tags compared in loadDataSuccess and loadDataError to tell the three replies apart.
     */
    private String REQ_TeamList = getClass().getName() + "505";
    private String REQ_TeamTag = getClass().getName() + "513";
    private String REQ_AreaList = getClass().getName() + "514";
    private CustomSwipeLoadLayout swipeLayout;
    private ListView lv;
    private int currentPage = 0;
    private int pageSize = 20;
    private TeamListAdapter adapter;
    private TagAdapter tagAdapter;
    private ViewPager tagVp;
    /**
     * Filter state sent with every list request: "" means all types or all areas, and orderBy runs
     * from 1 to 4, one above the matching index in orderlist.
     */
    private String seltypeId = "";
    private String areaName = "";
    private int orderBy = 1;
    private PopupWindow popwin;
    private CustomRippleView selectRv;
    private RelativeLayout mainBgRl;
    private View popView;
    private CustomRippleView popResetRv;
    private CustomRippleView popCommitRv;
    private CustomGridView popGv1;
    private CustomGridView popGv2;
    private TeamListpopGvAdapter gvadapter1;
    private TeamListpopGvAdapter gvadapter2;
    private int winWidth;

    ArrayList<TeamListBean.Datainfo> teamlist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_list;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        mainBgRl = findViewById(R.id.main_rl);
        setStatusBar();

        tabLayout = findViewById(R.id.tabs);
        orderlist.add("智能排序");
        orderlist.add("发布时间");
        orderlist.add("人气最高");
        orderlist.add("招募中");
        // setPopwin must run before the popView lookups below, because it inflates popView.
        setPopwin();
        swipeLayout = findViewById(R.id.swipeToLoadLayout);
        lv = findViewById(R.id.swipe_target);
        adapter = new TeamListAdapter(this, teamlist);
        lv.setAdapter(adapter);

        selectRv = findViewById(R.id.select_rv);
        popResetRv = popView.findViewById(R.id.reset_rv);
        popCommitRv = popView.findViewById(R.id.commit_rv);

        popGv1 = popView.findViewById(R.id.gv1);
        popGv2 = popView.findViewById(R.id.gv2);
        gvadapter1 = new TeamListpopGvAdapter(this, arealist, 0);
        gvadapter2 = new TeamListpopGvAdapter(this, orderlist, 0);
        popGv1.setAdapter(gvadapter1);
        popGv2.setAdapter(gvadapter2);
    }

    @Override
    protected void initialized() {
        presenter.getTeamTag(REQ_TeamTag); // 获取标签
        presenter.getAreaList(REQ_AreaList, "3"); // 获取区域信息
        setListData();

    }

    public void setListData() {
        // Offset and count are sent as strings; page 2 with pageSize 20 sends "40" and "20".
        presenter.getTeamList(REQ_TeamList, currentPage * pageSize + "", pageSize + "",
                MyApplication.getUserinfo().getUserId(), seltypeId + "", areaName + "", orderBy + ""); // 获取社团列表
    }

    @Override
    protected void setListeners() {

        selectRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                popwinShow();
            }
        });

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                // The refresh spinner closes at once; the page is reset, and load-more is
                // re-enabled because an earlier short page may have turned it off.
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadMoreEnabled(true);
                setListData();
            }
        });



        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page moves forward before the request; a non-200 reply or an error steps it
                // back.
                currentPage++;
                swipeLayout.setLoadingMore(false);
                setListData();
            }
        });

        popCommitRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires poponDismissListener, which resets to page 0 and requests the
                // list; setListData is then also called with the same filters.
                popwin.dismiss();
                setListData();
            }
        });
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 clears the type filter; tab 3 uses tags.get(2).getDictId(). Paging
                // restarts from 0.
                if (tab.getPosition() > 0) {
                    seltypeId = tags.get(tab.getPosition() - 1).getDictId();
                } else {
                    seltypeId = "";
                }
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
                // Position 0 is "全部", so it clears the area; other positions use the area name
                // itself.
                if(position==0){
                    areaName="";
                }else{
                    areaName = arealist.get(position);
                }
                setArea();

            }
        });

        popGv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderBy = position + 1;
                setOrderBy();
            }
        });

        popResetRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Reset only changes the filter state and the grid highlights; the list reloads
                // when the popup is dismissed.
                resetAllTag();
            }
        });
    }

    @Override
    public TeamPresenter initPresenter() {
        presenter = new TeamPresenter();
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
        if (requestTag.equals(REQ_TeamTag)) {
            TeamTagBean bean = (TeamTagBean) data;
            if ("200".equals(bean.getStatus())) {
                tags = bean.getData();
                setTag();
            }

        } else if (requestTag.equals(REQ_AreaList)) {
            AreaListBean bean = (AreaListBean) data;
            if ("200".equals(bean.getStatus())) {
                arealist.clear();
                arealist.add("全部");
                for (AreaListBean.Datainfo info : bean.getData()) {
                    arealist.add(info.getDictName());
                }
                setArea();
            }

        } else if (requestTag.equals(REQ_TeamList)) {
            TeamListBean bean = (TeamListBean) data;
            if ("200".equals(bean.getStatus())) {
                // A page shorter than pageSize, such as 7 items, turns load-more off.
                if (bean.getData().size() < pageSize) {
                    swipeLayout.setLoadMoreEnabled(false);
                }
                if (currentPage == 0) {
                    // Page 0 replaces the list reference with the reply's list; later pages are
                    // appended to that same list.
                    teamlist = bean.getData();
                    adapter.setDataChanged(teamlist);
                } else {
                    teamlist.addAll(bean.getData());
                    adapter.setDataChanged(teamlist);
                    ContentUtil.makeLog("长度",teamlist.size()+"");
                    // Scrolls to the first new row; page 1 scrolls to position 20.
                    lv.smoothScrollToPosition(currentPage * pageSize);

                }

            } else if (currentPage > 0) {

                currentPage--;
            }

        }
    }

    @Override
    public void loadDataError(Throwable e, String requestTag) {
        super.loadDataError(e, requestTag);
        // Only list requests on a later page step back, so a retry asks for the same page again.
        if (requestTag.equals(REQ_TeamList) && currentPage > 0) {
            currentPage--;
        }
    }

    private void setStatusBar() {
        setToolbarView();
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.google_white));
        backIv.setVisibility(View.VISIBLE);
        backTv.setVisibility(View.GONE);
        commitIv.setVisibility(View.GONE);
        titleTv.setText("文化社团");
    }

    private void setTag() {
        ArrayList<String> tagNames = new ArrayList<>();
        tagNames.add("全部");  //第一个设置全部，
        for (TeamTagBean.Datainfo info : tags) {
            tagNames.add(info.getDictName());
        }
        tagAdapter = new TagAdapter(getSupportFragmentManager(), tagNames, this);

        // The pager is created in code and added to no layout here; it only supplies the TabLayout
        // with one tab per name.
        tagVp = new ViewPager(this);
        tagVp.setAdapter(tagAdapter);
        tabLayout.setupWithViewPager(tagVp);

    }

    public void setArea() {
        int index = 0;
        // Finds the highlight for the current area; "" is not in the list, so the "全部" entry at 0
        // is highlighted. The grid gets a new adapter each time.
        if (arealist.contains(areaName)) {
            index = arealist.indexOf(areaName);
        } else {
            index = 0;
        }
        gvadapter1 = new TeamListpopGvAdapter(this, arealist, index);
        popGv1.setAdapter(gvadapter1);
    }

    private void setOrderBy() {
        // orderBy 3 highlights index 2.
        gvadapter2 = new TeamListpopGvAdapter(this, orderlist, orderBy - 1);
        popGv2.setAdapter(gvadapter2);
    }

    public void resetAllTag() {
        areaName = "";
        orderBy = 1;
        setArea();
        setOrderBy();
    }

    private void setPopwin() {
        popView = LayoutInflater.from(this).inflate(R.layout.popwin_teamlist_select, null);
        // The popup takes 80% of the stored "windowWidth", so 1080 gives 864; a missing value
        // gives width 0.
        winWidth = MyApplication.sharepref.getInt("windowWidth", 0);
        popwin = new PopupWindow(popView, (int) (winWidth * 0.8), ViewGroup.LayoutParams.MATCH_PARENT, false);
        // A background drawable together with outside-touchable lets taps outside the popup
        // dismiss it.
        popwin.setBackgroundDrawable(new ColorDrawable());
        popwin.setOutsideTouchable(true);
        popwin.setFocusable(true);
        popwin.setAnimationStyle(R.style.popwin_anim_style);
        popwin.setOnDismissListener(new poponDismissListener());
    }

    public void popwinShow() {

        mainBgRl.setVisibility(View.VISIBLE);
        // The dim layer is shown and faded in over 500 ms, and the popup slides in from the right
        // unless it is already showing; the grids are rebuilt to mirror the current filters.
        ObjectAnimator blurAnim1 = ObjectAnimator.ofFloat(mainBgRl, "alpha", 0f, 1f);
        blurAnim1.setDuration(500);
        blurAnim1.start();
        if (!popwin.isShowing()) {
            popwin.showAtLocation(mainBgRl, Gravity.RIGHT, 0, 0);
        }
        setArea();
        setOrderBy();
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Every dismissal, whether by the commit button, an outside tap or back, fades the dim
            // layer to alpha 0 while leaving it visible, and reloads from page 0 with load-more
            // enabled.
            ObjectAnimator blurAnim1 = ObjectAnimator.ofFloat(mainBgRl, "alpha", 1f, 0f);
            blurAnim1.setDuration(500);
            blurAnim1.start();
            currentPage = 0;
            swipeLayout.setLoadMoreEnabled(true);
            setListData();
        }

    }

}
