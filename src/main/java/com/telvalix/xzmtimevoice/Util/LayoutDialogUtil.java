/*
 * Builds every dialog the same way: create() sets the layout, places the content at the bottom or
 * centre, switches to an overlay window type when isApp() finds no Activity behind the Context,
 * and shows the dialog before returning it. Callers then look up views and wire listeners on the
 * visible dialog, reporting outcomes through the listener interfaces at the end of the class. The
 * input dialogs share initEdit() and editButtons(), the two menus share menu(), and blank-input
 * warnings go through topToast(), which needs only MyApp's application Context.
 */
package com.telvalix.xzmtimevoice.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Auto.Adapter.ChoseAutoAdapter;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.R;
import com.youyi.yyviewsdklibrary.View.MyButtomView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 应用内各种对话框：底部/居中弹窗、确认框、菜单、输入框、图片框、指令选择与顶部提示。
 * 不是 Activity 的 Context（如 MyApp）打开的弹窗用悬浮窗类型显示。
 */
public class LayoutDialogUtil {
    /**
     * The class keeps no fields of its own, so this one instance serves every caller of the
     * non-static dialog methods.
     */
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    private LayoutDialogUtil() {
    }

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    /**
     * 底部全宽弹窗，创建后立即显示
     */
    public static Dialog createBottomDailog(Context context, int layout, boolean fromApplication) {
        return create(context, layout, true, fromApplication);
    }

    /**
     * 居中弹窗，创建后立即显示
     */
    public static Dialog createDailog(Context context, int layout) {
        // Unlike the bottom variant, which takes the flag from its caller, this decides the
        // overlay question from the Context itself.
        return create(context, layout, false, isApp(context));
    }

    private static Dialog create(Context context, int layout, boolean bottom, boolean fromApplication) {
        Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog);
        // The title feature must be requested before setContentView, since window features cannot
        // be changed once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // 内容在窗口中靠底或居中
        View root = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
        Window window = dialog.getWindow();
        // Windows opened from a non-Activity Context need a system window type:
        // TYPE_APPLICATION_OVERLAY from Android 8.0 on, TYPE_PHONE before it. Both need the
        // draw-over-other-apps permission at runtime.
        if (fromApplication) {
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
        // Bottom sheets get an opaque white window background; centred dialogs get a transparent
        // one, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(bottom ? Color.WHITE : Color.TRANSPARENT));
        // Every dialog spans the full screen width and takes only the height its content needs.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(bottom ? Gravity.BOTTOM : Gravity.CENTER);
        // The dialog is already showing when create() returns, so any setCancelable() or listener
        // wiring done by callers happens after it is on screen.
        dialog.show();
        return dialog;
    }

    /**
     * 沿 ContextWrapper 找不到 Activity 时，弹窗需用悬浮窗类型
     */
    private static boolean isApp(Context context) {
        // Walks down the wrapper chain. For example, a ContextThemeWrapper around an Activity
        // returns false after one step, while an Application's base context is not a
        // ContextWrapper, which ends the loop and yields true.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return false;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return true;
    }

    /**
     * 确认框：确定回调 true，另一个按钮回调 false；取消（返回键）不回调
     *
     * @param cancelable 能否用返回键/点外部关闭
     * @param centerMsg  内容居中，否则左对齐
     * @param sureWarn   确定按钮用警示色（删除、退出等操作）
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean centerMsg,
                                      boolean sureWarn, String cancelText, String sureText, final OnResultClickListener listener) {
        final Dialog dialog = createDailog(context, R.layout.dialog_util_sure);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.dialog_util_title)).setText(title);
        TextView msgView = dialog.findViewById(R.id.dialog_util_msg);
        msgView.setText(msg);
        msgView.setGravity(centerMsg ? Gravity.CENTER : Gravity.START);
        TextView cancel = dialog.findViewById(R.id.dialog_util_cancel);
        TextView sure = dialog.findViewById(R.id.dialog_util_sure);
        cancel.setText(cancelText);
        sure.setText(sureText);
        if (sureWarn) {
            // Warning red is for destructive actions; otherwise the layout's own text colour
            // stays.
            sure.setTextColor(Color.parseColor("#E53935"));
        }
        // Each button dismisses before calling back, so a listener that opens another dialog does
        // so once this one is gone. With a null listener the button just closes the dialog.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.result(false);
        });
        sure.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.result(true);
        });
    }

    /**
     * 底部图标菜单（每行4个），点击回调位置；取消只关闭
     */
    public void buttomMenuDialog(Context context, List<MenuBean> list, OnMenuClickListener listener, boolean cancelable) {
        menu(context, true, false, list, listener, cancelable);
    }

    /**
     * 底部列表菜单，点击回调位置，取消回调 -1
     */
    public void buttomMenuListDialog(Context context, boolean showImg, List<MenuBean> list, OnMenuClickListener listener, boolean cancelable) {
        menu(context, false, showImg, list, listener, cancelable);
    }

    private void menu(Context context, final boolean grid, final boolean showImg, final List<MenuBean> list,
                      final OnMenuClickListener listener, boolean cancelable) {
        // Both menu styles share one bottom layout and differ only in column count, item layout
        // and what cancelling reports.
        final Dialog dialog = createBottomDailog(context, R.layout.dialog_util_menu, isApp(context));
        dialog.setCancelable(cancelable);
        GridView gridView = dialog.findViewById(R.id.dialog_util_grid);
        gridView.setNumColumns(grid ? 4 : 1);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = View.inflate(parent.getContext(), grid ? R.layout.dialog_util_menu_item
                        : R.layout.dialog_util_menu_list_item, null);
                MenuBean bean = list.get(position);
                ImageView img = view.findViewById(R.id.dialog_util_img);
                // An icon is drawn only in grid mode or when showImg is set, and only for a
                // non-zero resource id; in every other case the ImageView is set to GONE. For
                // example, a list menu with showImg false never shows icons.
                if ((grid || showImg) && bean.img != 0) {
                    img.setImageResource(bean.img);
                } else {
                    img.setVisibility(View.GONE);
                }
                ((TextView) view.findViewById(R.id.dialog_util_name)).setText(bean.name);
                TextView detail = view.findViewById(R.id.dialog_util_detail);
                // The detail view may be absent from the item layout, hence the null check. It is
                // made visible only for non-empty text and otherwise keeps the visibility its
                // layout gives it.
                if (detail != null && !TextUtils.isEmpty(bean.detail)) {
                    detail.setVisibility(View.VISIBLE);
                    detail.setText(bean.detail);
                }
                return view;
            }
        });
        // Choosing an item uses dismiss(), not cancel(), so the cancel listener below does not
        // also fire and the listener hears only the chosen position.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (listener != null) listener.click(position);
        });
        // The cancel button goes through cancel(), so it takes the same path as the back key or an
        // outside tap.
        dialog.findViewById(R.id.dialog_util_cancel).setOnClickListener(v -> dialog.cancel());
        // Only list menus report cancellation, as position -1; a grid menu closes silently, so
        // grid callers never receive -1.
        if (!grid) {
            dialog.setOnCancelListener(d -> {
                if (listener != null) listener.click(-1);
            });
        }
    }

    /**
     * 底部单行输入框，inputType 为 android.text.InputType；内容为空时不关闭
     */
    public void edit(Context context, int inputType, String title, String hint, String text, final EditMethod method) {
        final Dialog dialog = createBottomDailog(context, R.layout.dialog_util_edit, isApp(context));
        final EditText one = initEdit(dialog, R.id.dialog_util_edit_one, inputType, hint, text);
        // The second box is hidden and not passed to editButtons(), so it is never checked for
        // empty text.
        dialog.findViewById(R.id.dialog_util_edit_two).setVisibility(View.GONE);
        editButtons(dialog, title, () -> {
            // The callback gets the trimmed text; for example, "  abc " arrives as "abc".
            if (method != null) method.edit(one.getText().toString().trim());
        }, one);
    }

    /**
     * 底部双输入框，两个 int 分别为两框的 android.text.InputType
     */
    public void editTwo(Context context, String title, String hintOne, String hintTwo, String textOne, String textTwo,
                        int inputTypeOne, int inputTypeTwo, final EditUserNameMethod method) {
        final Dialog dialog = createBottomDailog(context, R.layout.dialog_util_edit, isApp(context));
        final EditText one = initEdit(dialog, R.id.dialog_util_edit_one, inputTypeOne, hintOne, textOne);
        final EditText two = initEdit(dialog, R.id.dialog_util_edit_two, inputTypeTwo, hintTwo, textTwo);
        editButtons(dialog, title, () -> {
            // Both values are trimmed, and the callback runs only when neither box is empty after
            // trimming.
            if (method != null) method.edit(one.getText().toString().trim(), two.getText().toString().trim());
        }, one, two);
    }

    private EditText initEdit(Dialog dialog, int id, int inputType, String hint, String text) {
        EditText editText = dialog.findViewById(id);
        editText.setInputType(inputType);
        editText.setHint(hint);
        // Prefilled text puts the cursor at its end; null or empty text leaves the box blank,
        // showing only the hint.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
        return editText;
    }

    private void editButtons(final Dialog dialog, String title, final Runnable onSure, final EditText... edits) {
        // Asks for the keyboard to appear as soon as the dialog window gains focus, with the first
        // box focused.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        edits[0].requestFocus();
        MyButtomView buttomView = dialog.findViewById(R.id.dialog_util_buttomview);
        buttomView.setTitle(title);
        buttomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                // Every passed box must hold non-blank text. The first blank one raises a top
                // warning and returns, leaving the dialog open for correction. Only when all boxes
                // pass is the dialog dismissed and then the callback run. Cancel only dismisses,
                // with no callback.
                for (EditText edit : edits) {
                    if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                        topToast(MyToastType.warn, "内容不能为空!");
                        return;
                    }
                }
                dialog.dismiss();
                onSure.run();
            }
        });
    }

    /**
     * 屏幕顶部的提示
     */
    public static void topToast(MyToastType type, String msg) {
        // Uses the application Context, so the toast can be raised from anywhere, including dialog
        // callbacks that hold no Activity.
        Context context = MyApp.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextSize(15);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(type.mBgColor);
        // Padding scales with screen density: 12dp top and bottom, 24dp left and right. At density
        // 3 that is 36 and 72 pixels.
        int p = (int) (12 * density);
        textView.setPadding(p * 2, p, p * 2, p);
        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Placed at the top centre, 60dp below the screen's upper edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) (60 * density));
        toast.show();
    }

    /**
     * 底部图片框，显示本地图片文件（isGif 时按动图播放）
     *
     * @param showMenu 显示“关闭/确定”按钮（分别回调 false/true）；不显示时点图片关闭
     */
    public void buttomImgDialog(Context context, boolean isGif, boolean showMenu, String imgPath, final OnImgMenuListener listener) {
        final Dialog dialog = createBottomDailog(context, R.layout.dialog_util_img, isApp(context));
        ImageView img = dialog.findViewById(R.id.dialog_util_img);
        // imgPath must be non-null, since new File(null) throws NullPointerException.
        File file = new File(imgPath);
        if (isGif) {
            // Glide is bound to the dialog's Context; asGif() plays the animated frames, while the
            // other branch decodes a still image.
            Glide.with(dialog.getContext()).asGif().load(file).into(img);
        } else {
            Glide.with(dialog.getContext()).load(file).into(img);
        }
        // Tapping the image always closes the dialog without a callback, even when the buttons are
        // shown.
        img.setOnClickListener(v -> dialog.dismiss());
        // With showMenu false the button row is hidden, and no result callback can be reached.
        dialog.findViewById(R.id.dialog_util_btns).setVisibility(showMenu ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.dialog_util_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.result(false);
        });
        dialog.findViewById(R.id.dialog_util_sure).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.result(true);
        });
    }

    /**
     * 底部指令选择框，最多选 pickNum 个；list 为空时列出全部指令。确定时按列表顺序回调所选指令
     */
    public void choseAutoList(Context context, String title, List<AutoBean> list, int pickNum, final onAutoListListener listener) {
        final Dialog dialog = createBottomDailog(context, R.layout.dialog_util_auto_list, isApp(context));
        // Only a null list loads every stored command; an empty list stays empty and shows the
        // empty view.
        final List<AutoBean> autoList = list != null ? list : AutoBeanSqlUtil.getInstance().searchAll();
        final ChoseAutoAdapter adapter = new ChoseAutoAdapter(dialog.getContext(), autoList, pickNum);
        ListView listView = dialog.findViewById(R.id.dialog_util_listview);
        listView.setEmptyView(dialog.findViewById(R.id.dialog_util_empty));
        listView.setAdapter(adapter);
        MyButtomView buttomView = dialog.findViewById(R.id.dialog_util_buttomview);
        buttomView.setTitle(title);
        buttomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                // The adapter's set holds the chosen autoIDs. Walking autoList instead of the set
                // keeps the list's order, so picking the third command and then the first still
                // returns first, third.
                dialog.dismiss();
                Set<String> set = adapter.getSet();
                List<AutoBean> result = new ArrayList<>();
                for (AutoBean autoBean : autoList) {
                    if (set.contains(autoBean.getAutoID())) {
                        result.add(autoBean);
                    }
                }
                if (listener != null) listener.result(result);
            }
        });
    }

    /**
     * Each type carries its toast background as an ARGB colour; warn is the only type.
     */
    public enum MyToastType {
        warn(0xFFFFE0B2);

        private final int mBgColor;

        MyToastType(int bgColor) {
            mBgColor = bgColor;
        }
    }

    /**
     * 菜单项：图标（0 为无图标）、名称、说明（可为空）
     */
    public static class MenuBean {
        /**
         * The adapter in menu() reads these private fields directly, which works because it sits
         * in the enclosing class.
         */
        private final int img;
        private final String name;
        private final String detail;

        public MenuBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
            this.detail = detail;
        }
    }

    /**
     * isSure is true for the confirm button and false for the other button.
     */
    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    /**
     * Receives the chosen index in the list given to the menu, or -1 when a list menu is
     * cancelled.
     */
    public interface OnMenuClickListener {
        void click(int position);
    }

    /**
     * type is true for the confirm button and false for close; tapping the image reports nothing.
     */
    public interface OnImgMenuListener {
        void result(boolean type);
    }

    public interface EditMethod {
        void edit(String str);
    }

    /**
     * Receives the trimmed text of the first and second box, in that order.
     */
    public interface EditUserNameMethod {
        void edit(String one, String two);
    }

    /**
     * Receives the chosen commands in the order of the shown list; the list is empty when nothing
     * was picked.
     */
    public interface onAutoListListener {
        void result(List<AutoBean> autoList);
    }
}
