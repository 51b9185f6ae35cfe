/*
 * Shows the user's comments screen: a tab strip with four categories and a paged list below it.
 * setupViews fills the list with eight fixed entries and hands it to MyCommentAdapter. The refresh
 * and load-more listeners only change currentPage and stop the spinners. No presenter call is
 * made, so the list keeps those entries. initTabview builds the tabs from a ViewPager created in
 * code and gives each tab that has a custom view a click handler that toasts the tab's index.
 */
package com.qualeria.culturalBS.mvp.view.Me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.BaseMvpWithToolbarActivity;
import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.qualeria.culturalBS.mvp.presenter.Me.MyCommentPresenter;
import com.qualeria.culturalBS.mvp.view.Activity.adapter.TagAdapter;
import com.qualeria.culturalBS.mvp.view.Me.adapter.MyCommentAdapter;

import java.util.ArrayList;

public class MyCommentActivity extends BaseMvpWithToolbarActivity<MyCommentActivity, MyCommentPresenter> {

    private Button navigationLeftButton;
    private ListView listview;

    /**
     * listview的刷新组件
     */
    private CustomSwipeLoadLayout commentSwipeList;
    /**
     * 分页
     */
    private int currentPage = 1;

    /**
     * Created in setupViews and held by MyCommentAdapter.
     */
    private ArrayList<Object> datalist;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_mycomment;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {

        super.setupViews(savedInstanceState);
        setTitleText("我的评论");
        initTabview();

        //写入测试数据
        datalist = new ArrayList<>();
        datalist.add("1");
        datalist.add("1");datalist.add("1");datalist.add("1");datalist.add("1");datalist.add("1");datalist.add("1");datalist.add("1");

        // The layout ids are shared with the points list screen: swipeToLoadLayout wraps the
        // swipe_target list.
        commentSwipeList = findViewById(R.id.swipeToLoadLayout);
        listview = findViewById(R.id.swipe_target);

        //listview刷新插件添加刷新动作
        commentSwipeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only resets the page counter to 1 and stops the spinner. Nothing here
                // reloads datalist.
                currentPage = 1;
                commentSwipeList.setRefreshing(false);
            }
        });
        //listview刷新插件添加加载动作
        commentSwipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only the counter changes; no request is made and the list stays as it is.
                currentPage++;
                commentSwipeList.setLoadingMore(false);
            }
        });

        //初始化
        if (null != commentSwipeList && commentSwipeList.isRefreshing()) {
            commentSwipeList.setRefreshing(false);
        }
        if (commentSwipeList.isLoadingMore()) {
            commentSwipeList.setLoadingMore(false);
        }

        // The adapter is a local, so no other method here can notify it of changes to datalist.
        MyCommentAdapter adapter = new MyCommentAdapter(this, datalist);
        listview.setAdapter(adapter);
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setListeners() {

        super.setListeners();
    }

    @Override
    public MyCommentPresenter initPresenter() {

        presenter = new MyCommentPresenter();

        return presenter;
    }

    @Override
    public void showProgress(String requestTag) {

    }

    @Override
    public void hideProgress(String requestTag) {

    }

    /**
     * No request is issued on this screen, so there is nothing to handle here.
     */
    @Override
    public void loadDataSuccess(Object data, String requestTag) {


    }

    private void initTabview() {
        final TabLayout tabLayout = findViewById(R.id.commenttabs);
        ArrayList<String> tags = new ArrayList<String>();

        // Four tab titles in display order; their positions are the indexes later stored as tab
        // tags.
        tags.add("评论的活动");
        tags.add("评论的场馆");
        tags.add("评论的团体");
        tags.add("评论的品牌");

        TagAdapter tagAdapter = new TagAdapter(getSupportFragmentManager(), tags,MyCommentActivity.this);
        // The pager is created in code and never added to a layout; setupWithViewPager builds the
        // tab strip from its adapter.
        ViewPager tagVp = new ViewPager(this);
        tagVp.setAdapter(tagAdapter);
        tabLayout.setupWithViewPager(tagVp);

        // Tabs whose custom view is null get no click handler.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                // The handler goes on the custom view's parent, the tab's own view, so the whole
                // tab responds. The loop index is stored as its tag so the shared listener can
                // tell tabs apart.
                View tabView = (View) tab.getCustomView().getParent();
                tabView.setTag(i);

                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: tapping the third tab ("评论的团体") shows "2", since the tags hold
                        // zero-based indexes.
                        int tabIndex = (int) v.getTag();
                        Toast.makeText(getApplicationContext(), String.valueOf(tabIndex), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
