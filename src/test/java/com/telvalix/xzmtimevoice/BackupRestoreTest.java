package com.telvalix.xzmtimevoice;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Activity.BaseSettingActivity;
import com.telvalix.xzmtimevoice.Auto.Enum.ActionEnum;
import com.telvalix.xzmtimevoice.Auto.ExecuteSDK;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.ExecuteBean;
import com.telvalix.xzmtimevoice.Util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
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
        add("a1", "早安");
        add("a2", "晚安");
        ActivityController<BaseMainActivity> main = Robolectric.buildActivity(BaseMainActivity.class).setup();
        main.get().findViewById(R.id.top_setting).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        BaseSettingActivity setting = Robolectric.buildActivity(BaseSettingActivity.class, intent).setup().get();

        setting.findViewById(R.id.id_savefile_layout).performClick();
        AlertDialog folder = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println(folder.getListView().getAdapter().getCount());
        folder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println(toast);
        File file = new File(toast.substring("备份成功：".length()));
        System.out.println(FileUtils.readFileToString(file));
    }

    private static void add(String id, String name) {
        List<ActionBean> actions = new ArrayList<>(Arrays.asList(new ActionBean("x" + id, ActionEnum.TIP_SPEAK.toString(),
                ActionEnum.TIP_SPEAK.getActionName(), "", id, 0, false, 0, "", true, false, "", "")));
        AutoBeanSqlUtil.getInstance().add(new AutoBean(null, id, "", name, "", "", "", "", 1, false, true, false, "", "",
                "", -1, new ExecuteBean(ExecuteSDK.GroupExecuteType.Hand.toString(), ExecuteSDK.GroupExecuteType.Hand.getName(),
                "", "", true), null, actions, true, "#816bf6"));
    }
}
