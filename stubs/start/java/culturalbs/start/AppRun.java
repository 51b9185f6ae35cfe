/*
 * Starts the app the way Robolectric, its host here, starts it: the backend stand-in on this
 * machine, MyApplication, then the launcher from the manifest, following each started screen.
 * Not part of the app; the start command (AppStart) and the tests use it.
 */
package culturalbs.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeria.culturalBS.mvp.view.App.FirstPageActivity;

import culturalbs.backend.BackendStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public final class AppRun {
    private AppRun() {
    }

    /** Starts the backend stand-in on a free port and points the app's one setting at it. */
    public static BackendStandIn backend() throws Exception {
        BackendStandIn backend = BackendStandIn.start(0);
        System.setProperty("culturalBS.backend", backend.baseUrl());
        return backend;
    }

    /** Runs the main looper (replies arrive there from the network threads) until done holds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The controllers of the screens started here, in order, so that the screen a person leaves can pause. */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new LinkedHashMap<>();

    /** Waits for the activity to start another screen, then starts that screen as Android would. */
    public static <A extends Activity> A next(Activity from) {
        return AppRun.<A>open(from).get();
    }

    /** Like next, keeping the new screen's controller so that it can come back to the front. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> ActivityController<A> open(Activity from) {
        Intent intent = started(from);
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return start(Robolectric.buildActivity(type, intent), from);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen that activity starts (the system's permission requests left aside). */
    public static Intent started(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() == null ? started(activity) : intent;
    }

    /** Android pauses the screen left (from, if any) before it creates the next one. */
    private static <A extends Activity> ActivityController<A> start(ActivityController<A> next, Activity from) {
        ActivityController<?> leaving = CONTROLLERS.get(from);  // none for the launcher's null
        if (leaving != null) {
            leaving.pause();
        }
        CONTROLLERS.put(next.setup().get(), next);
        return next;
    }

    /**
     * Ends the screens started here, the last first, as when the person closes the app. Their
     * timers (the home banner's) stop with them; left running, they would lay out old screens
     * while Robolectric sets up the next test, and fail it.
     */
    public static void close() {
        List<ActivityController<?>> open = new ArrayList<>(CONTROLLERS.values());
        Collections.reverse(open);
        CONTROLLERS.clear();
        for (ActivityController<?> controller : open) {
            controller.close();
        }
    }

    /** The launcher, from the app's start; the person allows what HomeActivity asks for. */
    public static FirstPageActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(Robolectric.buildActivity(FirstPageActivity.class), null).get();
    }

    /**
     * A finger's tap. Robolectric draws no frames by itself, so the frames that a RippleView's
     * ripple needs before it reports the tap are drawn here.
     */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            view.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The texts a person sees on a screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
