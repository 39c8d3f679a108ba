/*
 * Robolectric tests of BaseMainActivity, each starting from TestSupport.agreedDebugApp: a fresh
 * EventBus, a debuggable app and MyApp.init already run. They check that the command list follows
 * AutoBeanSqlUtil's stored rows and is narrowed by the search field with the match coloured. They
 * also check that a database reopened at a lower schema version keeps its rows, and cover the
 * drawer items and the developer screens behind a long press. The last test covers the wake
 * notification switch posting, cancelling and remembering its notification. The command helper
 * builds rows to store and main builds a new, resumed main screen on every call.
 */
package com.telvalix.xzmtimevoice;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.telvalix.xzmtimevoice.AD.ADSDK;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Activity.BaseSettingActivity;
import com.telvalix.xzmtimevoice.Activity.BaseWebViewActivity;
import com.telvalix.xzmtimevoice.Activity.zmvoicetoolDevActivity001;
import com.telvalix.xzmtimevoice.Auto.ExecuteSDK;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.DaoMaster;
import com.telvalix.xzmtimevoice.Domain.SQL.ExecuteBean;
import com.telvalix.xzmtimevoice.Notic.NoticEnum;
import com.telvalix.xzmtimevoice.Util.PhoneUtil;
import com.telvalix.xzmtimevoice.Util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen behind the signature check (debuggable app): list, search, drawer, wake notification. */
@RunWith(RobolectricTestRunner.class)
public class StartMainScreenTest {

    /**
     * Runs before every test, so each one gets a clean bus and an initialised MyApp whatever
     * earlier tests registered.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.agreedDebugApp();
    }

    /** As AddVoiceActivity.saveData builds a new manual command. */
    private static AutoBean command(String name) {
        // Only the name varies between calls; each call takes a new id from
        // TimeUtils.createAutoID, and the ExecuteBean marks the command as started by hand
        // (GroupExecuteType.Hand).
        return new AutoBean(null, TimeUtils.createAutoID(), "", name, "", "", "", "", 1, false, true, false,
                TimeUtils.getCurrentTime(), PhoneUtil.getIMEI(MyApp.getContext()), "", -1,
                new ExecuteBean(ExecuteSDK.GroupExecuteType.Hand.toString(), ExecuteSDK.GroupExecuteType.Hand.getName(), "", "", true),
                null, new ArrayList<ActionBean>(), true, "#816bf6");
    }

    private static BaseMainActivity main() {
        // setup takes the screen through resume, so it has loaded the stored list and subscribed
        // for change events before the test touches it.
        return Robolectric.buildActivity(BaseMainActivity.class).setup().get();
    }

    @Test
    public void listShowsStoredCommandsOrEmptyAndSearchMarksMatchInRed() {
        BaseMainActivity main = main();
        ListView list = main.findViewById(R.id.id_listview);
        // With nothing stored yet, the empty view is shown and the list is gone; both flip once a
        // row exists.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // each stored command reaches the shown list at once (AutoBeanSqlUtil's change event)
        AutoBeanSqlUtil.getInstance().add(command("打开闹钟"));
        // The change event is delivered through the main looper, so the adapter count is only
        // current after idling.
        TestSupport.idle();
        assertEquals(1, list.getAdapter().getCount());
        AutoBeanSqlUtil.getInstance().add(command("关闭WiFi"));
        TestSupport.idle();
        assertEquals(View.GONE, main.findViewById(R.id.id_empty).getVisibility());
        assertEquals(2, list.getAdapter().getCount());

        main.findViewById(R.id.top_search).performClick();
        ViewGroup search = main.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        EditText field = (EditText) search.getChildAt(0);
        field.setText("闹钟");
        // The filter applies as the text changes, with no idle: setting the text alone narrows the
        // adapter from 2 to 1.
        assertEquals(1, list.getAdapter().getCount());
        // Getting the row view from the adapter reads the highlighted name the row would show,
        // without scrolling the list.
        Spanned name = (Spanned) ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.id_name)).getText();
        assertEquals("打开闹钟", name.toString());
        ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        // In the name "打开闹钟" the searched "闹钟" begins after two characters, so the red span starts
        // at index 2.
        assertEquals(2, name.getSpanStart(red));
        field.setText("蓝牙");
        // No stored name contains this term, so the filtered list is empty.
        assertEquals(0, list.getAdapter().getCount());

        // Back closes the search first (the full list returns), then the screen.
        main.onBackPressed();
        assertEquals(View.GONE, search.getVisibility());
        // Closing the search restores the full list of 2 and keeps the screen open; only the
        // second back finishes it.
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // a destroyed screen takes no more change events
        ActivityController<BaseMainActivity> gone = Robolectric.buildActivity(BaseMainActivity.class).setup();
        gone.destroy();
        assertFalse(EventBus.getDefault().isRegistered(gone.get()));
    }

    @Test
    public void commandsSurviveAnUpdateThatRaisesTheSchema() {
        AutoBeanSqlUtil.getInstance().add(command("打开闹钟"));
        // The rows live in the database file AutoBean-db, which the test opens directly next to
        // the app's own connection.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("AutoBean-db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // Lowering the stored version to one below DaoMaster.SCHEMA_VERSION makes the next open
        // take the upgrade path; closing lets init open the file afresh.
        db.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        db.close();
        MyApp.getInstance().init();
        // The one row added before the version change is still found after init reopens the
        // database, so the upgrade kept it.
        assertEquals(1, AutoBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void drawerItemsAndDeveloperScreens() {
        BaseMainActivity main = main();
        ShadowActivity shadow = shadowOf(main);

        // Sharing goes through a chooser; the intent it wraps carries text ending with the package
        // name.
        main.findViewById(R.id.id_bt_share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getPackageName()));

        main.findViewById(R.id.id_server).performClick();
        Intent web = shadow.getNextStartedActivity();
        assertEquals("《服务协议》", web.getStringExtra("title"));
        // The page is built from the very intent the drawer started, so the WebView's last loaded
        // URL shows the extras reached it.
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, web).setup().get();
        assertEquals(ADSDK.HOST + "/server.html", shadowOf((WebView) page.findViewById(R.id.id_webview)).getLastLoadedUrl());
        main.findViewById(R.id.id_private).performClick();
        web = shadow.getNextStartedActivity();
        assertEquals("《隐私政策》", web.getStringExtra("title"));
        assertEquals(ADSDK.HOST + "/private.html", web.getStringExtra("url"));

        main.findViewById(R.id.id_bt_update).performClick();
        // The update answer is delivered through the main looper, so the toast only exists after
        // idling.
        TestSupport.idle();
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.id_bt_qq).performClick();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The feedback mail body must contain the brand, model, Android release and the id from
        // PhoneUtil.getIMEI; passing part as the message names whichever piece is missing.
        for (String part : new String[]{Build.BRAND, Build.MODEL, "Android" + Build.VERSION.RELEASE,
                PhoneUtil.getIMEI(MyApp.getContext())}) {
            assertTrue(part, body.contains(part));
        }

        main.findViewById(R.id.bt_share_list).performClick();
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
        main.findViewById(R.id.bt_share_sdk).performClick();
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());

        // Exit asks first; cancel leaves the app as it was (confirming would reach System.exit).
        main.findViewById(R.id.id_bt_exit).performClick();
        // Exit shows a confirm dialog first; only its cancel button is exercised here.
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure.isShowing());
        sure.findViewById(R.id.dialog_util_cancel).performClick();
        assertFalse(sure.isShowing());
        assertFalse(main.isFinishing());

        // Debug build: a long press on the drawer opens the developer screen, then the settings screen.
        main.findViewById(R.id.id_left).performLongClick();
        assertEquals(BaseSettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Intent dev = shadow.getNextStartedActivity(); // started first, so under the settings screen
        assertEquals(zmvoicetoolDevActivity001.class.getName(), dev.getComponent().getClassName());
        // The developer screen is built from the started intent so its shown text can be read.
        zmvoicetoolDevActivity001 info = Robolectric.buildActivity(zmvoicetoolDevActivity001.class, dev).setup().get();
        ViewGroup root = info.findViewById(android.R.id.content);
        // The info text is read from the first child of the content view's first child, so this
        // lookup depends on that layout shape.
        String text = ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(text.contains("【用户ID】: " + PhoneUtil.getIMEI(MyApp.getContext())));
        assertTrue(text.contains("【手机型号】: " + Build.MODEL));

        // Without a mail app the feedback item warns instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.id_bt_qq).performClick();
        TestSupport.idle();
        assertEquals(main.getString(R.string.pnsp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wakeNotificationSwitchPostsCancelsAndIsKeptAcrossLaunches() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow records posted notifications by id, so the wake notification can be looked up
        // without touching the system bar.
        ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        int id = NoticEnum.WakeNotic.getNoticID();
        BaseMainActivity main = main();
        // Fresh app data has the switch off, so no wake notification is posted when the screen
        // opens.
        assertNull(notices.getNotification(id));

        // Tapping the row turns the switch on and posts the notification at once.
        main.findViewById(R.id.id_notic_layout).performClick();
        Notification notification = notices.getNotification(id);
        assertNotNull(notification);
        // contentView is RemoteViews; applying it inflates real views, so its buttons can be found
        // and clicked like the notification's own.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertNotNull(shown.findViewById(R.id.bt_voice));
        assertNotNull(shown.findViewById(R.id.bt_menu));
        // The close button dismisses it for now; the stored switch stays on.
        shown.findViewById(R.id.id_auto_close).performClick();
        // The close button's cancel reaches the manager through the main looper, hence the idle
        // before checking.
        TestSupport.idle();
        assertNull(notices.getNotification(id));

        // A later launch posts it again and shows the switch on; switching off cancels it for good.
        main = main();
        // A new main screen reads the still-on stored switch and posts the notification again by
        // itself.
        assertNotNull(notices.getNotification(id));
        View row = main.findViewById(R.id.id_notic_layout);
        // The switch is the third child (index 2) of the row, found by position, not id.
        assertTrue(((Switch) ((ViewGroup) row).getChildAt(2)).isChecked());
        row.performClick();
        assertNull(notices.getNotification(id));
        // A new screen is opened only to show that, with the switch stored off, a later launch
        // posts nothing.
        main();
        assertNull(notices.getNotification(id));
    }
}
