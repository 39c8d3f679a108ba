package com.telvalix.xzmtimevoice.Auto.Bean;

/**
 * 动作详情里的位置设置
 */
public class SetLocationBean {
}
