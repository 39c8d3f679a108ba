/*
 * Pairs an AutoBean with an int type code. No type values are defined or checked here, so the
 * caller alone decides which ints are valid and how each one is handled.
 */
package com.telvalix.xzmtimevoice.Domain;

import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;

/**
 * 携带任务及其类型的实体
 */
public class DoAutoBean {

    private int type;
    private AutoBean mAutoBean;

    public DoAutoBean(int type, AutoBean autoBean) {
        this.type = type;
        this.mAutoBean = autoBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AutoBean getAutoBean() {
        return mAutoBean;
    }

    public void setAutoBean(AutoBean autoBean) {
        this.mAutoBean = autoBean;
    }
}
