/*
 * One static, replaceable slot holds the listener that receives AppBean lists; assigning it drops
 * the previous listener.
 */
package com.telvalix.xzmtimevoice.Util;

import com.telvalix.xzmtimevoice.Domain.AppBean;

import java.util.List;

public class LoopUtils {
    /** MyApp 收到应用列表事件后交给这个监听 */
    public static OnAppListListener mOnAppListListener;

    public interface OnAppListListener {
        void result(List<AppBean> list);
    }
}
