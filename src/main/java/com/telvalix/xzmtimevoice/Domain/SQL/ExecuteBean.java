/*
 * Plain holder for a command's trigger, stored through ExecuteBean_Converter in AUTO_BEAN's
 * EXECUTE_BEAN column; a null trigger leaves that column NULL. Only the enable flag can change
 * after construction, and that change reaches the database only when the owning AutoBean is
 * written again.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

/**
 * 执行方式（触发）：type 为 ExecuteSDK.GroupExecuteType 的名字，json 为其详情（如 ExecuteDetailBean）。
 * Kept inside AutoBean's EXECUTE_BEAN column as JSON through ExecuteBean_Converter.
 */
public class ExecuteBean {

    private String type;
    private String name;
    private String detail;
    private String json;
    private boolean enable;

    public ExecuteBean(String type, String name, String detail, String json, boolean enable) {
        this.type = type;
        this.name = name;
        this.detail = detail;
        this.json = json;
        this.enable = enable;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getJson() {
        return json;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
