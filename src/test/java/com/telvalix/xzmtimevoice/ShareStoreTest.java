/*
 * Robolectric tests of sharing commands against a ShareServer started before each test. Commands
 * are created locally with addAuto and uploaded through HttpUtilXYPro. The tests then drive the
 * store tabs, the upload screen, the own-uploads list, search and download by clicks, and read
 * back rows, toasts and dialogs. Replies reach the main looper from okhttp's threads, so steps
 * that wait on the server use waitFor, which sleeps and idles until its condition holds. Screens
 * are chained by next(), which builds the activity the previous one started from that same intent;
 * menu() resets ShadowDialog so it acts on the dialog its click opens.
 */
package com.telvalix.xzmtimevoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvalix.shareserver.ShareServer;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Auto.Enum.ShareTypeEnum;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBean;
import com.telvalix.xzmtimevoice.Domain.XyProBean.Msg.SearchMsgListBeanRes;
import com.telvalix.xzmtimevoice.Share.Adapter.MsgAdapter;
import com.telvalix.xzmtimevoice.Share.SearchShareActivity;
import com.telvalix.xzmtimevoice.Share.ShareSelfActivity;
import com.telvalix.xzmtimevoice.Share.ShareUploadActivity;
import com.telvalix.xzmtimevoice.Share.StoreListActivity;
import com.telvalix.xzmtimevoice.Util.FileUtils;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store, upload, my uploads, search and download: the app's own client against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareStoreTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server.
     */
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

    // answers come to the main looper from okhttp's threads
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus an idle, about five seconds, then the assert
        // fails if the condition still doesn't hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static AutoBean addAuto(String name) {
        // A new id and the current time, the device ID from PhoneUtil, repeat count 1 and no
        // actions.
        AutoBean autoBean = new AutoBean(null, TimeUtils.createAutoID(), "", name, "", "", "", "", 1, false, true, false,
                TimeUtils.getCurrentTime(), PhoneUtil.getIMEI(RuntimeEnvironment.getApplication()), "", 0, null, null,
                new ArrayList<>(), true, null);
        AutoBeanSqlUtil.getInstance().add(autoBean);
        return autoBean;
    }

    // shares a command through the app's client (what the upload screen sends)
    private static void share(AutoBean autoBean, ShareTypeEnum type, String password) throws Exception {
        // The callback only sets the flag on success, so a failed upload shows up as a waitFor
        // timeout; the points value sent is 5.
        boolean[] done = new boolean[1];
        HttpUtilXYPro.getInstance().uploadShareFile(RuntimeEnvironment.getApplication(), autoBean.getAutoID(), type.toString(),
                "", autoBean.getAutoName(), password, 5, (ok, msg, explain) -> done[0] = ok);
        waitFor(() -> done[0]);
    }

    private static void shareTwo() throws Exception { // newest first in the lists
        share(addAuto("打开手电筒"), ShareTypeEnum.TOOL, "");
        share(addAuto("关闭蓝牙"), ShareTypeEnum.NEWS, "");
    }

    /**
     * Returns the first list the callback delivers.
     */
    private static List<FileBean> selfFiles() throws Exception {
        List<List<FileBean>> res = new ArrayList<>();
        HttpUtilXYPro.getInstance().searchSelfShareFile(RuntimeEnvironment.getApplication(), (ok, msg, list) -> res.add(list));
        waitFor(() -> !res.isEmpty());
        return res.get(0);
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the next started intent, checks that it targets the expected class, and builds
        // that activity with the same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static BaseMainActivity main() {
        return Robolectric.buildActivity(BaseMainActivity.class).setup().get();
    }

    private static StoreListActivity openStore(BaseMainActivity main) {
        click(main, R.id.top_store);
        return next(main, StoreListActivity.class);
    }

    private static View find(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static void click(Object root, int id) {
        find(root, id).performClick();
        TestSupport.idle();
    }

    private static View titleMenu(Activity activity) {
        // The title bar's third child opens the store's menu and submits the upload screen.
        return ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(2);
    }

    // clicks opener, then the item at position of the menu dialog it opens
    private static void menu(View opener, int position) throws Exception {
        // Cleared first so the wait below sees only the dialog this click opens.
        ShadowDialog.reset();
        opener.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_grid)).performItemClick(null, position, position);
    }

    private static void sure(boolean sure) {
        // Clicks the sure or cancel button inside the latest dialog.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sure ? R.id.dialog_util_sure : R.id.dialog_util_cancel);
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) find(activity, id)).setText(text);
    }

    private static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static List<String> names(RecyclerView rv) {
        // A 2000×2000 layout makes the RecyclerView bind rows; names come only from laid-out
        // children.
        int spec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 2000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) names.add(text(rv.getChildAt(i), R.id.id_name));
        return names;
    }

    private static List<String> names(AdapterView<?> grid) {
        List<String> names = new ArrayList<>();
        // Each row is built fresh by the adapter, so this works whether or not the grid has been
        // laid out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(text(grid.getAdapter().getView(i, null, grid), R.id.id_name));
        return names;
    }

    // the page of the store's tab index (FragmentPagerAdapter's tag)
    private static View page(StoreListActivity store, int index) {
        // Null until the pager has created the fragment at that position, which callers wait for.
        return store.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_view_pager + ":" + index).getView();
    }

    private static RecyclerView rows(StoreListActivity store, int index) throws Exception {
        // Waits for the page and then for at least one row, so an empty tab can't be read this
        // way.
        waitFor(() -> page(store, index) != null);
        RecyclerView rv = page(store, index).findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    @Test
    public void storeHasOneTabPerTypeListingThatType() throws Exception {
        shareTwo();
        StoreListActivity store = openStore(main());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) store.findViewById(R.id.id_tb_line)).getChildAt(0);
        // One tab per ShareTypeEnum value.
        assertEquals(ShareTypeEnum.values().length, tabs.getChildCount());
        // Tab 0 lists both shares newest first; tab 1 holds the TOOL share and tab 2 the NEWS
        // share.
        assertEquals(List.of("关闭蓝牙", "打开手电筒"), names(rows(store, 0)));
        assertEquals(List.of("打开手电筒"), names(rows(store, 1)));
        tabs.getChildAt(2).performClick();
        assertEquals(List.of("关闭蓝牙"), names(rows(store, 2)));
        // Tab 4 has no shares and shows its empty text.
        tabs.getChildAt(4).performClick();
        waitFor(() -> page(store, 4) != null && page(store, 4).findViewById(R.id.id_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无共享指令", text(page(store, 4), R.id.id_empty));
    }

    @Test
    public void uploadFromStoreMenu() throws Exception {
        addAuto("打开手电筒");
        addAuto("关闭蓝牙");
        StoreListActivity store = openStore(main());
        // Menu item 0 opens the upload screen with the first command selected.
        menu(titleMenu(store), 0);
        ShareUploadActivity up = next(store, ShareUploadActivity.class);
        assertEquals("打开手电筒", text(up, R.id.id_name));
        click(up, R.id.id_change);
        AdapterView<?> autos = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_listview);
        // The second command is picked, then confirmed with the bottom bar's third child.
        autos.getAdapter().getView(1, null, autos).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_buttomview)).getChildAt(2).performClick();
        assertEquals("关闭蓝牙", text(up, R.id.id_name));
        click(up, R.id.id_share_type);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Popup item 3 is shown as 应用 and stored as APP, as checked below.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(3));
        assertEquals("应用", text(up, R.id.id_share_type));
        // 201 points is refused with a toast and the screen stays open; 200 is accepted.
        setText(up, R.id.id_edit_fen, "201");
        setText(up, R.id.id_edit_password, "abc");
        titleMenu(up).performClick();
        TestSupport.idle();
        assertEquals("积分不能超过200分！", ShadowToast.getTextOfLatestToast());
        assertFalse(up.isFinishing());
        setText(up, R.id.id_edit_fen, "200");
        titleMenu(up).performClick();
        waitFor(up::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上传成功"));
        // an empty detail is the command's name; the password goes encoded
        FileBean f = selfFiles().get(0);
        assertEquals(List.of("关闭蓝牙", "APP", "200", FileUtils.encode("abc")),
                List.of(f.getFile_detail(), f.getFile_type(), "" + f.getFile_point(), f.getFile_password()));
    }

    @Test
    public void myUploadsDeletesAfterConfirming() throws Exception {
        shareTwo();
        share(addAuto("静音"), ShareTypeEnum.Other, "");
        StoreListActivity store = openStore(main());
        // Menu item 1 opens this device's own uploads, newest first.
        menu(titleMenu(store), 1);
        ShareSelfActivity self = next(store, ShareSelfActivity.class);
        RecyclerView rv = self.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(List.of("静音", "关闭蓝牙", "打开手电筒"), names(rv));
        click(rv.getChildAt(0), R.id.id_del);
        // Cancelling keeps all three.
        sure(false);
        assertEquals(3, rv.getAdapter().getItemCount());
        click(rv.getChildAt(0), R.id.id_del);
        sure(true);
        waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("关闭蓝牙", "打开手电筒"), names(rv));
        // two rows deleted before either answer comes
        View first = rv.getChildAt(0), second = rv.getChildAt(1);
        click(first, R.id.id_del);
        sure(true);
        click(second, R.id.id_del);
        sure(true);
        // Both deletes take effect and the empty view shows.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, self.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void searchShowsHotKeywordsHistoryAndResults() throws Exception {
        shareTwo();
        StoreListActivity store = openStore(main());
        click(store, R.id.bt_search);
        SearchShareActivity search = next(store, SearchShareActivity.class);
        // An empty search is refused with a toast.
        click(search, R.id.id_search_search);
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        // Each reply installs a new adapter, which is what the wait detects. Searching 蓝牙 again
        // moves it to the front of the history instead of adding a second entry.
        for (String key : new String[]{"蓝牙", "打开", "蓝牙"}) {
            setText(search, R.id.id_search_edit, key);
            RecyclerView.Adapter<?> before = rv.getAdapter();
            search.findViewById(R.id.id_search_search).performClick();
            waitFor(() -> rv.getAdapter() != before);
        }
        // The list shows the last search, 蓝牙.
        assertEquals(List.of("关闭蓝牙"), names(rv));
        assertEquals(List.of("蓝牙", "打开"), names((AdapterView<?>) search.findViewById(R.id.id_history_gridview)));
        // the server's hot list comes from the searches it saw, most searched first
        SearchShareActivity again = Robolectric.buildActivity(SearchShareActivity.class).setup().get();
        AdapterView<?> hot = again.findViewById(R.id.id_hot_gridview);
        waitFor(() -> hot.getAdapter() != null);
        assertEquals(List.of("蓝牙", "打开"), names(hot));
        click(again, R.id.id_hot_resh);
        RecyclerView rv2 = again.findViewById(R.id.recyclerView);
        AdapterView<?> history = again.findViewById(R.id.id_history_gridview);
        // Tapping history item 1 searches 打开 and moves it to the front.
        history.getAdapter().getView(1, null, history).performClick();
        waitFor(() -> rv2.getAdapter() != null);
        assertEquals(List.of("打开手电筒"), names(rv2));
        assertEquals(List.of("打开", "蓝牙"), names(history));
        // After the clear button, a history row's delete button removes that entry; clear-all
        // empties the rest.
        click(again, R.id.id_histroy_clear);
        click(history.getAdapter().getView(0, null, history), R.id.id_del);
        assertEquals(List.of("蓝牙"), names(history));
        click(again, R.id.id_histroy_clear_all);
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void downloadAddsCommandToLocalTableAndMainList() throws Exception {
        AutoBean torch = addAuto("打开手电筒");
        // Shared with a password that is already encoded.
        share(torch, ShareTypeEnum.TOOL, FileUtils.encode("pw"));
        // another install: without the command, under a new device ID
        AutoBeanSqlUtil.getInstance().delByID(torch.getAutoID());
        RuntimeEnvironment.getApplication().getSharedPreferences("PhoneUtil", Context.MODE_PRIVATE).edit().clear().commit();
        ActivityController<BaseMainActivity> main = Robolectric.buildActivity(BaseMainActivity.class).setup();
        StoreListActivity store = openStore(main.get());
        // Tab 1 lists the TOOL share.
        RecyclerView rv = rows(store, 1);
        // Called only for its layout, so the row clicked below exists.
        names(rv);
        click(rv.getChildAt(0), R.id.id_down);
        waitFor(() -> "下载成功，请前往首页查看".equals(ShadowToast.getTextOfLatestToast()));
        // Pause and resume so the main list shows the downloaded command.
        main.pause().resume();
        AdapterView<?> list = main.get().findViewById(R.id.id_listview);
        assertEquals(List.of("打开手电筒"), names(list));
        // someone else's command with a password cannot be shared on
        menu(list.getAdapter().getView(0, null, list).findViewById(R.id.id_more), 5);
        TestSupport.idle();
        assertEquals("分享指令不能被上传！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadOfShareDeletedAfterListingShowsServerReason() throws Exception {
        AutoBean torch = addAuto("打开手电筒");
        share(torch, ShareTypeEnum.TOOL, "");
        RecyclerView rv = rows(openStore(main()), 1);
        names(rv);
        boolean[] deleted = new boolean[1];
        // Deleted on the server after the list loaded, so the row still offers a share that is
        // gone.
        HttpUtilXYPro.getInstance().delShareFile(torch.getAutoID(), PhoneUtil.getIMEI(RuntimeEnvironment.getApplication()),
                (ok, msg) -> deleted[0] = ok);
        waitFor(() -> deleted[0]);
        click(rv.getChildAt(0), R.id.id_down);
        // The download reports the server's reason as a toast.
        waitFor(() -> "文件不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ownCommentStaysWhenServerRefusesItsDelete() throws Exception {
        AutoBean torch = addAuto("打开手电筒");
        share(torch, ShareTypeEnum.TOOL, "");
        boolean[] added = new boolean[1];
        // A comment with score 5 on the shared command.
        HttpUtilXYPro.getInstance().addMsg(RuntimeEnvironment.getApplication(), torch.getAutoID(), "好用", 5, (ok, msg) -> added[0] = ok);
        waitFor(() -> added[0]);
        List<List<SearchMsgListBeanRes.DataBean>> res = new ArrayList<>();
        HttpUtilXYPro.getInstance().searchMsgList(torch.getAutoID(), (ok, msg, list) -> res.add(list));
        waitFor(() -> !res.isEmpty());
        List<SearchMsgListBeanRes.DataBean> comments = res.get(0);
        SearchMsgListBeanRes.DataBean comment = comments.get(0);
        // The adapter is given the same list the reply delivered.
        View row = new MsgAdapter(RuntimeEnvironment.getApplication(), comments).getView(0, null, null);
        boolean[] gone = new boolean[1];
        // Deleted on the server first, so the row's own delete is refused.
        HttpUtilXYPro.getInstance().delMsg(torch.getAutoID(), comment.getComment_id(), (ok, msg) -> gone[0] = ok);
        waitFor(() -> gone[0]);
        click(row, R.id.id_del);
        waitFor(() -> "评论不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused delete leaves the comment in the adapter's list.
        assertEquals(List.of(comment), comments);
    }

    private static ShareUploadActivity uploadFromCommandMenu(BaseMainActivity main) throws Exception {
        AdapterView<?> list = main.findViewById(R.id.id_listview);
        menu(list.getAdapter().getView(0, null, list).findViewById(R.id.id_more), 5);
        // Waiting with peek leaves the intent in the queue for next() to take.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, ShareUploadActivity.class);
    }

    @Test
    public void commandMenuOpensUploadFilledInAndLimitIsHundred() throws Exception {
        addAuto("打开手电筒");
        BaseMainActivity main = main();
        ShareUploadActivity up = uploadFromCommandMenu(main);
        assertEquals("打开手电筒", text(up, R.id.id_name));
        // A command never shared opens with an empty password.
        assertEquals("", text(up, R.id.id_edit_password));
        setText(up, R.id.id_edit_fen, "7");
        setText(up, R.id.id_edit_password, "pw");
        setText(up, R.id.id_edit_detail, "照亮");
        titleMenu(up).performClick();
        waitFor(up::isFinishing);
        // shared before: the screen shows what was sent, the password decoded
        up = uploadFromCommandMenu(main);
        // Reopening shows what was sent: the password decoded back to pw, the points, the detail,
        // and the type TOOL shown as 工具.
        assertEquals(List.of("pw", "7", "照亮", "工具"), List.of(text(up, R.id.id_edit_password), text(up, R.id.id_edit_fen),
                text(up, R.id.id_edit_detail), text(up, R.id.id_share_type)));
        // 99 more shares bring this device to 100.
        for (int i = 0; i < 99; i++) {
            share(addAuto("指令" + i), ShareTypeEnum.Other, "");
        }
        StoreListActivity store = openStore(main);
        menu(titleMenu(store), 0);
        up = next(store, ShareUploadActivity.class);
        ShadowDialog.reset();
        // A further upload is refused with a dialog naming the 100-command limit.
        titleMenu(up).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("超出100个指令", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_util_title));
    }
}
