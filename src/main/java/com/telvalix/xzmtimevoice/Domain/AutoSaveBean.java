/*
 * Pairs one AutoBean with the list of ActionBean entries that go with it, so both can be handed
 * around as one value. Both references are stored exactly as passed, with no null check and no
 * copying.
 */
package com.telvalix.xzmtimevoice.Domain;

import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;

import java.util.List;

public class AutoSaveBean {

    private AutoBean mAutoBean;
    /**
     * Shared with the caller rather than copied, so getActionBeanList returns this same list
     * object. Adding or removing entries through any holder changes what every other holder sees.
     */
    private List<ActionBean> mActionBeanList;

    public AutoSaveBean(AutoBean autoBean, List<ActionBean> actionBeanList) {
        this.mAutoBean = autoBean;
        this.mActionBeanList = actionBeanList;
    }

    public AutoBean getAutoBean() {
        return mAutoBean;
    }

    public void setAutoBean(AutoBean autoBean) {
        this.mAutoBean = autoBean;
    }

    public List<ActionBean> getActionBeanList() {
        return mActionBeanList;
    }

    public void setActionBeanList(List<ActionBean> actionBeanList) {
        this.mActionBeanList = actionBeanList;
    }
}
