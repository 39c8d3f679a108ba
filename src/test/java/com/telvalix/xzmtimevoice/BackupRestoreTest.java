/*
 * Robolectric tests of backup and restore on the settings screen. A backup writes every stored
 * command as a JSON list to a .tsm file, and a restore picked from a file list puts commands back
 * into the database. Each test seeds commands with add(), taps through the real rows and dialogs,
 * and reads results from the newest dialog and toast. Restore runs off the main thread, so
 * restore() polls for its toast. The last test fakes an older SDK_INT and must put the real value
 * back.
 */
package com.telvalix.xzmtimevoice;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Activity.BaseSettingActivity;
import com.telvalix.xzmtimevoice.Auto.Enum.ActionEnum;
import com.telvalix.xzmtimevoice.Auto.ExecuteSDK;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.ExecuteBean;
import com.telvalix.xzmtimevoice.Util.FileUtils;
import com.youyi.yypermissionlibrary.SDK.YYPerActivity;
import com.youyi.yyviewsdklibrary.ArrayGson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings screen: backing up every command to a .tsm file and restoring one. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.agreedDebugApp();
    }

    @Test
    public void backupThenRestoreListsBothCommandsAgain() throws Exception {
        // The two commands go in as a1 then a2; both name assertions expect this order.
        add("a1", "早安");
        add("a2", "晚安");
        ActivityController<BaseMainActivity> main = Robolectric.buildActivity(BaseMainActivity.class).setup();
        main.get().findViewById(R.id.top_setting).performClick();
        // Robolectric records the started Intent instead of launching it, so the test builds the
        // settings activity from that Intent.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        BaseSettingActivity setting = Robolectric.buildActivity(BaseSettingActivity.class, intent).setup().get();

        // Android 13+ has no storage permission for the app's own folders: the folder picker opens at once.
        setting.findViewById(R.id.id_savefile_layout).performClick();
        // Confirming the folder picker starts the backup; idle() then runs the posted work so the
        // result toast exists.
        picker().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("备份成功：" + setting.getExternalFilesDir(null) + "/定时语音助手备份文件"));
        // substring(5) drops the five-character prefix "备份成功：" (four characters plus the
        // full-width colon), leaving the file path.
        File file = new File(toast.substring(5));
        assertTrue(file.getName().endsWith(".tsm"));
        // Reads the file back as a JSON list of AutoBean, showing that the backup is plain JSON
        // holding both commands.
        List<AutoBean> saved = new ArrayGson().fromJsonList(FileUtils.readFileToString(file), AutoBean.class);
        assertEquals("[早安, 晚安]", names(saved).toString());
        assertEquals("TIP_SPEAK", saved.get(0).getActionList().get(0).getActionType());

        // Both rows are removed first, so only the restore can bring them back.
        AutoBeanSqlUtil.getInstance().delByID("a1");
        AutoBeanSqlUtil.getInstance().delByID("a2");
        assertEquals("数据恢复成功", restore(setting, file.getName()));
        setting.finish();
        // The test relies on pausing and resuming the main screen to refresh its list from the
        // database before reading it.
        main.pause().resume();
        ListView list = main.get().findViewById(R.id.id_listview);
        List<String> shown = new ArrayList<>();
        // Each row is built through the adapter's getView() and its name text read, checking what
        // the user would see, in list order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.id_name)).getText().toString());
        }
        assertEquals("[早安, 晚安]", shown.toString());
        // The execute type survives the round trip as the string "Hand", matching what add()
        // stored.
        assertEquals("Hand", AutoBeanSqlUtil.getInstance().searchByID("a2").getExecuteBean().getType());
    }

    @Test
    public void cancelledPickWrongFileAndAnotherPhonesBackup() throws Exception {
        add("b1", "新的");
        BaseSettingActivity setting = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        File dir = setting.getExternalFilesDir(null);
        setting.findViewById(R.id.id_savefile_layout).performClick();
        // The negative button cancels the pick: a toast says so, and nothing is written to the
        // external files folder.
        picker().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals("已取消选择", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dir.list().length);

        // A .tsm file that is not JSON makes the restore fail and leaves the existing command
        // untouched.
        FileUtils.saveStringToFile("这不是备份", new File(dir, "a.tsm"));
        assertEquals("数据恢复失败", restore(setting, "a.tsm"));
        assertEquals("[新的]", names(AutoBeanSqlUtil.getInstance().searchAll()).toString());

        // A backup made on another phone whose row id is taken here by another command.
        AutoBean other = AutoBeanSqlUtil.getInstance().searchByID("b1");
        // Only autoID and name change; everything else read from the database stays. Restoring
        // must therefore add a new command instead of replacing b1, as the two-name assertion
        // shows.
        other.setAutoID("c1");
        other.setAutoName("旧手机");
        FileUtils.saveStringToFile(new Gson().toJson(Collections.singletonList(other)), new File(dir, "b.tsm"));
        assertEquals("数据恢复成功", restore(setting, "b.tsm"));
        assertEquals("[新的, 旧手机]", names(AutoBeanSqlUtil.getInstance().searchAll()).toString());
    }

    @Test
    public void storagePermissionIsAskedBeforeAndroid13() throws Exception {
        BaseSettingActivity setting = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        // Fakes Android 12L (API 32) so the permission path runs; finally puts the real value back
        // so later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            setting.findViewById(R.id.id_savefile_layout).performClick();
            // The click now starts the permission library's activity; building it from that Intent
            // is what shows the rationale dialog.
            Intent ask = shadowOf(setting).getNextStartedActivity();
            Robolectric.buildActivity(YYPerActivity.class, ask).setup();
            AlertDialog dialog = picker();
            assertTrue(shadowOf(dialog).getMessage().toString().startsWith("本地存储权限申请目的"));
            // Declining leaves the rationale dialog as the newest dialog, so no folder picker
            // opened and no toast was shown.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            TestSupport.idle();
            assertTrue(ShadowDialog.getLatestDialog() == dialog);
            assertNull(ShadowToast.getTextOfLatestToast());

            shadowOf(setting.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            setting.findViewById(R.id.id_savefile_layout).performClick();
            // With both permissions granted, no activity starts and the folder picker opens
            // directly.
            assertNull(shadowOf(setting).getNextStartedActivity());
            assertEquals("选择此文件夹", picker().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static AlertDialog picker() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the restore row, picks the named file and waits for the worker thread's toast. */
    private static String restore(BaseSettingActivity setting, String name) throws InterruptedException {
        // Clearing old toasts lets the poll below see only this restore's result.
        ShadowToast.reset();
        setting.findViewById(R.id.id_backfile_layout).performClick();
        ShadowAlertDialog dialog = shadowOf(picker());
        int i = 0;
        // Searches the chooser's items one by one for the file name; a missing name runs past the
        // array and throws ArrayIndexOutOfBoundsException.
        while (!name.equals(dialog.getItems()[i].toString())) {
            i++;
        }
        dialog.clickOnItem(i);
        // Polls up to 1000 times, 10 ms apart (about 10 seconds), idling the main looper each time
        // so the worker's posted toast can appear. Returns null if no toast does.
        for (int n = 0; n < 1000 && ShadowToast.getTextOfLatestToast() == null; n++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<String> names(List<AutoBean> beans) {
        List<String> names = new ArrayList<>();
        for (AutoBean bean : beans) {
            names.add(bean.getAutoName());
        }
        return names;
    }

    /** A command as the editor (AddVoiceActivity.saveData) stores it, with one action. */
    private static void add(String id, String name) {
        // The action is built with "x" plus the command id, e.g. "xa1", and the TIP_SPEAK type
        // that the backup test later reads back.
        List<ActionBean> actions = new ArrayList<>(Collections.singletonList(new ActionBean("x" + id, ActionEnum.TIP_SPEAK.toString(),
                ActionEnum.TIP_SPEAK.getActionName(), "", id, 0, false, 0, "", true, false, "", "")));
        // The first argument is null; the command id, the name and the Hand execute type are what
        // the tests later check.
        AutoBeanSqlUtil.getInstance().add(new AutoBean(null, id, "", name, "", "", "", "", 1, false, true, false, "", "", "", -1,
                new ExecuteBean(ExecuteSDK.GroupExecuteType.Hand.toString(), ExecuteSDK.GroupExecuteType.Hand.getName(), "", "", true),
                null, actions, true, "#816bf6"));
    }
}
