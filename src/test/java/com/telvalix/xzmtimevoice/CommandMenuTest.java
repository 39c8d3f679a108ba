/*
 * Exercises a command's more-button menu on the main list, its desktop shortcut and the wake
 * notification's quick list under Robolectric. setUp stores two commands, autoA (sort 1, quicker)
 * and autoB (sort 2, not quicker), each with one action that opens the system settings, so rows 0
 * and 1 of the list are autoA and autoB. menu taps a row's more button and then a grid item by
 * index: 0 edit, 1 copy, 2 share file, 3 send to desktop, 4 delete, 5 upload. answer presses a
 * button of the latest dialog. Actions that run off the main thread are awaited by polling the
 * application's started activities.
 */
package com.telvalix.xzmtimevoice;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.shareserver.ShareServer;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Auto.AddVoiceActivity;
import com.telvalix.xzmtimevoice.Auto.Enum.ActionEnum;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Notic.NoticEnum;
import com.telvalix.xzmtimevoice.Share.ShareUploadActivity;
import com.telvalix.xzmtimevoice.Util.FileUtils;
import com.telvalix.xzmtimevoice.Util.ImgUtil;
import com.telvalix.xzmtimevoice.Util.PhoneUtil;
import com.telvalix.xzmtimevoice.Util.ShortCutUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A command's more-button menu, its desktop shortcut and the wake notification's quick list. */
@RunWith(RobolectricTestRunner.class)
public class CommandMenuTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.agreedDebugApp();
        // Clears the table first so each test starts with exactly these two commands.
        AutoBeanSqlUtil.getInstance().delAll();
        add("autoA", "开灯", 1, true);
        add("autoB", "关灯", 2, false);
    }

    /** Saves a command as the editor does; its one action opens the system settings. */
    private static void add(String autoID, String name, int sortNum, boolean quicker) {
        List<ActionBean> actions = new ArrayList<>();
        // A SYSTEM_GOTO_SETTING action with an empty JSON detail, linked to its command by autoID.
        actions.add(new ActionBean("act" + autoID, ActionEnum.SYSTEM_GOTO_SETTING.toString(), "设置", "",
                autoID, 0, false, 0, "", true, false, "{}", ""));
        // quicker decides whether the command shows in the wake notification's quick list, as the
        // last test checks.
        AutoBeanSqlUtil.getInstance().add(new AutoBean(null, autoID, "", name, "", "", "", "", 1, false, quicker,
                false, "", PhoneUtil.getIMEI(MyApp.getContext()), "", sortNum, null, null, actions, true, ""));
    }

    private static BaseMainActivity main() {
        BaseMainActivity activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // Idles so the list has loaded before tests read its rows.
        TestSupport.idle();
        return activity;
    }

    private static View row(AdapterView<?> list, int row) {
        // Builds the row straight from the adapter, so it works whether or not the list has laid
        // the row out.
        return list.getAdapter().getView(row, null, list);
    }

    /** Taps a row's more button, then the menu item. */
    private static void menu(AdapterView<?> list, int row, int item) {
        row(list, row).findViewById(R.id.id_more).performClick();
        AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_grid);
        // Passes a null view, with the index used as both position and ID; the menu's handling
        // depends only on these.
        grid.performItemClick(null, item, item);
        TestSupport.idle();
    }

    private static void answer(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        TestSupport.idle();
    }

    private static List<String> names(AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.id_name)).getText().toString());
        }
        return names;
    }

    /** The command's action runs on its own thread and starts the settings from the app context. */
    private static Intent awaitAppStart() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, which is about five seconds; returns null if nothing
        // was started.
        for (int i = 0; i < 500; i++) {
            TestSupport.idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void editOpensEditorOnTheCommand() {
        BaseMainActivity activity = main();
        // Row 1 is autoB and item 0 is edit; the editor intent carries both its ID and its name.
        menu(activity.findViewById(R.id.id_listview), 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddVoiceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("autoB", intent.getStringExtra("autoID"));
        assertEquals("关灯", intent.getStringExtra("autoName"));
    }

    @Test
    public void copyStoresARenamedCommandUnderANewId() {
        ListView list = main().findViewById(R.id.id_listview);
        assertEquals(List.of("开灯", "关灯"), names(list));
        // Copying row 0 stores a third command with "_副本" added to the name and a new ID that also
        // begins with "auto", and the list refreshes to show it.
        menu(list, 0, 1);
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(names(list).contains("开灯_副本"));
        List<AutoBean> all = AutoBeanSqlUtil.getInstance().searchAll();
        assertEquals(3, all.size());
        AutoBean copy = AutoBeanSqlUtil.getInstance().searchByName("开灯_副本").get(0);
        assertNotEquals("autoA", copy.getAutoID());
        assertTrue(copy.getAutoID().startsWith("auto"));
        // the original is untouched
        assertEquals("开灯", AutoBeanSqlUtil.getInstance().searchByID("autoA").getAutoName());
    }

    @Test
    public void shareFileOffersTheCommandsJsonThroughTheFileProvider() {
        BaseMainActivity activity = main();
        // Sharing writes the command as a JSON array to file/<name>.tsm under getFilesDir and
        // offers it in a chooser as a stream URI from the app's FileProvider.
        menu(activity.findViewById(R.id.id_listview), 1, 2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telvalix.xzmtimevoice.fileprovider", uri.getAuthority());
        assertEquals("/files/file/关灯.tsm", uri.getPath()); // <files-path name="files" path="."/>
        String json = FileUtils.readFileToString(new File(activity.getFilesDir(), "file/关灯.tsm"));
        assertTrue(json.startsWith("[{") && json.contains("\"autoID\":\"autoB\""));
    }

    @Test
    public void sendToDesktopPinsAShortcutWithTheCommandsIcon() {
        // Only autoB is given an 8×8 bitmap icon, so the two pinned shortcuts can be told apart by
        // icon type.
        AutoBean withIcon = AutoBeanSqlUtil.getInstance().searchByID("autoB");
        withIcon.setAutoIcon(ImgUtil.bitmapToString(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        AutoBeanSqlUtil.getInstance().add(withIcon);
        BaseMainActivity activity = main();
        ListView list = activity.findViewById(R.id.id_listview);
        // The first send shows a prompt about the desktop-shortcut permission; its cancel button
        // opens the app's details settings through a package: URI.
        menu(list, 0, 3);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_msg)).getText()
                .toString().contains("允许桌面快捷方式"));
        answer(R.id.dialog_util_cancel); // 前往开启
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());

        // The sure button goes on to pin the shortcut. Both commands are sent, so two are pinned:
        // autoA with a resource icon because it has none, autoB with its bitmap. Each shortcut
        // opens ShortCutActivity with its autoID.
        menu(list, 0, 3);
        answer(R.id.dialog_util_sure); // 我已开启
        menu(list, 1, 3);
        answer(R.id.dialog_util_sure);
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(2, pinned.size());
        for (ShortcutInfo info : pinned) {
            boolean isAutoA = info.getId().equals("autoA");
            assertEquals(isAutoA ? "开灯" : "关灯", info.getShortLabel());
            assertEquals(isAutoA ? Icon.TYPE_RESOURCE : Icon.TYPE_BITMAP, info.getIcon().getType());
            assertEquals(ShortCutUtils.ShortCutActivity.class.getName(), info.getIntent().getComponent().getClassName());
            assertEquals(info.getId(), info.getIntent().getStringExtra("autoID"));
        }
    }

    @Test
    public void deleteAfterConfirmingLeavesListAndTable() {
        ListView list = main().findViewById(R.id.id_listview);
        // Cancelling the delete prompt keeps both commands. Confirming removes autoB from the list
        // and from the table.
        menu(list, 1, 4);
        answer(R.id.dialog_util_cancel);
        assertEquals(2, AutoBeanSqlUtil.getInstance().searchAll().size());
        menu(list, 1, 4);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_msg)).getText()
                .toString().contains("关灯"));
        answer(R.id.dialog_util_sure);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("开灯"), names(list));
        assertNull(AutoBeanSqlUtil.getInstance().searchByID("autoB"));
    }

    @Test
    public void uploadOpensTheUploadScreen() throws Exception {
        // Upload first talks to the share server, so a local one is started and always stopped in
        // finally.
        ShareServer server = TestSupport.startServer();
        try {
            BaseMainActivity activity = main();
            menu(activity.findViewById(R.id.id_listview), 0, 5);
            Intent intent = null;
            // The upload screen starts only after background work, so the activity's started
            // intents are polled.
            for (int i = 0; i < 500 && intent == null; i++) {
                Thread.sleep(10);
                TestSupport.idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(ShareUploadActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("autoA", intent.getStringExtra("autoID"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void shortcutStartRunsItsCommandInitialisingTheAppFirst() throws Exception {
        // Marks the app as not initialised, so the shortcut activity has to initialise it before
        // running autoB. It then finishes, and the action starts the settings screen.
        MyApp.getInstance().mHasInit = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortCutUtils.ShortCutActivity.class)
                .setAction(Intent.ACTION_VIEW).putExtra("autoID", "autoB");
        Activity shortcut = Robolectric.buildActivity(ShortCutUtils.ShortCutActivity.class, intent).setup().get();
        assertTrue(MyApp.getInstance().mHasInit);
        assertTrue(shortcut.isFinishing());
        assertEquals(Settings.ACTION_SETTINGS, awaitAppStart().getAction());

        // a shortcut whose command was deleted since
        AutoBeanSqlUtil.getInstance().delByID("autoB");
        Robolectric.buildActivity(ShortCutUtils.ShortCutActivity.class, intent).setup();
        TestSupport.idle();
        assertEquals("指令不存在，可能已被删除！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wakeNotificationOpensQuickListOfQuickerCommands() throws Exception {
        BaseMainActivity activity = main();
        // The drawer's notification switch posts the wake notification; its contentView is applied
        // to get real views that can be clicked.
        activity.findViewById(R.id.id_notic_layout).performClick(); // the drawer's notification switch
        TestSupport.idle();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(NoticEnum.WakeNotic.getNoticID());
        View bar = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);

        // The quick list shows only quicker commands. Tapping one closes the list and runs its
        // action.
        bar.findViewById(R.id.bt_menu).performClick();
        TestSupport.idle();
        Dialog quick = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = quick.findViewById(R.id.id_gridview);
        assertEquals(List.of("开灯"), names(grid));
        row(grid, 0).performClick();
        assertTrue(!quick.isShowing());
        assertEquals(Settings.ACTION_SETTINGS, awaitAppStart().getAction());

        // the shortcut item of the list's own menu, shown outside an activity
        bar.findViewById(R.id.bt_menu).performClick();
        TestSupport.idle();
        menu(ShadowDialog.getLatestDialog().findViewById(R.id.id_gridview), 0, 3);
        answer(R.id.dialog_util_sure);
        assertEquals("autoA", activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());

        bar.findViewById(R.id.bt_menu).performClick();
        TestSupport.idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.id_mybuttonview)).getChildAt(2).performClick();
        assertEquals(AddVoiceActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The close button removes the wake notification, leaving none.
        bar.findViewById(R.id.id_auto_close).performClick();
        TestSupport.idle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
