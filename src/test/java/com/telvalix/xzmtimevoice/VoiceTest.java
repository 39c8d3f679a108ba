package com.telvalix.xzmtimevoice;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Activity.BaseSettingActivity;
import com.telvalix.xzmtimevoice.Auto.AddVoiceActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice control from the main screen's button, and the voice settings reaching the engine. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private final List<String> mRun = new ArrayList<>();
    private Application mApp;
    private BaseMainActivity mMain;

    @Subscribe
    public void onRun(DoAutoBean bean) {
        mRun.add(bean.getType() + ":" + bean.getAutoBean().getAutoName());
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.agreedDebugApp();
        EventBus.getDefault().register(this);
        mApp = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        for (String name : new String[]{"打开手电筒", "打开蓝牙", "关闭声音"}) {
            AutoBeanSqlUtil.getInstance().add(new AutoBean(null, "id" + name, "", name, "", "", "", "", 1, false, true, false,
                    "", "", "", 0, null, null, new ArrayList<ActionBean>(), true, ""));
        }
        mMain = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
    }

    private void press() {
        mMain.findViewById(R.id.id_foat_button).performClick();
        TestSupport.idle();
    }

    private ShadowSpeechRecognizer recognizer() {
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull(recognizer);
        return shadowOf(recognizer);
    }

    private void say(String text) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        recognizer().triggerOnResults(bundle);
        TestSupport.idle();
    }

    private ShadowTextToSpeech tts() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech shadow = shadowOf(tts);
        shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadow;
    }

    @Test
    public void oneMatchRunsAndTheNextPressListensAgain() {
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        press();
        Intent listen = recognizer().getLastRecognizerIntent();
        assertEquals("zh-CN", listen.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        say("手电筒");
        assertEquals(Arrays.asList("101:打开手电筒"), mRun);

        press();
        say("声音");
        assertEquals(Arrays.asList("101:打开手电筒", "101:关闭声音"), mRun);
    }
}
