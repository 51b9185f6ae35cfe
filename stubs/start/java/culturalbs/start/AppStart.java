/*
 * The start command (README): starts the backend stand-in and the app from its launcher under
 * Robolectric, and prints what each screen shows. Run it with
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package culturalbs.start;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.mvp.view.App.FirstPageActivity;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;

import culturalbs.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendStandIn backend = AppRun.backend();
        System.out.println("backend stand-in: " + backend.baseUrl());
        try {
            FirstPageActivity first = AppRun.launch();
            show(first);
            // Waits until the launcher starts another screen, pauses the launcher, sets up that
            // screen and returns it as HomeActivity by an unchecked cast.
            HomeActivity home = AppRun.next(first);
            TextView brand = home.findViewById(R.id.home_brand_name_tv1);
            // The brand text is filled only once the backend's reply is handled on the main
            // looper; waitFor throws an AssertionError after 20 seconds.
            AppRun.waitFor(() -> brand.getText().length() > 0);
            show(home);
            View banner = home.findViewById(R.id.banner_rl);
            // A stored width of 0 means nothing was saved under "windowWidth".
            System.out.println("   banner " + banner.getWidth() + " x " + banner.getHeight() + " (stored window width "
                    + MyApplication.sharepref.getInt("windowWidth", 0) + ")");
        } finally {
            // Closing the screens, the last started first, stops the banner's timer before the
            // backend stops.
            AppRun.close();
            backend.stop();
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        // Only shown, non-empty texts print, depth first; line breaks become spaces so each text
        // stays on one line.
        for (String text : AppRun.texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
