/*
 * Drives the command editor under Robolectric as a user would: each test builds a main screen,
 * opens the editor from an add button or from a stored command's menu, taps through dialogs found
 * by their shown text, and checks toasts, started intents and what AutoBeanSqlUtil holds
 * afterwards. The private helpers work as a chain. top idles and returns the latest dialog's
 * window, find walks visible views depth-first, target climbs to something tappable, and click
 * taps it and idles again. The picker is a singleton that keeps state between tests, so setUp
 * clears its cached dialog, and one test sets its level field through reflection.
 */
package com.telvalix.xzmtimevoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Auto.ActionDialog;
import com.telvalix.xzmtimevoice.Auto.AddVoiceActivity;
import com.telvalix.xzmtimevoice.Auto.Bean.DetailBean;
import com.telvalix.xzmtimevoice.Domain.DoActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Util.ImgUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static com.telvalix.xzmtimevoice.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The command editor, run from the main screen's add button and a command's edit menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CommandEditorTest {
    /**
     * Rebuilt by setUp for every test; openAdd starts the editor from main.
     */
    private Application app;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.agreedDebugApp();
        // The picker is a singleton dialog built once on the Application of an earlier test.
        Field f = ActionDialog.class.getDeclaredField("mActionDialog");
        // Nulling the cached dialog means no dialog tied to an earlier test's Application is left
        // in the singleton when this test opens the picker.
        f.setAccessible(true);
        f.set(ActionDialog.getInstance(), null);
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so its views exist and take
        // clicks.
        main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
    }

    @Test
    public void createFromMainScreenAndSave() {
        // The current network is kept so it can be put back once the offline refusal has been
        // checked.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the top add button only toasts and starts nothing, so the
        // activity shadow has no next intent.
        main.findViewById(R.id.top_add).performClick();
        idle();
        assertEquals("请先打开网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Restored before openAdd, which uses the other add button, id_add.
        shadowOf(cm).setActiveNetworkInfo(network);

        AddVoiceActivity add = openAdd();
        EditText name = add.findViewById(R.id.id_edit_name);
        name.setText("早安");
        // The clear button empties the name and then hides itself.
        add.findViewById(R.id.id_edit_name_clear).performClick();
        assertEquals("", name.getText().toString());
        assertEquals(View.GONE, add.findViewById(R.id.id_edit_name_clear).getVisibility());
        // Typed again because the clear check emptied it; the saved command is later asserted to
        // carry this name.
        name.setText("早安");
        // Icon: an app's icon, then "编辑图片" (only offered once there is an icon) crops it square, 100 px wide.
        add.findViewById(R.id.auto_icon).performClick();
        // No icon has been chosen yet, so the crop entry is not offered and find returns null.
        assertNull(find(top(), "编辑图片"));
        click(top(), "应用图标");
        // Item 0 of the app chooser becomes the icon, so the next tap on auto_icon offers the crop
        // entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        add.findViewById(R.id.auto_icon).performClick();
        click(top(), "编辑图片");
        // Repeat: a custom number typed in a dialog.
        add.findViewById(R.id.id_repeat).performClick();
        // Item 5 of the repeat list is the entry that opens the number dialog typed into below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        type(top(), "7");
        click(top(), "确定");
        assertEquals("7", ((TextView) add.findViewById(R.id.id_repeat)).getText().toString());
        // Trigger: time 07:30:05 on weekdays.
        add.findViewById(R.id.id_now_execut_layout).performClick();
        click(top(), "时间触发");
        View time = top();
        ((NumberPicker) time.findViewById(R.id.id_picker_hour)).setValue(7);
        ((NumberPicker) time.findViewById(R.id.id_picker_min)).setValue(30);
        ((NumberPicker) time.findViewById(R.id.id_picker_second)).setValue(5);
        ((CheckBox) time.findViewById(R.id.id_bt0)).setChecked(false);
        ((CheckBox) time.findViewById(R.id.id_bt6)).setChecked(false);
        click(time, "确定");
        assertEquals("时间：07:30:05 重复：一二三四五", text(add, R.id.id_execute_detail));
        // Adding an action needs the overlay permission.
        add.findViewById(R.id.id_add_action).performClick();
        idle();
        assertEquals("请先打开悬浮球权限！", ShadowToast.getTextOfLatestToast());
        // The overlay settings are started from the application context, so the intent is read
        // from the app's shadow and not the editor's.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Once overlays are allowed, the picker opens already filtered by the search text.
        View picker = picker(add, "电话");
        click(picker, "打电话");
        // The phone editor has only one EditText, so it is found by type; its hint and phone input
        // type are checked before anything is typed.
        EditText phone = (EditText) find(top(), x -> x instanceof EditText);
        assertEquals("请输入手机号码", phone.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, phone.getInputType());
        type(top(), "10086");
        click(top(), "确定");
        // The returned view is ignored and the earlier picker reference is clicked instead, so
        // this relies on the picker reopening in the same window.
        picker(add, null);
        click(picker, "系统设置");
        click(picker, "wifi控制");
        click(top(), "关闭wifi");
        // Rows follow the order the actions were added; a phone action's remark shows the number
        // typed.
        assertEquals("电话号码：10086", text(row(add, 0), R.id.carvv_action_remark));
        assertEquals("关闭wifi", text(row(add, 1), R.id.carvv_action_remark));

        // Save is found by its label in the editor's own window, not in a dialog.
        click(add.getWindow().getDecorView(), "保存");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // A successful save starts the main screen and finishes the editor.
        assertEquals(BaseMainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
        AutoBean saved = only();
        assertEquals("早安", saved.getAutoName());
        assertEquals(7, saved.getRepeatNum());
        // The time trigger is stored as JSON holding the picked time and the week digits derived
        // above.
        assertEquals("{\"time\":\"07:30:05\",\"week\":\"12345\"}", saved.getExecuteBean().getJson());
        // The crop step scales the chosen icon to a width of 100 px.
        assertEquals(100, ImgUtil.stringToBitMap(saved.getAutoIcon()).getWidth());
        assertEquals("TOOL_CALL", saved.getActionList().get(0).getActionType());
        // A freshly built main screen lists the name, which shows the command was read back from
        // storage.
        Activity back = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        assertNotNull(find(back.getWindow().getDecorView(), "早安"));
    }

    @Test
    public void editFromCommandMenuSavesUnderSameId() {
        // Stores a command as JSON: repeatNum -1, sortNum 3, a weekly time trigger on week "06"
        // and three enabled actions. These values are what the editor is expected to show and
        // keep.
        AutoBeanSqlUtil.getInstance().add(new Gson().fromJson("{autoID:'a1',autoName:'晚安',repeatNum:-1,userID:'u',sortNum:3,"
                + "executeBean:{type:'Time',json:'{\"time\":\"22:00:00\",\"week\":\"06\"}',enable:true},actionList:["
                + "{actionType:'TOOL_CALL',enable:true,jsonDetail:'{\"text\":\"10086\"}'},"
                + "{actionType:'SYSTEM_VOLUME_NUM',enable:true,jsonDetail:'{\"progress\":30}'},"
                + "{actionType:'SYSTEM_MODEL_QUEIT',enable:true}]}", AutoBean.class));
        Activity list = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // Only one command is stored, so the first more button found belongs to it.
        find(list.getWindow().getDecorView(), x -> x.getId() == R.id.id_more).performClick();
        click(top(), "编辑");
        // The edit entry passes the command's ID as the autoID extra; the editor is then built
        // from this same intent.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("a1", intent.getStringExtra("autoID"));
        AddVoiceActivity add = Robolectric.buildActivity(AddVoiceActivity.class, intent).setup().get();
        assertEquals("晚安", text(add, R.id.id_edit_name));
        // A repeat count of -1 is shown as 无限, and week "06" is shown as 日六.
        assertEquals("无限", text(add, R.id.id_repeat));
        assertEquals("时间：22:00:00 重复：日六", text(add, R.id.id_execute_detail));
        assertEquals(3, rows(add));
        // A row: remark, detail (the editor opens filled), switch, run alone, delete.
        ShadowSettings.setCanDrawOverlays(true);
        // Tapping a row's remark opens a text editor; what is confirmed there replaces the remark.
        click(row(add, 0), "电话号码：10086");
        type(top(), "打给客服");
        click(top(), "确定");
        assertEquals("打给客服", text(row(add, 0), R.id.carvv_action_remark));
        // Tapping the detail label opens that action's editor, already filled with the stored
        // progress of 30.
        click(row(add, 1), "音量大小");
        assertEquals("30%", text(top(), R.id.id_value));
        ((SeekBar) top().findViewById(R.id.id_seekbar)).setProgress(60);
        click(top(), "确定");
        assertEquals("音量大小：60", text(row(add, 1), R.id.carvv_action_remark));
        // Turning the switch off is why the second saved action is asserted as not enabled.
        row(add, 1).findViewById(R.id.carvv_action_switch).performClick();
        // MyApp stops receiving events, so the DoActionBean posted by the run button reaches only
        // the Runs recorder.
        EventBus.getDefault().unregister(MyApp.getInstance());
        Runs runs = new Runs();
        EventBus.getDefault().register(runs);
        row(add, 0).findViewById(R.id.carvv_action_run).performClick();
        idle();
        assertEquals("TOOL_CALL", runs.last.getActionType());
        // Delete asks first, naming the action, and removes the row only after the delete button
        // is pressed.
        row(add, 2).findViewById(R.id.carvv_action_del).performClick();
        assertEquals("您确定要删除动作：静音模式吗？", text(top(), R.id.dialog_util_msg));
        click(top(), "删除");
        assertEquals(2, rows(add));
        // Removing the trigger brings back the add-trigger button, and the command is saved with a
        // null executeBean.
        add.findViewById(R.id.id_execute_del).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.id_add_execute).getVisibility());

        click(add.getWindow().getDecorView(), "保存");
        // Saving an edited command keeps one stored row, with the same ID and the same sortNum.
        AutoBean saved = only();
        assertEquals("a1", saved.getAutoID());
        assertEquals(3, saved.getSortNum());
        assertNull(saved.getExecuteBean());
        List<ActionBean> actions = saved.getActionList();
        assertEquals(2, actions.size());
        assertEquals("打给客服", actions.get(0).getActionRemark());
        assertTrue(actions.get(1).getJsonDetail().contains("\"progress\":60"));
        assertFalse(actions.get(1).isEnable());
    }

    public static class Runs {
        ActionBean last;

        @Subscribe
        public void on(DoActionBean bean) {
            last = bean.getActionBean();
        }
    }

    @Test
    public void saveWithoutActionIsRefused() {
        AddVoiceActivity add = openAdd();
        View screen = add.getWindow().getDecorView();
        // Saving with no action only toasts: the editor stays open and nothing is stored.
        click(screen, "保存");
        assertEquals("您还没添加动作哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(AutoBeanSqlUtil.getInstance().searchAll().isEmpty());
        // id_full toggles top_layout between GONE and VISIBLE.
        add.findViewById(R.id.id_full).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.top_layout).getVisibility());
        add.findViewById(R.id.id_full).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.top_layout).getVisibility());
        // The back arrow asks for confirmation first; cancelling keeps the editor open.
        click(screen, "←");
        assertEquals("您是否要退出本次编辑么？", text(top(), R.id.dialog_util_msg));
        click(top(), "取消");
        assertFalse(add.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        // A single mute action is enough to save. With no name typed, the command gets a generated
        // name with the asserted prefix.
        click(picker(add, "静音"), "静音模式");
        click(screen, "保存");
        assertTrue(only().getAutoName().startsWith("新指令20"));
    }

    @Test
    public void pickerGroupsSearchAndEditors() throws Exception {
        AddVoiceActivity add = openAdd();
        ShadowSettings.setCanDrawOverlays(true);
        // With no search, the picker shows its default group, which contains the app-opening
        // entry; choosing another group retitles the list and hides that entry.
        View picker = picker(add, null);
        assertNotNull(find(picker, "打开APP"));
        click(picker, "实用工具");
        assertEquals("实用工具", text(picker, R.id.bt_title));
        assertNull(find(picker, "打开APP"));
        // Search covers every group; the match is drawn in red.
        picker.findViewById(R.id.id_search).performClick();
        ((EditText) picker.findViewById(R.id.id_search_edit)).setText("音量");
        idle();
        assertEquals(1, ((AdapterView<?>) picker.findViewById(R.id.id_listview)).getCount());
        Spanned hit = (Spanned) ((TextView) find(picker, "音量大小")).getText();
        ForegroundColorSpan red = hit.getSpans(0, hit.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals(0, hit.getSpanStart(red));
        // An empty text is refused; a cancelled switch or "完成" adds nothing.
        ((EditText) picker.findViewById(R.id.id_search_edit)).setText("qq");
        idle();
        click(picker, "指定qq聊天");
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) find(top(), x -> x instanceof EditText)).getInputType());
        click(top(), "确定");
        // The empty-text warning is read from the toast's own view, not through
        // getTextOfLatestToast.
        assertEquals("内容不能为空!", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        type(top(), "12345");
        click(top(), "确定");
        // The wifi editor is cancelled, so no row is added for it.
        picker(add, "wifi");
        click(picker, "wifi控制");
        click(top(), "取消");
        // Leaving the search and pressing 完成 closes the picker with no new row, leaving only the
        // QQ action.
        picker(add, null).findViewById(R.id.id_search_back).performClick();
        click(picker, "完成");
        assertEquals(1, rows(add));
        // The app chooser and an mp3 file.
        picker(add, "打开APP");
        click(picker, "打开APP");
        // Item 0 of the app chooser becomes an open-app action whose remark names the chosen app
        // in brackets.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("打开应用【定时语音助手】", text(row(add, 1), R.id.carvv_action_remark));
        // An empty mp3 file is written to the external files directory so the music file list has
        // an entry to pick.
        new FileOutputStream(new File(app.getExternalFilesDir(null), "song.mp3")).close();
        click(picker(add, "音乐"), "播放指定音乐");
        AlertDialog files = ShadowAlertDialog.getLatestAlertDialog();
        // The test picks the list's last entry and expects it to be the file written above.
        shadowOf(files).clickOnItem(files.getListView().getCount() - 1);
        idle();
        assertTrue(text(row(add, 2), R.id.carvv_action_remark).endsWith("/song.mp3"));
    }

    @Test
    public void comparisonEditorSignAndNestedCancel() throws Exception {
        // Sets the picker's nesting level to 1 before opening the comparison editor directly; the
        // last assertion checks that it is 1 again after the nested cancel.
        Field level = ActionDialog.class.getDeclaredField("mNowLevel");
        level.setAccessible(true);
        level.set(ActionDialog.getInstance(), 1);
        // One-element array, so the lambdas can store the DetailBean they are given.
        DetailBean[] got = new DetailBean[1];
        // An untouched sign wheel saves the sign it shows.
        ActionDialog.getInstance().buttomTextBigger(null, (ok, d) -> got[0] = d);
        ((EditText) top().findViewById(R.id.text_judge)).setText("5");
        click(top(), "确定");
        assertEquals(">", got[0].getBigSign());
        // A comparison saved without a sign opens again; a nested action cancelled in its own editor
        // brings the comparison back.
        got[0].setBigSign(null);
        ActionDialog.getInstance().buttomTextBigger(got[0], (ok, d) -> got[0] = d);
        // Kept before the nested picker opens, so the test can check later that it is hidden and
        // then shown again.
        Dialog comparison = ShadowDialog.getLatestDialog();
        click(top(), "+ 添加动作");
        assertFalse(comparison.isShowing());
        View picker = top();
        picker.findViewById(R.id.id_search).performClick();
        ((EditText) picker.findViewById(R.id.id_search_edit)).setText("音量");
        idle();
        click(picker, "音量大小");
        // Cancelling the nested volume editor shows the comparison again instead of leaving it
        // closed.
        click(top(), "取消");
        assertTrue(comparison.isShowing());
        assertEquals(1, level.get(ActionDialog.getInstance()));
    }

    /**
     * Fails unless exactly one command is stored, then returns it.
     */
    private static AutoBean only() {
        List<AutoBean> all = AutoBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, all.size());
        return all.get(0);
    }

    /**
     * id_add starts AddVoiceActivity; it is built from the captured intent so any extras carry
     * over.
     */
    private AddVoiceActivity openAdd() {
        main.findViewById(R.id.id_add).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddVoiceActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddVoiceActivity.class, intent).setup().get();
    }

    /** Opens the action picker, searching when search is given. */
    private static View picker(AddVoiceActivity add, String search) {
        add.findViewById(R.id.id_add_action).performClick();
        View picker = top();
        if (search != null) {
            picker.findViewById(R.id.id_search).performClick();
            ((EditText) picker.findViewById(R.id.id_search_edit)).setText(search);
            // Idling lets the filter finish before the caller reads the list.
            idle();
        }
        return picker;
    }

    /**
     * Counts adapter items, so rows that are not laid out are still counted.
     */
    private static int rows(Activity add) {
        return ((RecyclerView) add.findViewById(R.id.id_action_listview)).getAdapter().getItemCount();
    }

    private static View row(Activity add, int i) {
        // Idles first so pending adapter changes are laid out; findViewByPosition only returns
        // rows that are currently laid out.
        idle();
        return ((RecyclerView) add.findViewById(R.id.id_action_listview)).getLayoutManager().findViewByPosition(i);
    }

    /** The latest dialog's window. */
    private static View top() {
        // Idles first so a dialog that was just requested is shown and counts as the latest.
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Types into the first EditText found in depth-first order.
     */
    private static void type(View d, String s) {
        ((EditText) find(d, x -> x instanceof EditText)).setText(s);
    }

    /** A shown TextView with text s that a finger can reach. */
    private static View find(View v, String s) {
        // Requiring a non-null target skips text nobody can tap, such as a dialog title that shows
        // the same words.
        return find(v, x -> x instanceof TextView && s.equals(((TextView) x).getText().toString()) && target(x) != null);
    }

    private static View find(View v, java.util.function.Predicate<View> p) {
        // A view that is GONE or INVISIBLE hides its whole subtree. The search is pre-order, so a
        // parent matches before its children and the first hit wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /** v or its nearest ancestor that listens for clicks, or the list row holding it. */
    private static View target(View v) {
        // Climbing stops under an AdapterView, because list rows get item clicks rather than click
        // listeners.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v.hasOnClickListeners() || v.getParent() instanceof AdapterView ? v : null;
    }

    /** Taps the view showing s. */
    private static void click(View root, String s) {
        View v = find(root, s);
        assertNotNull("nothing shows " + s, v);
        v = target(v);
        // Rows inside an AdapterView have no listener, so they are tapped through performItemClick
        // with their position and item ID.
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        }
        idle();
    }
}
