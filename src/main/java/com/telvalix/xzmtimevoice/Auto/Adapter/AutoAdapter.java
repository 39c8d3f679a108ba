/*
 * Shows the saved automation tasks (AutoBean) as list rows, each with an icon, a trigger
 * description, a name with search matches in red, and an on/off switch when the trigger is not
 * manual. Tapping a row checks the network, may show an ad, then posts a DoAutoBean event carrying
 * the bean for subscribers to run. The "more" button opens a bottom menu to edit, copy, share as a
 * file, add a desktop shortcut, delete, or upload. mList is the shared row source: the constructor
 * and delete sort it by sortNum, and setData, copy and delete replace it. mSearchName controls the
 * highlighting.
 */
package com.telvalix.xzmtimevoice.Auto.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.telvalix.xzmtimevoice.AD.ADSDK;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Auto.As.ActionNormalSDK;
import com.telvalix.xzmtimevoice.Auto.AutoUtils;
import com.telvalix.xzmtimevoice.Auto.ExecuteSDK;
import com.telvalix.xzmtimevoice.Domain.DoAutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.ExecuteBean;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBean;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Share.ShareUploadActivity;
import com.telvalix.xzmtimevoice.Util.DataUtil;
import com.telvalix.xzmtimevoice.Util.FileUtils;
import com.telvalix.xzmtimevoice.Util.HttpUtilXYPro;
import com.telvalix.xzmtimevoice.Util.ImgUtil;
import com.telvalix.xzmtimevoice.Util.LayoutDialogUtil;
import com.telvalix.xzmtimevoice.Util.RandomUtil;
import com.telvalix.xzmtimevoice.Util.ShortCutUtils;
import com.telvalix.xzmtimevoice.Util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Auto适配器
 */
public class AutoAdapter extends BaseAdapter {

    private static final String TAG = "AutoAdapter";
    private Context mContext;
    private List<AutoBean> mList;
    private String mSearchName;//搜索字符
    /**
     * Reused by uploadAuto to hold the upload screen launch intent.
     */
    private Intent mIntent;

    /**
     * The list passed in is sorted in place by Collections.sort, so the caller's own list is
     * reordered as well.
     */
    public AutoAdapter(Context context, List<AutoBean> list) {
        mContext = context;
        mList = list;

        //排序
        sortList(mList);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from mList by position in getView, so getItem and getItemId are
        // not used to locate data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored. Each row therefore gets
        // fresh listeners bound to its own autoBean, with nothing carried over from a recycled
        // row.
        View view = View.inflate(mContext, R.layout.carvv_auto_gridview, null);
        //显示任务名称
        TextView idName = view.findViewById(R.id.id_name);
        //任务详情
        TextView idDetail = view.findViewById(R.id.id_detail);
        //AUTO图标
        RoundedImageView autoIcon = view.findViewById(R.id.auto_icon);
        ImageView idPlay = view.findViewById(R.id.id_play);
        ImageView idMore = view.findViewById(R.id.id_more);
        final SwitchCompat autoSwitch = view.findViewById(R.id.id_auto_switch);

        final AutoBean autoBean = mList.get(position);
        //设置AUTO图标
        ImgUtil.setAutoIcon(autoIcon, autoBean.getAutoIcon());
        //设置触发详情
        final ExecuteBean executeBean = autoBean.getExecuteBean();
        // A missing ExecuteBean and the Hand type are both treated as manual execution, so the
        // switch is hidden in both cases.
        if (executeBean == null) {
            idDetail.setText("触发：手动执行");
            autoSwitch.setVisibility(View.GONE);
        } else {
            if (executeBean.getType().equals(ExecuteSDK.GroupExecuteType.Hand.toString())) {
                idDetail.setText("触发：手动执行");
                autoSwitch.setVisibility(View.GONE);
            } else {
                idDetail.setText(Html.fromHtml(ExecuteSDK.getInstance().getShowDetail(executeBean)));
                autoSwitch.setVisibility(View.VISIBLE);
                // The change is saved only from a user click. The setChecked calls below do not
                // fire an OnClickListener, so setting the initial state writes nothing. Each click
                // writes the whole bean back through AutoBeanSqlUtil.add with the new enable flag.
                autoSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (autoSwitch.isChecked()) {
                            executeBean.setEnable(true);
                            autoBean.setExecuteBean(executeBean);
                            AutoBeanSqlUtil.getInstance().add(autoBean);
                            ToastUtil.warning("触发已开启！");
                        } else {
                            executeBean.setEnable(false);
                            autoBean.setExecuteBean(executeBean);
                            AutoBeanSqlUtil.getInstance().add(autoBean);
                            ToastUtil.warning("触发已关闭！");
                        }
                    }
                });
                // Starts the switch from the stored enable flag.
                if (executeBean.isEnable()) {
                    autoSwitch.setChecked(true);
                } else {
                    autoSwitch.setChecked(false);
                }
            }
        }
        //设置AUTO名字
        String autoName = autoBean.getAutoName();
        if (TextUtils.isEmpty(mSearchName)) {
            idName.setText(autoName);
        } else {
            // String.replace changes every literal occurrence, and the result is parsed as HTML.
            // For example, with name "Morning alarm" and search "alarm", the text becomes "Morning
            // <font color='#FF0000'>alarm</font>" and shows "alarm" in red.
            idName.setText(Html.fromHtml(autoName.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
        }

        //AUTO点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No network means the task does not run at all.
                if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                    ToastUtil.warning("请先打开网络");
                    return;
                }
                // When the mIsGDT flag is set, the task runs at once with no ad.
                if (ADSDK.mIsGDT) {
                    MyApp.getInstance().hideMenuDialog();
                    // The menu dialog is hidden before the event is posted. Code 101 with the bean
                    // is handed to whichever EventBus subscriber runs tasks.
                    EventBus.getDefault().post(new DoAutoBean(101, autoBean));
                    return;
                }
                // Only the draw value 3 puts an ad before the run. The ad callback posts the event
                // whatever isFinish is, so the task runs even if the ad did not finish.
                int randomNum = RandomUtil.getRandomNum(1, 5);
                if (randomNum == 3) {
                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isFinish) {
                            MyApp.getInstance().hideMenuDialog();
                            EventBus.getDefault().post(new DoAutoBean(101, autoBean));
                        }
                    });
                } else {
                    MyApp.getInstance().hideMenuDialog();
                    EventBus.getDefault().post(new DoAutoBean(101, autoBean));
                }
            }
        });
        //AUTO更多事件
        idMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示更多窗口
                showMoreDialog(autoBean);
            }
        });
        return view;
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<AutoBean> list, String searchName) {
        // The new list is shown in the order given and is not re-sorted here.
        mList = list;
        mSearchName = searchName;
        notifyDataSetChanged();
    }

    /**
     * 设置搜索名称
     *
     * @param searchName
     */
    public void setSearchName(String searchName) {
        // Redraws all rows so the red highlighting follows the new search text.
        mSearchName = searchName;
        notifyDataSetChanged();
    }

    /**
     * 展示更多窗口
     *
     * @param autoBean 指令
     */
    private void showMoreDialog(final AutoBean autoBean) {
        //头布局item
        List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
        // The click handler's positions 0–5 map to the order of this list. The upload entry is
        // added only when mIsGDT is false, so case 5 can be reached only then.
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_edit, "编辑", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.copy, "复制", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.share_file, "分享文件", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_shortcut, "发送到桌面", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_del, "删除指令", null));
        if (!ADSDK.mIsGDT) {
            list.add(new LayoutDialogUtil.MenuBean(R.drawable.upload, "上传到共享", null));
        }
        LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, list, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        //编辑指令
                        AutoUtils.gotAddActionActivity(mContext, autoBean.getAutoID(), autoBean.getAutoName(), autoBean.getGroupID());
                        break;
                    case 1:
                        //复制指令
                        copyAuto(autoBean);
                        break;
                    case 2:
                        //分享文件
                        List<AutoBean> list = new ArrayList<>();
                        list.add(autoBean);
                        // The single bean is wrapped in a list, so the shared file is a
                        // one-element JSON array saved under the task name plus ".tsm".
                        String json = new Gson().toJson(list);
                        String name = autoBean.getAutoName() + ".tsm";
                        String filePath = FileUtils.saveAPPFile(name, json);
                        Uri data = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            data = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(filePath));
                        } else {
                            data = Uri.fromFile(new File(filePath));
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, data);
                        intent.setType("*/*");
                        //非Activity上下文启动时需加此标记
                        if (mContext instanceof MyApp) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(Intent.createChooser(intent, "分享指令文件"));
                        break;
                    case 3:
                        //发送到桌面
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "发送到桌面需开启相应权限：\n\n1.打开应用管理>>\n2.找到权限管理>>\n3.允许桌面快捷方式。\n",
                                true, false, "前往开启", "我已开启", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isClick) {
                                        if (isClick) {
                                            String autoIcon = autoBean.getAutoIcon();
                                            // If the stored icon string is empty, or cannot be
                                            // decoded into a bitmap, the shortcut is created
                                            // without a custom icon.
                                            if (TextUtils.isEmpty(autoIcon)) {
                                                ShortCutUtils.addShortcut(mContext, autoBean.getAutoName(), autoBean.getAutoID());
                                            } else {
                                                Bitmap bitmap = ImgUtil.stringToBitMap(autoIcon);
                                                if (bitmap != null) {
                                                    ShortCutUtils.addShortcut(mContext, autoBean.getAutoName(), autoBean.getAutoID(), bitmap);
                                                } else {
                                                    ShortCutUtils.addShortcut(mContext, autoBean.getAutoName(), autoBean.getAutoID());
                                                }
                                            }
                                            ToastUtil.success("发送成功！");
                                        } else {
                                            ActionNormalSDK.getInstance().gotoSelfSetting(MyApp.getContext());
                                        }
                                    }
                                });
                        break;
                    case 4:
                        //删除指令
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "删除后不可恢复，您确定要删除:\n" + autoBean.getAutoName() + "吗？",
                                true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isClick) {
                                        if (isClick) {
                                            // After deleting, the list is reloaded from the
                                            // database and sorted again, so it keeps the
                                            // constructor's sortNum order.
                                            AutoBeanSqlUtil.getInstance().delByID(autoBean.getAutoID());
                                            ToastUtil.success("删除成功！");
                                            mList = AutoBeanSqlUtil.getInstance().searchAll();
                                            sortList(mList);
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                        break;
                    case 5:
                        //上传到共享
                        uploadAuto(autoBean);
                        break;
                }
            }
        }, false);
    }

    /**
     * 上传AUTO
     *
     * @param auto
     */
    private void uploadAuto(final AutoBean auto) {
        //判断是否能被上传
        if (AutoUtils.canUpLoad(auto)) {
            // Looks up whether this autoID was already uploaded. DataUtil.scriptBean is the static
            // handoff to ShareUploadActivity and must be set before startActivity. It is null for
            // a first upload, which also clears any leftover value. It is the existing FileBean
            // for an update.
            HttpUtilXYPro.getInstance().searchOneFile(auto.getAutoID(), new HttpUtilXYPro.OnFileOneListener() {
                @Override
                public void result(boolean isSuccess, String msg, FileBean fileBean) {
                    if (fileBean == null) {
                        //新的指令
                        mIntent = new Intent(mContext, ShareUploadActivity.class);
                        mIntent.putExtra("autoID", auto.getAutoID());
                        DataUtil.scriptBean = null;
                        //非Activity上下文启动时需加此标记
                        if (mContext instanceof MyApp) {
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(mIntent);
                    } else {
                        //修改上传
                        mIntent = new Intent(mContext, ShareUploadActivity.class);
                        mIntent.putExtra("autoID", auto.getAutoID());
                        DataUtil.scriptBean = fileBean;
                        //非Activity上下文启动时需加此标记
                        if (mContext instanceof MyApp) {
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(mIntent);
                    }
                }
            });
        } else {
            ToastUtil.err("分享指令不能被上传！");
        }
    }

    /**
     * 复制指令
     *
     * @param autoBean
     */
    private void copyAuto(AutoBean autoBean) {
        //复制指令
        String json = new Gson().toJson(autoBean);
        //原autoID
        String autoID = autoBean.getAutoID();
        //新autoID
        String newID = TimeUtils.createAutoID();
        // Every occurrence of the old ID anywhere in the serialized bean is swapped for the new
        // one, including nested references. The copy therefore shares no autoID with the original.
        // replaceAll treats autoID as a regular expression pattern.
        String newJson = json.replaceAll(autoID, newID);
        //复制的Auto
        AutoBean copyBean = new Gson().fromJson(newJson, AutoBean.class);
        // Clears the id taken from the original so the copy does not reuse it when it is added.
        copyBean.setId(null);
        copyBean.setAutoName(autoBean.getAutoName() + "_副本");
        AutoBeanSqlUtil.getInstance().add(copyBean);
        ToastUtil.success("复制成功！");
        mList = AutoBeanSqlUtil.getInstance().searchAll();
        notifyDataSetChanged();
    }

    /**
     * 对list排序
     *
     * @param list
     */
    private void sortList(List<AutoBean> list) {
        // Sorts in ascending order of sortNum. For example, sortNums 3, 1, 2 become 1, 2, 3.
        // Collections.sort is stable, so tasks with equal sortNum keep their previous relative
        // order.
        Collections.sort(list, new Comparator<AutoBean>() {
            @Override
            public int compare(AutoBean o1, AutoBean o2) {
                if (o1.getSortNum() > o2.getSortNum()) {
                    return 1;
                } else if (o1.getSortNum() == o2.getSortNum()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

}
