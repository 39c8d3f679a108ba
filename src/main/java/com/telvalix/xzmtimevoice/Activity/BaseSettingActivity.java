/*
 * Settings screen with three items: voice settings handed to VoiceSDK, backup export and backup
 * import. Both backup items first request storage permission and act only when it is granted.
 * Export lets the user pick a folder and writes every AutoBean row as Gson JSON into a new .tsm
 * file. Import lets the user pick a .tsm file, then reads and parses it on a separate thread and
 * inserts the records through AutoBeanSqlUtil.addList.
 */
package com.telvalix.xzmtimevoice.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.teltevio.voicelibrary.VoiceSDK;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Util.FileUtils;
import com.telvalix.xzmtimevoice.Util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaseSettingActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    MyNameDetailView mIdBtVoice;
    MyNameDetailView mIdSavefileLayout;
    MyNameDetailView mIdBackfileLayout;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartv_app_setting);
        initView();

        // Only the back button does anything here: it closes this screen.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });

        setSwitch();

    }

    private void setSwitch() {
        mIdBtVoice.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The voice item passes this activity to VoiceSDK, which presents its own
                // settings.
                VoiceSDK.getInstance().setting(BaseSettingActivity.this);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdSavefileLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // On denial this callback does nothing further, so the backup is simply not
                // started.
                YYPerUtils.sdThree(BaseSettingActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                        if (isSuccess) {
                            saveFileMethod();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdBackfileLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                YYPerUtils.sdThree(BaseSettingActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                        if (isSuccess) {
                            backFileData();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
    }

    /**
     * 文件备份
     */
    private void saveFileMethod() {
        // When the folder pick fails, its message is shown as an error toast and nothing is
        // written.
        YYPickSDK.getInstance(this).choseFolder(new YYPickSDK.OnFolderListener() {
            @Override
            public void result(boolean isSuccess, String msg, String path) {
                if (isSuccess) {
                    writeBackupFile(path);
                } else {
                    ToastUtil.err(msg);
                }
            }
        });
    }

    private void writeBackupFile(String folderPath) {
        try {
            File folder = new File(folderPath);
            // mkdirs creates any missing parent folders as well.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The .tsm extension matches the filter used by the restore picker in backFileData,
            // and the createID part goes into each backup's file name.
            File file = new File(folder, "定时语音助手备份文件" + TimeUtils.createID() + ".tsm");
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }

            // The whole table is serialized, id fields included; backFileData clears those ids
            // again on restore.
            List<AutoBean> allList = AutoBeanSqlUtil.getInstance().searchAll();
            Gson gson = new Gson();
            String jsonStr = gson.toJson(allList);
            // The IOException catch below covers failures from createNewFile and this write,
            // turning them into a failure toast.
            FileUtils.saveStringToFile(jsonStr, file);

            // The success toast shows the absolute path so the user can find the file.
            ToastUtil.success("备份成功：" + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.err("备份失败！");
        }
    }

    /**
     * 打开备份文件
     */
    private void backFileData() {
        // Only .tsm files are offered, and only the first returned path is used; an empty or null
        // result list does nothing.
        YYPickSDK.getInstance(this).choseFile("tsm", 1, true, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean isSuccess, String msg, List<String> files) {
                if (isSuccess) {
                    if (files != null && files.size() > 0) {
                        final String filePath = files.get(0);
                        // Reading the file and inserting rows run on a new thread so this work
                        // stays off the UI thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                String jsonStr = FileUtils.readFileToString(new File(filePath));
                                ArrayGson arrayGson = new ArrayGson();
                                // A null parse result is treated as failure. Parsed records are
                                // added on top of the existing rows; one whose autoID is already
                                // stored replaces that row. The backup's row ids are dropped, so a
                                // record never takes the row of another command.
                                ArrayList<AutoBean> allList = arrayGson.fromJsonList(jsonStr, AutoBean.class);
                                if (allList != null) {
                                    for (AutoBean autoBean : allList) {
                                        autoBean.setId(null);
                                    }
                                    AutoBeanSqlUtil.getInstance().addList(allList);
                                    ToastUtil.success("数据恢复成功");
                                } else {
                                    ToastUtil.err("数据恢复失败");
                                }

                            }
                        }.start();
                    }
                } else {
                    ToastUtil.err(msg);
                }
            }
        });
    }

    /**
     * Must run after setContentView; setSwitch and the title-bar listener use these fields
     * straight away.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdBtVoice = (MyNameDetailView) findViewById(R.id.id_bt_voice);
        mIdSavefileLayout = (MyNameDetailView) findViewById(R.id.id_savefile_layout);
        mIdBackfileLayout = (MyNameDetailView) findViewById(R.id.id_backfile_layout);
    }
}
