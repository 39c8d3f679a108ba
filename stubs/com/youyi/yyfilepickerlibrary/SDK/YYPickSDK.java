// Stand-in for com.youyi.yyfilepickerlibrary (YY file picker SDK): a small dialog browser over the file system,
// starting at the app's external files folder (written for this project from its call sites).
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYPickSDK {
    private static final String CANCEL = "已取消选择";
    private final Context mContext;

    public interface OnPickListener {
        void result(boolean isSuccess, String msg, List<String> files);
    }

    public interface OnFolderListener {
        void result(boolean isSuccess, String msg, String path);
    }

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    /** Picks up to count files whose name ends with "." + ext; showHidden also lists dot files. */
    public void choseFile(String ext, int count, boolean showHidden, OnPickListener listener) {
        browse(startDir(), "." + ext.toLowerCase(), count, showHidden, new ArrayList<String>(), listener, null);
    }

    public void choseFolder(OnFolderListener listener) {
        browse(startDir(), null, 0, false, null, null, listener);
    }

    private File startDir() {
        File dir = mContext.getExternalFilesDir(null);
        return dir != null ? dir : mContext.getFilesDir();
    }

    /** One dialog per folder; ext null means folders only (choseFolder). */
    private void browse(final File dir, final String ext, final int count, final boolean showHidden,
                        final ArrayList<String> chosen, final OnPickListener pick, final OnFolderListener folder) {
        final List<File> entries = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            names.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.getName().startsWith(".") && !showHidden) {
                    continue;
                }
                if (f.isDirectory()) {
                    entries.add(f);
                    names.add(f.getName() + "/");
                } else if (ext != null && f.getName().toLowerCase().endsWith(ext)) {
                    entries.add(f);
                    names.add((chosen.contains(f.getAbsolutePath()) ? "✔ " : "") + f.getName());
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle(dir.getAbsolutePath())
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        File f = entries.get(which);
                        if (!f.isDirectory()) {
                            chosen.remove(f.getAbsolutePath());
                            chosen.add(f.getAbsolutePath());
                            if (chosen.size() >= count) {
                                pick.result(true, "", chosen);
                                return;
                            }
                            f = dir;
                        }
                        browse(f, ext, count, showHidden, chosen, pick, folder);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        cancel(pick, folder);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        cancel(pick, folder);
                    }
                });
        if (folder != null) {
            builder.setPositiveButton("选择此文件夹", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    folder.result(true, "", dir.getAbsolutePath());
                }
            });
        } else if (!chosen.isEmpty()) {
            builder.setPositiveButton("完成(" + chosen.size() + ")", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    pick.result(true, "", chosen);
                }
            });
        }
        AlertDialog dialog = builder.create();
        if (!(mContext instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }

    private static void cancel(OnPickListener pick, OnFolderListener folder) {
        if (pick != null) {
            pick.result(false, CANCEL, null);
        } else {
            folder.result(false, CANCEL, null);
        }
    }
}
