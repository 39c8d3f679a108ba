package com.telvalix.xzmtimevoice.Domain;

/**
 * 热门搜索词，由 hotlist.txt 的 JSON 数组解析而来：[{"keyword":"..."}]
 */
public class HotBean {

    /**
     * Set only by Gson from the "keyword" key, since there is no setter.
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
