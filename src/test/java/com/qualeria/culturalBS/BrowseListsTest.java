/*
 * Drives home's activity and venue tabs, the search screen and the team list against the backend,
 * checking which rows each tab, filter, search, refresh and load-more step shows. Filters are
 * chosen in a popup: select_rv opens it, pick chooses entries and commit confirms. First pages
 * hold 20 rows in these tests, so copied or full lists end in a short page. The tests use that
 * short page to see load more turned off by it, then back on after a refresh or a tag change.
 * waitRows compares the shown names in order.
 */
package com.qualeria.culturalBS;

import static com.qualeria.culturalBS.BrowseRun.backHome;
import static com.qualeria.culturalBS.BrowseRun.fragment;
import static com.qualeria.culturalBS.BrowseRun.home;
import static com.qualeria.culturalBS.BrowseRun.loadMore;
import static com.qualeria.culturalBS.BrowseRun.logIn;
import static com.qualeria.culturalBS.BrowseRun.open;
import static com.qualeria.culturalBS.BrowseRun.pick;
import static com.qualeria.culturalBS.BrowseRun.popup;
import static com.qualeria.culturalBS.BrowseRun.refresh;
import static com.qualeria.culturalBS.BrowseRun.settle;
import static com.qualeria.culturalBS.BrowseRun.shown;
import static com.qualeria.culturalBS.BrowseRun.tap;
import static com.qualeria.culturalBS.BrowseRun.tapItem;
import static culturalbs.start.AppRun.started;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualeria.culturalBS.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.qualeria.culturalBS.mvp.view.Activity.SelectMoreTagActivity;
import com.qualeria.culturalBS.mvp.view.Activity.fragment.ActivityFragment;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.App.SearchActivity;
import com.qualeria.culturalBS.mvp.view.Team.TeamListActivity;
import com.qualeria.culturalBS.mvp.view.Venue.fragment.VenueFragment;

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

/** The activity and venue tabs with their tags, search with its history, and the teams. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BrowseListsTest {
    /**
     * The 讲座 tab's rows in the order the list shows them; several tests wait for exactly this
     * list.
     */
    private static final List<String> TALKS = asList("宋代书法讲座", "城市阅读沙龙", "民俗文物鉴赏讲座", "传统节气讲座：冬至");
    /**
     * The rows a search for 展 is expected to show, in order.
     */
    private static final List<String> SHOWS = asList("印象派名作特展", "城市记忆摄影展", "恐龙化石科普展", "当代水墨联展",
            "纪录片《江河》展映", "馆藏古籍展");
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        AppRun.close();
        backend.stop();
    }

    private static void tapTab(TabLayout tabs, int index) {
        // The TabLayout's first child holds one view per tab, so this clicks the tab's own view as
        // a finger would, instead of selecting the tab in code.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    /** Confirms the popup's choices; the screen asks twice, so both replies are let in. */
    private static void commit(View popup) {
        tap(popup.findViewById(R.id.commit_rv));
        settle();
    }

    private static void waitRows(ListView list, int nameId, List<String> names) {
        try {
            // equals on the lists demands the same names in the same order and count.
            AppRun.waitFor(() -> shown(list, nameId).equals(names));
        } catch (AssertionError e) {
            // Rethrown with the names that were shown, so a failing wait reports what the list
            // held.
            throw new AssertionError("shown " + shown(list, nameId));
        }
    }

    @Test
    public void activityTabFiltersRefreshesAndLoadsMore() throws Exception {
        backend = AppRun.backend();
        ActivityController<HomeActivity> home = home();
        // tagRv2 switches home to the activity tab, whose first page is 20 rows under 7 tag tabs.
        tap(home.get().tagRv2);
        View tab = fragment(home.get(), ActivityFragment.class).getView();
        ListView list = tab.findViewById(R.id.swipe_target);
        TabLayout tabs = tab.findViewById(R.id.tabs);
        AppRun.waitFor(() -> list.getCount() == 20 && tabs.getTabCount() == 7);

        tapTab(tabs, 3);
        assertEquals("讲座", tabs.getTabAt(3).getText().toString());
        // Tab 3 is 讲座 and shows only the four talks.
        waitRows(list, R.id.name_tv, TALKS);
        tapTab(tabs, 0);
        tap(tab.findViewById(R.id.select_rv));
        View popup = popup();
        // On the first tab, the filters are district 静安区, sort 人气最高 and bookable only, which
        // leaves five rows in this order.
        pick(popup, R.id.gv1, "静安区");
        pick(popup, R.id.gv2, "人气最高");
        pick(popup, R.id.gv3, "需要预订");
        commit(popup);
        waitRows(list, R.id.name_tv, asList("博物馆之夜", "亲子科学实验日", "亲子手工灯笼制作", "零基础国画入门班", "少儿合唱团公开课"));

        tap(tab.findViewById(R.id.select_rv));
        // Resetting the popup's choices and confirming brings back the unfiltered first page of
        // 20.
        tap(popup.findViewById(R.id.reset_rv));
        commit(popup);
        AppRun.waitFor(() -> list.getCount() == 20);
        CustomSwipeLoadLayout swipe = tab.findViewById(R.id.swipeToLoadLayout);
        refresh(swipe, list);  // the short lists turned load more off; a refresh turns it on
        AppRun.waitFor(() -> list.getCount() == 20 && !swipe.isRefreshing());
        loadMore(swipe, list);
        // The second page adds 7 rows: 20 + 7 = 27.
        AppRun.waitFor(() -> list.getCount() == 27);
        loadMore(swipe, list);  // the short page turned it off
        AppRun.waitFor(() -> !swipe.isLoadingMore());
        // The count is unchanged after that attempt, and the last row is the 27th activity.
        assertEquals(27, list.getCount());
        assertEquals("戏剧表演体验营", shown(list, R.id.name_tv).get(26));

        list.setSelection(0);
        AppRun.waitFor(() -> list.getChildCount() > 1);
        // setSelection(0) puts position 0 first on screen, so child 1 is position 1. Logged out,
        // its URL carries an empty userId.
        tap(list.getChildAt(1));
        assertEquals("http://culture.example/wechatActivity/preActivityDetail.do?activityId=a02&sourceCode=bs&userId=",
                started(home.get()).getStringExtra("url"));
        tapTab(tabs, 3);  // after a load more, a tab shows its own first page
        waitRows(list, R.id.name_tv, TALKS);

        backend.stop();  // the network fails: the spinner stops and the rows stay
        refresh(swipe, list);
        AppRun.waitFor(() -> "网络异常，请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner stops after the failure, and the four talk rows are kept.
        assertFalse(swipe.isRefreshing());
        assertEquals(TALKS.size(), list.getCount());
    }

    @Test
    public void chosenTagsAreSavedAndTheActivityTabReloads() throws Exception {
        backend = AppRun.backend();
        logIn(home(), "13800000001", "123456");
        ActivityController<HomeActivity> home = home();  // the app started again, logged in
        tap(home.get().tagRv2);
        View tab = fragment(home.get(), ActivityFragment.class).getView();
        TabLayout tabs = tab.findViewById(R.id.tabs);
        // Logged in as user 10001, home shows that user's five tabs instead of seven.
        AppRun.waitFor(() -> tabs.getTabCount() == 5);
        ListView list = tab.findViewById(R.id.swipe_target);
        // The 讲座 tab is found by its text, since its index depends on the user's saved tags.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("讲座".equals(tabs.getTabAt(i).getText().toString())) {
                tapTab(tabs, i);
            }
        }
        waitRows(list, R.id.name_tv, TALKS);  // a short page, which turns load more off
        tap(tab.findViewById(R.id.selecttag_rv));
        // selecttag_rv opens SelectMoreTagActivity, which open(home) then takes control of.
        ActivityController<SelectMoreTagActivity> select = open(home);
        View screen = select.get().getWindow().getDecorView();
        TextView all = screen.findViewById(R.id.resetall_tv);

        // The toggle selects every tag and switches its label to 取消全选; a second tap clears them
        // all and restores 全选.
        tap(screen.findViewById(R.id.resetall_rv));
        assertEquals("取消全选", all.getText().toString());
        tap(screen.findViewById(R.id.resetall_rv));
        assertEquals("全选", all.getText().toString());
        // With no tag chosen, confirming shows 至少选择一个标签 and the screen stays open.
        tap(screen.findViewById(R.id.commit_rv));
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(select.get().isFinishing());

        // Picks three tags in this order; they are expected to become tabs 1 to 3 after 全部.
        for (String tag : asList("演出", "讲座", "电影")) {
            tapItem(screen.findViewById(R.id.gv1), tag);
        }
        tap(screen.findViewById(R.id.commit_rv));
        // Confirming closes the screen and shows 已修改.
        AppRun.waitFor(() -> select.get().isFinishing());
        assertEquals("已修改", ShadowToast.getTextOfLatestToast());
        home.resume();
        // Once home resumes, the activity tab is expected to show four tabs, with 电影, the last
        // pick, at index 3.
        AppRun.waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("电影", tabs.getTabAt(3).getText().toString());
        settle();
        AppRun.waitFor(() -> list.getCount() == 20);  // the new tabs start on 全部's first page
        // Load more works again even though the 讲座 tab's short page turned it off before the tags
        // changed: 20 + 7 = 27.
        loadMore(tab.findViewById(R.id.swipeToLoadLayout), list);
        AppRun.waitFor(() -> list.getCount() == 27);
        // Tab 2 is 讲座, the second pick, and it shows its own first page.
        tapTab(tabs, 2);
        waitRows(list, R.id.name_tv, TALKS);
    }

    @Test
    public void venueTabFiltersLoadsMoreAndRefreshes() throws Exception {
        // Fifteen copies of the venues are added to the seed, making 22 venues in all: a page of
        // 20, then 2.
        backend = BrowseRun.backend(seed -> BrowseRun.copies(seed, "venues", "venueId", "venueName", 15));
        ActivityController<HomeActivity> home = home();
        tap(home.get().tagRv3);
        View tab = fragment(home.get(), VenueFragment.class).getView();
        ListView list = tab.findViewById(R.id.swipe_target);
        TabLayout tabs = tab.findViewById(R.id.tabs);
        // Before any choice, the tab shows 20 rows under 6 tabs.
        AppRun.waitFor(() -> list.getCount() == 20 && tabs.getTabCount() == 6);

        tapTab(tabs, 1);
        waitRows(list, R.id.venue_name_tv, asList("城市图书馆", "杨浦区图书馆"));
        tapTab(tabs, 0);
        tap(tab.findViewById(R.id.select_rv));
        View popup = popup();
        pick(popup, R.id.gv1, "静安区");
        commit(popup);
        // Only the two venues in 静安区 remain.
        waitRows(list, R.id.venue_name_tv, asList("静安文化馆", "自然历史博物馆"));
        tap(tab.findViewById(R.id.select_rv));
        // The popup keeps 静安区 picked, so adding 可预订 narrows the two venues to one.
        pick(popup, R.id.gv2, "可预订");
        commit(popup);
        waitRows(list, R.id.venue_name_tv, asList("静安文化馆"));

        tap(tab.findViewById(R.id.select_rv));
        tap(popup.findViewById(R.id.reset_rv));
        commit(popup);
        AppRun.waitFor(() -> list.getCount() == 20);
        CustomSwipeLoadLayout swipe = tab.findViewById(R.id.swipeToLoadLayout);
        refresh(swipe, list);  // the short lists turned load more off; a refresh turns it on
        AppRun.waitFor(() -> list.getCount() == 20 && !swipe.isRefreshing());
        int port = backend.port();
        backend.stop();  // a load more that fails asks for the same page once the network is back
        // Clears older toasts so the wait below can only pass on the toast from this failed load
        // more.
        ShadowToast.reset();
        loadMore(swipe, list);
        AppRun.waitFor(() -> "网络异常，请稍候重试".equals(ShadowToast.getTextOfLatestToast()) && !swipe.isLoadingMore());
        // The new backend listens on the old port, so the app reaches it at the address it already
        // uses.
        backend = BrowseRun.backend(port, seed -> BrowseRun.copies(seed, "venues", "venueId", "venueName", 15));
        loadMore(swipe, list);
        // 20 + 2 = 22 rows: the retry brings the second page, and row 21 is the fifteenth copy.
        AppRun.waitFor(() -> list.getCount() == 22 && !swipe.isLoadingMore());
        assertEquals("长宁民俗博物馆15", shown(list, R.id.venue_name_tv).get(21));

        list.setSelection(0);
        AppRun.waitFor(() -> list.getChildCount() > 2);
        // With the list at its top, child 2 is the third venue, whose URL names v03.
        tap(list.getChildAt(2));
        assertTrue(started(home.get()).getStringExtra("url").contains("venueId=v03"));
        tapTab(tabs, 1);  // after a load more, a tab shows its own first page
        waitRows(list, R.id.venue_name_tv, asList("城市图书馆", "杨浦区图书馆"));
    }

    /** Types text in the search screen that from opened and searches; the results go home. */
    private static void search(ActivityController<HomeActivity> home, String text) throws Exception {
        // Takes control of the search screen that the caller's last tap started, so a tap that
        // opens SearchActivity must come first.
        ActivityController<SearchActivity> search = open(home);
        ((EditText) search.get().findViewById(R.id.search_et)).setText(text);
        tap(search.get().findViewById(R.id.search_tv));
        // backHome returns to home, where the results of the query are then shown.
        backHome(home, search.get());
    }

    @Test
    public void searchResultsLandOnTheirTab() throws Exception {
        backend = AppRun.backend();
        ActivityController<HomeActivity> home = home();
        tap(home.get().tagRv3);
        // The venue tab's commitRv opens search, and the results are expected on home's tab index
        // 2.
        tap(fragment(home.get(), VenueFragment.class).commitRv);
        search(home, "图书馆");
        assertEquals(2, home.get().selIndex);
        waitRows(fragment(home.get(), VenueFragment.class).getView().findViewById(R.id.swipe_target),
                R.id.venue_name_tv, asList("城市图书馆", "杨浦区图书馆"));

        tap(home.get().tagRv2);
        tap(fragment(home.get(), ActivityFragment.class).commitRv);
        // Searching 讲座 from the activity tab selects index 1 and matches three talks; 城市阅读沙龙 lacks
        // the word and is left out.
        search(home, "讲座");
        assertEquals(1, home.get().selIndex);
        waitRows(fragment(home.get(), ActivityFragment.class).getView().findViewById(R.id.swipe_target),
                R.id.name_tv, asList("宋代书法讲座", "民俗文物鉴赏讲座", "传统节气讲座：冬至"));
    }

    @Test
    public void searchHistoryIsKeptTappedAndCleared() throws Exception {
        backend = AppRun.backend();
        ActivityController<HomeActivity> home = home();
        logIn(home, "13800000001", "123456");
        // tagRv1 shows the first tab; its search_iv opens search, and the results are read from
        // ActivityFragment's list.
        tap(home.get().tagRv1);
        View searchIcon = home.get().findViewById(R.id.search_iv);
        ListView results = fragment(home.get(), ActivityFragment.class).getView().findViewById(R.id.swipe_target);
        tap(searchIcon);
        search(home, "展");
        waitRows(results, R.id.name_tv, SHOWS);
        tap(searchIcon);
        search(home, "讲座");

        tap(searchIcon);
        ActivityController<SearchActivity> search = open(home);
        ListView history = search.get().findViewById(R.id.search_lv);
        // The newest query comes first: 讲座 was searched after 展.
        assertEquals(asList("讲座", "展"), shown(history, android.R.id.text1));
        AppRun.waitFor(() -> history.getChildCount() == 2);
        // Tapping the older entry puts 展 back into the field, and on return home its results show
        // again.
        history.performItemClick(history.getChildAt(1), 1, 1);
        assertEquals("展", ((EditText) search.get().findViewById(R.id.search_et)).getText().toString());
        backHome(home, search.get());
        waitRows(results, R.id.name_tv, SHOWS);

        tap(searchIcon);
        search = open(home);
        ListView cleared = search.get().findViewById(R.id.search_lv);
        // Reusing a history entry added no duplicate, so there are still two rows.
        assertEquals(2, cleared.getCount());
        // clear_tv empties the history list at once.
        tap(search.get().findViewById(R.id.clear_tv));
        assertEquals(0, cleared.getCount());
    }

    @Test
    public void teamListLoadsMoreFiltersAndRecruitingOrder() throws Exception {
        // Sixteen copied teams make 21 in all, so the second page holds one row.
        backend = BrowseRun.backend(seed -> BrowseRun.copies(seed, "teams", "id", "clubName", 16));
        ActivityController<HomeActivity> home = home();
        tap(home.get().findViewById(R.id.team_rv));
        ActivityController<TeamListActivity> teams = open(home);
        ListView list = teams.get().findViewById(R.id.swipe_target);
        TabLayout tabs = teams.get().findViewById(R.id.tabs);
        AppRun.waitFor(() -> list.getCount() == 20 && tabs.getTabCount() == 5);
        CustomSwipeLoadLayout swipe = teams.get().findViewById(R.id.swipeToLoadLayout);
        // Lets pending replies in before the first load more.
        settle();
        loadMore(swipe, list);
        AppRun.waitFor(() -> list.getCount() == 21);
        refresh(swipe, list);
        AppRun.waitFor(() -> list.getCount() == 20 && !swipe.isRefreshing());
        loadMore(swipe, list);  // the short page turned load more off; the refresh turned it on
        AppRun.waitFor(() -> list.getCount() == 21);
        tapTab(tabs, 2);  // after a load more, a tab shows its own first page
        waitRows(list, R.id.name_tv, asList("浦江之声合唱团"));
        tapTab(tabs, 0);
        AppRun.waitFor(() -> list.getCount() == 20);

        tap(teams.get().findViewById(R.id.select_rv));
        View popup = popup();
        // Filtering on 招募中 leaves three teams in this order, and the filter stays in force when
        // tab 1 is chosen.
        pick(popup, R.id.gv2, "招募中");
        commit(popup);
        waitRows(list, R.id.name_tv, asList("静安银铃舞蹈队", "徐汇票友越剧社", "墨香书画社"));
        tapTab(tabs, 1);
        waitRows(list, R.id.name_tv, asList("静安银铃舞蹈队"));
        tap(teams.get().findViewById(R.id.select_rv));
        // Adding 浦东新区 and 人气最高 to the kept 招募中 choice leaves an empty list, not an error.
        pick(popup, R.id.gv1, "浦东新区");
        pick(popup, R.id.gv2, "人气最高");
        commit(popup);
        AppRun.waitFor(() -> list.getCount() == 0);
        // Tab 2 still shows 浦江之声合唱团 under the same choices.
        tapTab(tabs, 2);
        waitRows(list, R.id.name_tv, asList("浦江之声合唱团"));

        AppRun.waitFor(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0));
        // Tapping the single row opens the detail URL of club c02.
        assertTrue(started(teams.get()).getStringExtra("url").startsWith("http://portal-a.example/wechatClub/toClubDetail.do?clubId=c02"));
    }
}
