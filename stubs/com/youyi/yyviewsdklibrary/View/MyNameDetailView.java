// Stand-in for com.youyi.yyviewsdklibrary (yyviewsdk): a clickable row with a name, a detail text
// and, with android:checkable="true", a switch (written for this project from its call sites).
// android:text = name, android:summary = detail.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {
    private final TextView mTvDetail;
    private final Switch mSwitch;
    private onItemClickListener mListener;

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float d = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * d));
        setPadding((int) (16 * d), 0, (int) (16 * d), 0);
        // 数组按属性 id 升序排列（obtainStyledAttributes 的要求）
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text,
                android.R.attr.checkable, android.R.attr.summary});
        CharSequence name = a.getText(0);
        boolean checkable = a.getBoolean(1, false);
        CharSequence detail = a.getText(2);
        a.recycle();
        TextView tvName = new TextView(context);
        tvName.setText(name);
        tvName.setTextSize(15);
        tvName.setTextColor(Color.parseColor("#333333"));
        addView(tvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvDetail = new TextView(context);
        mTvDetail.setText(detail);
        mTvDetail.setTextSize(14);
        mTvDetail.setTextColor(Color.parseColor("#888888"));
        addView(mTvDetail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSwitch = new Switch(context);
        mSwitch.setVisibility(checkable ? VISIBLE : GONE);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (mListener != null) mListener.onChecked(isChecked);
        });
        setClickable(true);
        super.setOnClickListener(v -> {
            if (mSwitch.getVisibility() == VISIBLE) {
                mSwitch.toggle();
            }
            if (mListener != null) mListener.onItemClick(v);
        });
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public void setDetail(String detail) {
        mTvDetail.setText(detail);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(View v);

        void onChecked(boolean isCheck);
    }
}
