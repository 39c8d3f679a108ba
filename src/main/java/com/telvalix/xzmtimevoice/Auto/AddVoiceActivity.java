/*
 * Lets the user create or edit one saved automation record (an AutoBean): its title, icon,
 * background colour, repeat count, execution method and ordered action list. onCreate inflates the
 * layout, binds the views in initView and then runs init. init reads the optional "autoID" extra:
 * with no ID it starts a new record with defaults, otherwise it loads the stored record from
 * AutoBeanSqlUtil. The editing state lives in private fields that the click handlers and pickers
 * change. saveData packs those fields and the adapter's list into a new AutoBean, stores it and
 * returns to the main screen. The ID being edited is also kept in the static
 * ActionData.mNowAddAutoID, and an EventBus handler hands the current action list to ActionDialog
 * when asked.
 */
package com.telvalix.xzmtimevoice.Auto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmtimevoice.AD.ADSDK;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Activity.BaseActivity;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Auto.Adapter.ActionAdapter;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.ExecuteBean;
import com.telvalix.xzmtimevoice.Domain.SendMsgGetActionListBean;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Util.ImgUtil;
import com.telvalix.xzmtimevoice.Util.LayoutDialogUtil;
import com.telvalix.xzmtimevoice.Util.MathUtils;
import com.telvalix.xzmtimevoice.Util.PhoneUtil;
import com.telvalix.xzmtimevoice.Util.RandomUtil;
import com.telvalix.xzmtimevoice.Util.StateBarUtil;
import com.telvalix.xzmtimevoice.Util.TimeUtils;
import com.telvalix.xzmtimevoice.inteface.OnActionBeanListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles every clickable view bound in initView through one onClick switch keyed on the view ID.
 */
public class AddVoiceActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddVoiceActivity";
    RoundedImageView mAutoIcon;//动作图标
    LinearLayout mTopLayout;//最上面功能区域
    TextView mIdRepeat;//重复次数
    ImageView mIdFull;//全屏按钮
    SwipeMenuRecyclerView mIdActionListview;//动作列表
    TextView mIdAddAction;//添加动作
    LinearLayout mIdMain;
    TitleBarView mIdTitleBar;
    EditText mIdEditName;//编辑标题名
    RelativeLayout mIdEditNameLayout;
    ImageView mIdEditNameClear;//清除标题名
    ImageView mIdExecuteImg;//执行方式图标
    TextView mIdExecuteName;//执行方式名
    TextView mIdExecuteDetail;//执行方式描述
    ImageView mIdExecuteDel;//删除执行方式
    LinearLayout mIdNowExecutLayout;
    TextView mIdAddExecute;//添加执行方式
    /**
     * -1 is the sentinel for unlimited repeats and is shown as "无限". Any other value is shown as
     * its number and saved unchanged.
     */
    private int mRepeat;//重复次数
    View mIdView;//向下拉动画面
    ImageView mIdBtcolor;//背景颜色按钮
    /**
     * Null means the record has no execution method. freshExecuteView then shows the add button
     * instead of the method row, and saveData stores the null.
     */
    private ExecuteBean mExecuteBean;//执行方式
    private ActionAdapter mActionAdapter;
    /**
     * An empty string means no custom icon. setAutoIcon only offers the "edit picture" entry when
     * this is non-empty, and ImgUtil turns it back into a bitmap for display and cropping.
     */
    private String mAutoIconString;//动作图标bitmap的字符串
    /**
     * -1 for a new record; when editing it keeps the stored sort number so saving does not change
     * it.
     */
    private int mSrotNum;
    /**
     * New records start with "#816bf6". Edited records whose stored colour is empty fall back to
     * "#1E90FF".
     */
    private String mBgRgb;//背景的rgb。例如："#81284D"
    private ImageView mAutoColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartv_add_voice);
        initView();
        init();
        //---
        StateBarUtil.immersive(this);
        // After the status bar is made immersive, the content would sit under it. Adding its
        // height as a top margin pushes the main layout below it.
        setTopMargin(mIdMain,StateBarUtil.getStatusBarHeight(this));
    }

    /**
     * Replaces only the top margin and keeps the other three. The cast requires the view's parent
     * to supply MarginLayoutParams; any other kind throws ClassCastException.
     */
    public void setTopMargin(View view, int top) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, top, params.rightMargin, params.bottomMargin);
        view.setLayoutParams(params);
    }

    /**
     * Wires the title bar and name editor first, then fills the fields either with defaults (add
     * mode) or from the stored record (edit mode), and finally refreshes the repeat and execution
     * views from the filled fields.
     */
    private void init() {
        //---
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // Leaving discards unsaved edits, so the back button asks first. Only the confirm
                // choice finishes the activity; cancelling keeps the screen open.
                LayoutDialogUtil.showSureDialog(AddVoiceActivity.this,
                        true,
                        "温馨提示",
                        "您是否要退出本次编辑么？",
                        true,
                        true,
                        "取消",
                        "确定退出",
                        new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOk) {
                                if (isOk) {
                                    finish();
                                }
                            }
                        });
            }

            @Override
            public void onMenuClick(View v) {
                // The title bar's menu button is the only path to saving.
                saveData();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        //---
        mIdEditNameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIdEditName.setText("");
            }
        });
        // Shows the clear button only while the name field has text, so an empty field offers
        // nothing to clear.
        mIdEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    mIdEditNameClear.setVisibility(View.GONE);
                } else {
                    mIdEditNameClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //---
        ActionData.mNowAddAutoID = getIntent().getStringExtra("autoID");
        // A missing or empty extra means a new record; any non-empty value is treated as the ID of
        // an existing record.
        if (TextUtils.isEmpty(ActionData.mNowAddAutoID)) {//添加
            //重复次数-默认一次
            mRepeat = 1;
            mSrotNum = -1;
            //创建ID
            ActionData.mNowAddAutoID = TimeUtils.createAutoID();
            //默认手动执行
            mExecuteBean = new ExecuteBean(ExecuteSDK.GroupExecuteType.Hand.toString(),
                    ExecuteSDK.GroupExecuteType.Hand.getName(),
                    "",
                    "",
                    true);
            //动作
            List<ActionBean> list = new ArrayList<>();
            // Starts the adapter with an empty list, so saveData refuses to save until at least
            // one action is added.
            showListView(list);
            //默认标题
            String autoName = getIntent().getStringExtra("autoName");
            // The optional "autoName" extra only pre-fills the title; without it the field stays
            // empty and saveData generates a name.
            if (!TextUtils.isEmpty(autoName)) {
                mIdEditName.setText(autoName);
            }
            //默认图标和背景颜色
            mAutoIconString = "";
            mBgRgb = "#816bf6";
            //指令图标
            ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
        } else {//修改
            // The ID is expected to exist in the store, because every field below is read straight
            // from the returned record.
            AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(ActionData.mNowAddAutoID);
            //重复次数
            mRepeat = autoBean.getRepeatNum();
            //标题
            mIdEditName.setText(autoBean.getAutoName());
            //执行方式
            mExecuteBean = autoBean.getExecuteBean();
            //指令图标
            mAutoIconString = autoBean.getAutoIcon();
            //背景颜色
            mBgRgb = autoBean.getBgColorRgb();
            // Older or incomplete records may carry no colour, so a fixed default keeps mBgRgb
            // non-empty.
            if (TextUtils.isEmpty(mBgRgb)){
                mBgRgb="#1E90FF";
            }
            //排序
            mSrotNum = autoBean.getSortNum();
            //执行动作的图标
            ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
            List<ActionBean> list = autoBean.getActionList();
            showListView(list);
        }
        //重复次数显示
        if (mRepeat == -1) {
            mIdRepeat.setText("无限");
        } else {
            mIdRepeat.setText(mRepeat + "");
        }
        //执行方式显示
        freshExecuteView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SendMsgGetActionListBean request) {
        if (ActionDialog.mOnActionListenerRes!=null){
            if (mActionAdapter!=null){
                ActionDialog.mOnActionListenerRes.result(mActionAdapter.getData());
            }
        }
    }

    /**
     * Builds a new adapter each time it is called. From then on the adapter owns the list: actions
     * are appended through addBean, and saveData reads them back through getData.
     */
    private void showListView(List<ActionBean> list) {
        mActionAdapter = new ActionAdapter(1, mIdActionListview, list);
        mIdActionListview.setAdapter(mActionAdapter);
    }

    /**
     * Keeps exactly one of two views visible: the current-method row when mExecuteBean is set, or
     * the add button when it is null.
     */
    private void freshExecuteView() {
        if (mExecuteBean != null) {
            mIdNowExecutLayout.setVisibility(View.VISIBLE);
            mIdAddExecute.setVisibility(View.GONE);
            //
            mIdExecuteName.setText(mExecuteBean.getName());
            // ExecuteSDK returns the description as HTML markup, so it is rendered through
            // Html.fromHtml rather than shown as plain text.
            String detail = ExecuteSDK.getInstance().getShowDetail(mExecuteBean);
            mIdExecuteDetail.setText(Html.fromHtml(detail));
            int resaourseID = ExecuteSDK.getInstance().getExecuteImgByType(mExecuteBean.getType());
            // The image is chosen by the method's type, and loading uses the application context
            // rather than this activity.
            Glide.with(MyApp.getContext()).load(resaourseID).into(mIdExecuteImg);
        } else {
            mIdNowExecutLayout.setVisibility(View.GONE);
            mIdAddExecute.setVisibility(View.VISIBLE);
        }
    }

    private void saveData() {
        // The adapter's list is the source of truth for the actions, including any added through
        // ActionDialog.
        List<ActionBean> list = mActionAdapter.getData();
        // With no actions it only shows an error toast and returns, so nothing is stored and the
        // screen stays open.
        if (list.size() == 0) {
            ToastUtil.err("您还没添加动作哦！");
            return;
        }
        //标题
        String autoName = mIdEditName.getText().toString();
        if (TextUtils.isEmpty(autoName)) {
            // An empty title becomes "新指令" followed by the current time, so a saved record always
            // has a name.
            autoName = "新指令" + TimeUtils.getCurrentTime();
        }
        //是否有快捷执行
        boolean isas = false;
        for (ActionBean actionBean : list) {
            if (actionBean.isAs()) {
                isas = true;
                break;
            }
        }
        // Arguments are positional. The same ID is used in both modes, and in edit mode it is the
        // one loaded in init. The record also stores the current time and the device identifier
        // from PhoneUtil, and the literal values are fixed for every save from this screen.
        AutoBean autoBean = new AutoBean(
                null,
                ActionData.mNowAddAutoID,//指令ID
                "",//发送者ID
                autoName,//名字
                mAutoIconString,//指令图标
                "",//指令简介
                "",//发送者头像
                "",//发送者名字
                mRepeat,//重复次数，-1=无限
                isas,//是否有快捷执行
                true,
                false,
                TimeUtils.getCurrentTime(),
                PhoneUtil.getIMEI(MyApp.getContext()),
                "",
                mSrotNum,
                mExecuteBean,//执行方式
                null,
                list,//动作列表
                true,
                mBgRgb//背景颜色
        );
        AutoBeanSqlUtil.getInstance().add(autoBean);
        ToastUtil.success("保存成功！");
        // Every branch starts BaseMainActivity and finishes this screen. When ADSDK.mIsGDT is set
        // this happens at once. Otherwise a random number from RandomUtil.getRandomNum(1,4)
        // decides: only 2 shows an ad first, and navigation then happens in its callback whatever
        // isAD reports.
        if (ADSDK.mIsGDT){
            startActivity(new Intent(AddVoiceActivity.this, BaseMainActivity.class));
            finish();
        }else{
            //随机广告
            int num = RandomUtil.getRandomNum(1,4);
            if (num==2){
                ADSDK.getInstance().showAD(AddVoiceActivity.this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isAD) {
                        startActivity(new Intent(AddVoiceActivity.this, BaseMainActivity.class));
                        finish();
                    }
                });
            }else{
                startActivity(new Intent(AddVoiceActivity.this, BaseMainActivity.class));
                finish();
            }
        }
    }

    /**
     * The menu position passed to click matches the case numbers below. Entry 3, edit picture, is
     * only added when an icon string exists, so case 3 always has an icon to decode.
     */
    private void setAutoIcon() {
        List<LayoutDialogUtil.MenuBean> menuMenus = new ArrayList<>();
        if (TextUtils.isEmpty(mAutoIconString)) {
            menuMenus.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera, "前往拍照", null));
            menuMenus.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
            menuMenus.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app, "应用图标", null));
        } else {
            menuMenus.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera, "前往拍照", null));
            menuMenus.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
            menuMenus.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app, "应用图标", null));
            menuMenus.add(new LayoutDialogUtil.MenuBean(R.drawable.edit_time, "编辑图片", null));
        }
        LayoutDialogUtil.getInstance().buttomMenuDialog(this, menuMenus, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int pos) {
                switch (pos) {
                    case 0://camera
                        // Asks for camera permission with a stated purpose and opens the camera
                        // only when permission is granted. The photo then goes through resloveIcon
                        // for cropping and scaling.
                        YYPerUtils.cameraThree(AddVoiceActivity.this,
                                "相机权限申请目的：\n拍照、设置动作图标",
                                new OnPerListener() {
                                    @Override
                                    public void result(boolean isSuccess, String msg) {
                                        if (isSuccess) {
                                            YYChoseSDK.getInstance(AddVoiceActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                                                @Override
                                                public void onResult(ArrayList<Photo> photos, boolean origin) {
                                                    resloveIcon(true, photos);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                        }
                                    }
                                });
                        break;
                    case 1://相册
                        // Asks for storage permission before opening the album picker. A denial
                        // does nothing, and a picked image takes the same crop path as a camera
                        // photo.
                        YYPerUtils.sdMIThree(AddVoiceActivity.this,
                                "存储权限申请目的：\n读取本地图片、设置动作图标",
                                new OnPerListener() {
                                    @Override
                                    public void result(boolean isSuccess, String s) {
                                        if (isSuccess) {
                                            YYChoseSDK.getInstance(AddVoiceActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                                @Override
                                                public void onResult(ArrayList<Photo> photos, boolean origin) {
                                                    resloveIcon(true, photos);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                        }
                                    }
                                });
                        break;
                    case 2://应用图标
                        // The chosen app's icon is drawn into a bitmap and encoded directly,
                        // without the square crop or the width-100 scaling used by the other
                        // paths.
                        YYSDK.getInstance().choseAPP(AddVoiceActivity.this,
                                "请选择一个图标",
                                new YYSDK.OnAppChoseListener() {
                                    @Override
                                    public void result(boolean b, AppBean app) {
                                        if (b) {
                                            Bitmap bit = drawableToBitamp(app.getAppIcon());
                                            mAutoIconString = ImgUtil.bitmapToString(bit);
                                            ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
                                        }
                                    }
                                });
                        break;
                    case 3://编辑图片，截图
                        // Decodes the current icon, writes it as a JPG named "temp" so the cropper
                        // has a file path, then re-crops it to a square and scales it to width 100
                        // before encoding it again.
                        Bitmap img = ImgUtil.stringToBitMap(mAutoIconString);
                        String path = ImgUtil.saveBitmpToAPPFileJPG(img,"temp");
                        YYCutSDK.getInstance(AddVoiceActivity.this).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                            @Override
                            public void result(boolean isOK, String path, Bitmap bitmap) {
                                if (isOK) {
                                    bitmap = ImgUtil.zoomImgWidth(bitmap, 100);
                                    mAutoIconString = ImgUtil.bitmapToString(bitmap);
                                    ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
                                }
                            }
                        });

                        break;
                }
            }
        }, false);
    }

    /**
     * Only the first selected photo is cropped to a square and then scaled to width 100. The
     * picker calls onResult only for a chosen photo, so its callers pass true; false does nothing.
     */
    private void resloveIcon(boolean isOK, ArrayList<Photo> photos) {
        if (isOK) {
            // The cropper works on a file path, so only the first photo's path is used.
            String path = photos.get(0).path;
            YYCutSDK.getInstance(AddVoiceActivity.this).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                @Override
                public void result(boolean isOK, String path, Bitmap bitmap) {
                    if (isOK) {
                        // Scaling to width 100 keeps the encoded icon string small whatever the
                        // source photo's size.
                        bitmap = ImgUtil.zoomImgWidth(bitmap, 100);
                        mAutoIconString = ImgUtil.bitmapToString(bitmap);
                        ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
                    }
                }
            });
        }
    }

    /**
     * Draws the drawable at its intrinsic size onto a new bitmap. It needs a positive intrinsic
     * width and height, because Bitmap.createBitmap rejects sizes of 0 or less.
     */
    private Bitmap drawableToBitamp(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // Uses ARGB_8888 to keep transparency unless the drawable reports itself opaque, in which
        // case RGB_565 halves the memory. For a 96x96 icon that is 36,864 bytes versus 18,432.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap, otherwise the drawable draws at its old bounds and may
        // leave the bitmap blank or clipped.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Looks up every view in the layout inflated by onCreate and routes clicks on the interactive
     * ones to onClick. Calling it before setContentView would leave the fields null.
     */
    private void initView() {
        mAutoColor = (ImageView) findViewById(R.id.auto_color);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mAutoIcon = (RoundedImageView) findViewById(R.id.auto_icon);
        mIdEditName = (EditText) findViewById(R.id.id_edit_name);
        mIdEditNameClear = (ImageView) findViewById(R.id.id_edit_name_clear);
        mIdEditNameLayout = (RelativeLayout) findViewById(R.id.id_edit_name_layout);
        mIdExecuteImg = (ImageView) findViewById(R.id.id_execute_img);
        mIdExecuteName = (TextView) findViewById(R.id.id_execute_name);
        mIdExecuteDetail = (TextView) findViewById(R.id.id_execute_detail);
        mIdExecuteDel = (ImageView) findViewById(R.id.id_execute_del);
        mIdNowExecutLayout = (LinearLayout) findViewById(R.id.id_now_execut_layout);
        mIdAddExecute = (TextView) findViewById(R.id.id_add_execute);
        mTopLayout = (LinearLayout) findViewById(R.id.top_layout);
        mIdRepeat = (TextView) findViewById(R.id.id_repeat);
        mIdFull = (ImageView) findViewById(R.id.id_full);
        mIdActionListview = (SwipeMenuRecyclerView) findViewById(R.id.id_action_listview);
        mIdBtcolor = (ImageView) findViewById(R.id.id_btcolor);
        mIdAddAction = (TextView) findViewById(R.id.id_add_action);
        mIdView = (View) findViewById(R.id.id_view);
        mIdMain = (LinearLayout) findViewById(R.id.id_main);
        //---
        mAutoIcon.setOnClickListener(this);
        mIdExecuteDel.setOnClickListener(this);
        mIdNowExecutLayout.setOnClickListener(this);
        mIdAddExecute.setOnClickListener(this);
        mIdAddAction.setOnClickListener(this);
        mIdRepeat.setOnClickListener(this);
        mIdFull.setOnClickListener(this);
        mIdView.setOnClickListener(this);
    }

    /**
     * Tracks whether the action list is expanded; it starts collapsed and each tap on mIdFull
     * flips it.
     */
    boolean isFull = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_icon://指令图标
                setAutoIcon();
                break;
            case R.id.id_execute_del://删除执行方式
                // Clearing the method makes saveData store a null execution method until a new one
                // is added.
                mExecuteBean = null;
                freshExecuteView();
                break;
            case R.id.id_now_execut_layout://.添加执行方式
            case R.id.id_add_execute://.添加执行方式
                // Passes the current method, which may be null, so ExecuteSDK can open with it.
                // Only a callback with isSave replaces the field, but the view is refreshed in
                // either case.
                ExecuteSDK.getInstance().addExecuteMethod(MyApp.getContext(), mExecuteBean, new ExecuteSDK.OnExecuteListener() {
                    @Override
                    public void result(boolean isSave, ExecuteBean executeBean) {
                        if (isSave){
                            mExecuteBean = executeBean;
                        }
                        freshExecuteView();
                    }
                });
                break;
            case R.id.id_full://全屏动作
                // Expanded mode hides the top area, the icon and the name row so the action list
                // gets the space, and turns the arrow 180 degrees. A second tap restores all of
                // them.
                isFull = !isFull;
                if (isFull) {
                    mIdFull.setRotation(180);
                    mTopLayout.setVisibility(View.GONE);
                    mAutoIcon.setVisibility(View.GONE);
                    mIdEditNameLayout.setVisibility(View.GONE);
                } else {
                    mIdFull.setRotation(0);
                    mTopLayout.setVisibility(View.VISIBLE);
                    mAutoIcon.setVisibility(View.VISIBLE);
                    mIdEditNameLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_repeat://设置重复次数
                // Each array index matches a case below; "无限次" maps to the -1 sentinel and "自定义"
                // opens a number dialog.
                String[] items = new String[]{"1次", "5次", "10次", "100次", "无限次","自定义"};
                YYSDK.getInstance().showBottomListMenu(this, null, items, new OnSelectListener() {
                    @Override
                    public void onSelect(int pos, String txt) {
                        switch (pos){
                            case 0:
                                mRepeat = 1;
                                mIdRepeat.setText(mRepeat+"");
                                break;
                            case 1:
                                mRepeat = 5;
                                mIdRepeat.setText(mRepeat+"");
                                break;
                            case 2:
                                mRepeat = 10;
                                mIdRepeat.setText(mRepeat+"");
                                break;
                            case 3:
                                mRepeat = 100;
                                mIdRepeat.setText(mRepeat+"");
                                break;
                            case 4:
                                mRepeat = -1;
                                mIdRepeat.setText("无限");
                                break;
                            case 5:
                                // The keyboard only allows numeric and decimal input. Whatever
                                // MathUtils.parseInt returns becomes the repeat count, and a
                                // result of -1 is shown as "无限" just like the preset.
                                LayoutDialogUtil.getInstance().edit(AddVoiceActivity.this,
                                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                                        "重复次数",
                                        "请输入重复次数",
                                        mRepeat+"",
                                        new LayoutDialogUtil.EditMethod() {
                                            @Override
                                            public void edit(String str) {
                                                mRepeat = MathUtils.parseInt(str);
                                                if (mRepeat==-1){
                                                    mIdRepeat.setText("无限");
                                                }else{
                                                    mIdRepeat.setText(mRepeat+"");
                                                }
                                            }
                                        });
                                break;
                        }
                    }
                });
                break;
            case R.id.id_add_action://添加动作
                // Adding actions requires the floating-ball permission. Without it, the settings
                // screen is opened, a warning is shown and the handler returns before the action
                // dialog.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    ToastUtil.warning("请先打开悬浮球权限！");
                    return;
                }
                // After an action is chosen, all of ActionDialog's dialogs are closed and the
                // action is appended to the end of the adapter's list. If the adapter does not
                // exist yet, the action is dropped.
                ActionDialog.getInstance().choseAction(MyApp.getContext(), 1, new OnActionBeanListener() {
                    @Override
                    public void result(ActionBean actionBean) {
                        ActionDialog.getInstance().hideAll();
                        if (mActionAdapter != null) {
                            mActionAdapter.addBean(actionBean);
                        }

                    }
                });
                break;
            // Clicks on this view are registered but have no effect.
            case R.id.id_view://下滑
                break;
        }
    }
}
