/*
 * Splash screen that asks the presenter for a version check as soon as it is initialized, and
 * decides what to do from the reply. In loadDataSuccess, an update type of "0" moves on. A type of
 * "1" shows a dialog that only offers to upgrade or quit, and any other type shows a dialog that
 * also allows carrying on. A failed check also moves on, so the app stays usable without a reply.
 * Moving on always opens HomeActivity and finishes this screen. Both dialogs share the single
 * dialog field.
 */
package com.qualeria.culturalBS.mvp.view.App;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.CustomDialog;
import com.qualeria.culturalBS.entity.AppVersionBean;
import com.qualeria.culturalBS.mvp.presenter.App.FirstPagePresenter;
import com.qualeria.culturalBS.util.ContentUtil;

/***
 *    启动活动
 */

public class FirstPageActivity extends BaseMvpActivity<FirstPageActivity, FirstPagePresenter> {
    /**
     * Request tag is the class name with "500" appended, e.g. "...FirstPageActivity500";
     * loadDataSuccess acts only on replies carrying this exact tag.
     */
    private String REQ_CheckVersion = getClass().getName()+500;
    private CustomDialog dialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_firstpage;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initialized() {
        ContentUtil.makeLog("标签", REQ_CheckVersion);
         // The version is prefixed with "v", so an app version "1.2" is sent as "v1.2".
         presenter.checkVersion("2","v" + MyApplication.getVersion(),REQ_CheckVersion);
    }

    /***
     * 初始化present
     */
    @Override
    public FirstPagePresenter initPresenter() {
        presenter = new FirstPagePresenter();
        return presenter;    }

    @Override
    protected void onPause() {
        super.onPause();
        // By pause time the layout has been measured, so the content area has its real size.
        getWindowParams();
    }

    @Override
    public void showProgress(String requestTag) {

    }

    @Override
    public void hideProgress(String requestTag) {

    }

    @Override
    public void loadDataError(Throwable e, String requestTag) {
        super.loadDataError(e, requestTag);
        // After the base handling, a failed check still lets the user into the app.
        doNext();
    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        if (REQ_CheckVersion.equals(requestTag)) {
            AppVersionBean versionBean = (AppVersionBean)data;
            // Any value other than "0", including null, counts as an update; null also fails the
            // "1" test and gets the optional dialog.
            if (!"0".equals(versionBean.getData().getUpdateType())) {  // 需要升级

                if ("1".equals(versionBean.getData().getUpdateType())) {  // 强制更新
                    doForceVersionUpdate(versionBean);
                } else {
                    doNewVersionUpdate(versionBean);
                }

            } else {
                doNext();
            }
        }
    }

    /**
     * 执行下一步操作 包括跳转
     */
    public void doNext() { // 打开app（此处处理跳转业务）
        // On a first start HomeActivity opens 1000 ms later, via a Handler on the calling thread's
        // looper; otherwise it opens at once.
        if (MyApplication.isFirstStart) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延时1000ms
                    gotoHome();

                }
            }, 1000);
        }else{
            gotoHome();
        }
    }

    /**
     * 获取屏幕参数
     */
    private void getWindowParams() {
        Rect outRect = new Rect();
        // Measures the drawing rect of the content view, i.e. the area below the system bars, not
        // the full screen.
        getWindow().findViewById(android.R.id.content).getDrawingRect(outRect);
        ContentUtil.makeLog("屏幕分辨率", outRect.width() + "x" + outRect.height());
        // Each size is written in its own edit and committed synchronously.
        MyApplication.sharepref.edit().putInt("windowWidth", outRect.width()).commit();
        MyApplication.sharepref.edit().putInt("windowHeight", outRect.height()).commit();

    }

    public void gotoHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing here keeps Back on the home screen from returning to the splash.
        finish();
    }
    public void gotoAdverPage() {
    }

    /***
     * 强制更新对话框
     */
    protected void doForceVersionUpdate(final AppVersionBean version) {
        // The field holds at most one dialog; a showing one is dismissed first so two never stack.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CustomDialog.Builder(this)
                .setTitle("发现新版本:" + version.getData().getUpdateVersion())
                .setMessage(version.getData().getUpdateDescription())
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This dialog is the click callback's parameter, not the field.
                        dialog.dismiss();
                        toUpdataApp(version);
                        // The screen closes even when toUpdataApp opened nothing because the link
                        // was empty.
                        finish();
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create();
        dialog.show();
        // Neither outside touches nor Back close the dialog, so the user must press one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

    }

    /**
     * 去升级
     */
    private void toUpdataApp(AppVersionBean version) {
        // A null or empty link does nothing, and no browser intent is started.
        if (version.getData().getUpdateLink() != null && version.getData().getUpdateLink().length() > 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(version.getData().getUpdateLink()));
            startActivity(intent);
        }
    }

    /***
     * 建议更新对话框
     */
    protected void doNewVersionUpdate(final AppVersionBean version) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CustomDialog.Builder(this)
                .setTitle("发现新版本:" + version.getData().getUpdateVersion())
                .setMessage(version.getData().getUpdateDescription())
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toUpdataApp(version);
                        finish();
                    }
                }).setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining the optional upgrade continues exactly as if no update were
                        // needed.
                        doNext();
                    }
                }).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

    }
}
