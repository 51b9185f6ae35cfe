/*
 * Shows review names in a plain list. setupViews builds the adapter over the names list, and the
 * presenter's results reach loadDataSuccess, which appends to that same list. The adapter is
 * created in setupViews, so that step must run before any data arrives.
 */
package com.qualeria.culturalBS.mvp.view.Wenderful;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.entity.WenderfulListBean;
import com.qualeria.culturalBS.mvp.presenter.Wenderful.WenderfulListPresenter;

import java.util.ArrayList;

/**
 * 精彩回眸 list: one row per review name of each WenderfulListBean that arrives with status "200".
 */
public class WenderfulListActivity extends BaseMvpActivity<WenderfulListActivity, WenderfulListPresenter> {

    /**
     * The same list object is handed to the adapter, so adding to it changes the list view's data;
     * the later redraw call makes the change visible.
     */
    private ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wenderful_list;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarView();
        titleTv.setText("精彩回眸");
        backIv.setVisibility(View.VISIBLE);
        ListView lv = findViewById(R.id.wenderful_lv);
        // Wraps the names list itself, not a copy; a new list assigned to names would not reach
        // the adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lv.setAdapter(adapter);
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setListeners() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishHasAnim();
            }
        });
    }

    @Override
    public WenderfulListPresenter initPresenter() {
        // Stores the presenter in the inherited field as well as returning it.
        presenter = new WenderfulListPresenter();
        return presenter;
    }

    @Override
    public void showProgress(String requestTag) {

    }

    @Override
    public void hideProgress(String requestTag) {

    }

    @Override
    public void loadDataSuccess(Object dataBean, String requestTag) {
        // Results of any other type are ignored.
        if (dataBean instanceof WenderfulListBean) {
            WenderfulListBean bean = (WenderfulListBean) dataBean;
            // Writing the constant first means a null status gives false rather than a
            // NullPointerException.
            if ("200".equals(bean.getStatus()) && bean.getData() != null) {
                for (WenderfulListBean.Datainfo info : bean.getData()) {
                    // Appends without clearing first, so two responses of 5 entries each leave 10
                    // rows; a null name shows as an empty row.
                    names.add(info.getReviewName());
                }
                // Needed because the list was changed behind the adapter; without it the rows
                // would not refresh.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
