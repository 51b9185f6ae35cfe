package com.qualeria.culturalBS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.customView.GigPicView.PictureViewFra;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.mvp.model.UserInfoModel;
import com.qualeria.culturalBS.mvp.view.Activity.fragment.ActivityFragment;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.App.LoginPswActivity;
import com.qualeria.culturalBS.mvp.view.Venue.fragment.VenueFragment;

import culturalbs.backend.BackendStandIn;
import culturalbs.start.AppRun;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The web pages, their entry points and the page's calls into the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.backend();
    }

    @After
    public void stopBackend() {
        AppRun.close();
        backend.stop();
    }

    /** The page that the screen opened next: the URL its WebView was asked to load. */
    static String url(NativeWebViewActivity page) {
        // A page counts as opened only if the bridge is registered, so a page loaded without it
        // fails here.
        assertNotNull(shadowOf(page.webview).getJavascriptInterface("appsdk"));
        return shadowOf(page.webview).getLastLoadedUrl();
    }

    /**
     * A call of the page's JavaScript into the app, as the WebView's bridge makes it: on a thread
     * of its own, to a method marked @JavascriptInterface of the object registered as "appsdk".
     */
    static Object js(NativeWebViewActivity page, String name, Object... args) throws Exception {
        Object bridge = shadowOf(page.webview).getJavascriptInterface("appsdk");
        // Matches on name, argument count and the annotation; between overloads with the same
        // count, whichever getMethods lists first is called. For example, accessAppPage with (10)
        // reaches a one-argument method, and with (7, null) a two-argument one.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                // Lets the reflective call through even when the bridge's class is not public.
                method.setAccessible(true);
                AtomicReference<Object> result = new AtomicReference<>();
                AtomicReference<Throwable> error = new AtomicReference<>();
                // Runs on a thread of its own and is joined before going on; work the method posts
                // to the main thread waits in the looper until the idle below.
                Thread thread = new Thread(() -> {
                    try {
                        result.set(method.invoke(bridge, args));
                    } catch (Throwable e) {
                        error.set(e);
                    }
                }, "JavaBridge");
                thread.start();
                thread.join();
                // Runs whatever the call posted to the main looper, such as a started screen or a
                // title change, before the result is returned.
                shadowOf(Looper.getMainLooper()).idle();
                if (error.get() != null) {
                    // Exceptions from invoke arrive wrapped in InvocationTargetException; either
                    // way, they fail the test here.
                    throw new AssertionError(error.get());
                }
                Object value = result.get();
                // The bridge hands a page only strings, numbers and booleans.
                assertTrue(name + " returned " + value, value == null || value instanceof String
                        || value instanceof Number || value instanceof Boolean);
                return value;
            }
        }
        throw new AssertionError("no @JavascriptInterface " + name);
    }

    /** HomeActivity's 我的 tab, then the row of that title. */
    static void meRow(HomeActivity home, String title) {
        // Only String[] items whose first element equals title match. performItemClick gets a null
        // view and uses i as both position and id.
        home.tagRv4.performClick();
        ListView rows = home.findViewById(R.id.mineScrollview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            if (row instanceof String[] && title.equals(((String[]) row)[0])) {
                rows.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aPageLogsInAndComesBackThenSignsOut() throws Exception {
        HomeActivity home = AppRun.next(AppRun.launch());
        meRow(home, "关于文化云");
        NativeWebViewActivity about = AppRun.next(home);
        String aboutUrl = url(about);
        assertTrue(aboutUrl, aboutUrl.startsWith("http://cloud-b.example/wechatUser/preCulture.do?version="));
        // Nobody is logged in yet, so the page is told false.
        assertEquals(false, js(about, "userIsLogin"));

        // Code 10 while logged out starts the login screen. Logging in there returns to a home,
        // which in turn reopens the same page URL.
        js(about, "accessAppPage", 10);
        NativeWebViewActivity again = AppRun.next(logInOn(AppRun.next(about)));
        assertEquals(aboutUrl, url(again));
        // Under the appsdk_ prefixed name, the answer is now true.
        assertEquals(true, js(again, "appsdk_userIsLogin"));
        JSONObject user = new JSONObject((String) js(again, "getUserInfo"));
        assertEquals("10001", user.getString("userId"));
        JSONObject device = new JSONObject((String) js(again, "getDeviceInfo"));
        assertEquals("android", device.getString("platform"));
        // Code 7 with a null second argument opens the order list under the logged-in userId
        // 10001.
        js(again, "accessAppPage", 7, null);
        assertEquals("http://culture-portal.example/wechatActivity/wcOrderList.do?userId=10001&sourceCode=bs", opened(again));

        // Signing out clears the login, finishes the page and starts the password login screen;
        // the URL passed in is not checked.
        js(again, "appSignOut", "http://cloud-b.example/after");
        assertFalse(MyApplication.islogin());
        assertTrue(again.isFinishing());
        assertTrue(AppRun.next(again) instanceof LoginPswActivity);
    }

    /** The URL of the page that the screen opens next. */
    static String opened(Activity from) {
        return url(AppRun.next(from));
    }

    @Test
    public void homeShortcutsGalleriesAndCardsOpenTheirPages() {
        HomeActivity home = AppRun.next(AppRun.launch());
        TextView brand = home.findViewById(R.id.home_brand_name_tv6);
        // The brand name fills once the home feed arrives, so the cards tapped below have their
        // data.
        AppRun.waitFor(() -> brand.getText().length() > 0);

        // Each tap opens one page, and opened takes it with AppRun.next, so every tap must be
        // followed by its own check before the next tap.
        AppRun.tap(home.findViewById(R.id.wenferful_rv));
        assertEquals("http://portal.example/wechatReview/index.do", opened(home));
        AppRun.tap(home.findViewById(R.id.home_wendefil_rv2));
        assertEquals("http://portal.example/wechatReview/index.do?reviewTypeId=a83a2224fb6e476781043d2e92a41f8d&sourceCode=bs", opened(home));
        AppRun.tap(home.findViewById(R.id.more_brand_rv));
        assertEquals("http://portal.example/wechatBrand/brand.do", opened(home));
        AppRun.tap(home.findViewById(R.id.fy_rv));
        assertEquals("http://portal.example/wechatNumberIntangible/index.do", opened(home));
        home.findViewById(R.id.home_brand_cv1).performClick();
        assertEquals("http://portal.example/wechatBrand/toBrandDetail.do?brandId=b01&sourceCode=bs", opened(home));

        RecyclerView activities = home.findViewById(R.id.home_activity_gallery);
        activities.getChildAt(0).performClick();
        // userId is empty because this test never logs in; the activity and team ids are matched
        // by pattern rather than a fixed value.
        assertTrue(opened(home).matches("http://apps\\.example/wechatActivity/preActivityDetail\\.do\\?activityId=a\\d+&sourceCode=bs&userId="));
        RecyclerView teams = home.findViewById(R.id.home_team_gallery);
        teams.getChildAt(0).performClick();
        assertTrue(opened(home).matches("http://portal\\.example/wechatClub/toClubDetail\\.do\\?clubId=c\\d+&sourceCode=bs&userId="));
        ViewPager reviews = home.findViewById(R.id.home_wenderful_main_vp);
        reviews.getChildAt(0).performClick();
        assertTrue(opened(home).startsWith("http://review.example/wechatReview/toReviewDetail.do?reviewId=r0"));
        ViewPager banners = home.findViewById(R.id.banner_vp);
        // Laid out as on a screen, on the first banner as the feed sets it (it turns by itself).
        banners.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 1000, 500);
        // After a jump to item 300 without animation, the child whose left edge equals scrollX is
        // the one on screen, and only that child is clicked.
        banners.setCurrentItem(300, false);
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banners.getChildAt(i).performClick();
            }
        }
        assertEquals("http://portal.example/wechatBrand/brand.do?sourceCode=bs", opened(home));

        // While logged out, a venue card leads to the login screen instead of a page.
        home.findViewById(R.id.venue_rl1).performClick();
        assertTrue(AppRun.next(home) instanceof LoginPswActivity);
    }

    /** Logs in with the first test account on the login screen; returns the home it opens. */
    static HomeActivity logInOn(LoginPswActivity login) {
        ((EditText) login.findViewById(R.id.et1)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et2)).setText("123456");
        AppRun.tap(login.findViewById(R.id.tocommit_rv));
        // The next screen after a successful commit is the home that login starts, which callers
        // use from then on.
        return AppRun.next(login);
    }

    /** Logs in from 我的's login button. */
    static HomeActivity logIn(HomeActivity home) {
        home.tagRv4.performClick();
        home.findViewById(R.id.loginAndRegisterButton).performClick();
        return logInOn(AppRun.next(home));
    }

    /** The first row of a list once it shows one. */
    static View firstRow(View list) {
        // Looks up swipe_target inside the given view, whether a tab fragment's view or a window's
        // decor view, and waits for its first row to be laid out.
        ListView rows = list.findViewById(R.id.swipe_target);
        AppRun.waitFor(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    /**
     * Returns the view of the first fragment of that class in home's manager; callers click the
     * tab's button first, so the fragment exists.
     */
    static View tab(HomeActivity home, Class<?> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void listRowsOpenTheirDetailPages() {
        HomeActivity home = AppRun.next(AppRun.launch());
        home.tagRv2.performClick();
        firstRow(tab(home, ActivityFragment.class)).performClick();
        // Logged out, so userId is empty here and in the venue URL below.
        assertEquals("http://culture.example/wechatActivity/preActivityDetail.do?activityId=a01&sourceCode=bs&userId=", opened(home));
        home.tagRv3.performClick();
        firstRow(tab(home, VenueFragment.class)).performClick();
        assertEquals("http://portal-b.example/wechatVenue/venueDetailIndex.do?venueId=v01&sourceCode=bs&userId=", opened(home));
        home.tagRv1.performClick();
        AppRun.tap(home.findViewById(R.id.team_rv));
        Activity teams = AppRun.next(home);
        firstRow(teams.getWindow().getDecorView()).performClick();
        assertEquals("http://portal-a.example/wechatClub/toClubDetail.do?clubId=c01&sourceCode=bs&userId=", opened(teams));
    }

    @Test
    public void meRowsAndThePointsRulesOpenTheirPages() {
        HomeActivity home = AppRun.next(AppRun.launch());
        meRow(home, "我的订单");
        // Logged out, 我的订单 only toasts 请先登录 and starts nothing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // logIn returns a new HomeActivity, so home is reassigned and every later meRow goes
        // through the logged-in screen.
        home = logIn(home);
        meRow(home, "我的订单");
        assertEquals("http://cloud-a.example/wechatActivity/wcOrderList.do?userId=10001&sourceCode=bs", opened(home));
        meRow(home, "实名认证");
        assertEquals("http://cloud-a.example/wechatUser/auth.do?userId=10001&sourceCode=bs", opened(home));
        meRow(home, "资质认证");
        assertEquals("http://cloud-a.example/wechatRoom/authTeamUser.do?userId=10001&sourceCode=bs", opened(home));
        meRow(home, "帮助与反馈");
        // Unlike the rows above, the feedback URL carries version and type rather than a userId.
        assertEquals("http://cloud-b.example/wechatUser/preFeedBack.do?version=1.0&type=2", opened(home));
        meRow(home, "我的积分");
        Activity score = AppRun.next(home);
        score.findViewById(R.id.mysocre_rules).performClick();
        assertEquals("http://portal.example/wechatUser/preIntegralRule.do?version=1.0&type=2", opened(score));
    }

    @Test
    public void aPageNavigatesAsksAndOpensAppPages() throws Exception {
        HomeActivity home = AppRun.next(AppRun.launch());
        AppRun.tap(home.findViewById(R.id.fy_rv));
        NativeWebViewActivity page = AppRun.next(home);
        // The chrome client's title callback sets the title bar, and a changeNavTitle call from
        // the page then overrides it.
        shadowOf(page.webview).getWebChromeClient().onReceivedTitle(page.webview, "非遗");
        assertEquals("非遗", page.titleTv.getText().toString());
        js(page, "changeNavTitle", "顾绣");
        assertEquals("顾绣", page.titleTv.getText().toString());
        assertEquals(2, js(page, "currentNetworkState"));

        js(page, "enterNewWindow", "http://portal.example/wechatNumberIntangible/detail.do?id=f01");
        assertEquals("http://portal.example/wechatNumberIntangible/detail.do?id=f01", opened(page));
        // accessAppPage returns 1 for codes 1, 2 and 7 and 0 for code 3. Codes 1 and 2 open the
        // activity and venue detail pages, while code 7, logged out, starts nothing.
        assertEquals(1, js(page, "accessAppPage", 1, "a01"));
        assertEquals("http://culture-portal.example/wechatActivity/preActivityDetail.do?activityId=a01&userId=&sourceCode=bs", opened(page));
        assertEquals(1, js(page, "accessAppPage", 2, "v01"));
        assertEquals("http://culture-portal.example/wechatVenue/venueDetailIndex.do?venueId=v01&userId=&sourceCode=bs", opened(page));
        assertEquals(1, js(page, "accessAppPage", 7, null));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(0, js(page, "accessAppPage", 3, null));
        assertFalse(page.isFinishing());
        js(page, "exitWebPage");
        assertTrue(page.isFinishing());
    }

    private static int points(String userId) {
        // Reads the points straight from the model, blocking on the first reply; a value that is
        // not an integer ends in NumberFormatException.
        return Integer.parseInt(new UserInfoModel().post(userId).blockingFirst().getData().get(0).getUserIntegral());
    }

    @Test
    public void sharingAPageEarnsPoints() throws Exception {
        // The page's share image, on a server of this machine.
        HttpURLConnection put = (HttpURLConnection) new URL(backend.baseUrl() + "img/share.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        assertEquals(200, put.getResponseCode());

        HomeActivity home = logIn(AppRun.next(AppRun.launch()));
        int before = points("10001");
        RecyclerView activities = home.findViewById(R.id.home_activity_gallery);
        AppRun.waitFor(() -> activities.getChildCount() > 0);
        activities.getChildAt(0).performClick();
        NativeWebViewActivity page = AppRun.next(home);
        String link = url(page);

        // Once the page turns the share button on, a tap on wvcommit loads
        // javascript:appShareButtonClick() into the WebView.
        js(page, "setAppShareButtonStatus", true);
        AppRun.tap(page.wvcommit);
        assertEquals("javascript:appShareButtonClick()", shadowOf(page.webview).getLastLoadedUrl());
        // The page's answer to that click is a JSON share request carrying the page's own link,
        // the uploaded image and addIntegral 1.
        js(page, "shareByApp", new JSONObject().put("link", link).put("imgUrl", backend.baseUrl() + "img/share.png")
                .put("title", "新年交响音乐会").put("desc", "东方大剧院").put("addIntegral", "1").toString());
        AppRun.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Polls until the points rise by 5 over the count read before sharing; the check uses that
        // fixed rise, not the addIntegral value sent.
        AppRun.waitFor(() -> points("10001") == before + 5);
    }

    @Test
    public void aPageShowsItsPhotosFromTheGivenOne() throws Exception {
        HomeActivity home = AppRun.next(AppRun.launch());
        AppRun.tap(home.findViewById(R.id.wenferful_rv));
        NativeWebViewActivity page = AppRun.next(home);
        String img = backend.baseUrl() + "img/";
        // The first argument is the picture to start on, the second a semicolon-separated list. p2
        // is second of the three, so the gallery opens at position 1.
        js(page, "appPhotoBrowser", img + "p2.jpg", img + "p1.jpg;" + img + "p2.jpg;" + img + "p3.jpg");
        PictureViewFra photos = AppRun.next(page);
        Gallery gallery = photos.findViewById(R.id.customview_picture_gallery);
        assertEquals(3, gallery.getCount());
        assertEquals(1, gallery.getSelectedItemPosition());
    }
}
