package com.telvalix.xzmtimevoice.Domain;

/**
 * 意图解析后的执行结果
 */
public class MsgResultBean {
}
