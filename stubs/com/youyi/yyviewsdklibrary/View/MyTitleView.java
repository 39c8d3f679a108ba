// Stand-in for com.youyi.yyviewsdklibrary (yyviewsdk): a small section title, an accent bar and a
// text (written for this project from its call sites). android:text = title.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyTitleView extends LinearLayout {
    private final TextView mTvTitle;

    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        float d = getResources().getDisplayMetrics().density;
        View bar = new View(context);
        bar.setBackgroundColor(Color.parseColor("#1E88E5"));
        LayoutParams barParams = new LayoutParams((int) (3 * d), (int) (16 * d));
        barParams.setMarginEnd((int) (8 * d));
        addView(bar, barParams);
        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        mTvTitle.setTextSize(15);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }
}
