/*
 * Lets the user publish one saved command (an AutoBean) to the shared store, or resubmit one that
 * was already published. onCreate binds the views, wires the title bar and the type picker, and
 * then initData picks the command. When DataUtil.scriptBean holds an existing shared file,
 * initData also prefills points, password, detail and type from it. onResume draws the chosen
 * command's name and icon, and is also called directly after the chooser changes mAutoBean. The
 * title bar menu runs upLoad, which validates the form and sends it through HttpUtilXYPro, first
 * checking new uploads against a 100-entry limit on the user's own shared files.
 */
package com.telvalix.xzmtimevoice.Share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmtimevoice.AD.ADSDK;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Activity.BaseActivity;
import com.telvalix.xzmtimevoice.Activity.BaseWebViewActivity;
import com.telvalix.xzmtimevoice.Auto.Enum.ShareTypeEnum;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBean;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Util.ActivityUtil;
import com.telvalix.xzmtimevoice.Util.DataUtil;
import com.telvalix.xzmtimevoice.Util.FileUtils;
import com.telvalix.xzmtimevoice.Util.HttpUtilXYPro;
import com.telvalix.xzmtimevoice.Util.ImgUtil;
import com.telvalix.xzmtimevoice.Util.LayoutDialogUtil;
import com.telvalix.xzmtimevoice.Util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareUploadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Command to be shared. It stays null until initData or the chooser dialog finds one, and
     * upLoad refuses to run while it is null.
     */
    private AutoBean mAutoBean;
    private String mAutoID;
    TitleBarView mIdTitleBar;
    LinearLayout mIdTipLayout;
    TextView mIdEmpty;
    RoundedImageView mAutoIcon;
    TextView mIdName;
    TextView mIdTime;
    TextView mIdChange;
    TextView mIdShareType;
    TextView mIdChangeType;
    EditText mIdEditFen;
    EditText mIdEditPassword;
    EditText mIdEditDetail;
    /**
     * Category sent with the upload. It starts as TOOL and changes through the popup in setSpinner
     * or from scriptBean's file_type in initData.
     */
    private ShareTypeEnum mShareTypeEnum = ShareTypeEnum.TOOL;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartv_share_upload);

        // initView must run first because setTitle, setSpinner and initData all use the views it
        // looks up.
        initView();

        setTitle();

        setSpinner();

        initData();
    }

    /**
     * An empty or absent "autoID" extra falls back to the first saved command, hiding the empty
     * hint and showing the menu button. With no saved commands the menu is hidden, so upLoad
     * cannot be reached from the title bar. A given ID is looked up directly.
     */
    private void initData() {

        mAutoID = getIntent().getStringExtra("autoID");

        if (TextUtils.isEmpty(mAutoID)){
            List<AutoBean> autoBeanList = AutoBeanSqlUtil.getInstance().searchAll();
            if (autoBeanList.size()>0){
                mAutoBean = autoBeanList.get(0);
                mIdEmpty.setVisibility(View.GONE);
                mIdTitleBar.showTvMenu(true);
            }else {
                mIdTitleBar.showTvMenu(false);
                mIdEmpty.setVisibility(View.VISIBLE);
            }
        }else {
            mAutoBean = AutoBeanSqlUtil.getInstance().searchByID(mAutoID);
        }

        // scriptBean is shared static state. StoreListActivity clears it before opening a new
        // upload, so a non-null value means an already published file is being edited, and its
        // file_id then replaces whatever mAutoBean was chosen above.
        if (DataUtil.scriptBean != null){
            String password = DataUtil.scriptBean.getFile_password();

            // The stored password is kept encoded, the reverse of the FileUtils.encode call in
            // upLoad; an empty one stays empty.
            mIdEditPassword.setText(TextUtils.isEmpty(password)?"":FileUtils.decode(password));

            mIdEditDetail.setText(DataUtil.scriptBean.getFile_detail());

            int fen = DataUtil.scriptBean.getFile_point();

            mIdEditFen.setText(fen+"");

            // valueOf needs file_type to be the exact constant name, matching the
            // mShareTypeEnum.toString() value that upLoad sends.
            mShareTypeEnum = ShareTypeEnum.valueOf(DataUtil.scriptBean.getFile_type());
            if (mShareTypeEnum == null){
                mShareTypeEnum = ShareTypeEnum.TOOL;
            }
            String typeName = mShareTypeEnum.getShareTypeName();
            mIdShareType.setText(typeName);

            mAutoBean = AutoBeanSqlUtil.getInstance().searchByID(DataUtil.scriptBean.getFile_id());
        }
    }

    /**
     * This runs after onCreate, so the command picked in initData is shown on first display, and
     * chosAutoDialog calls it again to redraw after a new pick. An empty icon string uses the
     * bundled drawable; otherwise ImgUtil turns the string into a bitmap.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mAutoBean != null){
            String name = mAutoBean.getAutoName();
            mIdName.setText(name);

            String icon = mAutoBean.getAutoIcon();

            if (TextUtils.isEmpty(icon)){
                Glide.with(this).load(R.drawable.icon_small).into(mAutoIcon);
            }else {
                Glide.with(this).load(ImgUtil.stringToBitMap(icon)).into(mAutoIcon);
            }

        }
    }

    private void setSpinner() {
        mIdShareType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> nameList = new ArrayList<>();
                // Names are added in the same order as values(), so the popup's position indexes
                // straight back into shareTypeEnums; for example, picking the second entry selects
                // values()[1].
                final ShareTypeEnum[] shareTypeEnums = ShareTypeEnum.values();
                for (ShareTypeEnum te:shareTypeEnums){
                    nameList.add(te.getShareTypeName());
                }
                String[] nameArray = nameList.toArray(new String[nameList.size()]);
                YYSDK.getInstance().showPopup(ShareUploadActivity.this, nameArray, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String name) {
                        mShareTypeEnum = shareTypeEnums[position];
                        mIdShareType.setText(mShareTypeEnum.getShareTypeName());
                    }
                });
            }
        });
    }


    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                upLoad();
            }
        });
    }

    private void chosAutoDialog() {

        LayoutDialogUtil.getInstance().choseAutoList(ShareUploadActivity.this,"请选择一个指令",null, 1, new LayoutDialogUtil.onAutoListListener() {
            @Override
            public void result(List<AutoBean> autoList) {

                // Only the first returned command is used; a null or empty result leaves the
                // current choice and display unchanged.
                if (autoList != null && autoList.size()>0){
                    mAutoBean = autoList.get(0);

                    onResume();
                }
            }
        });
    }

    /**
     * Checks run in order: a command must be chosen, an empty detail is replaced by the command
     * name and written back into the field, and points above 200 stop the upload (exactly 200
     * passes). Exceptions thrown while building the request are caught below and reported with a
     * read-error toast.
     */
    private void upLoad() {
        try {

            if (mAutoBean == null){
                ToastUtil.warning("请先选择一个指令！");
                return;
            }

            String remake = mIdEditDetail.getText().toString();
            if (TextUtils.isEmpty(remake)){
                remake = mAutoBean.getAutoName();
               mIdEditDetail.setText(remake);
            }

            int fen = getFen();

            if (fen>200){
                ToastUtil.warning("积分不能超过200分！");
                return;
            }


            String data = new Gson().toJson(mAutoBean);

            String psw = mIdEditPassword.getText().toString().trim();

            String fileName = mAutoBean.getAutoName();

            String IMEI = PhoneUtil.getIMEI(MyApp.getContext());

            String iconImg = mAutoBean.getAutoIcon();
            String detail = mIdEditDetail.getText().toString().trim();
            int bytes = FileUtils.getStringSize(data);
            // An empty password is sent as an empty string; otherwise it is encoded so initData
            // can decode it when the file is edited again.
            String filePassword = TextUtils.isEmpty(psw)?"": FileUtils.encode(psw);
            int allStep = mAutoBean.getActionList().size();
            String deviceName = PhoneUtil.getBrand() + " " + PhoneUtil.getModel();
            int width = MyApp.mWidth;
            int height = MyApp.mHeight;
            String version = PhoneUtil.getAPPVersion();

            String bindAutoID = mAutoBean.getAutoID();

            // A null scriptBean means a new upload, which first fetches the user's own shared
            // files. An edit of an existing file skips that count and uploads directly.
            if (DataUtil.scriptBean == null){
                //检查是否超过100个指令
                HttpUtilXYPro.getInstance().searchSelfShareFile(this, new HttpUtilXYPro.OnFileListener() {
                    @Override
                    public void result(boolean sucess, String message, List<FileBean> fileBeans) {

                        // A null list from the query counts as zero files, so a failed lookup
                        // still lets the upload go ahead.
                        List<FileBean> list = fileBeans==null?new ArrayList<FileBean>():fileBeans;

                        // At 100 or more files the upload is blocked and this screen stays open.
                        // The confirm button opens ShareSelfActivity, where the user's own files
                        // are listed.
                        if (list.size()>=100){
                            LayoutDialogUtil.showSureDialog(ShareUploadActivity.this,false,"超出100个指令","为保障质量上传的质量;\n每个ID最多只能上传10个指令;\n请先删除部分指令后再重新上传，谢谢~",true,false,"返回","确定",new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean sure) {
                                    if (sure){
                                        //去自己的指令中删除
                                        ActivityUtil.skipActivity(ShareUploadActivity.this,ShareSelfActivity.class);
                                    }
                                }
                            });
                        }else {

                            HttpUtilXYPro.getInstance().uploadShareFile(ShareUploadActivity.this, bindAutoID,mShareTypeEnum.toString(), iconImg,detail, filePassword, fen, new HttpUtilXYPro.OnUploadListener() {
                                @Override
                                public void result(boolean sucess, String message, String explain) {
                                    // On success the screen closes; on failure it stays open so
                                    // the user can try again.
                                    if (sucess) {
                                        ToastUtil.success("上传成功,请等待审核！");
                                        finish();
                                    }else {
                                        ToastUtil.err("上传失败！");
                                    }
                                }
                            });
                        }
                    }
                });

            }else {

                // Same upload call and result handling as the new-file branch, without the limit
                // check.
                HttpUtilXYPro.getInstance().uploadShareFile(ShareUploadActivity.this,bindAutoID, mShareTypeEnum.toString(),iconImg, detail, filePassword, fen,  new HttpUtilXYPro.OnUploadListener() {
                    @Override
                    public void result(boolean sucess, String message, String explain) {
                        if (sucess) {
                            ToastUtil.success("上传成功,请等待审核！");
                            finish();
                        }else {
                            ToastUtil.err("上传失败！");
                        }
                    }
                });

            }

        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.err("读取数据错误！");
        }

    }

    /**
     * Parses the points field after trimming. Empty, non-numeric or out-of-int-range text gives 0;
     * for example, " 50 " yields 50 and "abc" yields 0. A negative number parses as typed.
     */
    private int getFen() {
        try {
            return Integer.parseInt(mIdEditFen.getText().toString().trim());
        }catch (Exception e){
        }
        return 0;
    }


    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdTipLayout = (LinearLayout) findViewById(R.id.id_tip_layout);
        mIdEmpty = (TextView) findViewById(R.id.id_empty);
        mAutoIcon = (RoundedImageView) findViewById(R.id.auto_icon);
        mIdName = (TextView) findViewById(R.id.id_name);
        mIdTime = (TextView) findViewById(R.id.id_time);
        mIdChange = (TextView) findViewById(R.id.id_change);
        mIdShareType = (TextView) findViewById(R.id.id_share_type);
        mIdChangeType = (TextView) findViewById(R.id.id_change_type);
        mIdEditFen = (EditText) findViewById(R.id.id_edit_fen);
        mIdEditPassword = (EditText) findViewById(R.id.id_edit_password);
        mIdEditDetail = (EditText) findViewById(R.id.id_edit_detail);

        // Only the tip layout and the change link go through this class's onClick; the share type
        // field has its own listener from setSpinner.
        mIdTipLayout.setOnClickListener(this);
        mIdChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_change:
                chosAutoDialog();
                break;
            // Opens the sharing notice page, whose address is built from ADSDK.HOST, in the in-app
            // web view with the given title.
            case R.id.id_tip_layout:
                //跳转到共享注意页面
                mIntent = new Intent(ShareUploadActivity.this, BaseWebViewActivity.class);
                mIntent.putExtra("title", "《共享须知》");
                mIntent.putExtra("url", ADSDK.HOST+"/know.html");
                startActivity(mIntent);
                break;
        }
    }
}
