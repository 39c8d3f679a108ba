/*
 * Defines the three groups that ActionEnum constants are listed under, each with a display name, a
 * drawable resource id for its icon and a visibility flag that starts true for all three.
 */
package com.telvalix.xzmtimevoice.Auto.Enum;

import com.telvalix.xzmtimevoice.R;

/**
 * 分组枚举
 */

public enum GroupEnum {
    APP("打开应用", R.drawable.group_app, true),
    TOOL("实用工具", R.drawable.group_tool, true),
    SYSTEM("系统设置", R.drawable.group_setting, true);

    private String groupName;   // 分组名称
    private int groupImg;   // 分组图标
    private boolean isShow; // 是否被显示

    /**
     * The parameters are named differently from the fields they fill, in the order name, icon,
     * show flag.
     */
    GroupEnum(String name, int drawable, boolean isShow) {
        this.groupName = name;
        this.groupImg = drawable;
        this.isShow = isShow;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(int groupImg) {
        this.groupImg = groupImg;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Changes the flag on the shared constant, so hiding a group affects every reader in the
     * process. The change is not saved anywhere by this code.
     */
    public void setShow(boolean show) {
        isShow = show;
    }


}
