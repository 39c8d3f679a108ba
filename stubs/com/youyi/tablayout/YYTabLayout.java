// Stand-in for com.youyi.tablayout (yytablayout): a row of text tabs over a ViewPager
// (written for this project from its call sites). Tabs come from setData; no attributes of its own.
package com.youyi.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class YYTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabs;

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(String[] titles, final ViewPager viewPager, final OnSelectListener listener) {
        mTabs.removeAllViews();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setSingleLine();
            tab.setOnClickListener(v -> {
                if (viewPager.getCurrentItem() == index) {
                    if (listener != null) listener.selectAgain(index);
                } else {
                    viewPager.setCurrentItem(index);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
                if (listener != null) listener.select(position);
            }
        });
        mark(viewPager.getCurrentItem());
    }

    private void mark(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(Color.parseColor(selected ? "#1E88E5" : "#333333"));
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (position >= 0 && position < mTabs.getChildCount()) {
            final TextView tab = (TextView) mTabs.getChildAt(position);
            post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        }
    }

    public interface OnSelectListener {
        void select(int index);

        void selectAgain(int index);
    }
}
