package com.qualeria.culturalBS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualeria.culturalBS.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.Me.MyCommentActivity;
import com.qualeria.culturalBS.mvp.view.Me.MyCommunityGroupActivity;
import com.qualeria.culturalBS.mvp.view.Me.MyOrderActivity;
import com.qualeria.culturalBS.mvp.view.Wenderful.WenderfulListActivity;

import culturalbs.backend.BackendStandIn;
import culturalbs.start.AppRun;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Orders, comments, groups and the 精彩回眸 list: screens that no code starts, opened by an intent from the app. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {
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

    /**
     * Starts the screen from home rather than from the test, so that AppRun.next can return it as
     * the screen home started next.
     */
    private static <A extends Activity> A open(Class<A> screen) {
        HomeActivity home = AppRun.next(AppRun.launch());
        home.startActivity(new Intent(home, screen));
        return AppRun.next(home);
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.swipe_target);
    }

    @Test
    public void myOrdersShowActivityThenVenueOrders() {
        MyOrderActivity orders = open(MyOrderActivity.class);
        // Ten rows on the activity-order tab, one of whose texts reads 3排2座.
        assertEquals(10, list(orders).getAdapter().getCount());
        assertTrue(AppRun.texts(orders.getWindow().getDecorView()).contains("3排2座"));
        // Switching to venue orders reloads the list; waiting for child views covers a reply that
        // arrives after the click.
        orders.findViewById(R.id.myorder_venue_order_button).performClick();
        AppRun.waitFor(() -> list(orders).getChildCount() > 0);
        List<String> texts = AppRun.texts(orders.getWindow().getDecorView());
        // The room label shows with its number, never bare, and no seat text from the first tab is
        // left on screen.
        assertTrue(texts.contains("活动室：103号"));
        assertFalse(texts.contains("活动室："));
        assertFalse(texts.contains("3排2座"));

        CustomSwipeLoadLayout swipe = orders.findViewById(R.id.swipeToLoadLayout);
        // A pull down, then a pull up; each wait ends only once the layout's refreshing or loading
        // flag drops, so each request must get its reply.
        BrowseRun.refresh(swipe, list(orders));
        AppRun.waitFor(() -> !swipe.isRefreshing());
        BrowseRun.loadMore(swipe, list(orders));
        AppRun.waitFor(() -> !swipe.isLoadingMore());
    }

    @Test
    public void myCommentsShowFourTabsOverTheirRows() {
        MyCommentActivity comments = open(MyCommentActivity.class);
        TabLayout tabs = comments.findViewById(R.id.commenttabs);
        // Four tabs, the last of which reads 评论的品牌.
        assertEquals(4, tabs.getTabCount());
        assertEquals("评论的品牌", tabs.getTabAt(3).getText().toString());
        assertEquals(8, list(comments).getAdapter().getCount());
        // Row 1 has no picture strip; its view, reused for row 2, shows that row's strip.
        ListAdapter rows = list(comments).getAdapter();
        // Built with a null convertView; this same view is then passed back as convertView when
        // row 2 is built.
        View row = rows.getView(1, null, list(comments));
        assertEquals(View.GONE, row.findViewById(R.id.mycomment_pics).getVisibility());
        assertEquals(View.VISIBLE, rows.getView(2, row, list(comments)).findViewById(R.id.mycomment_pics).getVisibility());
    }

    @Test
    public void myGroupsShowJoinedThenCreated() {
        MyCommunityGroupActivity groups = open(MyCommunityGroupActivity.class);
        TextView created = groups.findViewById(R.id.mygroup_create_button);
        // Three joined groups are listed at first.
        assertEquals(3, list(groups).getAdapter().getCount());
        // Tapping the created tab turns its label colorPrimary, and the list then again has three
        // rows.
        created.performClick();
        assertEquals(groups.getResources().getColor(R.color.colorPrimary), created.getCurrentTextColor());
        assertEquals(3, list(groups).getAdapter().getCount());
    }

    @Test
    public void wonderfulListIsItsPresentersView() {
        WenderfulListActivity reviews = open(WenderfulListActivity.class);
        // Compared by identity: the presenter's mView is this very activity.
        assertSame(reviews, reviews.presenter.mView);
        assertTrue(AppRun.texts(reviews.getWindow().getDecorView()).contains("精彩回眸"));
    }
}
