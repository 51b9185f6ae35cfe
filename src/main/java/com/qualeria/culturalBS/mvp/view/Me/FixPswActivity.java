/*
 * Lets the user change their password. The commit listener checks the fields in a fixed order and
 * stops at the first failure with one toast: empty old password, empty new password, empty
 * confirmation, either new value under six characters, then the two new values differing. Only
 * when every check passes does it call the presenter with the user id read at that moment, the old
 * password and the confirmed new one. For each response with its tag, loadDataSuccess shows the
 * server's message, and it closes the screen only on status "200".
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
import com.qualeria.culturalBS.mvp.presenter.Me.FixPswPresenter;
import com.qualeria.culturalBS.util.ContentUtil;

/**
 * Password change screen with three fields: the old password, the new password and its
 * confirmation.
 */
public class FixPswActivity extends BaseMvpActivity<FixPswActivity, FixPswPresenter> {

    //密码提交view
    private CommitRippleView commitFixRv;
    /**
     * A new dialog is created on each showProgress call, and hideProgress dismisses only the
     * latest one.
     */
    private CustomProgressDialog dialog;
    private EditText oldPswEt;
    private EditText newPswEt;
    private EditText confirmPswEt;
    /**
     * Ties presenter callbacks to this request; loadDataSuccess matches it with equals.
     */
    private String REQ_FixPsw = getClass().getName() + "518";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_fixpsw;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarView();
        titleTv.setText("修改密码");
        backIv.setVisibility(View.VISIBLE);

        //密码提交view
        commitFixRv = findViewById(R.id.commitfix_rv);
        oldPswEt = findViewById(R.id.fixpsw_et1);
        newPswEt = findViewById(R.id.fixpsw_et2);
        confirmPswEt = findViewById(R.id.fixpsw_et3);
    }

    /**
     * Nothing is prepared here; the user id is read from MyApplication at submit time instead.
     */
    @Override
    protected void initialized() {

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
                String oldpsw = oldPswEt.getText().toString();
                String psw1 = newPswEt.getText().toString();
                String psw2 = confirmPswEt.getText().toString();
                if(null == oldpsw || oldpsw.length() == 0){
                    ContentUtil.makeToast(FixPswActivity.this,"请输入您的密码");
                } else {
                    if(null == psw1 || psw1.length() == 0) {
                        ContentUtil.makeToast(FixPswActivity.this,"请输入您的新密码");
                    } else {
                        if(null == psw2 || psw2.length() == 0) {
                            ContentUtil.makeToast(FixPswActivity.this,"请再次输入您的新密码");
                        } else {
                            // Example: "abcde" and "abcdef" stop here with the six-character
                            // toast, before the mismatch check is reached.
                            if(psw1.length() < 6 || psw2.length() < 6) {
                                ContentUtil.makeToast(FixPswActivity.this,"密码不能少于6位");
                            } else {
                                // Reached only when both new values are at least six characters,
                                // so e.g. "abcdef" vs "abcdeg" gives the mismatch toast.
                                if(!psw1.equals(psw2)) {
                                    ContentUtil.makeToast(FixPswActivity.this,"两次输入的密码不一致");
                                } else {
                                    //跟后台请求更改密码
                                    presenter.fixPsw(REQ_FixPsw,  MyApplication.getUserinfo().getUserId(), oldpsw, psw2);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public FixPswPresenter initPresenter() {
        presenter = new FixPswPresenter();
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

        if(requestTag.equals(REQ_FixPsw)){
            ResultBean bean = (ResultBean)data;
            // On any other status the fields stay filled and the screen stays open; the toast
            // below still shows the server's message.
            if("200".equals(bean.getStatus())){
                finishHasAnim();
            }

            // Runs for every status, including after finishHasAnim on success.
            ContentUtil.makeToast(this, bean.getData());
        }
    }
}
