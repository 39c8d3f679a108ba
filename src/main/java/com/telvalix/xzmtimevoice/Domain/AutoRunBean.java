/*
 * Holds one AutoBean for a task that is to run. It has the same shape as InsignAutoBean, so only
 * the class tells them apart. The reference is stored as given, null included.
 */
package com.telvalix.xzmtimevoice.Domain;

import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;

/**
 * 执行任务用的实体
 */
public class AutoRunBean {

    private AutoBean mAutoBean;

    public AutoRunBean(AutoBean autoBean) {
        this.mAutoBean = autoBean;
    }

    public AutoBean getAutoBean() {
        return mAutoBean;
    }

    public void setAutoBean(AutoBean autoBean) {
        this.mAutoBean = autoBean;
    }
}
