/*
 * Robolectric tests that drive the app's first start through the launcher activity resolved from
 * the manifest. The first test runs a local ShareServer and points ADSDK.HOST at it before
 * launching. It then walks the agreement dialog: the privacy link opens BaseWebViewActivity,
 * confirming with the box unticked only shows a toast, and confirming after ticking starts
 * BaseMainActivity and finishes the splash. A second launch in the same test skips the dialog. The
 * second test checks the service-agreement link, and that cancelling finishes the splash without
 * starting anything or running MyApp's init; launch and print are static helpers both tests use.
 */
package com.telvalix.xzmtimevoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telvalix.shareserver.ShareServer;
import com.telvalix.xzmtimevoice.AD.ADSDK;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Util.DataUtil;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Activity.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from the manifest's launcher activity, as a user's tap on the icon does. With
 * -Dstart=print (the README's start command) it also prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherShowsAgreementOnFirstRunAndOpensMainOnceAgreed() throws Exception {
        ShareServer server = new ShareServer();
        // Port 0 lets the server take any free port, so getPort is only meaningful after start
        // returns.
        server.start(0);
        // The web links asserted below are compared against ADSDK.HOST, so it is set before the
        // splash and its dialog exist.
        ADSDK.HOST = "http://127.0.0.1:" + server.getPort();
        try {
            Activity splash = launch();
            // On a first run the splash shows the agreement dialog while setup brings it to
            // resumed, so it is already the latest dialog here.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            TextView content = dialog.findViewById(R.id.id_content);
            assertTrue(content.getText().toString().contains("《服务协议》"));
            // Printing is opt-in: without the system property start set to print, this block is
            // skipped and the test only asserts.
            if ("print".equals(System.getProperty("start"))) {
                System.out.println("== " + splash.getClass().getSimpleName() + " ==");
                print(splash.getWindow().getDecorView());
                System.out.println("== dialog ==");
                print(dialog.getWindow().getDecorView());
            }

            dialog.findViewById(R.id.tv_private).performClick();
            // getNextStartedActivity removes the intent it returns, so each later call sees only
            // starts not yet read.
            Intent web = shadowOf(splash).getNextStartedActivity();
            assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(ADSDK.HOST + "/private.html", web.getStringExtra("url"));

            dialog.findViewById(R.id.tv_sure).performClick();
            // The toast is posted through the main looper, so pending tasks are run before reading
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
            // An unticked box keeps the dialog open; only the ticked path below moves on.
            assertTrue(dialog.isShowing());

            ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
            dialog.findViewById(R.id.tv_sure).performClick();
            assertEquals(BaseMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // Finishing the splash after starting the main screen keeps it off the back stack.
            assertTrue(splash.isFinishing());

            // A later launch goes straight on without the dialog.
            ShadowDialog.reset();
            Activity again = launch();
            assertEquals(null, ShadowDialog.getLatestDialog());
            assertEquals(BaseMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave its port
            // bound.
            server.stop();
        }
    }

    @Test
    public void serverPageFromDialogAndCancelClosesWithoutInit() throws Exception {
        // No server is started here; freshEventBus still clears subscribers left by earlier tests
        // and registers this test's MyApp.
        TestSupport.freshEventBus();
        Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_server).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals("《服务协议》", web.getStringExtra("title"));
        assertEquals(ADSDK.HOST + "/server.html", web.getStringExtra("url"));

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        // mHasInit staying false shows that cancelling skipped MyApp's init.
        assertTrue(!dialog.isShowing() && !MyApp.getInstance().mHasInit);
        // A null next start means cancelling queued no activity, unlike confirming in the first
        // test.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // getFisrtTip still returns true after a cancel.
        assertTrue(DataUtil.getFisrtTip(splash));
    }

    /**
     * Builds the same ACTION_MAIN/CATEGORY_LAUNCHER intent the home screen uses, limited to this
     * package, and lets the package manager resolve it from the manifest; the first match is
     * taken. setup runs create, start and resume, so the returned activity is on screen with its
     * dialog shown.
     */
    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> infos = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(infos.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    /**
     * Depth-first walk that prints each non-empty TextView's text in child order. A view that is
     * not VISIBLE is skipped together with its whole subtree; buttons and edit fields count as
     * TextViews too.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
