package com.telvalix.xzmtimevoice.Domain;

/**
 * ID 重置完成的事件
 */
public class ResetBean {
}
