/*
 * Plain data holder for one action of a command. It has no table of its own. Gson writes its
 * fields, under their own names, into the array that ActionBean_Converter stores in the owning
 * AutoBean's ACTION_LIST column, and reads them back the same way. As a result, the database only
 * sees a change to an action when the whole AutoBean is saved again.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

/**
 * 一个动作：actionType 为 ActionEnum 的名字，jsonDetail 为其 DetailBean 的 JSON。
 * Not a table of its own: it is kept inside AutoBean's ACTION_LIST column (ActionBean_Converter).
 */
public class ActionBean {

    /**
     * Field names double as the JSON keys Gson writes, so renaming one makes values saved under
     * the old name come back as null, 0 or false when an older row is read.
     */
    private String actionID;
    private String actionType;
    private String actionName;
    private String actionRemark;
    private String autoID;
    private int delayTime;
    private boolean msUnit;
    private int sortNum;
    private String time;
    private boolean enable;
    private boolean as;
    private String jsonDetail;
    private String extra;

    /**
     * Fills every field at once; afterwards only the remark, the enable flag and the detail JSON
     * can be changed through setters.
     */
    public ActionBean(String actionID, String actionType, String actionName, String actionRemark,
                      String autoID, int delayTime, boolean msUnit, int sortNum, String time,
                      boolean enable, boolean as, String jsonDetail, String extra) {
        this.actionID = actionID;
        this.actionType = actionType;
        this.actionName = actionName;
        this.actionRemark = actionRemark;
        this.autoID = autoID;
        this.delayTime = delayTime;
        this.msUnit = msUnit;
        this.sortNum = sortNum;
        this.time = time;
        this.enable = enable;
        this.as = as;
        this.jsonDetail = jsonDetail;
        this.extra = extra;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public void setActionRemark(String actionRemark) {
        this.actionRemark = actionRemark;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public boolean isMsUnit() {
        return msUnit;
    }

    public int getSortNum() {
        return sortNum;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Changing this only touches the in-memory object; the stored list is rewritten only when the
     * AutoBean holding it is saved.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isAs() {
        return as;
    }

    public String getJsonDetail() {
        return jsonDetail;
    }

    public void setJsonDetail(String jsonDetail) {
        this.jsonDetail = jsonDetail;
    }
}
