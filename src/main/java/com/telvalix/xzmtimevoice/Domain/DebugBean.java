/*
 * Gathers user and device details into one object that is filled field by field through setters.
 * These are the user id, phone maker and model, Android and app versions, two permission flags, an
 * OCR count, a VIP flag and two lock flags. There is no constructor with arguments, so an instance
 * starts with defaults.
 */
package com.telvalix.xzmtimevoice.Domain;

public class DebugBean {

    /**
     * With only the default constructor, every String field starts null and every boolean starts
     * false. A reader therefore cannot tell a flag that was never set from one set to false.
     */
    private String userID;
    private String phoneBrand;  // 手机厂商
    private String phoneModel;  // 手机型号
    private String AndroidVersion;  // Android版本
    private String appVersion;  // app版本
    private boolean permissionFloat;
    private boolean permissionAs;

    public String getOCRNum() {
        return OCRNum;
    }

    public void setOCRNum(String OCRNum) {
        this.OCRNum = OCRNum;
    }

    /**
     * The OCR count is stored as a String, not a number, so any arithmetic or comparison on it
     * needs parsing first. Its accessors are declared above it.
     */
    private String OCRNum;  // 剩余OCR次数
    private boolean isVIP;  // 是否是VIP用户
    private boolean LockOcrState;   // OCR锁
    private boolean LockUerState;   //用户锁

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        AndroidVersion = androidVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }


    /**
     * The accessor names follow the field names as they stand, so the lock flag for the user is
     * read with isLockUerState.
     */
    public boolean isVIP() {
        return isVIP;
    }

    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }

    public boolean isLockOcrState() {
        return LockOcrState;
    }

    public void setLockOcrState(boolean lockOcrState) {
        LockOcrState = lockOcrState;
    }

    public boolean isLockUerState() {
        return LockUerState;
    }

    public void setLockUerState(boolean lockUerState) {
        LockUerState = lockUerState;
    }

    public boolean isPermissionFloat() {
        return permissionFloat;
    }

    public void setPermissionFloat(boolean permissionFloat) {
        this.permissionFloat = permissionFloat;
    }

    public boolean isPermissionAs() {
        return permissionAs;
    }

    public void setPermissionAs(boolean permissionAs) {
        this.permissionAs = permissionAs;
    }
}
