package com.telvalix.xzmtimevoice.Domain;

/**
 * 动作详情里的用户名条目
 */
public class TextUserName {
}
