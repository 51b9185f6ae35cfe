/*
 * Drives the launcher's version check and the home feed with a backend whose seed data each test
 * may edit. versions rewrites the version entry, so a test can bring up the update dialog in its
 * forced or its optional form. updateDialog polls for that dialog. The home tests pull to refresh
 * the feed and tap banners. tapBanner and current find the banner page actually on screen inside a
 * pager that repeats every three pages.
 */
package com.qualeria.culturalBS;

import static com.qualeria.culturalBS.BrowseRun.backend;
import static com.qualeria.culturalBS.BrowseRun.home;
import static com.qualeria.culturalBS.BrowseRun.tap;
import static culturalbs.start.AppRun.launch;
import static culturalbs.start.AppRun.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualeria.culturalBS.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.mvp.view.App.FirstPageActivity;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.App.LoginPswActivity;

import culturalbs.backend.BackendStandIn;
import culturalbs.start.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The version check, the home feed and its banners. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BrowseHomeTest {
    /**
     * Each test assigns this and stopBackend stops it, so a test must set it before anything can
     * fail.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        AppRun.close();
        backend.stop();
    }

    /** The Android app's latest and minimum versions in the stand-in's data. */
    private static BackendStandIn versions(String latest, String min) throws Exception {
        // The lambda edits the first entry of the seed's versions array in place, so only the
        // latest and minimum versions differ from the default data.
        return backend(seed -> {
            JsonObject v = seed.getAsJsonArray("versions").get(0).getAsJsonObject();
            v.addProperty("latestVersion", latest);
            v.addProperty("minVersion", min);
        });
    }

    private static Dialog updateDialog() {
        // The dialog appears only after the version reply arrives, so the wait polls until the
        // latest dialog both exists and is showing.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void versionBelowTheMinimumForcesTheUpdate() throws Exception {
        // With 1.1 as the minimum, the test expects the forced form, whose negative button reads
        // 退出 instead of 暂不升级.
        backend = versions("1.2", "1.1");
        FirstPageActivity first = launch();
        Dialog dialog = updateDialog();
        assertEquals("发现新版本:1.2", ((TextView) dialog.findViewById(R.id.customview_dialog_title_tv)).getText().toString());
        TextView later = dialog.findViewById(R.id.customview_dialog_negative_tv);
        assertEquals("退出", later.getText().toString());
        // Confirming opens the download address through ACTION_VIEW and finishes the launcher; no
        // other activity is started after it.
        tap(dialog.findViewById(R.id.customview_dialog_positive_tv));
        Intent browser = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://portal.example/download/culturalBS.apk", browser.getDataString());
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateDeclinedGoesHome() throws Exception {
        // Lowering the minimum to 0.9 makes the update optional, so declining continues to
        // HomeActivity.
        backend = versions("1.2", "0.9");
        FirstPageActivity first = launch();
        TextView later = updateDialog().findViewById(R.id.customview_dialog_negative_tv);
        assertEquals("暂不升级", later.getText().toString());
        tap(later);
        assertEquals(HomeActivity.class.getName(), started(first).getComponent().getClassName());
    }

    @Test
    public void homeFeedRefreshesByPull() throws Exception {
        backend = AppRun.backend();
        HomeActivity home = home().get();
        ViewPager banners = home.findViewById(R.id.banner_vp);
        AppRun.waitFor(() -> banners.getAdapter() != null);
        // The current adapter is kept so the wait below can tell a refresh happened by the adapter
        // being replaced, not merely by the spinner stopping.
        Object before = banners.getAdapter();
        CustomSwipeLoadLayout swipe = home.findViewById(R.id.swipeToLoadLayout);
        BrowseRun.refresh(swipe, home.findViewById(R.id.swipe_target));
        AppRun.waitFor(() -> banners.getAdapter() != before && !swipe.isRefreshing());
        assertEquals("青年美术双年展开幕", ((TextView) home.findViewById(R.id.home_wenderful_name_tv)).getText().toString());
        // Each of the four review entries shows its image.
        for (int id : new int[]{R.id.home_wendefil_iv1, R.id.home_wendefil_iv2, R.id.home_wendefil_iv3, R.id.home_wendefil_iv4}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    /** Swipes the banner pager to a page of the seed's banner index (it wraps over three), then taps it. */
    private static void tapBanner(ViewPager pager, int index) {
        // current / 3 * 3 rounds down to the start of a three-page cycle, + 3 moves one cycle on
        // so the target is always past the current page, and + index picks the banner. For
        // example, current 301 and index 2 give 300 + 3 + 2 = 305, and 305 % 3 = 2 as asserted.
        // Passing false jumps without animation.
        pager.setCurrentItem(pager.getCurrentItem() / 3 * 3 + 3 + index, false);
        // The new page has a child only after layout, so this waits until current finds one.
        AppRun.waitFor(() -> current(pager) != null);
        assertEquals(index, pager.getCurrentItem() % 3);
        tap(current(pager));
    }

    private static View current(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge sits at the pager's scroll offset.
            // null means no child is placed there yet.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    @Test
    public void bannerOpensItsPageAndOthersGoThroughLogin() throws Exception {
        backend = AppRun.backend();
        ActivityController<HomeActivity> home = home();
        ViewPager banners = home.get().findViewById(R.id.banner_vp);
        // Waits for the adapter and three laid-out children before any page is chosen.
        AppRun.waitFor(() -> banners.getAdapter() != null && banners.getChildCount() == 3);
        // Banner 0 opens its page in NativeWebViewActivity even without a login.
        tapBanner(banners, 0);
        Intent page = started(home.get());
        assertEquals(NativeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://portal.example/wechatBrand/brand.do?sourceCode=bs", page.getStringExtra("url"));

        tapBanner(banners, 1);
        // Logged out, banner 1 is expected to start LoginPswActivity instead. Using peek leaves
        // that intent queued.
        assertEquals(LoginPswActivity.class.getName(), shadowOf(home.get()).peekNextStartedActivity().getComponent().getClassName());
        BrowseRun.logIn(home, "13800000001", "123456");
        // After logging in as user 10001, this banner and banner 2 open detail pages whose URLs
        // carry userId=10001.
        tapBanner(banners, 1);
        assertEquals("http://portal.example/wechatActivity/preActivityDetail.do?activityId=a01&sourceCode=bs&userId=10001",
                started(home.get()).getStringExtra("url"));
        tapBanner(banners, 2);
        assertEquals("http://portal.example/wechatVenue/venueDetailIndex.do?venueId=v02&sourceCode=bs&userId=10001",
                started(home.get()).getStringExtra("url"));
    }
}
