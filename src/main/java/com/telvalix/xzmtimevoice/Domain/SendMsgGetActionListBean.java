package com.telvalix.xzmtimevoice.Domain;

/**
 * 请求当前编辑中的动作列表的事件
 */
public class SendMsgGetActionListBean {
}
