// Stand-in for com.youyi.yypermissionlibrary (YY permission SDK): permission result listener (written for this project from its call sites).
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean granted, String msg);
}
