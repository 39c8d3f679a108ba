package com.telvalix.xzmtimevoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Auto.Enum.ActionEnum;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: a command's more-button menu, its desktop shortcut and the notification's quick list. */
@RunWith(RobolectricTestRunner.class)
public class CommandMenuTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.agreedDebugApp();
        AutoBeanSqlUtil.getInstance().delAll();
        add("autoA", "开灯", 1, true);
        add("autoB", "关灯", 2, false);
    }

    /** Saves a command the way the editor does, with one action that opens the system settings. */
    private static void add(String autoID, String name, int sortNum, boolean quicker) {
        List<ActionBean> actions = new ArrayList<>();
        actions.add(new ActionBean("action" + autoID, ActionEnum.SYSTEM_GOTO_SETTING.toString(), "设置", "",
                autoID, 0, false, 0, "", true, false, "{}", ""));
        AutoBeanSqlUtil.getInstance().add(new AutoBean(null, autoID, "", name, "", "", "", "", 1, false, quicker,
                false, "", PhoneUtil.getIMEI(MyApp.getContext()), "", sortNum, null, null, actions, true, ""));
    }

    private static BaseMainActivity main() {
        BaseMainActivity activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** Taps the more button of the given row and then the given menu item. */
    private static void menu(BaseMainActivity activity, int row, int item) {
        ListView list = activity.findViewById(R.id.id_listview);
        list.getAdapter().getView(row, null, list).findViewById(R.id.id_more).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_grid);
        grid.performItemClick(null, item, item);
        TestSupport.idle();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((android.widget.TextView) adapter.getView(i, null, list).findViewById(R.id.id_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void tries() throws Exception {
        BaseMainActivity activity = main();
        ListView list = activity.findViewById(R.id.id_listview);
        System.out.println("names " + names(list));
        menu(activity, 0, 1);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " names " + names(list));
        for (AutoBean b : AutoBeanSqlUtil.getInstance().searchAll()) System.out.println(b.getAutoID() + " " + b.getAutoName() + " " + b.getActionList().get(0).getAutoID());
    }
}
