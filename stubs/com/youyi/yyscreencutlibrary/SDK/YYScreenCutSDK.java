// Stand-in for com.youyi.yyscreencutlibrary (YY screen-cut SDK): screenshots of the shown screen (its window drawn
// into a Bitmap) and an on-screen rectangle picker (written for this project from its call sites).
package com.youyi.yyscreencutlibrary.SDK;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class YYScreenCutSDK {
    private static final YYScreenCutSDK INSTANCE = new YYScreenCutSDK();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Application mTracked;
    private Activity mResumed;

    public interface OnCutListener {
        void result(boolean isOk, Bitmap bitmap);
    }

    public interface OnRectListener {
        void result(boolean isOk, Rect rect);
    }

    public static YYScreenCutSDK getInstance() {
        return INSTANCE;
    }

    synchronized void track(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (mTracked == app) {
            return;
        }
        mTracked = app;
        mResumed = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mResumed = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mResumed == activity) {
                    mResumed = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void cutFull(Context context, OnCutListener listener) {
        cut(context, null, listener);
    }

    /** Screenshot cropped to rect (window coordinates); with no rect the user first drags one out (getRectData). */
    public void cutRect(final Context context, Rect rect, final OnCutListener listener) {
        if (rect != null) {
            cut(context, rect, listener);
            return;
        }
        getRectData(context, null, new OnRectListener() {
            @Override
            public void result(boolean isOk, Rect chosen) {
                if (isOk) {
                    cut(context, chosen, listener);
                } else {
                    listener.result(false, null);
                }
            }
        });
    }

    private void cut(Context context, final Rect rect, final OnCutListener listener) {
        track(context);
        mMain.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = mResumed;
                View decor = activity == null ? null : activity.getWindow().getDecorView();
                if (decor == null || decor.getWidth() == 0 || decor.getHeight() == 0) {
                    listener.result(false, null);
                    return;
                }
                Bitmap full = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(full));
                if (rect == null) {
                    listener.result(true, full);
                    return;
                }
                Rect r = new Rect(rect);
                if (!r.intersect(0, 0, full.getWidth(), full.getHeight()) || r.isEmpty()) {
                    listener.result(false, null);
                    return;
                }
                listener.result(true, Bitmap.createBitmap(full, r.left, r.top, r.width(), r.height()));
            }
        });
    }

    /** Lets the user drag out a rectangle over the screen, starting from rect; cancel answers (false, rect). */
    public void getRectData(Context context, final Rect rect, final OnRectListener listener) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        final Rect chosen = rect == null ? new Rect() : new Rect(rect);
        final View area = new View(context) {
            private final Paint mPaint = new Paint();
            private float mX, mY;

            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(0x55000000);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(4);
                mPaint.setColor(Color.RED);
                canvas.drawRect(chosen, mPaint);
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    mX = e.getRawX();
                    mY = e.getRawY();
                }
                chosen.set((int) Math.min(mX, e.getRawX()), (int) Math.min(mY, e.getRawY()),
                        (int) Math.max(mX, e.getRawX()), (int) Math.max(mY, e.getRawY()));
                invalidate();
                return true;
            }
        };
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.result(false, rect);
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.result(!chosen.isEmpty(), chosen.isEmpty() ? null : chosen);
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        FrameLayout root = new FrameLayout(context);
        root.addView(area, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }
}
