/*
 * Shared helpers for automations and their actions, plus public static run state. isRunning is
 * read by DoActionUtils to cut delays short and decide logging, so the running automation and this
 * class share those fields. getRemark turns a stored action into display text, sortList orders
 * actions by sort number, and canUpLoad and isSelfData compare stored owner IDs with the device
 * IMEI. getTypeEnum converts a stored type name into ActionEnum, returning null instead of
 * throwing.
 */
package com.telvalix.xzmtimevoice.Auto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Auto.Bean.DetailBean;
import com.telvalix.xzmtimevoice.Auto.Enum.ActionEnum;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBean;
import com.telvalix.xzmtimevoice.Util.PhoneUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AutoUtils {
    //标记是否在运行
    public static boolean isRunning;
    /**
     * Starts as an empty string rather than null, so string calls on it are possible before any
     * automation runs.
     */
    public static String nowAutoID="";
    public static int nowActionNum;
    public static int allActionNum;
    public static int repeatTime;
    public static boolean gotoFlag;
    /**
     * A non-empty user remark always wins; otherwise detail-bearing types get text built from the
     * parsed DetailBean, and everything else gets the tap-to-add-remark placeholder.
     */
    public static String getRemark(ActionBean data){
        try {
            // valueOf throws for an unknown or null type name, which sends the whole call to the
            // catch block below.
            ActionEnum actionEnum = Enum.valueOf(ActionEnum.class, data.getActionType());
            DetailBean nowDetailBean = new Gson().fromJson(data.getJsonDetail(), DetailBean.class);
            String remark=data.getActionRemark();
            if (!TextUtils.isEmpty(remark)) {
                return remark;
            }
            // Types without detail, and detail types not listed in the switch, both end at the
            // same placeholder text.
            if (actionEnum.isHasDetail()) {
                switch (actionEnum) {
                    case APP_OPEN:
                        return "打开应用【" + nowDetailBean.getAppName() + "】";
                    case APP_OPEN_NEW:
                        return "重启应用【" + nowDetailBean.getAppName() + "】";

                    case APP_MANAGER:
                        return "打开应用【" + nowDetailBean.getAppName() + "】管理界面";
                    case TOOL_QQ:
                        return "QQ号码：" + nowDetailBean.getText();
                    case TOOL_CALL:
                        return "电话号码：" + nowDetailBean.getText();
                    case TOOL_URL_SCHEME:
                        return "URL Scheme：" + nowDetailBean.getText();
                    case TOOL_SYS_INTENT:
                        return "系统intent：" + nowDetailBean.getText();
                    case TOOL_WEB:
                        return "打开网页：" + nowDetailBean.getText();
                    case SYSTEM_WIFI:
                        // The open flag picks between the on and off wording, so one action type
                        // covers both directions.
                        return nowDetailBean.isOpen() ? "打开wifi" : "关闭wifi";
                    case SYSTEM_BLUE:
                        return nowDetailBean.isOpen() ? "打开蓝牙" : "关闭蓝牙";
                    case SYSTEM_LIGHT:
                        return nowDetailBean.isOpen() ? "打开手电筒" : "关闭手电筒";
                    case SYSTEM_VOLUME_NUM:
                        return "音量大小：" + nowDetailBean.getProgress();
                    case SYSTEM_SCREEN_NUM:
                        return "屏幕亮度：" + nowDetailBean.getProgress();

                    case TIP_DIALOG_IMG_ONE:
                        return "显示图片：" + nowDetailBean.getText();
                    case TIP_SPEAK:
                        return "播报内容：" + nowDetailBean.getText();
                    case TIP_MUSIC:
                        return "播放音乐：" + nowDetailBean.getText();

                }
                return "点击此处可备注";
            } else {
                return "点击此处可备注";
            }

        }catch (Exception e){
            e.printStackTrace();
            // The empty-string prefix turns a null remark into the text "null" instead of
            // returning null.
            return ""+data.getActionRemark();
        }

    }
    /**
     * Formats as (left,top,right,bottom), e.g. a Rect of 0,0,100,200 gives "(0,0,100,200)".
     */
    private static String getRectString(Rect rect){
        if (rect!=null){
            return "("+rect.left+","+rect.top+","+rect.right+","+rect.bottom+")";
        }
        return "区域为null";
    }


    /**
     * Opens the add-action screen with the automation's ID, name and group as extras; when given
     * the application context, FLAG_ACTIVITY_NEW_TASK is added because Android requires it to
     * start an activity outside an activity context.
     */
    public static void gotAddActionActivity(Context context,String autoID,String autoName,String groupID) {
        Intent intent = new Intent(context, AddVoiceActivity.class);
        intent.putExtra("autoID",autoID);
        intent.putExtra("autoName",autoName);
        intent.putExtra("groupID",groupID);
        if (context instanceof MyApp){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sorts in place by ascending sortNum, e.g. sort numbers 3,1,2 become 1,2,3; Collections.sort
     * is stable, so equal numbers keep their list order.
     */
    public static void sortList(List<ActionBean> sortData) {
        Collections.sort(sortData, new Comparator<ActionBean>() {
            @Override
            public int compare(ActionBean thisData, ActionBean nextData) {
                // Explicit comparisons rather than subtracting the two numbers avoid int overflow
                // on extreme values.
                if (thisData.getSortNum() > nextData.getSortNum()) {
                    return 1;
                } else if (thisData.getSortNum() < nextData.getSortNum()) {
                    return -1;
                } else {
                    return 0;
                }

            }
        });
    }

    /**
     * Upload is allowed when the automation's user ID equals this device's IMEI, or, for another
     * user's automation, when it has no password (null or empty).
     */
    public static boolean canUpLoad(AutoBean autoBean) {
        boolean canUpload=false;
        String password = autoBean.getPassword();
        if (autoBean.getUserID().equals(PhoneUtil.getIMEI(MyApp.getContext()))){
            canUpload=true;
        }else{
            if(TextUtils.isEmpty(password)){
                canUpload=true;
            }
        }
        return canUpload;
    }
    /**
     * True only when the file's device ID equals this device's IMEI; a null device ID or any
     * failure reading the IMEI ends in false.
     */
    public static boolean isSelfData(FileBean autoBean) {
        try {
            if (autoBean.getDev_id().equals(PhoneUtil.getIMEI(MyApp.getContext()))){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Joins names with commas and no trailing comma, e.g. names A and B give "A,B"; an empty list
     * gives "".
     */
    public static String findName(List<AutoBean> subAutoList) {
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<subAutoList.size();i++){
            stringBuffer.append(subAutoList.get(i).getAutoName());
            if (i!=subAutoList.size()-1){
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Returns null rather than throwing for an unknown or null name, so callers must null-check
     * the result as doAction does.
     */
    public static ActionEnum getTypeEnum(String actionType) {
        try {
            return Enum.valueOf(ActionEnum.class, actionType);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }
}
