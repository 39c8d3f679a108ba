/*
 * Holds one note as an int ID, a timer string and detail text. The timer is a String, so any time
 * parsing or formatting happens outside this class.
 */
package com.telvalix.xzmtimevoice.Domain;

public class NoteBean {

    /**
     * These fields are package-private, so classes in this package can change them without going
     * through the setters.
     */
    int ID;
    String timer;
    String detail;

    public NoteBean(int ID, String timer, String detail) {
        this.ID = ID;
        this.timer = timer;
        this.detail = detail;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
