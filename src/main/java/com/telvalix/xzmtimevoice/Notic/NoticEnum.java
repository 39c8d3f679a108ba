/*
 * Lists notifications, each with a display name and the int ID that NoticManager uses as the
 * notification ID.
 */
package com.telvalix.xzmtimevoice.Notic;

public enum NoticEnum {
    WakeNotic("语音唤醒通知",6001);

    private String name;
    private int noticID;

     NoticEnum(String name, int noticID) {
        this.name = name;
        this.noticID = noticID;
    }

    public String getName() {
        return name;
    }

    /**
     * A constant is shared by the whole process, so this setter changes it for every caller.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getNoticID() {
        return noticID;
    }

    public void setNoticID(int noticID) {
        this.noticID = noticID;
    }
}
