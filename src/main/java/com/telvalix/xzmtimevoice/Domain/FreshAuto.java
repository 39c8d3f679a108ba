package com.telvalix.xzmtimevoice.Domain;

/**
 * 刷新指令列表的事件
 */
public class FreshAuto {
}
