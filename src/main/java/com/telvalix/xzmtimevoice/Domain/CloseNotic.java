/*
 * Holds a single string used when a notice is closed. The constructor and setter store it as
 * given, and null is not rejected.
 */
package com.telvalix.xzmtimevoice.Domain;

/**
 * 关闭提示用的实体
 */
public class CloseNotic {

    private String closeNotic;

    public CloseNotic(String closeNotic) {
        this.closeNotic = closeNotic;
    }

    public String getCloseNotic() {
        return closeNotic;
    }

    public void setCloseNotic(String closeNotic) {
        this.closeNotic = closeNotic;
    }
}
