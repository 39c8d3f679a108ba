/*
 * Robolectric tests that save commands through AutoBeanSqlUtil and then start them in several
 * ways. A command is an AutoBean holding ordered ActionBeans and, optionally, an ExecuteBean time
 * trigger. It is started by tapping a main-list row, by the editor's per-action run button, by a
 * due trigger, or by posting a DoAutoBean of type 101. Results are checked in the log table, in
 * started intents, in system-service shadows and in toasts. A run happens on its own thread, so
 * waitRun idles the main looper until AutoUtils.isRunning drops; tearDown posts type 104, which
 * the tests use to stop a run, and deletes every command.
 */
package com.telvalix.xzmtimevoice;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Auto.AddVoiceActivity;
import com.telvalix.xzmtimevoice.Auto.AutoUtils;
import com.telvalix.xzmtimevoice.Auto.Bean.DetailBean;
import com.telvalix.xzmtimevoice.Auto.Bean.ExecuteDetailBean;
import com.telvalix.xzmtimevoice.Auto.ExecuteSDK;
import com.telvalix.xzmtimevoice.Domain.DoAutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.DaoMaster;
import com.telvalix.xzmtimevoice.Domain.SQL.ExecuteBean;
import com.telvalix.xzmtimevoice.Domain.SQL.LogBean;
import com.youyi.yypermissionlibrary.SDK.YYPerActivity;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutInitProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Running a command (from the main list, one action alone) and time triggers. */
@RunWith(RobolectricTestRunner.class)
public class RunCommandTest {
    /**
     * Robolectric's application: source of system services, of the shadow queues of started
     * activities and broadcasts, and of the log database read by logs().
     */
    private Application app;
    /**
     * Counter act() uses both as the action id suffix and as its order value; JUnit makes a new
     * test instance per method, so it starts at 0 in every test.
     */
    private int sort;

    @Before
    public void setUp() throws Exception {
        TestSupport.agreedDebugApp();
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(YYScreenCutInitProvider.class); // created at process start
    }

    @After
    public void tearDown() {
        // Stops a run still looping, such as one with repeat -1, before the commands are deleted.
        EventBus.getDefault().post(new DoAutoBean(104, null));
        AutoBeanSqlUtil.getInstance().delAll(); // also stops AlarmUtil's timer
    }

    @Test
    public void tapInMainListRunsTheCommand() throws Exception {
        // Repeat count 2, so the nine log lines listed below appear twice. The second APP_OPEN has
        // no remark and points at a package that isn't installed. The last action is switched off
        // by off().
        AutoBeanSqlUtil.getInstance().add(auto("下班", 2, null,
                act("APP_OPEN", "本应用", 0, detail(app.getPackageName(), null, false, 0)),
                act("APP_OPEN", "", 0, detail("com.no.such", null, false, 0)),
                act("SYSTEM_WIFI", "关WiFi", 0, detail(null, null, false, 0)),
                act("SYSTEM_BLUE", "开蓝牙", 0, detail(null, null, true, 0)),
                act("SYSTEM_VOLUME_NUM", "音量", 0, detail(null, null, false, 50)),
                act("TIP_SPEAK", "播报", 0, detail(null, "下班了", false, 0)),
                act("TOOL_WEB", "网页", 0, detail(null, "example.com", false, 0)),
                off(act("TOOL_QQ", "QQ", 0, detail(null, "12345", false, 0)))));
        // A single share-screenshot action with no detail, run later against the visible main
        // screen.
        AutoBeanSqlUtil.getInstance().add(auto("截图", 1, null, act("TOOL_SHORTCUT_APP_SHARE", "", 0, null)));
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().visible().get();
        // No network: the tap only warns.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored once the no-network case is checked.
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        row(main, "下班").performClick();
        TestSupport.idle();
        assertEquals("请先打开网络", ShadowToast.getTextOfLatestToast());
        // The refused tap writes nothing to the log table.
        assertTrue(logs().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(net);
        // Drains the intents started so far, so the later call sees only this run's starts.
        started();
        row(main, "下班").performClick();
        waitRun();
        // One round. An action is logged under its remark when it has one and under its type
        // otherwise. The missing package adds its own line after its 执行 entry. The disabled action
        // is logged as skipped under its type.
        List<String> round = Arrays.asList("执行：本应用", "执行：APP_OPEN", "应用不存在，包名：com.no.such", "执行：关WiFi",
                "执行：开蓝牙", "执行：音量", "执行：播报", "执行：网页", "跳过：TOOL_QQ");
        List<String> twice = new ArrayList<>(round);
        twice.addAll(round);
        assertEquals(twice, logs());
        List<Intent> starts = started(); // per round: this app's launcher, then the web page
        // 2 rounds × 2 starts; the missing package, Wi-Fi, Bluetooth, volume and speech actions
        // add no started activity.
        assertEquals(4, starts.size());
        assertEquals(app.getPackageName(), starts.get(0).getPackage());
        assertEquals("http://example.com", starts.get(1).getDataString());
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Progress 50 means half the music stream's maximum, rounded: a maximum of 15 gives 7.5,
        // which rounds to 8.
        assertEquals(Math.round(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2f), am.getStreamVolume(AudioManager.STREAM_MUSIC));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Speech is checked only after success is delivered to the init listener of the most
        // recently created TextToSpeech.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine comes up
        assertEquals("下班了", tts.getLastSpokenText());

        // A screenshot to share, taken of the shown main screen.
        row(main, "截图").performClick();
        waitRun();
        // The screenshot lands as a single PNG under files/img.
        File[] imgs = new File(app.getFilesDir(), "img").listFiles();
        assertEquals(1, imgs.length);
        assertTrue(imgs[0].getName().endsWith(".png"));
        // Saving is followed by a media-scan broadcast, and the started activity carries the
        // ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void actionRunAloneFromEditorCallsOnlyWithThePermission() throws Exception {
        // The command id is "auto" plus its name (see auto()), which is what the editor below is
        // opened with.
        AutoBeanSqlUtil.getInstance().add(auto("电话", 1, null, act("TOOL_CALL", "", 0, detail(null, "10086", false, 0))));
        AddVoiceActivity editor = Robolectric.buildActivity(AddVoiceActivity.class,
                new Intent(app, AddVoiceActivity.class).putExtra("autoID", "auto电话")).setup().visible().get();
        RecyclerView list = editor.findViewById(R.id.id_action_listview);
        // Run button of the first action row, which runs that action alone.
        View run = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.carvv_action_run);
        run.performClick();
        waitRun();
        // Without CALL_PHONE the run opens the permission screen instead of calling.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(YYPerActivity.class.getName(), ask.getComponent().getClassName());
        Robolectric.buildActivity(YYPerActivity.class, ask).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("执行：TOOL_CALL"), logs());

        // With the permission granted, the same button places the call as ACTION_CALL to
        // tel:10086.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        run.performClick();
        waitRun();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void timeTriggerFiresOnItsTimeAndWeekdayUnlessSwitchedOff() throws Exception {
        // Twelve hours ahead, so the trigger is listed but can't fire during the test.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 12);
        AutoBeanSqlUtil.getInstance().add(auto("手动", 1, null, act("TIP_SPEAK", "手动", 0, detail(null, "z", false, 0))));
        AutoBeanSqlUtil.getInstance().add(auto("早起", 1, trigger(later, 0, "12345"), act("TIP_SPEAK", "早起", 0, detail(null, "起床", false, 0))));
        ActivityController<BaseMainActivity> screen = Robolectric.buildActivity(BaseMainActivity.class).setup().visible();
        View manual = row(screen.get(), "手动");
        // A command without a trigger reads as manual and hides its switch.
        assertEquals("触发：手动执行", ((TextView) manual.findViewById(R.id.id_detail)).getText().toString());
        assertEquals(View.GONE, manual.findViewById(R.id.id_auto_switch).getVisibility());
        // The row's switch turns a trigger off and on, and keeps it.
        View early = row(screen.get(), "早起");
        assertTrue(((TextView) early.findViewById(R.id.id_detail)).getText().toString()
                .startsWith("时间：" + new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(later.getTime())));
        // Each tap flips the trigger's enable flag in the database; searchByID re-reads it to show
        // the change was kept.
        early.findViewById(R.id.id_auto_switch).performClick();
        TestSupport.idle();
        assertEquals("触发已关闭！", ShadowToast.getTextOfLatestToast());
        assertFalse(AutoBeanSqlUtil.getInstance().searchByID("auto早起").getExecuteBean().isEnable());
        early.findViewById(R.id.id_auto_switch).performClick();
        assertTrue(AutoBeanSqlUtil.getInstance().searchByID("auto早起").getExecuteBean().isEnable());

        // Due in a few seconds: one today, one on other weekdays only, one switched off.
        Calendar at = Calendar.getInstance();
        // Three seconds ahead leaves time to add the commands and rebuild the list before the
        // first is due.
        at.add(Calendar.SECOND, 3);
        // Calendar counts Sunday as 1, so subtracting 1 gives the 0–6 weekday digit the trigger
        // uses: a Monday (2) gives "1".
        String today = String.valueOf(at.get(Calendar.DAY_OF_WEEK) - 1);
        // Due at at on every weekday, but switched off by the tap below.
        AutoBeanSqlUtil.getInstance().add(auto("关掉", 1, trigger(at, 0, "0123456"), act("TIP_SPEAK", "关掉", 0, detail(null, "x", false, 0))));
        // Due one second later on every weekday except today: on a Monday "0123456" becomes
        // "023456".
        AutoBeanSqlUtil.getInstance().add(auto("别天", 1, trigger(at, 1, "0123456".replace(today, "")), act("TIP_SPEAK", "别天", 0, detail(null, "y", false, 0))));
        // Due two seconds later on today only: the single command expected to run.
        AutoBeanSqlUtil.getInstance().add(auto("准时", 1, trigger(at, 2, today), act("TIP_SPEAK", "准时", 0, detail(null, "到点了", false, 0))));
        // Pause and resume so the list is rebuilt with the three new commands before the switch is
        // tapped.
        BaseMainActivity main = screen.pause().resume().get();
        row(main, "关掉").findViewById(R.id.id_auto_switch).performClick();
        // Four seconds past at covers all three due times (at, +1 s, +2 s); the main looper is
        // idled throughout so work posted to it runs.
        long end = at.getTimeInMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            TestSupport.idle();
            Thread.sleep(10);
        }
        waitRun();
        // Only the command due today with its switch on has run.
        assertEquals(Arrays.asList("执行：准时"), logs());
    }

    @Test
    public void repeatCountsAndDelayUnits() throws Exception {
        // 0 runs once; delays are seconds unless msUnit (1 s + 200 ms here, not 200 s).
        ActionBean sec = new ActionBean("s", "TIP_SPEAK", "", "秒", null, 1, false, 0, null, true, false, "{\"text\":\"a\"}", null);
        ActionBean ms = act("TIP_SPEAK", "毫秒", 200, detail(null, "b", false, 0));
        long start = System.currentTimeMillis();
        // Repeat 0 still runs the actions once; the command is posted straight as type 101 without
        // being saved.
        EventBus.getDefault().post(new DoAutoBean(101, auto("一次", 0, null, sec, ms)));
        waitRun();
        // At least 1000 ms + 200 ms of delays have passed.
        assertTrue(System.currentTimeMillis() - start >= 1200);
        assertEquals(Arrays.asList("执行：秒", "执行：毫秒"), logs());

        // -1 runs until stopped.
        EventBus.getDefault().post(new DoAutoBean(101, auto("一直", -1, null, act("TIP_SPEAK", "圈", 5, detail(null, "c", false, 0)))));
        long end = System.currentTimeMillis() + 10000;
        while (logs().size() < 6 && System.currentTimeMillis() < end) Thread.sleep(5);
        assertTrue(AutoUtils.isRunning);
        EventBus.getDefault().post(new DoAutoBean(104, null));
        // After type 104 the count is read once 100 ms have passed and must be the same 100 ms
        // later, showing the loop stopped.
        Thread.sleep(100);
        int n = logs().size();
        Thread.sleep(100);
        assertEquals(n, logs().size());
        assertTrue(n >= 6);
    }

    /**
     * Records the names of commands a type-101 event is posted for. EventBus's default POSTING
     * mode delivers on the posting thread, which for a trigger need not be the test thread, so the
     * set is synchronized.
     */
    public static class Starts {
        final Set<String> names = Collections.synchronizedSet(new HashSet<>());

        @Subscribe
        public void on(DoAutoBean bean) {
            if (bean.getType() == 101) names.add(bean.getAutoBean().getAutoName());
        }
    }

    @Test
    public void twoTriggersAtTheSameTimeBothFire() throws Exception {
        // With the app unsubscribed, due triggers only post their starts, which Starts records;
        // the app is registered again below.
        EventBus.getDefault().unregister(MyApp.getInstance());
        Starts starts = new Starts();
        EventBus.getDefault().register(starts);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.SECOND, 2);
        String today = String.valueOf(at.get(Calendar.DAY_OF_WEEK) - 1);
        // Both are due in the same second, today only.
        AutoBeanSqlUtil.getInstance().add(auto("甲", 1, trigger(at, 0, today), act("TIP_SPEAK", "甲", 0, detail(null, "a", false, 0))));
        AutoBeanSqlUtil.getInstance().add(auto("乙", 1, trigger(at, 0, today), act("TIP_SPEAK", "乙", 0, detail(null, "b", false, 0))));
        // Waits until 1.5 s past the shared due time.
        Thread.sleep(Math.max(0, at.getTimeInMillis() + 1500 - System.currentTimeMillis()));
        EventBus.getDefault().unregister(starts);
        EventBus.getDefault().register(MyApp.getInstance());
        // Both names present means two triggers due together each posted a start.
        assertEquals(new HashSet<>(Arrays.asList("甲", "乙")), starts.names);
    }

    @Test
    public void stopWhilePausedEndsTheRun() throws Exception {
        EventBus.getDefault().post(new DoAutoBean(101, auto("一直", -1, null, act("TIP_SPEAK", "圈", 5, detail(null, "c", false, 0)))));
        // MyApp's private run thread is read by reflection so its state can be watched.
        Field field = MyApp.class.getDeclaredField("mAutoThread");
        field.setAccessible(true);
        Thread thread = (Thread) field.get(MyApp.getInstance());
        // Type 102 pauses the run; the thread is expected to reach WAITING within five seconds.
        EventBus.getDefault().post(new DoAutoBean(102, null));
        long end = System.currentTimeMillis() + 5000;
        while (thread.getState() != Thread.State.WAITING && System.currentTimeMillis() < end) Thread.sleep(5);
        assertEquals(Thread.State.WAITING, thread.getState());
        // Stopping while paused must let the thread finish within two seconds.
        EventBus.getDefault().post(new DoAutoBean(104, null));
        thread.join(2000);
        assertFalse("paused run did not end when stopped", thread.isAlive());
    }

    private View row(BaseMainActivity main, String name) {
        ListView list = main.findViewById(R.id.id_listview);
        // Measuring and laying out at 480×800 makes the ListView create its rows. Only rows inside
        // that area are searched, and an unknown name throws AssertionError.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.id_name)).getText().toString())) return v;
        }
        throw new AssertionError("no row " + name);
    }

    /** AutoThread runs on its own thread; idle the main looper until its end (104) is handled. */
    private void waitRun() throws InterruptedException {
        // Polls for up to ten seconds. The do-while idles before the first check, so anything
        // queued on the main looper is handled before isRunning is read.
        long end = System.currentTimeMillis() + 10000;
        do {
            TestSupport.idle();
            Thread.sleep(5);
        } while (AutoUtils.isRunning && System.currentTimeMillis() < end);
        assertFalse("run did not end", AutoUtils.isRunning);
        // A last idle dispatches work posted to the main looper as the run ended.
        TestSupport.idle();
    }

    private List<Intent> started() {
        List<Intent> list = new ArrayList<>();
        // Each intent taken from the queue is put at index 0, reversing the order in which the
        // shadow hands them out; the queue is left empty.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) list.add(0, i);
        return list;
    }

    private List<String> logs() {
        List<String> list = new ArrayList<>();
        // Opens the greenDAO log database by name on every call and returns the messages in
        // loadAll order.
        for (LogBean b : new DaoMaster(new DaoMaster.DevOpenHelper(app, "LogBean-db", null).getWritableDatabase())
                .newSession().getLogBeanDao().loadAll()) list.add(b.getMsg());
        return list;
    }

    private static ExecuteBean trigger(Calendar at, int plusSeconds, String week) {
        ExecuteDetailBean d = new ExecuteDetailBean();
        // Only the time of day is kept, shifted by plusSeconds: 08:00:58 plus 2 gives 08:01:00.
        // The week string of 0–6 digits decides the day.
        d.setTime(new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(at.getTimeInMillis() + plusSeconds * 1000L));
        d.setWeek(week);
        ExecuteSDK.GroupExecuteType t = ExecuteSDK.GroupExecuteType.Time;
        // Wraps the detail as JSON in a Time-type ExecuteBean.
        return new ExecuteBean(t.toString(), t.getName(), t.getDetail(), new Gson().toJson(d), true);
    }

    private static DetailBean detail(String pack, String text, boolean open, int progress) {
        // Only the four fields the tests use are set.
        DetailBean d = new DetailBean();
        d.setPackName(pack);
        d.setText(text);
        d.setOpen(open);
        d.setProgress(progress);
        return d;
    }

    private ActionBean act(String type, String remark, int delayMs, DetailBean d) {
        // The id is "a" plus sort and the name equals the type. The action is enabled with its
        // delay in milliseconds and takes the next order value. The detail goes in as JSON.
        return new ActionBean("a" + sort, type, type, remark, null, delayMs, true, sort++, null, true, false, new Gson().toJson(d), null);
    }

    private static ActionBean off(ActionBean a) {
        // A disabled action is logged as skipped when its command runs.
        a.setEnable(false);
        return a;
    }

    private static AutoBean auto(String name, int repeat, ExecuteBean exec, ActionBean... actions) {
        // The id is "auto" plus the name. Actions are copied into a mutable list, and exec is null
        // for a manual command.
        return new AutoBean(null, "auto" + name, null, name, "", "", null, null, repeat, false, false, false, null, null, null,
                0, exec, null, new ArrayList<>(Arrays.asList(actions)), true, null);
    }
}
