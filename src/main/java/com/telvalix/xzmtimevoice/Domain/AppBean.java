package com.telvalix.xzmtimevoice.Domain;

/**
 * 应用列表事件里的一个应用（EventBus 以 List<AppBean> 投递）
 */
public class AppBean {
}
