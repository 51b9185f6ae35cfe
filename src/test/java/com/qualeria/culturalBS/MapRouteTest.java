package com.qualeria.culturalBS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.Map.MapActivity;
import com.qualeria.culturalBS.mvp.view.Map.RouteActivity;

import culturalbs.backend.BackendStandIn;
import culturalbs.start.AppRun;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The culture map from the home screen, and the route to a venue. */
@RunWith(RobolectricTestRunner.class)
public class MapRouteTest {
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.backend();
        // The walk polyline in the route test starts at exactly this latitude and longitude.
        System.setProperty("amap.lat", "31.2304");
        System.setProperty("amap.lon", "121.4737");
    }

    @After
    public void stopBackend() {
        AppRun.close();
        // Cleared here as well as inside the route test, so an assertion that fails before that
        // test's own clear does not leave the property set for the next test.
        System.clearProperty("amap.fail");
        backend.stop();
    }

    /** Home's 文化地图 shortcut, then the map once its venues are on it. */
    private static MapActivity openMap(HomeActivity home) {
        AppRun.tap(home.findViewById(R.id.map_rv));
        MapActivity mapActivity = AppRun.next(home);
        // Waits on the markers rather than on the screen alone, because the venues reach the map
        // only after the screen has started.
        AppRun.waitFor(() -> map(mapActivity).getMarkers().size() > 0);
        return mapActivity;
    }

    /**
     * Works for MapActivity and RouteActivity alike, because both hold a SupportMapFragment under
     * R.id.map; that is why it takes any Activity.
     */
    private static AMap map(Activity activity) {
        return ((SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMap();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mapShowsAMarkerPerVenueAndATapOrATabChangesTheSelection() {
        // Logs in first so that the venue links checked at the end carry userId=10001.
        MapActivity mapActivity = openMap(WebPagesTest.logIn(AppRun.next(AppRun.launch())));
        AMap map = map(mapActivity);
        TabLayout tabs = mapActivity.findViewById(R.id.tabs);
        // The category tabs fill in asynchronously; six is the count the default seed yields.
        AppRun.waitFor(() -> tabs.getTabCount() == 6);

        // Seven markers, one per seeded venue, with the first venue selected before any tap.
        assertEquals(7, map.getMarkers().size());
        assertEquals("城市图书馆", text(mapActivity, R.id.text_venue_name));
        assertEquals("地址：黄浦区南京东路100号", text(mapActivity, R.id.text_address));

        // Finds the theatre by its exact position rather than by list index. Clicking it changes
        // the selection but keeps all seven markers on the map.
        Marker theatre = null;
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().equals(new LatLng(31.2300, 121.5440))) {
                theatre = marker;
            }
        }
        assertTrue(map.clickMarker(theatre));
        assertEquals("东方大剧院", text(mapActivity, R.id.text_venue_name));
        assertEquals(7, map.getMarkers().size());

        assertEquals("博物馆", tabs.getTabAt(2).getText().toString());
        // Choosing the third tab filters the map to that category: two markers remain, and the
        // first of them becomes the selection.
        tabs.getTabAt(2).select();
        AppRun.waitFor(() -> map.getMarkers().size() == 2);
        assertEquals("自然历史博物馆", text(mapActivity, R.id.text_venue_name));

        // Both links name venueId=v05, the venue the tab selected, so the current selection drives
        // the URLs.
        mapActivity.findViewById(R.id.text_venue_detail).performClick();
        assertEquals("http://venue-portal.example/wechatVenue/venueDetailIndex.do?venueId=v05&sourceCode=bs&userId=10001",
                WebPagesTest.opened(mapActivity));
        mapActivity.findViewById(R.id.text_venue_event).performClick();
        assertEquals("http://activity-portal.example/wechatActivity/preActivityList.do?venueId=v05&userId=10001&sourceCode=bs",
                WebPagesTest.opened(mapActivity));
    }

    @Test
    public void aVenueWithNoCoordinatesIsLeftOffTheMap() throws Exception {
        backend.stop();
        backend = BrowseRun.backend(seed -> seed.getAsJsonArray("venues").get(0).getAsJsonObject().remove("venueLat"));
        MapActivity mapActivity = openMap(AppRun.next(AppRun.launch()));
        // Six markers instead of seven, and the selection falls to the next venue.
        assertEquals(6, map(mapActivity).getMarkers().size());
        assertEquals("江畔美术馆", text(mapActivity, R.id.text_venue_name));
    }

    @Test
    public void routeNeedsAFixThenDrawsTheChosenWayToTheVenue() {
        HomeActivity home = AppRun.next(AppRun.launch());
        // Set before openMap, so this map screen has no fix; the navigation tap then shows the
        // toast and starts no screen.
        System.setProperty("amap.fail", "true");
        MapActivity noFix = openMap(home);
        noFix.findViewById(R.id.img_navi_go).performClick();
        assertEquals("定位中，请稍候", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noFix).getNextStartedActivity());
        // Finished so that the second openMap from the same home opens a fresh map screen, this
        // time without amap.fail.
        noFix.finish();

        System.clearProperty("amap.fail");
        MapActivity mapActivity = openMap(home);
        // Index 2 is the theatre in the seeded order, which is why the route screen shows its
        // address.
        map(mapActivity).clickMarker(map(mapActivity).getMarkers().get(2)); // 东方大剧院
        mapActivity.findViewById(R.id.img_navi_go).performClick();
        RouteActivity route = AppRun.next(mapActivity);
        assertEquals("地址：浦东新区世纪大道300号", text(route, R.id.text_address));

        // The bus search runs at once: east from the fix to the venue's longitude, then to the venue.
        AMap map = map(route);
        AppRun.waitFor(() -> map.getPolylines().size() == 1);
        // With the fix (31.2304, 121.4737) and the venue (31.2300, 121.5440), the corner is
        // (31.2304, 121.5440): the fix's latitude joined to the venue's longitude.
        assertTrue(map.getPolylines().get(0).contains(new LatLng(31.2304, 121.5440)));

        ((RadioButton) route.findViewById(R.id.btn_walk)).setChecked(true);
        ArrayList<View> query = new ArrayList<>();
        // The query button is found by its label 查询 among the window's views, and the first match
        // is clicked.
        route.getWindow().getDecorView().findViewsWithText(query, "查询", View.FIND_VIEWS_WITH_TEXT);
        query.get(0).performClick();
        // Waits until the only polyline lacks the bus corner, so the walk line has replaced the
        // bus line rather than been added next to it.
        AppRun.waitFor(() -> map.getPolylines().size() == 1 && !map.getPolylines().get(0).contains(new LatLng(31.2304, 121.5440)));
        List<LatLng> walk = map.getPolylines().get(0);
        // The walk runs from the fix set in startBackend to the theatre's position.
        assertEquals(new LatLng(31.2304, 121.4737), walk.get(0));
        assertEquals(new LatLng(31.2300, 121.5440), walk.get(walk.size() - 1));
    }
}
