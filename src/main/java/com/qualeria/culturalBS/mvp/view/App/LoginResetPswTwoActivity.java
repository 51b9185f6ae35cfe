/*
 * Runs the second step of a password reset: it takes the phone number and verification code passed
 * in by the first step, checks the new password twice, and sends the hashed password to the
 * presenter. A successful reply closes the screen. Any other status shows the reply's data string
 * as a toast.
 */
package com.qualeria.culturalBS.mvp.view.App;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.andexert.library.RippleView;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.CommitRippleView;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.mvp.presenter.App.LoginResetPswTwoPresenter;
import com.qualeria.culturalBS.util.ContentUtil;
import com.qualeria.culturalBS.util.MD5Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginResetPswTwoActivity extends BaseMvpActivity<LoginResetPswTwoActivity,LoginResetPswTwoPresenter> {
    private EditText newPswEt,confirmPswEt;
    private CommitRippleView toCommitRv;
    private String tel,code;

    private String REQ_resetPsw= this.getClass().getName()+ "511";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_login_resetpsw2;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // Both extras are read without a null check, so this screen expects to be started by the
        // first step with "tel" and "code" set.
        tel=getIntent().getExtras().getString("tel");
        code=getIntent().getExtras().getString("code");
        setToolbarView();
        titleTv.setText("重置密码");
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_blue_n);
        newPswEt=findViewById(R.id.et1);
        confirmPswEt=findViewById(R.id.et2);
        toCommitRv=findViewById(R.id.tocommit_rv);
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setListeners() {
        toCommitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String psw1=newPswEt.getText().toString();
                String psw2=confirmPswEt.getText().toString();
                if (psw1!=null&&psw2!=null) {
                    if (psw1.equals(psw2)) {
                        // The length is checked first so that short input gets its own message.
                        // The pattern below repeats the lower limit and adds an upper one.
                        if(psw2.length()<6){
                            ContentUtil.makeToast(LoginResetPswTwoActivity.this,"密码不能小于6位");
                        }else{
                            // Requires 6 to 16 ASCII letters or digits that are neither all digits
                            // nor all letters. For example, "abc123" passes, "123456" fails as
                            // digits only, and "abc12!" fails on the '!'.
                            String reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
                            Pattern pattern = Pattern.compile(reg);
                            Matcher matcher = pattern.matcher(psw2);
                            if (!matcher.matches()) {
                                ContentUtil.makeToast(LoginResetPswTwoActivity.this,"密码只能包含字母和数字，长度6-16位");
                            }else{
                                // Like the password login, the new password is MD5-hashed before
                                // it is sent, together with the unchanged tel and code.
                                presenter.resetPsw(REQ_resetPsw,tel,code, MD5Utils.MD5(psw2));
                            }
                        }
                    } else {
                        ContentUtil.makeToast(LoginResetPswTwoActivity.this, "密码不一致");
                    }
                }
            }
        });
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });
    }

    @Override
    public LoginResetPswTwoPresenter initPresenter() {
        presenter = new LoginResetPswTwoPresenter();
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
        if (requestTag.equals(REQ_resetPsw)) {
            ResultBean bean = (ResultBean) data;

            if ("200".equals(bean.getStatus())) {
                ContentUtil.makeToast(this, "提交成功");
                // Step one finished itself when it opened this screen, so closing this one goes
                // back to whatever screen had started step one.
                finishHasAnim();

            } else {
                ContentUtil.makeToast(this, bean.getData());
            }
        }
    }
}
