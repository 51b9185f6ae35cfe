/*
 * Drives the Me tab for user 10001. meRow logs in, taps a row of the Me list and takes control of
 * the screen it opens: row 2 for points, row 4 for favourites. Before that, the backend seed is
 * extended with sixteen older sign-in rows or twenty extra favourite activities, so each list ends
 * in a short second page for the load-more and refresh checks. touch feeds raw touch events into
 * the list, to tap favourites or fling one aside and delete it.
 */
package com.qualeria.culturalBS;

import static com.qualeria.culturalBS.BrowseRun.home;
import static com.qualeria.culturalBS.BrowseRun.loadMore;
import static com.qualeria.culturalBS.BrowseRun.logIn;
import static com.qualeria.culturalBS.BrowseRun.open;
import static com.qualeria.culturalBS.BrowseRun.refresh;
import static com.qualeria.culturalBS.BrowseRun.shown;
import static com.qualeria.culturalBS.BrowseRun.tap;
import static culturalbs.start.AppRun.started;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualeria.culturalBS.customView.CustomFrameLayoutWithDelbutton;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.Me.MyFavoriteActivity;

import culturalbs.backend.BackendStandIn;
import culturalbs.start.AppRun;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My points and my favourites, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BrowseMeTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        AppRun.close();
        backend.stop();
    }

    /** Logs in as user 10001 and opens the Me tab's row at position. */
    private static <A extends Activity> ActivityController<A> meRow(int position) throws Exception {
        ActivityController<HomeActivity> home = home();
        logIn(home, "13800000001", "123456");
        tap(home.get().tagRv4);
        ListView rows = home.get().findViewById(R.id.mineScrollview);
        // The position doubles as the item id, and getChildAt assumes the Me list is at its top,
        // so child index equals position.
        rows.performItemClick(rows.getChildAt(position), position, position);
        return open(home);
    }

    /** User 10001 also signed in on each of the 16 days before yesterday, for 2 points a day. */
    private static BackendStandIn backendWithSignIns() throws Exception {
        return BrowseRun.backend(seed -> {
            // Days 2 to 17 give 16 rows of +2 each, added to whatever the seed already holds for
            // this user.
            for (int day = 2; day <= 17; day++) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", "10001");
                row.addProperty("name", "每日签到");
                row.addProperty("description", "签到第" + day + "天");
                row.addProperty("daysAgo", day);
                row.addProperty("changeType", 0);
                row.addProperty("integralChange", 2);
                seed.getAsJsonArray("scoreDetails").add(row);
            }
        });
    }

    /** The pull header, going back while the refresh's reply is on its way, lays the list out a pixel lower. */
    private static void layOut(View view) {
        // Both edges move down one pixel, so the height stays the same while the list's top
        // changes.
        view.layout(view.getLeft(), view.getTop() + 1, view.getRight(), view.getBottom() + 1);
    }

    @Test
    public void pointsBalanceAndLastThirtyDaysLoadMore() throws Exception {
        backend = backendWithSignIns();
        Activity score = meRow(2).get();
        TextView balance = score.findViewById(R.id.myScoreTextView);
        ListView list = score.findViewById(R.id.swipe_target);
        AppRun.waitFor(() -> list.getCount() == 20);
        // 124 is the balance the screen shows for this seed. The first rows are two +2 sign-ins,
        // then a -20 exchange.
        assertEquals("124", balance.getText().toString());
        assertEquals(asList("每日签到", "每日签到", "积分兑换"), shown(list, R.id.myscoredetail_title).subList(0, 3));
        assertEquals(asList("+2", "+2", "-20"), shown(list, R.id.myscoredetail_score).subList(0, 3));
        View swipe = score.findViewById(R.id.swipeToLoadLayout);
        loadMore(swipe, list);
        // The last thirty days hold 21 rows: a full page of 20 and one more.
        AppRun.waitFor(() -> list.getCount() == 21);
        assertEquals("连续签到7天", shown(list, R.id.myscoredetail_desc).get(20));  // 25 days ago; 45 days is left out
        refresh(swipe, list);
        layOut(list);
        AppRun.waitFor(() -> list.getCount() == 20);
        loadMore(swipe, list);  // the short page turned load more off; the refresh turned it on
        AppRun.waitFor(() -> list.getCount() == 21);
    }

    @Test
    public void fullPointsHistoryLoadsMore() throws Exception {
        backend = backendWithSignIns();
        ActivityController<Activity> score = meRow(2);
        // myscore_button_more opens the full history, which open(score) takes control of.
        tap(score.get().findViewById(R.id.myscore_button_more));
        Activity more = open(score).get();
        ListView list = more.findViewById(R.id.swipe_target);
        AppRun.waitFor(() -> list.getCount() == 20);
        View swipe = more.findViewById(R.id.swipeToLoadLayout);
        loadMore(swipe, list);
        // The full history has 24 rows, three more than the thirty-day list, and ends with 活动预订,
        // 完善资料 and 注册奖励.
        AppRun.waitFor(() -> list.getCount() == 24);
        assertEquals(asList("活动预订", "完善资料", "注册奖励"), shown(list, R.id.myscoredetail_title).subList(21, 24));
        refresh(swipe, list);
        layOut(list);
        AppRun.waitFor(() -> list.getCount() == 20);
        loadMore(swipe, list);  // the short page turned load more off; the refresh turned it on
        AppRun.waitFor(() -> list.getCount() == 24);
    }

    /** A finger on the list at row: a tap, or a fling by dx. */
    private static void touch(ListView list, int row, float dx) {
        // Child indexes count from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition.
        View child = list.getChildAt(row - list.getFirstVisiblePosition());
        // x stays at 250 px across the row, and y is the row's vertical middle.
        float x = 250, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A halfway move is sent only for a fling; with dx 0, the gesture is a plain tap: down,
        // then up 20 ms later at the same point.
        if (dx != 0) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
        BrowseRun.frames();
    }

    private static void tapTab(TabLayout tabs, int index) {
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    /** User 10001 also keeps 20 more activities, saved in November (after the three seeded ones). */
    private static BackendStandIn backendWithFavourites() throws Exception {
        return BrowseRun.backend(seed -> {
            // Twenty activity copies are added, and each one gets a favourite row for user 10001.
            BrowseRun.copies(seed, "activities", "activityId", "activityName", 20);
            for (int i = 1; i <= 20; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", "10001");
                row.addProperty("collectType", "2");
                row.addProperty("relateId", "a27-" + i);
                // The day is 30 - i, so i = 1 is the latest save and i = 20 the earliest.
                row.addProperty("collectTime", String.format("2026-11-%02d 10:00", 30 - i));
                seed.getAsJsonArray("favorites").add(row);
            }
        });
    }

    /** Loads the favourites' second page, after the first has come. */
    private static void loadSecondPage(View swipe, ListView list) {
        AppRun.waitFor(() -> list.getCount() == 20);
        loadMore(swipe, list);
        // 3 seeded plus 20 added favourites make 23, so the second page holds 3.
        AppRun.waitFor(() -> list.getCount() == 23);
        list.setSelection(0);
        // Scrolls back to the top and waits until row 0 and at least one more are laid out, since
        // touch needs them on screen.
        AppRun.waitFor(() -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > 1);
    }

    @Test
    public void favouritesByTypeOpenTheirPage() throws Exception {
        backend = backendWithFavourites();
        MyFavoriteActivity favorites = (MyFavoriteActivity) meRow(4).get();
        ListView list = favorites.findViewById(R.id.swipe_target);
        TabLayout tabs = favorites.findViewById(R.id.favoritetabs);
        View swipe = favorites.findViewById(R.id.swipeToLoadLayout);
        AppRun.waitFor(() -> list.getCount() == 20);
        // The three seeded activities come first, then the first copy.
        assertEquals(asList("昆曲《牡丹亭》选段", "印象派名作特展", "新年交响音乐会", "戏剧表演体验营1"),
                shown(list, R.id.myfavorite_title).subList(0, 4));
        loadSecondPage(swipe, list);
        refresh(swipe, list);
        AppRun.waitFor(() -> list.getCount() == 20);
        loadSecondPage(swipe, list);  // the short page turned load more off; the refresh turned it on
        // A tap on row 1 opens activity a03 with the user's id.
        touch(list, 1, 0);
        assertEquals("http://portal-one.example/wechatActivity/preActivityDetail.do?activityId=a03&userId=10001&sourceCode=bs",
                started(favorites).getStringExtra("url"));

        tapTab(tabs, 1);  // after a load more, a tab shows its own first page
        AppRun.waitFor(() -> shown(list, R.id.myfavorite_title).equals(asList("东方大剧院", "城市图书馆")));
        AppRun.waitFor(() -> list.getChildCount() == 2);
        // On the venue tab, row 0 opens venue v03; on the team tab, row 0 opens club c01.
        touch(list, 0, 0);
        assertTrue(started(favorites).getStringExtra("url").startsWith("http://portal-one.example/wechatVenue/venueDetailIndex.do?venueId=v03&"));
        tapTab(tabs, 2);
        AppRun.waitFor(() -> shown(list, R.id.myfavorite_title).equals(asList("静安银铃舞蹈队")));
        AppRun.waitFor(() -> list.getChildCount() == 1);
        touch(list, 0, 0);
        assertEquals("http://portal-two.example/wechatClub/toClubDetail.do?clubId=c01", started(favorites).getStringExtra("url"));
    }

    @Test
    public void favouriteRemovedByFlingAndDelete() throws Exception {
        backend = backendWithFavourites();
        MyFavoriteActivity favorites = (MyFavoriteActivity) meRow(4).get();
        ListView list = favorites.findViewById(R.id.swipe_target);
        loadSecondPage(favorites.findViewById(R.id.swipeToLoadLayout), list);
        // Rows 1 to 20 are what the reloaded first page is expected to hold once row 0 is gone.
        List<String> left = shown(list, R.id.myfavorite_title).subList(1, 21);
        CustomFrameLayoutWithDelbutton row = (CustomFrameLayoutWithDelbutton) list.getChildAt(0);
        tap(row.findViewById(R.id.myfavorite_delbutton));  // covered by its row, the button deletes nothing
        BrowseRun.settle();
        // Nothing was removed, so 23 rows remain.
        assertEquals(23, list.getCount());
        // A 200 px fling to the left reveals the row's delete button.
        touch(list, 0, -200);
        assertTrue(row.isShowDeleteButton);
        tap(row.findViewById(R.id.myfavorite_delbutton));
        // Deleting shows the toast 已取消.
        AppRun.waitFor(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.waitFor(() -> shown(list, R.id.myfavorite_title).equals(left));  // the first page again, without the row
    }
}
