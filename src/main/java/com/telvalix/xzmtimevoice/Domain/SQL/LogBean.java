/*
 * Plain row object for the LOG_BEAN table, built by LogBeanSqlUtil.addLog when writing and by
 * LogBeanDao when reading. A null id marks a row not yet inserted, and the DAO sets it from the
 * new row id after insert.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

/**
 * 执行日志：level 为 LogBeanSqlUtil.LogLevel 的名字。
 */
public class LogBean {

    private Long id;
    private String level;
    private String msg;
    private String time;

    public LogBean(Long id, String level, String msg, String time) {
        this.id = id;
        this.level = level;
        this.msg = msg;
        this.time = time;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
