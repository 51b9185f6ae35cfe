/*
 * Screen for picking several tags from a grid and saving them. The tag list comes from an intent
 * extra and is handed to the grid adapter, and status changes are redrawn through
 * notifyDataSetChanged. Select-all toggles every tag; commit joins the chosen names with commas
 * and sends them through the presenter. A "200" reply flags the tags as updated and closes the
 * screen.
 */
package com.qualeria.culturalBS.mvp.view.Activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.application.StaticBean;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.CustomProgressDialog;
import com.qualeria.culturalBS.customView.CustomRippleView;
import com.qualeria.culturalBS.entity.ActTagBean;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.mvp.presenter.Activity.SelectMoreTagPresenter;
import com.qualeria.culturalBS.mvp.view.Activity.adapter.UserSetTagGvAdapter;
import com.qualeria.culturalBS.util.ContentUtil;

import java.util.ArrayList;

public class SelectMoreTagActivity extends BaseMvpActivity<SelectMoreTagActivity,SelectMoreTagPresenter> {


    /**
     * Commit treats status "1" as selected; select-all writes "1" and clearing writes "2".
     */
    private ArrayList<ActTagBean.Datainfo> tags;


    private GridView gv;
    private CustomRippleView resetAllRv;

    private CustomRippleView commitRv;

    private UserSetTagGvAdapter adapter;


    private CustomProgressDialog dialog;

    private TextView resetAllTv;

    /**
     * Tells what the select-all button does next: false selects every tag, true clears them all.
     */
    public boolean isall = false;


    /**
     * Request tag for the save call, made of the class name with 516 appended, so loadDataSuccess
     * can recognise the reply.
     */
    private String REQ_SetUserTag = getClass().getName() + 516;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_list_moretag;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // The caller must put the tag list in the extras under "list"; the cast is unchecked.
        tags = (ArrayList) getIntent().getExtras().getSerializable("list");
        gv = findViewById(R.id.gv1);
        resetAllRv = findViewById(R.id.resetall_rv);
        resetAllTv = findViewById(R.id.resetall_tv);
        commitRv = findViewById(R.id.commit_rv);


        adapter = new UserSetTagGvAdapter(SelectMoreTagActivity.this, tags);
        gv.setAdapter(adapter);
    }
    @Override
    protected void initialized() {

    }
    @Override
    protected void setListeners() {
        resetAllRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Every tag gets the same status, set from the flag before it flips below.
                for (ActTagBean.Datainfo info : tags) {
                    if (isall) {
                        info.setStatus("2");
                    } else {
                        info.setStatus("1");
                    }
                }
                adapter.notifyDataSetChanged();
                // The flag flips after the loop so the label names the next action: after
                // selecting all, it reads 取消全选.
                if (isall) {
                    isall = false;
                    resetAllTv.setText("全选");
                } else {
                    isall = true;
                    resetAllTv.setText("取消全选");
                }

            }
        });

        commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Collects each name with status "1" plus a comma, so selecting A and C gives
                // "A,C,", which becomes "A,C" once the trailing comma is removed.
                StringBuffer sb = new StringBuffer();
                for (ActTagBean.Datainfo info : tags) {
                    if ("1".equals(info.getStatus())) {
                        sb.append(info.getTagName()+",");
                    }
                }
                 // An empty buffer means nothing was selected, so no request is sent and a toast
                 // asks for at least one tag.
                 if (sb.length()>0){
                   // drop the trailing comma
                   sb.setLength(sb.length() - 1);
                     presenter.setUserTag(REQ_SetUserTag,"" + sb.toString(), MyApplication.getUserinfo().getUserId());

                }else {
                     ContentUtil.makeToast(SelectMoreTagActivity.this, "至少选择一个标签");
                 }
            }
        });


    }

    @Override
    public SelectMoreTagPresenter initPresenter() {
        presenter = new SelectMoreTagPresenter();
        return presenter;
    }

    @Override
    public void showProgress(String requestTag) {
        // A new dialog is created and stored on each call, so hideProgress dismisses only the most
        // recent one.
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
    }

    @Override
    public void hideProgress(String requestTag) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        // Only the save reply is handled; a status other than "200" leaves the screen open with no
        // message.
        if (requestTag.equals(REQ_SetUserTag)) {
            if ("200".equals(((ResultBean)data).getStatus())){
                ContentUtil.makeToast(SelectMoreTagActivity.this, "已修改");
                // Records in StaticBean that the tags changed, before closing with a custom
                // transition.
                StaticBean.UserTagHasUpdata =true;
                finish();
                overridePendingTransition(R.anim.login_ani_enter, R.anim.login_ani_exist);
            }
        }
    }


}
