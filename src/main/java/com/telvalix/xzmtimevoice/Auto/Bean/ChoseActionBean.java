/*
 * Holds one selectable action: its group, action type, name, remark, image resource id, flags,
 * required Android version and whether it has a detail part. The constructor fills nine core
 * fields. The icon string and drawable are filled later through setters and stay null until then.
 * All other members are plain getters and setters with no checks.
 */
package com.telvalix.xzmtimevoice.Auto.Bean;

import android.graphics.drawable.Drawable;

import com.telvalix.xzmtimevoice.Auto.Enum.ActionEnum;
import com.telvalix.xzmtimevoice.Auto.Enum.GroupEnum;

public class ChoseActionBean {

    private GroupEnum groupType;//组别
    private ActionEnum actionType;//功能类型
    private String actionName;//功能名称
    private String actionRemark;//功能备注
    private int actionImg;//功能图片
    private boolean isAs;
    private boolean isVip;//是否是Vip
    /**
     * Needed Android version, stored as given; the bean does not compare it against the running
     * device.
     */
    private int AndroidOS;//需要的Android版本
    private boolean hasDetail;
    /**
     * Not set by the constructor, so it reads null until setAutoIconString is called.
     */
    private String autoIconString;
    /**
     * Like autoIconString, this is left out of the constructor and reads null until setDrawable is
     * called.
     */
    private Drawable mDrawable;

    /**
     * Takes the fields in declaration order, up to hasDetail; values are stored as passed, with no
     * null or range checks.
     */
    public ChoseActionBean(GroupEnum groupType, ActionEnum actionType, String actionName, String actionRemark, int actionImg, boolean isAs, boolean isVip, int androidOS, boolean hasDetail) {
        this.groupType = groupType;
        this.actionType = actionType;
        this.actionName = actionName;
        this.actionRemark = actionRemark;
        this.actionImg = actionImg;
        this.isAs = isAs;
        this.isVip = isVip;
        // The field is capitalized, unlike the parameter, so the plain assignment reaches the
        // field without "this.".
        AndroidOS = androidOS;
        this.hasDetail = hasDetail;
    }

    public String getAutoIconString() {
        return autoIconString;
    }

    public void setAutoIconString(String autoIconString) {
        this.autoIconString = autoIconString;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public GroupEnum getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupEnum groupType) {
        this.groupType = groupType;
    }

    public ActionEnum getActionType() {
        return actionType;
    }

    public void setActionType(ActionEnum actionType) {
        this.actionType = actionType;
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

    public void setAndroidOS(int androidOS) {
        AndroidOS = androidOS;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }
}
