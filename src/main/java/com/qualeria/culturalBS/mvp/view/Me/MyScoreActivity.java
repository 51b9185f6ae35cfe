/*
 * Shows the user's current points and a paged list of point records fetched through the presenter.
 * Each request carries REQ_UserScore_30days as its tag, and loadDataSuccess appends the matching
 * results to datalist, which the adapter shares. Refresh clears the list and reloads from page 0,
 * load-more asks for the next page, and an error steps the page back. Two buttons open the
 * more-points screen and the points-rules web page.
 */
package com.qualeria.culturalBS.mvp.view.Me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.BaseMvpWithToolbarActivity;
import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.entity.UserScore30DaysBean;
import com.qualeria.culturalBS.mvp.presenter.Me.MyScorePresenter;
import com.qualeria.culturalBS.mvp.view.Me.adapter.MyScoreListAdapter;
import com.qualeria.culturalBS.util.ContentUtil;

import java.util.ArrayList;

public class MyScoreActivity extends BaseMvpWithToolbarActivity<MyScoreActivity,MyScorePresenter> {
    private CustomSwipeLoadLayout scoreSwipeList;
    private ListView listview;
    private MyScoreListAdapter adapter;
    /**
     * The class name followed by 50100; it tags this screen's requests so the callbacks can pick
     * them out.
     */
    private String REQ_UserScore_30days = getClass().getName() + 50100;
    private ArrayList<Object> datalist = new ArrayList<>();
    /**
     * Zero-based page index sent to the presenter.
     */
    private int currentPage = 0;
    private String userid;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_myscore;
    }



    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Read once; every page request uses this id.
        userid = MyApplication.getUserinfo().getUserId();
        setTitleText("我的积分");
        findViewById(R.id.mysocre_rules).setOnClickListener(clickListener);
        findViewById(R.id.myscore_button_more).setOnClickListener(clickListener);
        scoreSwipeList = findViewById(R.id.swipeToLoadLayout);
        listview = findViewById(R.id.swipe_target);
        scoreSwipeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and the adapter notified before the request so old rows
                // disappear. Load-more is turned back on because an earlier short page may have
                // disabled it.
                currentPage = 0;
                datalist.clear();
                adapter.notifyDataSetChanged();
                scoreSwipeList.setRefreshing(false);
                scoreSwipeList.setLoadMoreEnabled(true);
                loadData();
            }
        });

        scoreSwipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; loadDataError rolls it back if the request
                // fails.
                currentPage = currentPage + 1;
                scoreSwipeList.setLoadingMore(false);
                loadData();
            }
        });

        if (scoreSwipeList != null && scoreSwipeList.isRefreshing()) {
            scoreSwipeList.setRefreshing(false);
        }

        if (scoreSwipeList.isLoadingMore()) {
            scoreSwipeList.setLoadingMore(false);
        }

        // The adapter gets this same datalist instance, so rows update through clear or addAll
        // followed by notifyDataSetChanged. It also gets clickListener.
        adapter = new MyScoreListAdapter(MyScoreActivity.this, datalist,clickListener);
        listview.setAdapter(adapter);

    }

    private void loadData(){
        presenter.getUserScoreIn30Days(userid, currentPage, REQ_UserScore_30days);
    }

    @Override
    protected void initialized() {
        ContentUtil.makeLog("标签", REQ_UserScore_30days);

        // Requests page 0 when the screen opens.
        loadData();
    }

    @Override
    protected void setListeners() {
        super.setListeners();

    }

    @Override
    public MyScorePresenter initPresenter() {
        presenter = new MyScorePresenter();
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
        if(requestTag == REQ_UserScore_30days){
            UserScore30DaysBean bean = (UserScore30DaysBean)data;
            // Rows are appended only for status "1" with non-null data; the adapter is notified in
            // either case.
            if(bean.getStatus().equals("1")){

                if(bean.getData()!=null){
                    updateScore(bean.getData().getIntegralNow());
                    // A page of fewer than 20 records is taken as the last one; for example, 12
                    // records turns load-more off until the next refresh.
                    datalist.addAll(bean.getData().getUserIntegralDetails());
                    // 不足一页时不再加载更多
                    if(bean.getData().getUserIntegralDetails().size()<20)
                        scoreSwipeList.setLoadMoreEnabled(false);
                }

            }
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void loadDataError(Throwable e, String requestTag) {
        super.loadDataError(e, requestTag);
        // Undoes the load-more increment so the next attempt asks for the same page; page 0 is
        // never decremented.
        if (requestTag.equals(REQ_UserScore_30days) && currentPage > 0) {
            currentPage--;
        }
    }

    private void updateScore(String score){
        TextView scoreTv = findViewById(R.id.myScoreTextView);
        // setText is skipped when the shown value already matches.
        if(!scoreTv.getText().equals(score))
            scoreTv.setText(score);
    }

    /**
     * Handles the rules and more buttons; any other id, including clicks passed in through the
     * adapter, falls through the switch.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.myscore_button_more:
                    Intent intent = new Intent(MyScoreActivity.this,MoreScoreActivity.class);
                    MyScoreActivity.this.startActivityHasAnim(intent);
                    break;
                case R.id.mysocre_rules:
                    intent = new Intent(MyScoreActivity.this,NativeWebViewActivity.class);
                    // The rules page URL carries the app version and type=2 as query parameters.
                    intent.putExtra("url","http://portal.example/wechatUser/preIntegralRule.do?version="+ MyApplication.getVersion()+"&type=2");
                    MyScoreActivity.this.startActivityHasAnim(intent);
                    break;
            }
        }
    };
}
