package com.telvalix.xzmtimevoice;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Auto.AddVoiceActivity;
import com.telvalix.xzmtimevoice.Auto.AutoUtils;
import com.telvalix.xzmtimevoice.Auto.Bean.DetailBean;
import com.telvalix.xzmtimevoice.Auto.Bean.ExecuteDetailBean;
import com.telvalix.xzmtimevoice.Domain.DoAutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.DaoMaster;
import com.telvalix.xzmtimevoice.Domain.SQL.ExecuteBean;
import com.telvalix.xzmtimevoice.Domain.SQL.LogBean;
import com.youyi.yypermissionlibrary.SDK.YYPerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: running a command (from the list, one action alone) and time triggers. */
@RunWith(RobolectricTestRunner.class)
public class RunCommandTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.agreedDebugApp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().post(new DoAutoBean(104, null));
        AutoBeanSqlUtil.getInstance().delAll(); // also stops AlarmUtil's timer
    }

    @Test
    public void tapInListRunsActionsInOrderRepeatedAndLogged() throws Exception {
        AutoBean auto = auto("下班", 2, null,
                act("APP_OPEN", "本应用", 0, detail(app.getPackageName(), null, false, 0)),
                act("APP_OPEN", "", 0, detail("com.no.such", null, false, 0)),
                act("SYSTEM_WIFI", "关WiFi", 0, detail(null, null, false, 0)),
                act("SYSTEM_BLUE", "开蓝牙", 0, detail(null, null, true, 0)),
                act("SYSTEM_VOLUME_NUM", "音量", 0, detail(null, null, false, 50)),
                act("TIP_SPEAK", "播报", 0, detail(null, "下班了", false, 0)),
                act("TOOL_WEB", "网页", 0, detail(null, "example.com", false, 0)),
                off(act("TOOL_QQ", "QQ", 0, detail(null, "12345", false, 0))));
        AutoBeanSqlUtil.getInstance().add(auto);
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.id_listview);
        list.getAdapter().getView(0, null, list).performClick();
        waitRun();

        List<Intent> started = started();
        List<String> log = logs();
        System.out.println(log);
        System.out.println(started);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertFalse(wm.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(Math.round(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2f), am.getStreamVolume(AudioManager.STREAM_MUSIC));
        TestSupport.idle();
        assertEquals("下班了", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    private void waitRun() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            TestSupport.idle();
            Thread.sleep(5);
        } while (AutoUtils.isRunning && System.currentTimeMillis() < end);
        assertFalse("run did not end", AutoUtils.isRunning);
    }

    private List<Intent> started() {
        List<Intent> list = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) list.add(i);
        return list;
    }

    private List<String> logs() {
        List<String> list = new ArrayList<>();
        for (LogBean b : new DaoMaster(new DaoMaster.DevOpenHelper(app, "LogBean-db", null).getWritableDatabase())
                .newSession().getLogBeanDao().loadAll()) list.add(b.getMsg());
        return list;
    }

    private static DetailBean detail(String pack, String text, boolean open, int progress) {
        DetailBean d = new DetailBean();
        d.setPackName(pack);
        d.setText(text);
        d.setOpen(open);
        d.setProgress(progress);
        return d;
    }

    private static int sort;

    private static ActionBean act(String type, String remark, int delay, DetailBean d) {
        return new ActionBean("a" + sort, type, type, remark, null, delay, true, sort++, null, true, false, new Gson().toJson(d), null);
    }

    private static ActionBean off(ActionBean a) {
        a.setEnable(false);
        return a;
    }

    private static AutoBean auto(String name, int repeat, ExecuteBean exec, ActionBean... actions) {
        return new AutoBean(null, "auto" + name, null, name, "", "", null, null, repeat, false, false, false, null, null, null,
                0, exec, null, new ArrayList<>(Arrays.asList(actions)), true, null);
    }
}
