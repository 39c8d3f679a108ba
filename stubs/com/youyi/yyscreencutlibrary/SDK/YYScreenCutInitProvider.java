// Stand-in for com.youyi.yyscreencutlibrary (YY screen-cut SDK): starts activity tracking when the app process starts,
// so the first cut already knows the shown screen (written for this project from its call sites).
package com.youyi.yyscreencutlibrary.SDK;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class YYScreenCutInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        YYScreenCutSDK.getInstance().track(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
