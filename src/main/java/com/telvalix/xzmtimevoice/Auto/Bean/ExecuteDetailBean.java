/*
 * Holds a timed trigger's detail as two plain strings, time and week; nothing here parses or
 * checks them against the formats described below.
 */
package com.telvalix.xzmtimevoice.Auto.Bean;

/**
 * 定时触发的详情：time 为 "HH:mm:ss"，week 为重复的星期数字串（"0".."6"，0 为星期日），如 "0123456"
 */
public class ExecuteDetailBean {

    private String time;
    private String week;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
