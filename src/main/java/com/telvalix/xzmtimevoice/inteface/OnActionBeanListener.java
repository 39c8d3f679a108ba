/*
 * Callback that delivers the ActionBean produced as the result of an action.
 */
package com.telvalix.xzmtimevoice.inteface;

import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;

public interface OnActionBeanListener {
    /**
     * 执行结果
     * @param bean
     */
    void result(ActionBean bean);
}
