/*
 * Holds the parameters of one action's detail settings: text, regex and comparison values, time
 * bounds, numeric limits, touch points, flags and nested lists of further actions. No constructor
 * is declared, so a new bean starts with null objects, zero numbers and false flags. Every
 * accessor but one stores or returns the field unchanged, and lists, the Rect and the nested beans
 * are kept by reference, not copied. The exception is getRepeat, which reports a stored 0 as 1.
 */
package com.telvalix.xzmtimevoice.Auto.Bean;

import android.graphics.Rect;

import com.telvalix.xzmtimevoice.Domain.DialogBean;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.TextUserName;

import java.util.List;

public class DetailBean {

    private String viewID;
    private String title;
    private String name;
    private String sign;
    private String text;
    private String imgString;
    private String appName;
    private String msg;
    private String packName;
    /**
     * Kept as raw text and never compiled here, so an invalid pattern is only found by whoever
     * uses it.
     */
    private String regex;//正则表达式
    private String bigSign;//大于符号
    /**
     * Kept as a String and paired with bigSign; it is not parsed here, so non-numeric text is
     * accepted.
     */
    private String bigNum;
    /**
     * Like endTime, held as free text with no format check, and the two are not checked against
     * each other.
     */
    private String startTime;
    private String endTime;
    private String vibrarySign;//震动方式
    private int picLike;
    private int logLevel;//日志级别
    private int value;
    /**
     * MaxNum and MinNum are set independently; nothing here enforces that the minimum is at most
     * the maximum.
     */
    private int MaxNum;
    private int MinNum;
    /**
     * Raw stored value; read through getRepeat, which turns 0 into 1.
     */
    private int repeat;
    private int druation;
    private int offsetX;
    private int offsetY;
    /**
     * Two points declared together, each coordinate with its own accessor pair at the end of the
     * class, all 0 by default.
     */
    private int pointX0,pointY0,pointX1,pointY1;
    private String autoID;//联动ID
    private boolean isCover;//是否遮住View
    private boolean isOpen;//是否打开应用
    private boolean isPost;
    private boolean isChecked;
    private boolean hasBreak;//是否退出功能
    /**
     * Works together with viewLimitValue; the type is an int and the value a String, set through
     * separate setters.
     */
    private int viewLimitType;//是否对View进行限制
    private String viewLimitValue;//对View进行限制的值
    private int progress;//进度
    /**
     * Plain ints with no range checks, so negative values are stored as given.
     */
    private int timeout;//超时时间
    private int delayTime;//延时时间

    /**
     * Two separate action lists, one under mActionBeanList and one under mElseActionBeanList;
     * either may be null until set, since neither is created here.
     */
    private List<ActionBean> mActionBeanList;
    private List<ActionBean> mElseActionBeanList;
    private List<String> mStringList;
    private List<String> mAutoList;
    private Rect mRect;
    /**
     * A single action reference, separate from the two lists above, null until set.
     */
    private ActionBean gotoAction;
    private List<TextUserName> mUserNameList;
    private AutoBean remoteAutoBean;
    private DialogBean mDialogBean;
    /**
     * Nested bean held by reference and null until setSetLocationBean is called.
     */
    private SetLocationBean setLocationBean;


    public SetLocationBean getSetLocationBean() {
        return setLocationBean;
    }

    /**
     * Stores the passed object itself, so later changes to it show through this bean.
     */
    public void setSetLocationBean(SetLocationBean setLocationBean) {
        this.setLocationBean = setLocationBean;
    }

    public DialogBean getDialogBean() {
        return mDialogBean;
    }

    public void setDialogBean(DialogBean dialogBean) {
        mDialogBean = dialogBean;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Returns the stored AutoBean itself; changes made through it affect this bean's copy too.
     */
    public AutoBean getRemoteAutoBean() {
        return remoteAutoBean;
    }

    public void setRemoteAutoBean(AutoBean remoteAutoBean) {
        this.remoteAutoBean = remoteAutoBean;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Returns the stored list itself, so callers that add or remove entries change the bean's data
     * directly.
     */
    public List<String> getAutoList() {
        return mAutoList;
    }

    public void setAutoList(List<String> autoList) {
        mAutoList = autoList;
    }

    public boolean isHasBreak() {
        return hasBreak;
    }

    public void setHasBreak(boolean hasBreak) {
        this.hasBreak = hasBreak;
    }

    public String getVibrarySign() {
        return vibrarySign;
    }

    public void setVibrarySign(String vibrarySign) {
        this.vibrarySign = vibrarySign;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<TextUserName> getUserNameList() {
        return mUserNameList;
    }

    /**
     * The list is kept as passed, not copied; a caller that later edits its list edits this bean
     * too.
     */
    public void setUserNameList(List<TextUserName> userNameList) {
        mUserNameList = userNameList;
    }

    public List<String> getStringList() {
        return mStringList;
    }

    public void setStringList(List<String> stringList) {
        mStringList = stringList;
    }

    public boolean isPost() {
        return isPost;
    }

    public void setPost(boolean post) {
        isPost = post;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public String getBigSign() {
        return bigSign;
    }

    public void setBigSign(String bigSign) {
        this.bigSign = bigSign;
    }

    public String getBigNum() {
        return bigNum;
    }

    public void setBigNum(String bigNum) {
        this.bigNum = bigNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getViewLimitValue() {
        return viewLimitValue;
    }

    public void setViewLimitValue(String viewLimitValue) {
        this.viewLimitValue = viewLimitValue;
    }

    public int getViewLimitType() {
        return viewLimitType;
    }

    public void setViewLimitType(int viewLimitType) {
        this.viewLimitType = viewLimitType;
    }

    public String getViewID() {
        return viewID;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isCover() {
        return isCover;
    }

    public void setCover(boolean cover) {
        isCover = cover;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Null unless a list was set, so callers must handle a missing list as well as an empty one.
     */
    public List<ActionBean> getElseActionBeanList() {
        return mElseActionBeanList;
    }

    public void setElseActionBeanList(List<ActionBean> elseActionBeanList) {
        mElseActionBeanList = elseActionBeanList;
    }

    public List<ActionBean> getActionBeanList() {
        return mActionBeanList;
    }

    public void setActionBeanList(List<ActionBean> actionBeanList) {
        mActionBeanList = actionBeanList;
    }

    public int getPicLike() {
        return picLike;
    }

    public void setPicLike(int picLike) {
        this.picLike = picLike;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgString() {
        return imgString;
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getMaxNum() {
        return MaxNum;
    }

    public void setMaxNum(int maxNum) {
        MaxNum = maxNum;
    }

    public int getMinNum() {
        return MinNum;
    }

    public void setMinNum(int minNum) {
        MinNum = minNum;
    }

    /**
     * A fresh bean has repeat 0, which this reports as one run: setRepeat(0) reads back 1,
     * setRepeat(3) reads back 3, and a negative value such as -2 passes through as -2.
     */
    public int getRepeat() {
        return repeat == 0 ? 1 : repeat;
    }

    /**
     * Stores the raw value, so the field can hold 0 while the getter reports 1.
     */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /**
     * Returns the stored Rect object, so changing its bounds changes the bean's rect as well.
     */
    public Rect getRect() {
        return mRect;
    }

    public void setRect(Rect rect) {
        mRect = rect;
    }

    public int getDruation() {
        return druation;
    }

    public void setDruation(int druation) {
        this.druation = druation;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ActionBean getGotoAction() {
        return gotoAction;
    }

    public void setGotoAction(ActionBean gotoAction) {
        this.gotoAction = gotoAction;
    }

    /**
     * The point accessors, like the rest, have no bounds checks; any int, including negatives, is
     * stored and returned as is.
     */
    public int getPointX0() {
        return pointX0;
    }

    public void setPointX0(int pointX0) {
        this.pointX0 = pointX0;
    }

    public int getPointY0() {
        return pointY0;
    }

    public void setPointY0(int pointY0) {
        this.pointY0 = pointY0;
    }

    public int getPointX1() {
        return pointX1;
    }

    public void setPointX1(int pointX1) {
        this.pointX1 = pointX1;
    }

    public int getPointY1() {
        return pointY1;
    }

    public void setPointY1(int pointY1) {
        this.pointY1 = pointY1;
    }

}
