/*
 * Runs the app under Robolectric against a backend obtained from AppRun. The first test follows
 * the launcher into HomeActivity and checks the home screen's tabs, banner width and feed. The
 * second rebuilds home after a recreate and fills the activity tab. The third checks that an
 * unreachable backend still leads home. Each test gets its backend in startBackend; stopBackend
 * closes AppRun and stops the backend.
 */
package com.qualeria.culturalBS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.mvp.view.Activity.fragment.ActivityFragment;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;

import culturalbs.backend.BackendStandIn;
import culturalbs.start.AppRun;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher checks the version against the backend, then home shows the feed. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.backend();
    }

    @After
    public void stopBackend() {
        // Runs after every test, even a failing one, so no backend outlives its test.
        AppRun.close();
        backend.stop();
    }

    @Test
    public void launcherOpensHomeWithItsFourTabsAndTheFeed() {
        HomeActivity home = AppRun.next(AppRun.launch());
        TextView brand = home.findViewById(R.id.home_brand_name_tv6);
        // Non-empty brand text is taken as the sign that the feed reply has been bound, so the
        // other views are read only after it.
        AppRun.waitFor(() -> brand.getText().length() > 0);

        // The splash, paused as it is left, stored the window width that sizes the banner.
        int width = MyApplication.sharepref.getInt("windowWidth", 0);
        assertTrue(width > 0);
        // The banner container is expected to be exactly as wide as the stored window width.
        assertEquals(width, home.findViewById(R.id.banner_rl).getWidth());
        // The main pager has four pages, one per bottom tab.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.home_vp)).getAdapter().getCount());
        assertTrue(((ViewPager) home.findViewById(R.id.banner_vp)).getAdapter().getCount() > 0);
        assertTrue(((RecyclerView) home.findViewById(R.id.home_activity_gallery)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) home.findViewById(R.id.home_team_gallery)).getAdapter().getItemCount() > 0);
        assertEquals("城市图书馆", ((TextView) home.findViewById(R.id.home_venue_name_tv1)).getText().toString());
        assertEquals("江畔美术馆", ((TextView) home.findViewById(R.id.home_venue_name_tv2)).getText().toString());
        List<String> texts = AppRun.texts(home.getWindow().getDecorView());
        assertTrue(texts.contains("青年美术双年展开幕"));
        assertTrue(texts.contains("市民文化节"));

        // Closing home releases its presenter's requests.
        AppRun.close();
        assertNull(home.presenter.mCompositeDisposable);
    }

    @Test
    public void homeMadeAgainAfterARotationStillFillsItsTabs() {
        ActivityController<HomeActivity> home = BrowseRun.home();
        // recreate destroys and rebuilds the activity as a configuration change does. The new
        // instance must still load the activity tab's first page of 20 rows.
        home.recreate();
        BrowseRun.tap(home.get().tagRv2);
        ListView list = BrowseRun.fragment(home.get(), ActivityFragment.class).getView().findViewById(R.id.swipe_target);
        AppRun.waitFor(() -> list.getCount() == 20);
    }

    @Test
    public void withTheBackendUnreachableTheLauncherStillOpensHome() throws Exception {
        // With the backend stopped before launch, the version check gets no answer, yet the
        // launcher is still expected to start HomeActivity.
        AppRun.backend().stop();
        assertEquals(HomeActivity.class.getName(), AppRun.started(AppRun.launch()).getComponent().getClassName());
    }
}
