package com.telvalix.xzmtimevoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Auto.AddVoiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommandEditorTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.agreedDebugApp();
    }

    @Test
    public void explore() throws Exception {
        Activity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        main.findViewById(R.id.top_add).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        System.out.println("started " + intent);
        AddVoiceActivity add = Robolectric.buildActivity(AddVoiceActivity.class, intent).setup().get();
        StartAppTest.print(add.getWindow().getDecorView());
        add.findViewById(R.id.id_add_action).performClick();
        TestSupport.idle();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " next " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowSettings.setCanDrawOverlays(true);
        add.findViewById(R.id.id_add_action).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d + " " + d.isShowing());
        StartAppTest.print(d.getWindow().getDecorView());
    }
}
