package com.qualeria.culturalBS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;

import culturalbs.backend.BackendStandIn;
import culturalbs.start.AppRun;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** What the browsing tests share: the stand-in on changed seed data and a person's moves. */
final class BrowseRun {
    private BrowseRun() {
    }

    /** The backend stand-in on its seed as changed by change (written to a file it reads). */
    static BackendStandIn backend(Consumer<JsonObject> change) throws Exception {
        return backend(0, change);
    }

    /** The same on a given port (0: a free one, which the app is then pointed at). */
    static BackendStandIn backend(int port, Consumer<JsonObject> change) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("culturalBS.seed", file.toString());
        try {
            return port == 0 ? AppRun.backend() : BackendStandIn.start(port);
        } finally {
            System.clearProperty("culturalBS.seed");
        }
    }

    /** Adds n copies of the last row of seed list key, each with idKey and nameKey numbered. */
    static void copies(JsonObject seed, String key, String idKey, String nameKey, int n) {
        JsonArray rows = seed.getAsJsonArray(key);
        JsonObject last = rows.get(rows.size() - 1).getAsJsonObject();
        for (int i = 1; i <= n; i++) {
            JsonObject o = last.deepCopy();
            o.addProperty(idKey, last.get(idKey).getAsString() + "-" + i);
            o.addProperty(nameKey, last.get(nameKey).getAsString() + i);
            rows.add(o);
        }
    }

    /** Waits for from to start a screen; from pauses, as under Android, and the screen starts. */
    static <A extends Activity> ActivityController<A> open(ActivityController<?> from) {
        return AppRun.open(from.get());
    }

    /** The launcher, then home with its feed. */
    static ActivityController<HomeActivity> home() {
        return AppRun.open(AppRun.launch());
    }

    /** from starts HomeActivity, which is single-task: the running one gets the intent. */
    static void backHome(ActivityController<HomeActivity> home, Activity from) {
        Intent intent = AppRun.started(from);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        home.newIntent(intent).resume();
        frames();
    }

    /** Lets the replies still on their way arrive, as a person waits before the next move. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        AppRun.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Lets 50 ms pass: the frames in it are drawn and the replies in it arrive. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A finger taps the view: RippleViews answer once their ripple has run. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        if (v instanceof RippleView) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            // The screen's frames, which draw the ripple to its end
            Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                    Bitmap.Config.ARGB_8888));
            for (int i = 0; i < 40; i++) {
                v.draw(canvas);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } else {
            v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Logs in on the login screen that home opened, or else through the Me tab's button. */
    static void logIn(ActivityController<HomeActivity> home, String phone, String password) throws Exception {
        Intent next = shadowOf(home.get()).peekNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            tap(home.get().tagRv4);
            tap(home.get().findViewById(R.id.loginAndRegisterButton));
        }
        ActivityController<Activity> login = open(home);
        ((EditText) login.get().findViewById(R.id.et1)).setText(phone);
        ((EditText) login.get().findViewById(R.id.et2)).setText(password);
        tap(login.get().findViewById(R.id.tocommit_rv));
        backHome(home, login.get());
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(HomeActivity home, Class<F> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError(type);
    }

    /** The text in view id of each row the list's adapter shows, in order. */
    static List<String> shown(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** A finger drags the pull layout by dy (pixels): down refreshes, up loads more. */
    static void drag(View swipeLayout, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = 100, y = 300;
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy / 4, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls the list to its top, then pulls it down. */
    static void refresh(View swipeLayout, View list) {
        list.scrollTo(0, 0);
        if (list instanceof ListView) {
            ((ListView) list).setSelection(0);
        }
        AppRun.waitFor(() -> !list.canScrollVertically(-1));
        drag(swipeLayout, 400);
    }

    /** Scrolls the list to its end, then pulls it up. */
    static void loadMore(View swipeLayout, ListView list) {
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            list.scrollListBy(list.getHeight());
            frames();
        }
        drag(swipeLayout, -400);
    }

    /** The filter popup on show. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the choice text in the popup's grid gridId. */
    static void pick(View popup, int gridId, String text) {
        AdapterView<?> grid = popup.findViewById(gridId);
        for (int i = 0; i < grid.getCount(); i++) {
            if (text.equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError(text);
    }

    /** Taps the grid's shown item that reads text. */
    static void tapItem(ViewGroup grid, String text) {
        frames();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tv = grid.getChildAt(i).findViewById(R.id.tv);
            if (text.equals(tv.getText().toString())) {
                tap(grid.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(text);
    }
}
