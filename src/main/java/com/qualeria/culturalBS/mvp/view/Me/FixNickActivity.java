/*
 * Lets the signed-in user change their nickname. initialized reads the user id and the cached
 * profile from MyApplication. The commit listener checks the typed length, then passes the new
 * name to the presenter under a request tag, along with the sex, mobile number and avatar URL
 * unchanged from the profile. When a response for that tag arrives with status "200", the name
 * kept in commitContent is written into the profile, which is stored with MyApplication.putPref,
 * and the screen closes.
 */
package com.qualeria.culturalBS.mvp.view.Me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.andexert.library.RippleView;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.CommitRippleView;
import com.qualeria.culturalBS.customView.CustomProgressDialog;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.entity.UserBean;
import com.qualeria.culturalBS.mvp.presenter.Me.FixNickNamePresenter;
import com.qualeria.culturalBS.util.ContentUtil;

public class FixNickActivity extends BaseMvpActivity<FixNickActivity,FixNickNamePresenter>{

    //昵称提交view
    private CommitRippleView commitFixRv;
    /**
     * A new dialog is created on each showProgress call, and hideProgress dismisses only the
     * latest one.
     */
    private CustomProgressDialog dialog;
    private EditText fixEt;
    /**
     * Profile object from MyApplication; its other fields are sent back unchanged with each
     * nickname update, and its name is overwritten on success.
     */
    private UserBean.Userinfo userBean;
    /**
     * Holds the name that was last submitted so loadDataSuccess writes that value, not whatever
     * the text field holds when the response arrives.
     */
    public String commitContent;

    //用户Id
    private String userId;
    /**
     * 网络请求标记
     */
    private String REQ_FixUserInfo_nick = getClass().getName() + "517nick";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_fixusername;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarView();
        titleTv.setText("编辑昵称");
        backIv.setVisibility(View.VISIBLE);

        //昵称提交view
        commitFixRv = findViewById(R.id.commitfix_rv);
        fixEt = findViewById(R.id.fixname_et);
    }

    @Override
    protected void initialized() {

        // userId and userBean come from the same MyApplication.getUserinfo() profile.
        userId = MyApplication.getUserinfo().getUserId();
        userBean = MyApplication.getUserinfo();
    }

    @Override
    protected void setListeners() {

        //返回键
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });

        commitFixRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                //提交昵称
                String content = fixEt.getText().toString();
                // Length counts Java chars, so "ab" is accepted and an 8-character name is
                // rejected; only 2 to 7 chars reach the presenter.
                if(null==content||content.length()<2||content.length()>7){
                    ContentUtil.makeToast(FixNickActivity.this, "请输入2至7位的昵称");
                } else {
                    commitContent = content;
                    // Only the nickname comes from input; the other profile values are resent from
                    // the cached profile.
                    presenter.setUserInfo(REQ_FixUserInfo_nick, userId, userBean.getUserSex(), content,userBean.getUserMobileNo(),userBean.getUserHeadImgUrl());
                }
            }
        });
    }

    @Override
    public FixNickNamePresenter initPresenter() {
        presenter = new FixNickNamePresenter();
        return presenter;
    }

    @Override
    public void showProgress(String requestTag) {
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
    }

    @Override
    public void hideProgress(String requestTag) {
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        // Responses carrying any other tag are ignored.
        if(REQ_FixUserInfo_nick.equals(requestTag)){

            ResultBean bean = (ResultBean) data;
            // Any other status leaves the profile untouched and shows no message; the screen stays
            // open.
            if ("200".equals(bean.getStatus())) {
                // The profile is updated only after the server accepts the change, so a rejected
                // name never reaches the stored copy.
                userBean.setUserName(commitContent);
                MyApplication.putPref(userBean);
                ContentUtil.makeLog("更新", bean.getData());
                ContentUtil.makeLog("用户信息", userBean.toString());
                ContentUtil.makeToast(this, "修改成功");
                finishHasAnim();
            }
        }
    }
}
