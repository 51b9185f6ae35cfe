/*
 * Shows the user's full points history as a paged list with pull-to-refresh and load-more. Pages
 * are counted from 0 in currentPage. Each load calls the presenter with the user id, the page and
 * a tag, and successful responses append their items to datalist, the list the adapter was built
 * on. A refresh clears the list and resets the page before reloading. A page with fewer than 20
 * items turns load-more off, and a failed request steps the page back.
 */
package com.qualeria.culturalBS.mvp.view.Me;

import android.os.Bundle;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.BaseMvpWithToolbarActivity;
import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.qualeria.culturalBS.entity.UserScore30DaysBean;
import com.qualeria.culturalBS.mvp.presenter.Me.MoreScorePresenter;
import com.qualeria.culturalBS.mvp.view.Me.adapter.MyScoreListAdapter;
import com.qualeria.culturalBS.util.ContentUtil;

import java.util.ArrayList;

public class MoreScoreActivity extends BaseMvpWithToolbarActivity<MoreScoreActivity, MoreScorePresenter> {

    private CustomSwipeLoadLayout scoreSwipeList;
    private ListView listView;

    private MyScoreListAdapter adapter;
    private String userid;
    private String REQ_UserScore_Entire = getClass().getName() + "50200";
    /**
     * The adapter was built on this list, so it is changed in place and then notifyDataSetChanged
     * is called.
     */
    private ArrayList<Object> datalist = new ArrayList<>();
    /**
     * Zero-based page index; page 0 is loaded by initialized and again after each refresh.
     */
    private int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_morescore;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        setTitleText("所有积分明细");
        // Read once and reused for every page request.
        userid = MyApplication.getUserinfo().getUserId();
        adapter = new MyScoreListAdapter(this, datalist);
        listView = findViewById(R.id.swipe_target);
        listView.setAdapter(adapter);


        scoreSwipeList = findViewById(R.id.swipeToLoadLayout);
        listView = findViewById(R.id.swipe_target);

        scoreSwipeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first keeps the new first page from being appended after old rows.
                // Load-more is re-enabled because an earlier short page may have turned it off.
                currentPage = 0;
                datalist.clear();
                adapter.notifyDataSetChanged();
                // Spinners are stopped at once, not when the response arrives.
                scoreSwipeList.setRefreshing(false);
                scoreSwipeList.setLoadMoreEnabled(true);
                loadData();
            }
        });

        scoreSwipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; loadDataError steps it back, so
                // the next load-more after a failed request asks for the same page.
                currentPage++;
                scoreSwipeList.setLoadingMore(false);
                loadData();
            }
        });

        // Makes sure neither indicator is showing when the screen starts.
        if (null != scoreSwipeList && scoreSwipeList.isRefreshing()) {
            scoreSwipeList.setRefreshing(false);
        }
        if (scoreSwipeList.isLoadingMore()) {
            scoreSwipeList.setLoadingMore(false);
        }
    }

    private void loadData() {

        presenter.getUserScoreListEntire(userid, currentPage,REQ_UserScore_Entire);
    }

    @Override
    protected void initialized() {
        ContentUtil.makeLog("标签",REQ_UserScore_Entire);
        loadData();
    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }

    @Override
    public MoreScorePresenter initPresenter() {
        presenter = new MoreScorePresenter();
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
        if (requestTag==REQ_UserScore_Entire) {
            UserScore30DaysBean bean=(UserScore30DaysBean)data;
            // Items are appended only when the status is "1" and data is present; otherwise
            // nothing is added, though the adapter is still notified below.
            if(bean.getStatus().equals("1")&&bean.getData()!=null) {
                datalist.addAll(bean.getData().getUserIntegralDetails());
                //不足一页时关闭加载更多
                if(bean.getData().getUserIntegralDetails().size()<20){
                    scoreSwipeList.setLoadMoreEnabled(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataError(Throwable e, String requestTag) {
        super.loadDataError(e, requestTag);
        // The currentPage > 0 guard keeps the index from dropping below 0 when page 0 itself
        // fails.
        if (requestTag.equals(REQ_UserScore_Entire) && currentPage > 0) {
            currentPage--;
        }
    }
}
