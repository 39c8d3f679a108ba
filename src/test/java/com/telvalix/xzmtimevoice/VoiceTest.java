/*
 * Robolectric tests of voice control: pressing the main screen's floating button creates a
 * SpeechRecognizer, and the recognised words are matched against three commands stored in setUp.
 * The test object subscribes to EventBus itself and records each DoAutoBean it gets in mRun as
 * type:name, so a test sees which command ran and in what order. Results and errors are injected
 * through ShadowSpeechRecognizer, spoken replies are read from ShadowTextToSpeech after tts()
 * completes engine init, and choices are made in dialogs found with ShadowDialog. The cases are
 * one match, several matches, no match, silence and recognizer errors, a refused microphone
 * permission, and voice settings saved on VoiceSettingActivity being used by the next listen and
 * reply.
 */
package com.telvalix.xzmtimevoice;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Activity.BaseSettingActivity;
import com.telvalix.xzmtimevoice.Auto.AddVoiceActivity;
import com.telvalix.xzmtimevoice.Auto.YYVoiceUtils;
import com.telvalix.xzmtimevoice.Domain.DoAutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.teltevio.voicelibrary.VoiceSettingActivity;
import com.youyi.yypermissionlibrary.SDK.YYPerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Voice control from the main screen's button, and the voice settings reaching the engine. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    /**
     * JUnit makes a new test object per test method, so mRun starts empty in each test.
     */
    private final List<String> mRun = new ArrayList<>();
    private Application mApp;
    private BaseMainActivity mMain;

    /**
     * Called by EventBus for each DoAutoBean once setUp has registered this object; entries look
     * like 101:打开手电筒.
     */
    @Subscribe
    public void onRun(DoAutoBean bean) {
        mRun.add(bean.getType() + ":" + bean.getAutoBean().getAutoName());
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.agreedDebugApp();
        // Registering after agreedDebugApp matters: freshEventBus replaces the default bus, so an
        // earlier registration would be lost.
        EventBus.getDefault().register(this);
        YYVoiceUtils.getInstance().mIsListener = false; // the singleton outlives earlier tests
        mApp = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // Two names share the same leading words, giving the several-match case, while 手电筒 and 声音
        // each occur in just one name.
        for (String name : new String[]{"打开手电筒", "打开蓝牙", "关闭声音"}) {
            // Ids are built from the names, so the three rows have distinct ids.
            AutoBeanSqlUtil.getInstance().add(new AutoBean(null, "id" + name, "", name, "", "", "", "", 1, false, true, false,
                    "", "", "", 0, null, null, new ArrayList<ActionBean>(), true, ""));
        }
        // The main screen is built after the rows are stored, so it starts with all three.
        mMain = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
    }

    private Intent press() {
        mMain.findViewById(R.id.id_foat_button).performClick();
        TestSupport.idle();
        // No recognizer yet (permission missing) gives null. A press that stops listening creates
        // no new intent, so the last one comes back unchanged.
        return ShadowSpeechRecognizer.getLatestSpeechRecognizer() == null ? null : recognizer().getLastRecognizerIntent();
    }

    private ShadowSpeechRecognizer recognizer() {
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private void say(String text) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        // Delivers the words as the recognizer's result list; the idle then runs the matching the
        // app posts.
        recognizer().triggerOnResults(bundle);
        TestSupport.idle();
    }

    /** The engine reports it has started; what was waiting is spoken. */
    private ShadowTextToSpeech tts() {
        // Queued speech is spoken only once the engine reports init; calling the listener with
        // SUCCESS releases it, so getLastSpokenText sees the reply.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void oneMatchRunsAndPressingWhileListeningStops() {
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent first = press();
        assertEquals("zh-CN", first.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        say("手电筒");
        // 手电筒 occurs only in 打开手电筒, so exactly that command runs.
        assertEquals(Arrays.asList("101:打开手电筒"), mRun);

        // after a result the next press listens again; pressing while listening stops
        Intent second = press();
        assertNotSame(first, second);
        // The press right after another, with no result between, returns the same intent, showing
        // it stopped instead of listening again.
        assertSame(second, press());
        say("声音");
        assertEquals(Arrays.asList("101:打开手电筒", "101:关闭声音"), mRun);
        // After the second result a press listens anew, so a new intent appears.
        assertNotSame(second, press());
    }

    @Test
    public void severalMatchesAreSpokenAboutAndOffered() {
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        press();
        say("打开");
        // 打开 occurs in two stored names, so the app speaks instead of running one.
        assertEquals("发现多个相似结果，请选择一个", tts().getLastSpokenText());
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_grid);
        assertEquals(2, menu.getAdapter().getCount());
        // The test does not rely on the grid order; it picks whichever index shows 打开蓝牙.
        int blue = text(menu.getAdapter().getView(0, null, menu)).equals("打开蓝牙") ? 0 : 1;
        menu.performItemClick(null, blue, blue);
        assertEquals(Arrays.asList("101:打开蓝牙"), mRun);
    }

    @Test
    public void noMatchOffersANewCommandNamedWithTheWords() {
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        press();
        say("天气预报");
        Dialog sure = ShadowDialog.getLatestDialog();
        // The message embeds the heard words between blank lines and asks whether to add them as a
        // command.
        assertEquals("暂时无法识别内容：\n\n天气预报\n\n您是否要添加到自定义语音指令中？",
                ((TextView) sure.findViewById(R.id.dialog_util_msg)).getText().toString());
        sure.findViewById(R.id.dialog_util_sure).performClick();
        Intent add = shadowOf(mApp).getNextStartedActivity();
        assertEquals(AddVoiceActivity.class.getName(), add.getComponent().getClassName());
        // The add screen is opened with the heard words as the new command's name, and nothing has
        // run.
        assertEquals("天气预报", add.getStringExtra("autoName"));
        assertEquals(0, mRun.size());
    }

    @Test
    public void silenceIsAnsweredAloudAndErrorsShown() {
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        press();
        // Advancing the main looper by 4000 ms with no result injected lets the no-speech timeout
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000)); // stored quiet time
        assertEquals("您好像没有说话哦！", tts().getLastSpokenText());

        Intent intent = press();
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        TestSupport.idle();
        assertEquals("没有识别出内容", ShadowToast.getTextOfLatestToast());
        // After an error a press listens anew, so the intent differs from the one that failed.
        assertNotSame(intent, press());
    }

    @Test
    public void refusedPermissionIsReportedThenAskedAgain() {
        // Without RECORD_AUDIO granted, the press starts YYPerActivity to ask instead of creating
        // a recognizer.
        press();
        Intent ask = shadowOf(mMain).getNextStartedActivity();
        Activity per = Robolectric.buildActivity(YYPerActivity.class, ask).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        per.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.idle();
        assertEquals("缺少必要权限！", ShadowToast.getTextOfLatestToast());
        // A refused permission leaves no recognizer created at all.
        assertEquals(null, ShadowSpeechRecognizer.getLatestSpeechRecognizer());

        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once granted, the same press starts listening with the default zh-CN language.
        assertEquals("zh-CN", press().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void settingsScreenSavesWhatTheEngineThenUses() {
        // A voice named xiaoyu is registered with the engine shadow; the last check expects it to
        // be the engine's current voice.
        ShadowTextToSpeech.addVoice(new Voice("xiaoyu", Locale.CHINA, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, new HashSet<String>()));
        mMain.findViewById(R.id.top_setting).performClick();
        Activity settings = Robolectric.buildActivity(BaseSettingActivity.class, shadowOf(mMain).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.id_bt_voice).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(VoiceSettingActivity.class.getName(), open.getComponent().getClassName());
        Activity voice = Robolectric.buildActivity(VoiceSettingActivity.class, open).setup().get();

        voice.findViewById(R.id.id_voice_people).performClick();
        // id_bt2 picks the second option of the speaker dialog, and again of the language dialog
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_bt2).performClick();
        voice.findViewById(R.id.id_voice_language).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_bt2).performClick();
        // Volume 80 later shows as 80 and reaches the engine as 0.8; stop time 20 shows as 2000ms
        // and reaches the recognizer as 2000.
        slide(voice, R.id.id_voice_voice, 80);
        slide(voice, R.id.id_voice_stop_time, 20);
        assertEquals("当前发音人：小宇—男青、中英、普通话", text(voice, R.id.id_voice_people_now));
        assertEquals("当前语言：粤语", text(voice, R.id.id_voice_language_now));
        assertEquals("当前音量：80", text(voice, R.id.id_voice_voice_now));
        assertEquals("当前超时：2000ms", text(voice, R.id.id_voice_stop_time_now));

        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent listen = press();
        // The language chosen on the settings screen arrives as zh-HK in the recognizer intent.
        assertEquals("zh-HK", listen.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(2000L, listen.getLongExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 0));
        // An empty result is answered like silence, with the same spoken reply.
        say("");
        ShadowTextToSpeech tts = tts();
        assertEquals("您好像没有说话哦！", tts.getLastSpokenText());
        assertEquals("xiaoyu", tts.getCurrentVoice().getName());
        // The saved volume 80 reaches the speech call as the parameter 0.8.
        assertEquals(0.8f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0.001f);
    }

    /**
     * Opens the row's dialog, moves its seek bar to progress and confirms with tv_sure, so the
     * value is saved and shown on the row.
     */
    private static void slide(Activity activity, int row, int progress) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.id_voice_seekbar)).setProgress(progress);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the command name shown in one cell of the several-match dialog's grid.
     */
    private static String text(android.view.View row) {
        return ((TextView) row.findViewById(R.id.dialog_util_name)).getText().toString();
    }
}
