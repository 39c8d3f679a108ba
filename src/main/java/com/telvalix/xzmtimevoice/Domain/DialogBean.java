package com.telvalix.xzmtimevoice.Domain;

/**
 * 动作详情里的对话框设置
 */
public class DialogBean {
}
