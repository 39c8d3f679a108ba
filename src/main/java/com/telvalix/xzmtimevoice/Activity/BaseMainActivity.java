/*
 * Home screen that lists the stored voice commands (AutoBean rows) and hosts the side drawer, the
 * search bar and the top-bar actions. onCreate fills the view fields in initView, registers with
 * EventBus, aligns the wake-notification switch with its stored value and then wires the drawer
 * items in setView. The list is reloaded from AutoBeanSqlUtil in showListView on every onResume
 * and on every FreshAuto event. The search listener filters the list cached by that reload rather
 * than querying the database. initView must run right after setContentView, because every later
 * step dereferences the view fields it fills.
 */
package com.telvalix.xzmtimevoice.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.searchview.YYTitleSearchView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmtimevoice.AD.ADSDK;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Auto.Adapter.AutoAdapter;
import com.telvalix.xzmtimevoice.Auto.AutoUtils;
import com.telvalix.xzmtimevoice.Domain.FreshAuto;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Notic.NoticEnum;
import com.telvalix.xzmtimevoice.Notic.NoticManager;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Share.StoreListActivity;
import com.telvalix.xzmtimevoice.Util.ActivityUtil;
import com.telvalix.xzmtimevoice.Util.DataUtil;
import com.telvalix.xzmtimevoice.Util.DebugUtli;
import com.telvalix.xzmtimevoice.Util.LayoutDialogUtil;
import com.telvalix.xzmtimevoice.Util.PhoneUtil;
import com.telvalix.xzmtimevoice.Util.RandomUtil;
import com.telvalix.xzmtimevoice.Util.RawUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App 首页界面
 */
public class BaseMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by several click handlers; each one overwrites it with a fresh Intent just before
     * calling startActivity.
     */
    private Intent mIntent;

    DrawerLayout mIdDrawlayout;
    ImageView mTopMenu;
    FloatingActionButton mIdFoatButton;
    ImageView mTopAdd;
    ImageView mTopStore;
    ImageView mTopSearch;
    ImageView mTopSetting;
    TextView mIdAdd;
    LinearLayout mIdEmpty;
    ListView mIdListview;
    LinearLayout mIdLeft;
    ImageView mIdLogo;
    MyNameDetailView mIdBtShare;
    MyNameDetailView mIdServer;
    MyNameDetailView mIdPrivate;
    MyNameDetailView mIdBtUpdate;
    MyNameDetailView mIdNoticLayout;
    YYTitleSearchView mSearchView;
    TextView mIdBtExit;
    ScrollView mIdScrollvewi;

    /**
     * Stays null until showListView first finds at least one row, and the search listener does
     * nothing while it is null.
     */
    private AutoAdapter mAutoAdapter;
    /**
     * Holds the full result of the last searchAll; search filtering reads this cached list, so it
     * only sees rows loaded by the latest showListView.
     */
    private List<AutoBean> mAutoBeanList;
    private MyNameDetailView mIdBtQq;

    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_voice);
        initView();
        // Checked first because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The signature check runs only in release builds, so debug builds never exit here. In a
        // release build whose signature does not match SignEnum.telvalix, the whole app exits
        // before any data is loaded.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())){
            if (!YYSDK.getInstance().isRightSign(SignEnum.telvalix)) {
                MyApp.getInstance().exit();
            }
        }
        // Starts the first-run import on a background thread; the rest of onCreate does not wait
        // for it.
        initFirstData();

        // The switch state and the visible notification are both set from the stored value on each
        // create, so they start out matching each other.
        if (NoticManager.getNoticValue(MyApp.getContext(), NoticEnum.WakeNotic)) {
            mIdNoticLayout.setChecked(true);
            NoticManager.getInstance().show(NoticEnum.WakeNotic);
        } else {
            mIdNoticLayout.setChecked(false);
            NoticManager.getInstance().hide(NoticEnum.WakeNotic);
        }

        // Only the switch callback acts: checking shows the wake notification and unchecking hides
        // it, while a plain item click does nothing.
        mIdNoticLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean isCheck) {
                if (isCheck) {
                    NoticManager.getInstance().show(NoticEnum.WakeNotic);
                } else {
                    NoticManager.getInstance().hide(NoticEnum.WakeNotic);
                }
            }
        });

        // getVersion returns "" when the package lookup fails, in which case the label shows only
        // the prefix string.
        mIdBtUpdate.setDetail(getString(R.string.now_version) + getVersion());
        setView();
        // Debug builds only: a long press on the drawer panel starts two screens in a row, and the
        // settings screen, started second, ends up on top.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(BaseMainActivity.this, zmvoicetoolDevActivity001.class);
                    ActivityUtil.skipActivity(BaseMainActivity.this, BaseSettingActivity.class);
                    return true;
                }
            });
        }

    }

    /**
     * The first-run flag is cleared only after getAllRawFile returns, so if that call throws, the
     * flag stays set and the import runs again on the next launch.
     */
    private void initFirstData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (DataUtil.getFisrtData(BaseMainActivity.this)) {
                    RawUtils.getAllRawFile();
                    DataUtil.setFisrtData(BaseMainActivity.this, false);
                }
            }
        });

    }

    /**
     * Reloading on every resume makes commands added or edited in other screens show up when the
     * user returns here.
     */
    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed activity receives no further
        // FreshAuto events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * An empty result shows the empty view and hides the list. A non-empty result builds a new
     * adapter each time, which also drops any filter the search bar had applied. Any exception,
     * such as a failed query, is only printed, and the views keep their previous state.
     */
    private void showListView() {
        try {
            mAutoBeanList = AutoBeanSqlUtil.getInstance().searchAll();
            if (mAutoBeanList.size() == 0) {
                if (mIdEmpty != null) {
                    mIdEmpty.setVisibility(View.VISIBLE);
                }
                mIdListview.setVisibility(View.GONE);
            } else {
                mIdEmpty.setVisibility(View.GONE);
                mIdListview.setVisibility(View.VISIBLE);
                mAutoAdapter = new AutoAdapter(this, mAutoBeanList);
                mIdListview.setAdapter(mAutoAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread because showListView changes view visibility and the adapter;
     * posting a FreshAuto from anywhere triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FreshAuto freshAuto) {
        try {
            showListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setView() {
        // A command matches when its name contains the typed text, and the match is
        // case-sensitive: "wake" keeps "wake up" but not "Wake up". Empty text restores the full
        // cached list with an empty highlight string. Every callback returns false.
        mSearchView.setOnQueryTextListener(new YYTitleSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (mAutoAdapter != null) {
                    if (TextUtils.isEmpty(newText)) {
                        mAutoAdapter.setData(mAutoBeanList, "");
                    } else {
                        List<AutoBean> listTmp = new ArrayList<>();

                        for (AutoBean entity : mAutoBeanList) {
                            if (entity.getAutoName().equals(newText) || entity.getAutoName().contains(newText)) {
                                listTmp.add(entity);
                            }
                        }
                        mAutoAdapter.setData(listTmp, newText);
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextCleared() {
                return false;
            }
        });

        mIdBtQq.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Opens the privacy-policy page in the in-app web view; the title and the page
                // URL, built from ADSDK.HOST, travel as extras.
                mIntent = new Intent(BaseMainActivity.this, BaseWebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(BaseMainActivity.this, BaseWebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Performs no update check; it always reports that the app is already up to date.
                ToastUtil.info("已经是最新版本！");
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The search view gets the back press first; when it consumes it, the activity stays open.
        if (mSearchView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 通过邮件客户端发送反馈
     */
    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI offers only mail apps. If none is installed,
            // startActivity throws, and the catch block shows a warning toast instead of crashing.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // The body has one line each for brand, model, Android version and the device
            // identifier from PhoneUtil.getIMEI, then a closing string resource.
            String bm = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n" +
                    "【手机版本】: " + "Android" + PhoneUtil.getSystemVersion() + "\n" +
                    "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" +
                    getString(R.string.qsn);

            String email = "feedback@mail.example";
            data.setData(Uri.parse("mailto:" + email));
            // The subject is a string resource with the running version name appended.
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, bm);
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }


    }

    private void ShareApk() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // The shared text is a store page link built from this app's own package name, sent as
        // plain text through the system chooser.
        String shareBody = "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_to)));
    }

    private String getVersion() {
        try {
            String packageName = getPackageName();
            // Flag 0 asks only for the basic package info, which is enough to read versionName.
            PackageInfo packInfo = getPackageManager().getPackageInfo(packageName, 0);
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * findViewById returns null for an id missing from activity_main_voice, and the
     * setOnClickListener calls below would then throw, so the layout and these lookups must stay
     * in step.
     */
    private void initView() {
        mTopMenu = (ImageView) findViewById(R.id.top_menu);
        mTopAdd = (ImageView) findViewById(R.id.top_add);
        mTopStore = (ImageView) findViewById(R.id.top_store);
        mTopSearch = (ImageView) findViewById(R.id.top_search);
        mTopSetting = (ImageView) findViewById(R.id.top_setting);
        mSearchView = (YYTitleSearchView) findViewById(R.id.search_view);
        mIdNoticLayout = (MyNameDetailView) findViewById(R.id.id_notic_layout);
        mIdAdd = (TextView) findViewById(R.id.id_add);
        mIdEmpty = (LinearLayout) findViewById(R.id.id_empty);
        mIdListview = (ListView) findViewById(R.id.id_listview);
        mIdFoatButton = (FloatingActionButton) findViewById(R.id.id_foat_button);
        mIdLogo = (ImageView) findViewById(R.id.id_logo);
        mIdBtShare = (MyNameDetailView) findViewById(R.id.id_bt_share);
        mIdServer = (MyNameDetailView) findViewById(R.id.id_server);
        mIdPrivate = (MyNameDetailView) findViewById(R.id.id_private);
        mIdBtUpdate = (MyNameDetailView) findViewById(R.id.id_bt_update);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdScrollvewi = (ScrollView) findViewById(R.id.id_scrollvewi);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);

        mTopMenu.setOnClickListener(this);
        mTopAdd.setOnClickListener(this);
        mTopStore.setOnClickListener(this);
        mTopSearch.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);
        mIdAdd.setOnClickListener(this);
        mIdFoatButton.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        // Looked up here, but its click handler is attached later in setView.
        mIdBtQq = (MyNameDetailView) findViewById(R.id.id_bt_qq);
        mBtShareList = (MyNameDetailView) findViewById(R.id.bt_share_list);
        mBtShareSdk = (MyNameDetailView) findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // One handler serves every view registered in initView; the branch is chosen by the
        // clicked view's id.
        switch (v.getId()) {
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
            case R.id.top_menu:
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.id_foat_button:
                // The record-audio permission is requested with a stated purpose; the voice
                // listener in MyApp starts only when it is granted, otherwise an error toast is
                // shown.
                YYPerUtils.audioThree(this, "录音权限申请目的：\n用于语音转文字，从而识别用户动作指令", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                        if (isSuccess) {
                            MyApp.getInstance().startListener();
                        } else {
                            ToastUtil.err("缺少必要权限！");
                        }
                    }
                });
                break;
            case R.id.top_add:
            case R.id.id_add:
                // Adding a command first requires a network connection. With ADSDK.mIsGDT set, the
                // add screen opens directly. Otherwise an ad is shown first only when the random
                // draw equals 3, and the add screen then opens from the ad callback whatever its
                // isSuccess value.
                if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                    ToastUtil.warning("请先打开网络");
                    return;
                }
                if (ADSDK.mIsGDT) {
                    AutoUtils.gotAddActionActivity(BaseMainActivity.this, null, null, null);
                } else {
                    if (RandomUtil.getRandomNum(1, 6) == 3) {
                        ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isSuccess) {
                                AutoUtils.gotAddActionActivity(BaseMainActivity.this, null, null, null);
                            }
                        });
                    } else {
                        AutoUtils.gotAddActionActivity(BaseMainActivity.this, null, null, null);
                    }
                }
                break;
            case R.id.top_search:
                // Only opens the search bar; filtering happens in the query listener set in
                // setView.
                mSearchView.showSearch();
                break;
            case R.id.top_store:
                mIntent = new Intent(this, StoreListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.top_setting:
                mIntent = new Intent(this, BaseSettingActivity.class);
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                // Asks for confirmation first; the app exits only when the sure button is chosen,
                // and cancelling leaves everything as it was.
                LayoutDialogUtil.showSureDialog(this, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSelectSure) {
                        if (isSelectSure) {
                            MyApp.getInstance().exit();
                        }

                    }
                });
                break;
            default:
                break;
        }
    }
}
