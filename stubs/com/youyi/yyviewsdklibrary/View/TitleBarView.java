// Stand-in for com.youyi.yyviewsdklibrary (yyviewsdk): a title bar with back, title and menu
// (written for this project from its call sites). android:text = title, android:summary = menu label.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBarView extends FrameLayout {
    private final TextView mTvTitle;
    private final TextView mTvMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.summary});
        CharSequence title = a.getText(0);
        CharSequence menu = a.getText(1);
        a.recycle();
        mTvTitle = item(title, 17);
        mTvTitle.setPadding(dp(64), 0, dp(64), 0);
        TextView back = item("←", 20);
        mTvMenu = item(menu, 15);
        mTvMenu.setVisibility(TextUtils.isEmpty(menu) ? GONE : VISIBLE);
        addView(mTvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(back, new LayoutParams(dp(56), LayoutParams.MATCH_PARENT, Gravity.START));
        addView(mTvMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        back.setOnClickListener(v -> { if (mListener != null) mListener.onBackClick(v); });
        mTvTitle.setOnClickListener(v -> { if (mListener != null) mListener.onTitleClick(v); });
        mTvMenu.setOnClickListener(v -> { if (mListener != null) mListener.onMenuClick(v); });
    }

    private TextView item(CharSequence text, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(12), 0, dp(12), 0);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void showTvMenu(boolean show) {
        mTvMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onMenuClick(View v);
    }
}
