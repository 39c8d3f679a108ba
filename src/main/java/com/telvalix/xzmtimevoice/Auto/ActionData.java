package com.telvalix.xzmtimevoice.Auto;

/**
 * 编辑中的指令共享的数据
 */
public class ActionData {
    /** 正在添加或修改的指令ID */
    public static String mNowAddAutoID;
}
