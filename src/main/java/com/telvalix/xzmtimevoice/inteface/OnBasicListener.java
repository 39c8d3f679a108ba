package com.telvalix.xzmtimevoice.inteface;

/**
 * Shared callback reporting only a success flag plus a message string.
 */
public interface OnBasicListener {
    /**
     * 统一的执行结果
     * @param success
     * @param msg
     */
    void result(boolean success,String msg);
}
