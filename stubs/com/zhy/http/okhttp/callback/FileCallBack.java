// Stand-in for com.zhy.http.okhttp (okhttp-utils): saves a response body as destDir/destName, reporting progress,
// the file or the error on the main thread (written for this project from its call sites).
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack implements Callback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String mDestDir;
    private final String mDestName;

    public FileCallBack(String destDir, String destName) {
        mDestDir = destDir;
        mDestName = destName;
    }

    public abstract void inProgress(float progress, long total);

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(File response);

    @Override
    public final void onFailure(final Call call, final IOException e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onError(call, e);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            final long total = body.contentLength();
            File dir = new File(mDestDir);
            dir.mkdirs();
            final File file = new File(dir, mDestName);
            long done = 0;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    final float progress = total > 0 ? done * 1f / total : 0;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(progress, total);
                        }
                    });
                }
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(file);
                }
            });
        } catch (IOException e) {
            onFailure(call, e);
        }
    }
}
