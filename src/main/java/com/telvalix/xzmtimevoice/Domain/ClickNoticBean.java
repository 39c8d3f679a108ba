/*
 * Carries one string naming the data that changed. The constructor and setter store it unchanged,
 * and null and empty strings are not rejected.
 */
package com.telvalix.xzmtimevoice.Domain;

public class ClickNoticBean {

    private String changeData; // 什么数据发生了变化

    public ClickNoticBean(String changeData) {
        this.changeData = changeData;
    }

    public String getChangeData() {
        return changeData;
    }

    public void setChangeData(String changeData) {
        this.changeData = changeData;
    }
}
