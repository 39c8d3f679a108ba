// Stand-in for com.youyi.yyviewsdklibrary (yyviewsdk): the cancel | title | sure bar of the bottom
// dialogs (written for this project from its call sites). android:text = title,
// android:negativeButtonText / android:positiveButtonText = button labels.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyButtomView extends LinearLayout {
    private final TextView mTvTitle;
    private onItemClickListener mListener;

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 数组按属性 id 升序排列（obtainStyledAttributes 的要求）
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text,
                android.R.attr.positiveButtonText, android.R.attr.negativeButtonText});
        CharSequence title = a.getText(0);
        CharSequence sure = a.getText(1);
        CharSequence cancel = a.getText(2);
        a.recycle();
        TextView tvCancel = item(cancel == null ? "取消" : cancel, "#666666");
        mTvTitle = item(title, "#333333");
        TextView tvSure = item(sure == null ? "确定" : sure, "#1E88E5");
        int h = (int) (48 * getResources().getDisplayMetrics().density);
        addView(tvCancel, new LayoutParams(LayoutParams.WRAP_CONTENT, h));
        addView(mTvTitle, new LayoutParams(0, h, 1));
        addView(tvSure, new LayoutParams(LayoutParams.WRAP_CONTENT, h));
        tvCancel.setOnClickListener(v -> { if (mListener != null) mListener.onCancelClick(v); });
        tvSure.setOnClickListener(v -> { if (mListener != null) mListener.onSureClick(v); });
    }

    private TextView item(CharSequence text, String color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        int p = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(p, 0, p, 0);
        tv.setSingleLine();
        return tv;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onCancelClick(View view);

        void onSureClick(View view);
    }
}
