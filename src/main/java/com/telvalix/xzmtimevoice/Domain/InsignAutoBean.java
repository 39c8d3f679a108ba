/*
 * Holds one AutoBean, stored by reference as given. It has the same shape as AutoRunBean and
 * DoActionBean's holder pattern, so only the class marks its purpose.
 */
package com.telvalix.xzmtimevoice.Domain;

import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;

public class InsignAutoBean {

    private AutoBean mAutoBean;

    public InsignAutoBean(AutoBean autoBean) {
        this.mAutoBean = autoBean;
    }

    public AutoBean getAutoBean() {
        return mAutoBean;
    }

    public void setAutoBean(AutoBean autoBean) {
        this.mAutoBean = autoBean;
    }
}
