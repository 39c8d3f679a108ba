/*
 * Plain entity for one stored command, which AutoBeanDao maps to one row of AUTO_BEAN. Scalar
 * fields each get a column, while the trigger and the action list are each turned into one text
 * column on save and rebuilt on load. Primitive int and boolean fields always get a value, with
 * booleans stored as 1 or 0. Null reference fields become NULL columns and come back as null. The
 * id stays null until the DAO inserts the row and writes the new row id back through setId.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

import java.util.List;

/**
 * 指令：一行一个，AUTO_ID 唯一，所以以同一 autoID 再存会替换原来那一行。
 * executeBean 与 actionList 以 JSON 存在各自的列里（ExecuteBean_Converter、ActionBean_Converter）。
 */
public class AutoBean {
    private Long id;//数据库主键，为空时插入由数据库分配
    private String autoID;//指令ID（唯一）
    private String sendID;//发送者ID
    private String autoName;//名字
    private String autoIcon;//指令图标
    private String autoDetail;//指令简介
    private String sendIcon;//发送者头像
    private String sendName;//发送者名字
    private int repeatNum;//重复次数，-1=无限
    private boolean isQuickerAuto;//是否在通知栏快捷列表中
    private boolean isAs;//是否有需要无障碍权限的动作
    private boolean isShare;
    private String time;//创建时间
    private String userID;//创建者ID（设备ID）
    private String password;//分享密码
    private int sortNum;//排序
    private ExecuteBean executeBean;//执行方式
    private String groupID;
    private List<ActionBean> actionList;//动作列表
    private boolean isShow;
    private String bgColorRgb;//背景颜色，例如 "#81284D"

    /**
     * Parameters list isAs before isQuickerAuto, the reverse of the field and column order.
     * AutoBeanDao.readEntity passes column 10 before column 9 to match, so reordering these
     * parameters alone would swap the two flags.
     */
    public AutoBean(Long id, String autoID, String sendID, String autoName, String autoIcon,
            String autoDetail, String sendIcon, String sendName, int repeatNum,
            boolean isAs, boolean isQuickerAuto, boolean isShare, String time, String userID,
            String password, int sortNum, ExecuteBean executeBean, String groupID,
            List<ActionBean> actionList, boolean isShow, String bgColorRgb) {
        this.id = id;
        this.autoID = autoID;
        this.sendID = sendID;
        this.autoName = autoName;
        this.autoIcon = autoIcon;
        this.autoDetail = autoDetail;
        this.sendIcon = sendIcon;
        this.sendName = sendName;
        this.repeatNum = repeatNum;
        this.isQuickerAuto = isQuickerAuto;
        this.isAs = isAs;
        this.isShare = isShare;
        this.time = time;
        this.userID = userID;
        this.password = password;
        this.sortNum = sortNum;
        this.executeBean = executeBean;
        this.groupID = groupID;
        this.actionList = actionList;
        this.isShow = isShow;
        this.bgColorRgb = bgColorRgb;
    }

    /** For Gson (backup restore, copy). */
    public AutoBean() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Written by AutoBeanDao after an insert; clearing it to null before a save makes the next
     * insert take a new row id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getAutoID() {
        return this.autoID;
    }

    /**
     * A copy that keeps this autoID cannot sit beside the original. The UNIQUE AUTO_ID column
     * makes a plain insert fail and makes insertOrReplace overwrite the original row.
     */
    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getSendID() {
        return this.sendID;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public String getAutoName() {
        return this.autoName;
    }

    public void setAutoName(String autoName) {
        this.autoName = autoName;
    }

    public String getAutoIcon() {
        return this.autoIcon;
    }

    public void setAutoIcon(String autoIcon) {
        this.autoIcon = autoIcon;
    }

    public String getAutoDetail() {
        return this.autoDetail;
    }

    public void setAutoDetail(String autoDetail) {
        this.autoDetail = autoDetail;
    }

    public String getSendIcon() {
        return this.sendIcon;
    }

    public void setSendIcon(String sendIcon) {
        this.sendIcon = sendIcon;
    }

    public String getSendName() {
        return this.sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public int getRepeatNum() {
        return this.repeatNum;
    }

    public void setRepeatNum(int repeatNum) {
        this.repeatNum = repeatNum;
    }

    /**
     * AutoBeanDao calls these getIs and setIs methods by exactly these names, so renaming them
     * breaks the DAO's binding and reading.
     */
    public boolean getIsQuickerAuto() {
        return this.isQuickerAuto;
    }

    public void setIsQuickerAuto(boolean isQuickerAuto) {
        this.isQuickerAuto = isQuickerAuto;
    }

    public boolean getIsAs() {
        return this.isAs;
    }

    public void setIsAs(boolean isAs) {
        this.isAs = isAs;
    }

    public boolean getIsShare() {
        return this.isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSortNum() {
        return this.sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * May be null, which the DAO stores as a NULL EXECUTE_BEAN column and reads back as null.
     */
    public ExecuteBean getExecuteBean() {
        return this.executeBean;
    }

    public void setExecuteBean(ExecuteBean executeBean) {
        this.executeBean = executeBean;
    }

    public String getGroupID() {
        return this.groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    /**
     * Returns the bean's own list, not a copy, so edits through it change this bean. They reach
     * the database only when the bean is saved again, because the list is one serialized column.
     */
    public List<ActionBean> getActionList() {
        return this.actionList;
    }

    public void setActionList(List<ActionBean> actionList) {
        this.actionList = actionList;
    }

    public boolean getIsShow() {
        return this.isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getBgColorRgb() {
        return this.bgColorRgb;
    }

    public void setBgColorRgb(String bgColorRgb) {
        this.bgColorRgb = bgColorRgb;
    }
}
