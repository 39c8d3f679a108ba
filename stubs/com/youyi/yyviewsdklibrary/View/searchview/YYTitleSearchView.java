// Stand-in for com.youyi.yyviewsdklibrary (yyviewsdk): a search bar that opens over the title bar,
// with a query field and a "取消" button (written for this project from its call sites).
// android:hint = the field's hint. Hidden until showSearch().
package com.youyi.yyviewsdklibrary.View.searchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YYTitleSearchView extends LinearLayout {
    private final EditText mEdit;
    private OnQueryTextListener mListener;

    public YYTitleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        float d = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * d));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        CharSequence hint = a.getText(0);
        a.recycle();
        mEdit = new EditText(context);
        mEdit.setHint(hint);
        mEdit.setSingleLine();
        mEdit.setTextSize(15);
        mEdit.setTextColor(Color.parseColor("#333333"));
        mEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editParams.setMarginStart((int) (12 * d));
        addView(mEdit, editParams);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(15);
        cancel.setTextColor(Color.parseColor("#333333"));
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding((int) (16 * d), 0, (int) (16 * d), 0);
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) mListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (mListener != null) mListener.onQueryTextSubmit(mEdit.getText().toString());
            hideKeyboard();
            return true;
        });
        cancel.setOnClickListener(v -> closeSearch());
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mListener = listener;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        mEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(mEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 搜索框打开时关闭它并返回 true，否则返回 false */
    public boolean onBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        closeSearch();
        return true;
    }

    private void closeSearch() {
        hideKeyboard();
        // 清空输入会经 onQueryTextChange("") 恢复完整列表
        if (mEdit.length() > 0) {
            mEdit.setText("");
            if (mListener != null) mListener.onQueryTextCleared();
        }
        setVisibility(GONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);

        boolean onQueryTextCleared();
    }
}
