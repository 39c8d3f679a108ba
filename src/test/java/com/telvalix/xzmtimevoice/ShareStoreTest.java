package com.telvalix.xzmtimevoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvalix.shareserver.ShareServer;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBean;
import com.telvalix.xzmtimevoice.Share.SearchShareActivity;
import com.telvalix.xzmtimevoice.Share.ShareSelfActivity;
import com.telvalix.xzmtimevoice.Share.ShareUploadActivity;
import com.telvalix.xzmtimevoice.Share.StoreListActivity;
import com.telvalix.xzmtimevoice.Util.HttpUtilXYPro;
import com.telvalix.xzmtimevoice.Util.PhoneUtil;
import com.telvalix.xzmtimevoice.Util.TimeUtils;

import org.junit.After;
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
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store, upload, my uploads, search and download through the app's own client against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareStoreTest {
    private ShareServer mServer;

    @Before
    public void setUp() throws Exception {
        TestSupport.agreedDebugApp();
        mServer = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static AutoBean addAuto(String name) {
        AutoBean autoBean = new AutoBean(null, TimeUtils.createAutoID(), "", name, "", "", "", "", 1, false, true, false,
                TimeUtils.getCurrentTime(), PhoneUtil.getIMEI(RuntimeEnvironment.getApplication()), "", 0, null, null,
                new ArrayList<>(), true, null);
        AutoBeanSqlUtil.getInstance().add(autoBean);
        return autoBean;
    }

    static <T extends Activity> T start(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + " ");
        }
    }

    @Test
    public void explore() throws Exception {
        AutoBean one = addAuto("打开手电筒");
        AutoBean two = addAuto("关闭蓝牙");
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        main.findViewById(R.id.top_store).performClick();
        StoreListActivity store = start(shadowOf(main).getNextStartedActivity(), StoreListActivity.class);
        ViewGroup title = store.findViewById(R.id.id_title_bar);
        title.getChildAt(2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog menu = ShadowDialog.getLatestDialog();
        GridView grid = menu.findViewById(R.id.dialog_util_grid);
        dump(menu.getWindow().getDecorView(), "");
        grid.performItemClick(null, 0, 0);
        ShareUploadActivity up = start(shadowOf(store).getNextStartedActivity(), ShareUploadActivity.class);
        dump(up.getWindow().getDecorView(), "");
        up.findViewById(R.id.id_share_type).performClick();
        TestSupport.idle();
        ((EditText) up.findViewById(R.id.id_edit_fen)).setText("300");
        ((ViewGroup) up.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        TestSupport.idle();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        ((EditText) up.findViewById(R.id.id_edit_fen)).setText("20");
        ((EditText) up.findViewById(R.id.id_edit_password)).setText("abc");
        ((ViewGroup) up.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        waitFor(up::isFinishing);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }
}
