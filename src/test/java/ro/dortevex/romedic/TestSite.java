package ro.dortevex.romedic;

import android.app.Application;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ro.dortevex.romedic.root.IndexActivity;
import ro.dortevex.romedic.root.RomedicApplication;
import stubserver.SiteServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once, points the app at it, and runs the main looper while the app waits on it. */
public final class TestSite {

    private static SiteServer server;
    private static Application application;

    /** The server; on a test's first call, requests that earlier tests left on their way are cancelled, so their replies reach no later test. */
    public static SiteServer server() throws Exception {
        if (server == null) {
            server = SiteServer.start();
            System.setProperty("app.server", server.url());
        }
        if (RuntimeEnvironment.getApplication() != application) {
            application = RuntimeEnvironment.getApplication();
            RomedicApplication.getRequestQueue().cancelAll(request -> true);
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the delayed page changes of the app (200 ms) run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper for a while in real time, so that replies still on their way arrive. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens a page of the drawer in IndexActivity, as a tap on its menu item does. */
    public static IndexActivity openFromDrawer(int item) {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        settle();
        ((NavigationView) index.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        settle();
        return index;
    }
}
