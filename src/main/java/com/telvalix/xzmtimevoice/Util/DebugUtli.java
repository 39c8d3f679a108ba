package com.telvalix.xzmtimevoice.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {
    /** APP 是否为调试版本（ApplicationInfo.FLAG_DEBUGGABLE） */
    public static boolean isDebugVersion(Context context) {
        // Set for builds marked debuggable in the manifest, which debug builds are by default.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
