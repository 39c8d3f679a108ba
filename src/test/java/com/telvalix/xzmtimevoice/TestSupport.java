package com.telvalix.xzmtimevoice;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.telvalix.shareserver.ShareServer;
import com.telvalix.xzmtimevoice.AD.ADSDK;
import com.telvalix.xzmtimevoice.AD.MyApp;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a clean event bus, the debug flag, the main looper and the share server. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * EventBus' default instance outlives Robolectric's Application of one test; this forgets the
     * subscribers of earlier tests and registers this test's MyApp, as its onCreate did. FileProvider's
     * cached roots name the files folder of an earlier test, so they are forgotten too.
     */
    public static void freshEventBus() throws Exception {
        // Reflection on private static library fields; if a library renames one, this throws
        // NoSuchFieldException.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        // With the static cleared, the next getDefault builds a new bus with no subscribers.
        field.set(null, null);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Only MyApp is put back; each test registers anything else itself.
        EventBus.getDefault().register(MyApp.getInstance());
    }

    /** Agreed start (MyApp.init) in a debuggable app, so the main screen's signature check is skipped. */
    public static void agreedDebugApp() throws Exception {
        // The bus is reset before init, so init works with this test's bus.
        freshEventBus();
        // The flag is set on the app's own ApplicationInfo before any main screen is built.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MyApp.getInstance().init();
    }

    /**
     * Runs only tasks already due; delayed ones wait for idleFor.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the share-server stand-in on a free port of 127.0.0.1 and points ADSDK.HOST at it. */
    public static ShareServer startServer() throws Exception {
        ShareServer server = new ShareServer();
        // Port 0 picks a free port, so servers of different tests never collide.
        server.start(0);
        ADSDK.HOST = "http://127.0.0.1:" + server.getPort();
        return server;
    }
}
