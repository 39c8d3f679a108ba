package com.telvalix.xzmtimevoice.inteface;

import com.telvalix.xzmtimevoice.Domain.MsgResultBean;

/**
 * Reports success together with the parsed intent, a message and a MsgResultBean in one call.
 */
public interface OnIntentResult {
    /**
     * 讲用户意图解析后，执行的结果
     * @param success
     * @param intent
     * @param msg
     */
    void result(boolean success, String intent, String msg,MsgResultBean bean);
}
