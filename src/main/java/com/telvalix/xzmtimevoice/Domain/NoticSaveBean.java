/*
 * Pairs a notice type flag with the set of strings to be shown for that type. Both are stored as
 * given by the constructor and setters.
 */
package com.telvalix.xzmtimevoice.Domain;

import java.util.Set;
import java.util.TreeSet;

/**
 * 提醒相关信息实体
 */
public class NoticSaveBean {

    // 通知类型,需要显示的集合
    private String flag;
    /**
     * The TreeSet initializer is always overwritten by the constructor's argument, so the set's
     * type and ordering come from the caller. A null argument leaves this field null.
     */
    private Set<String> noticList = new TreeSet<>();

    public NoticSaveBean(String flag, Set<String> noticList) {
        this.flag = flag;
        this.noticList = noticList;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Set<String> getNoticList() {
        return noticList;
    }

    public void setNoticList(Set<String> noticList) {
        this.noticList = noticList;
    }
}
