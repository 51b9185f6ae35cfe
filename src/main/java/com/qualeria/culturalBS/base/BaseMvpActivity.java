/*
 * Generic activity base for the MVP screens. onCreate builds the presenter and inflates the
 * layout, then runs setupViews, initialized and setListeners in that order, and only then binds
 * the toolbar widgets. Lifecycle callbacks are forwarded to the presenter when one exists, and the
 * view is attached in onResume. It also handles permissions, slide transitions, hiding the
 * keyboard on touch, double-press exit and Calligraphy fonts.
 */
package com.qualeria.culturalBS.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.customView.CustomRippleView;
import com.qualeria.culturalBS.util.ContentUtil;
import com.qualeria.culturalBS.util.PermissionUtil;

import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseMvpActivity<V extends IBaseView, T extends BasePresenter<V>> extends AppCompatActivity
        implements IBaseView {

    protected Transition enterAnim, exitAnim, reenterAnim;
    public T presenter;
    private Context mContext;
    private PermissionUtil mPermissionUtil;
    public Toolbar toolbar;
    public TextView titleTv;
    public CustomRippleView backRv,commitRv;
    public ImageView backIv,commitIv;
    public TextView backTv,commitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A null presenter is only logged; every later presenter call is guarded by a null check.
        presenter = initPresenter();
        if (presenter == null) {
            ContentUtil.makeLog("" + getLocalClassName(), "presenter缺失");
        }
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView, leaving the subclass to set its own content.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        mContext = getApplicationContext();
        mPermissionUtil = new PermissionUtil(this);
        preliminary(savedInstanceState);
        // Runs after preliminary, so toolbar fields are still null inside setupViews, initialized
        // and setListeners unless a subclass calls setToolbarView itself.
        setToolbarView();
    }

    public abstract T initPresenter();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super中，自动存储了view以及fragment的状态
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected abstract int getLayoutId();

    protected void preliminary(Bundle savedInstanceState) {
        setupViews(savedInstanceState);
        initialized();
        setListeners();
    }

    protected abstract void setupViews(Bundle savedInstanceState);

    protected abstract void initialized();

    protected abstract void setListeners();

    // 添加toolbar管理，(方法可能覆盖)
    public void setToolbarView() {
        toolbar = findViewById(R.id.toolbar);
        titleTv = findViewById(R.id.toolbar_title_tv);
        backRv = findViewById(R.id.toolbar_back_rv);
        commitRv = findViewById(R.id.toolbar_commit_rv);

        backIv = findViewById(R.id.toolbar_back_iv);
        commitIv = findViewById(R.id.toolbar_commit_iv);

        backTv = findViewById(R.id.toolbar_back_tv);
        commitTv = findViewById(R.id.toolbar_commit_tv);
    }

    // 权限获取
    protected void checkPermissions(String... permissions) {
        // Requests the permissions with request code 0, and only when PermissionUtil reports that
        // they are not already held.
        if (!mPermissionUtil.checkPermissions(permissions)) {
            mPermissionUtil.permissionsGet(permissions, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked: an empty array or a denied first permission shows the
        // missing-permission dialog, whatever the request code.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else {
            PermissionUtil permissionUtil = new PermissionUtil(this);
            permissionUtil.showMissingPermissionDialog();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 初始加载
        if (presenter != null) presenter.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // The view is reattached on every resume and detached only in onDestroy, so presenter
            // callbacks reach the activity from its first resume until destruction; the cast
            // assumes the subclass implements V.
            presenter.attach((V) this);
            presenter.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's subscriptions first, then drops its view reference, so request
        // callbacks stop reaching this activity.
        if (presenter != null) {
            presenter.onDestroy();
            presenter.dettach();
        }
        super.onDestroy();

    }

    @Override
    public void loadDataError(Throwable e, String requestTag) {
        // Every failed request shows the same generic toast, whatever the error or tag, unless a
        // subclass overrides this.
        ContentUtil.makeToast(MyApplication.getContext(), "网络异常，请稍候重试");
    }

    @Override
    public abstract void showProgress(String requestTag);

    @Override
    public abstract void hideProgress(String requestTag);

    @Override
    public abstract void loadDataSuccess(Object dataBean, String requestTag);

    public void initTransparentStatusBar() {
        // On KitKat and above, lets the content draw under translucent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * Finishes and, above KitKat, plays the slide-out animation for the closing screen.
     */
    public void finishHasAnim() {
        finish();
        // slid
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            overridePendingTransition(
                    -1, R.anim.activity_extis_slid_anim);
        }
    }

    /**
     * Starts the intent and, above KitKat, plays the slide-in animation for the new screen.
     */
    public void startActivityHasAnim(Intent intent) {
        startActivity(intent);
        // slid
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            overridePendingTransition(
                    R.anim.activity_enter_slid_anim, -1);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no view consumed hides the soft keyboard of the focused view; the result
        // says whether it was hidden, and with no focus the touch is left unhandled.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm && null != this.getCurrentFocus()) {
            View view = this.getCurrentFocus();
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * When true, back starts the double-press exit instead of closing just this screen.
     */
    private boolean canExit = false;

    public void setCanExit(boolean canExit) {
        this.canExit = canExit;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back with canExit goes to the double-press exit; plain back finishes with slide
        // animations; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && canExit) {
            exitBy2Click(); // 调用双击退出函数
            ContentUtil.makeLog("back", "返回");
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_enter_slid_anim,
                    R.anim.activity_extis_slid_anim);
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    /**
     * 双击退出函数
     */
    private static Boolean isExit = false;

    /**
     * isExit is static, so the window is shared by every instance: the first press sets it and
     * shows a toast, a timer clears it after 2000 ms, and a second press within that time finishes
     * and ends the process.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            ContentUtil.makeToast(this, "再按一次退出");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void hidekeybroad(final View view) {
        // Closes the keyboard for the window that holds the given view, whichever view has focus.
        InputMethodManager imm = (InputMethodManager) BaseMvpActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }
}
