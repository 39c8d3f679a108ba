/*
 * Lists the categories a user share can be filed under, each with a display label. Hot and Other
 * are mixed case, unlike the rest, so name() and valueOf() need that exact casing.
 */
package com.telvalix.xzmtimevoice.Auto.Enum;

/**
 * 用户分享的分类
 */
public enum ShareTypeEnum {
    Hot("热门"),
    TOOL("工具"),
    NEWS("资讯"),
    APP("应用"),
    Other("其他");

    private String shareTypeName;

    ShareTypeEnum(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }

    public String getShareTypeName() {
        return shareTypeName;
    }

    public void setShareTypeName(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }
}
