/*
 * Starts the app the way Robolectric, its host here, starts it: the backend stand-in on this
 * machine, MyApplication, then the launcher from the manifest, following each started screen.
 * Not part of the app; the start command (AppStart) and the tests use it.
 */
package culturalbs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeria.culturalBS.mvp.view.App.FirstPageActivity;

import culturalbs.backend.BackendStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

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

    /** Waits for the activity to start another screen, then starts that screen as Android would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher, from the app's start. */
    public static FirstPageActivity launch() {
        return Robolectric.buildActivity(FirstPageActivity.class).setup().get();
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
