/*
 * Registers a new account. The user first requests an SMS code through RegisterPresenter; a "200"
 * reply stores the number in checkTel and starts a once-per-second countdown posted to handler,
 * which keeps the send button disabled until zero. The submit button runs a chain of local checks
 * on nickname, phone, code and passwords, then a password pattern, before calling
 * presenter.register. loadDataSuccess tells the two replies apart by request tag, and a successful
 * registration closes the screen, while showProgress and hideProgress show and dismiss a progress
 * dialog.
 */
package com.qualeria.culturalBS.mvp.view.App;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.CommitRippleView;
import com.qualeria.culturalBS.customView.CustomProgressDialog;
import com.qualeria.culturalBS.customView.CustomRippleView;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.mvp.presenter.App.RegisterPresenter;
import com.qualeria.culturalBS.util.ContentUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseMvpActivity<RegisterActivity, RegisterPresenter> {

    private EditText telEt, msgEt, nickEt, pswEt1, pswEt2;
    private CustomRippleView sendMsgRv;
    private CommitRippleView toCommitRv;
    private TextView timeTv;
    private String phoneNum;
    private String checkTel;
    /**
     * Static like the login screen's flag but a separate field; it is set true on each send and
     * read by the countdown thread at every step.
     */
    public static boolean ispost = false;
    private CustomProgressDialog dialog;

    /**
     * Runs on the main thread because it is created during activity construction; it behaves like
     * the login countdown except the number gets a seconds suffix, e.g. arg1 = 42 shows "42秒", and
     * 0 restores the label and re-enables sending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 != 0) {
                String time = msg.arg1 + "秒";
                sendMsgRv.setEnabled(false);
                timeTv.setText(time);
            } else {
                sendMsgRv.setEnabled(true);
                timeTv.setText("发送验证码");
            }
        }
    };

    /**
     * Both tags are the class name plus 506 or 509; loadDataSuccess compares requestTag against
     * them to tell a code-send reply from a registration reply.
     */
    private String REQ_sendMsg = this.getClass().getName() + 506;
    private String REQ_register = this.getClass().getName() + 509;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_register;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarView();
        titleTv.setText(" 注册");
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_blue_n);
        commitTv.setVisibility(View.VISIBLE);
        commitTv.setText("登录");
        telEt = findViewById(R.id.et1);
        msgEt = findViewById(R.id.et2);
        nickEt = findViewById(R.id.et3);
        pswEt1 = findViewById(R.id.et4);
        pswEt2 = findViewById(R.id.et5);
        sendMsgRv = findViewById(R.id.send_msg_rv);
        timeTv = findViewById(R.id.send_time_tv);
        toCommitRv = findViewById(R.id.tocommit_rv);
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setListeners() {
        // The back arrow and the toolbar "login" text (commitRv, below) both just finish this
        // screen, returning to whichever screen opened it.
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });

        sendMsgRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                phoneNum = telEt.getText().toString();
                // Only emptiness is checked before sending; the 11-digit rule is applied only at
                // submit.
                if (phoneNum == null || phoneNum.length() == 0) {
                    ContentUtil.makeToast(RegisterActivity.this, "请输入手机号");
                } else {
                    ispost = true;
                    presenter.sendMsg(REQ_sendMsg, phoneNum);
                }
            }
        });

        toCommitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String nickName = nickEt.getText().toString();
                phoneNum = telEt.getText().toString();
                String checkNum = msgEt.getText().toString();
                String psw = pswEt1.getText().toString();
                String psw2 = pswEt2.getText().toString();
                // The first failing check wins and shows one toast; nickname length counts
                // characters, so "A" fails the two-character minimum while "AB" passes.
                if (nickName == null || nickName.length() == 0) {
                    ContentUtil.makeToast(RegisterActivity.this, "请输入昵称");
                } else if (nickName.length() < 2) {
                    ContentUtil.makeToast(RegisterActivity.this, "昵称不能少于两位");
                } else if (phoneNum == null || phoneNum.length() == 0) {
                    ContentUtil.makeToast(RegisterActivity.this, "请输入手机号");
                } else if (phoneNum.length() != 11) {
                    ContentUtil.makeToast(RegisterActivity.this, "请输入正确的手机号");
                } else if (checkTel == null || !checkTel.equals(phoneNum)) {
                    ContentUtil.makeToast(RegisterActivity.this, "该手机号未获取验证码");
                } else if (checkNum == null || checkNum.length() == 0) {
                    ContentUtil.makeToast(RegisterActivity.this, "请输入验证码");
                } else if (psw == null || psw2 == null || psw.length() == 0) {
                    ContentUtil.makeToast(RegisterActivity.this, "请输入密码");
                } else if (!psw.equals(psw2)) {
                    ContentUtil.makeToast(RegisterActivity.this, "两次输入的密码不一致");
                } else {
                    // Letters and digits only, 6-16 chars, not all digits nor all letters
                    String reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
                    // E.g. "abc123" matches, "123456" fails the first lookahead, "abcdef" the
                    // second, "abc_12" the character class and "ab12" the length.
                    Pattern pattern = Pattern.compile(reg);
                    Matcher matcher = pattern.matcher(psw);
                    if (!matcher.matches()) {
                        ContentUtil.makeToast(RegisterActivity.this, "密码只能包含字母和数字，长度6-16位");
                    } else {
                        // The code is sent to the server along with nickname, phone and password;
                        // locally it was only checked for being non-empty.
                        presenter.register(REQ_register, checkNum, nickName, phoneNum, psw);
                    }
                }
            }
        });

        commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });
    }

    @Override
    public RegisterPresenter initPresenter() {
        presenter = new RegisterPresenter();
        return presenter;
    }

    @Override
    public void showProgress(String requestTag) {
        // A new dialog is created on each call and the field keeps only the latest one, which
        // hideProgress dismisses; its null check covers a hide that comes before any show.
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
    }

    @Override
    public void hideProgress(String requestTag) {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        if (REQ_sendMsg.equals(requestTag)) {
            ResultBean bean = (ResultBean) data;
            if ("200".equals(bean.getStatus())) {
                ContentUtil.makeToast(this, "短信发送成功，请查收");
                checkTel = phoneNum;

                // Counts down from 60 once per second before the code can be resent
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ContentUtil.makeLog("ispost", ispost + "");
                        // There are 61 iterations of a 1 s sleep followed by a post, so 60 shows
                        // after one second and 0 arrives after 61 seconds to re-enable sending;
                        // when ispost is false an iteration posts nothing.
                        for (int i = 60; i >= 0; i--) {
                            if (ispost) {
                                try {
                                    Thread.sleep(1000);
                                    Message msg = handler.obtainMessage();
                                    msg.arg1 = i;
                                    handler.sendMessage(msg);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();
            } else {
                // On a non-"200" status, data carries the server's message for the user.
                ContentUtil.makeToast(this, bean.getData());
            }
        } else if (REQ_register.equals(requestTag)) {
            ResultBean bean = (ResultBean) data;
            if ("200".equals(bean.getStatus())) {
                ContentUtil.makeToast(this, "注册成功");
                // After success the screen closes, returning to the screen that opened
                // registration.
                finishHasAnim();
            } else {
                ContentUtil.makeToast(this, bean.getData());
            }
        }
    }
}
