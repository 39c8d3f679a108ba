/*
 * Catalogues each automation action the app can offer as a fixed constant. Each constant carries
 * the GroupEnum it is listed under, a display name, a remark, a drawable resource id, two
 * booleans, an int and a hasDetail flag. Most remarks are empty strings, so callers should not
 * expect text there. The constructor sets every field once, but each field also has a public
 * setter. Because every enum constant is a single instance for the whole process, a setter call
 * changes the value that every later reader of that constant sees.
 */
package com.telvalix.xzmtimevoice.Auto.Enum;

import com.telvalix.xzmtimevoice.R;

/**
 * 可执行功能
 */
public enum ActionEnum {

    // 打开APP
    APP_OPEN(GroupEnum.APP, "打开APP", "", R.drawable.app_open, false, false, 26, true),
    /**
     * Shares the app_open icon with APP_OPEN, and only its name differs, so code that must tell
     * the two apart has to compare constants, not getActionImg values.
     */
    APP_OPEN_NEW(GroupEnum.APP, "打开APP(重启)", "", R.drawable.app_open, false, false, 26, true),
    APP_MANAGER(GroupEnum.APP, "进入APP管理界面", "", R.drawable.app_manager, false, false, 26, true),


    // 提醒
    TIP_DIALOG_IMG_ONE(GroupEnum.TOOL, "显示一张图片", "显示指定的图片", R.drawable.group_img, false, false, 26, true),


    // 截图
    TOOL_SHORTCUT_APP(GroupEnum.TOOL, "全屏截图", "", R.drawable.icon_shortcut_app, false, false, 26, false),
    /**
     * This and the two constants around it use the same icon and all pass hasDetail false, so only
     * their names and remarks distinguish them.
     */
    TOOL_SHORTCUT_APP_SHARE(GroupEnum.TOOL, "全屏截图(分享)", "截图完成弹出分享界面", R.drawable.icon_shortcut_app, false, false, 26, false),
    TOOL_SHORTCUT_RECT_SHARE(GroupEnum.TOOL, "区域截图(分享)", "截图完成弹出分享界面", R.drawable.icon_shortcut_app, false, false, 26, false),

    // 功能项
    TOOL_WEB(GroupEnum.TOOL, "打开网页", "", R.drawable.web, false, false, 26, true),

    // 提醒项
    TIP_SPEAK(GroupEnum.TOOL, "手机播报", "", R.drawable.speak, false, false, 26, true),
    TIP_MUSIC(GroupEnum.TOOL, "播放指定音乐", "", R.drawable.dn_music, false, false, 26, true),

    /**
     * These four payment and scan shortcuts all pass hasDetail false, unlike TOOL_QQ and TOOL_CALL
     * below, which pass true.
     */
    TOOL_WX_SAO(GroupEnum.TOOL, "微信扫一扫", "", R.drawable.wx01, false, false, 26, false),
    TOOL_ZFB_SAO(GroupEnum.TOOL, "支付宝扫一扫", "", R.drawable.zfb_01, false, false, 26, false),
    TOOL_ZFB_SHOU(GroupEnum.TOOL, "支付宝收钱", "", R.drawable.zfb_03, false, false, 26, false),
    TOOL_ZFB_FU(GroupEnum.TOOL, "支付宝付钱", "", R.drawable.zfb_02, false, false, 26, false),

    TOOL_QQ(GroupEnum.TOOL, "指定qq聊天", "", R.drawable.set_qq, false, false, 26, true),
    TOOL_CALL(GroupEnum.TOOL, "打电话", "", R.drawable.kuai_call, false, false, 26, true),

    // 允许用户自定义intent来打开界面
    TOOL_SYS_INTENT(GroupEnum.TOOL, "打开Intent", "如打开系统设置界面", R.drawable.intent01, false, false, 26, true),

    /**
     * Passes hasDetail true like TOOL_SYS_INTENT, but its remark is empty.
     */
    TOOL_URL_SCHEME(GroupEnum.TOOL, "打开URL Scheme", "", R.drawable.url_scheme, false, false, 26, true),

    // 功能切换
    SYSTEM_WIFI(GroupEnum.SYSTEM, "wifi控制", "", R.drawable.setting_wifi, false, false, 26, true),
    /**
     * Every toggle and level constant in this block passes hasDetail true. The ringer-mode and
     * go-to-settings constants after it all pass false.
     */
    SYSTEM_BLUE(GroupEnum.SYSTEM, "蓝牙控制", "", R.drawable.setting_blue, false, false, 26, true),
    SYSTEM_LIGHT(GroupEnum.SYSTEM, "手电控制", "", R.drawable.setting_led, false, false, 26, true),
    SYSTEM_VOLUME_NUM(GroupEnum.SYSTEM, "音量大小", "", R.drawable.set_volume, false, false, 26, true),
    SYSTEM_SCREEN_NUM(GroupEnum.SYSTEM, "屏幕亮度", "", R.drawable.screen_ligth, false, false, 26, true),


    // 情景模式
    SYSTEM_MODEL_QUEIT(GroupEnum.SYSTEM, "静音模式", "", R.drawable.setting_queit, false, false, 26, false),
    SYSTEM_MODEL_VIBRARY(GroupEnum.SYSTEM, "振动模式", "", R.drawable.setting_vibrate, false, false, 26, false),
    SYSTEM_MODEL_STANDER(GroupEnum.SYSTEM, "标准模式", "", R.drawable.setting_standard, false, false, 26, false),

    // 快速进入系统设置界面
    SYSTEM_GOTO_SETTING(GroupEnum.SYSTEM, "进入系统设置", "", R.drawable.setting_setting, false, false, 26, false),
    // 快速进入WIFI管理
    SYSTEM_GOTO_WIFI(GroupEnum.SYSTEM, "进入wifi管理页面", "", R.drawable.setting_set_wifi, false, false, 26, false),
    // 快速进入TF管理
    SYSTEM_GOTO_TF(GroupEnum.SYSTEM, "进入存储管理", "", R.drawable.setting_save, false, false, 26, false),
    // 快速进入应用管理
    SYSTEM_GOTO_APP(GroupEnum.SYSTEM, "进入应用管理类", "", R.drawable.setting_app, false, false, 26, false),
    // 快速进入无障碍设置
    SYSTEM_GOTO_AS(GroupEnum.SYSTEM, "进入无障碍设置", "", R.drawable.setting_as, false, false, 26, false);

    /**
     * Decides which group an action is listed under. Listing by group does not depend on where the
     * constant is declared.
     */
    private GroupEnum groupType;    // 项目所属分组
    private String actionName;
    private String actionRemark;
    private int actionImg;
    /**
     * Every constant passes false for isAs and isVip and 26 for AndroidOS, so no constant can be
     * told apart by these three fields unless a setter changes them.
     */
    private boolean isAs;
    private boolean isVip;
    private int AndroidOS;

    /**
     * Reads the last constructor argument. It is false for the screenshot, scan and pay,
     * ringer-mode and go-to-settings constants.
     */
    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    /**
     * Declared after its accessors; Java field order does not affect this, since the constructor
     * assigns it like the others.
     */
    private boolean hasDetail; // 是否有详细的配置界面

    /**
     * Enum constructors are implicitly private, so the constants above are the only instances. The
     * arguments are stored in the order given.
     */
    ActionEnum(GroupEnum groupType, String actionName, String actionRemark, int actionImg, boolean isAs, boolean isVip, int AndroidOS, boolean hasDetail) {
        this.groupType = groupType;
        this.actionName = actionName;
        this.actionRemark = actionRemark;
        this.actionImg = actionImg;
        this.isAs = isAs;
        this.isVip = isVip;
        this.AndroidOS = AndroidOS;
        this.hasDetail = hasDetail;
    }

    public GroupEnum getGroupType() {
        return groupType;
    }

    /**
     * Reassigns the group on the shared constant, so after this call every list built from
     * getGroupType sees the action in its new group until the process ends.
     */
    public void setGroupType(GroupEnum groupType) {
        this.groupType = groupType;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public void setActionRemark(String actionRemark) {
        this.actionRemark = actionRemark;
    }

    public int getActionImg() {
        return actionImg;
    }

    public void setActionImg(int actionImg) {
        this.actionImg = actionImg;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getAndroidOS() {
        return AndroidOS;
    }

    /**
     * The parameter is androidOS, while the field is the capitalised AndroidOS. The assignment has
     * no this prefix and still reaches the field, because the names differ in case.
     */
    public void setAndroidOS(int androidOS) {
        AndroidOS = androidOS;
    }
}
