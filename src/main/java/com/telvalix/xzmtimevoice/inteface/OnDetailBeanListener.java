package com.telvalix.xzmtimevoice.inteface;

import com.telvalix.xzmtimevoice.Auto.Bean.DetailBean;

/**
 * Like OnBasicListener, but the payload is a DetailBean instead of a message string.
 */
public interface OnDetailBeanListener {
    /**
     * 执行结果
     * @param success
     * @param detailBean
     */
    void result(boolean success, DetailBean detailBean);
}
