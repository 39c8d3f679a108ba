// Stand-in for com.youyi.yyviewsdklibrary (YY view SDK): list/popup selection listener (written for this project from its call sites).
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
