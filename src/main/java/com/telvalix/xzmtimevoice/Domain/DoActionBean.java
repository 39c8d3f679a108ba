/*
 * Holds one ActionBean that is to be carried out. The reference is stored and returned as is, and
 * null is accepted.
 */
package com.telvalix.xzmtimevoice.Domain;

import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;

/**
 * 携带待执行动作的实体
 */
public class DoActionBean {
    private ActionBean mActionBean;

    public DoActionBean(ActionBean actionBean) {
        this.mActionBean = actionBean;
    }

    public ActionBean getActionBean() {
        return mActionBean;
    }

    public void setActionBean(ActionBean actionBean) {
        this.mActionBean = actionBean;
    }
}
