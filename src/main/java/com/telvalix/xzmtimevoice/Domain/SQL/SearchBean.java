/*
 * Plain row object for the SEARCH_BEAN table: a search keyword and its time text, built by callers
 * for SearchBeanSqlUtil.add and by SearchBeanDao when reading rows back.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

/**
 * 搜索历史：一个关键词一行，id 为空时插入由数据库分配。
 */
public class SearchBean {

    private Long id;
    private String keyWord;
    private String time;

    public SearchBean(Long id, String keyWord, String time) {
        this.id = id;
        this.keyWord = keyWord;
        this.time = time;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
