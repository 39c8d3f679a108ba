/*
 * Runs a single shared picker for automation actions, plus the bottom-sheet editors that fill in
 * each action's details. choseAction opens or reuses one dialog that lists actions by group or by
 * a search across every shown group. Picking an action returns an ActionBean at once, or first
 * opens an editor through choseActionType; the editor's DetailBean is then stored as JSON inside
 * the new ActionBean. Editors with if/else lists nest the chooser one level deeper, up to five
 * levels. Callbacks wait in per-level slots chosen by mNowLevel, and each delivered result clears
 * its slot and steps the level back down.
 */
package com.telvalix.xzmtimevoice.Auto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.MyTitleView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Auto.Adapter.ActionAdapter;
import com.telvalix.xzmtimevoice.Auto.Bean.ChoseActionBean;
import com.telvalix.xzmtimevoice.Auto.Bean.DetailBean;
import com.telvalix.xzmtimevoice.Auto.Enum.ActionEnum;
import com.telvalix.xzmtimevoice.Auto.Enum.GroupEnum;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Util.DataUtil;
import com.telvalix.xzmtimevoice.Util.KeyBordUtils;
import com.telvalix.xzmtimevoice.Util.LayoutDialogUtil;
import com.telvalix.xzmtimevoice.Util.LogUtil;
import com.telvalix.xzmtimevoice.Util.TextConfigNumberPicker;
import com.telvalix.xzmtimevoice.Util.TimeUtils;
import com.telvalix.xzmtimevoice.inteface.OnActionBeanListener;
import com.telvalix.xzmtimevoice.inteface.OnBasicListener;
import com.telvalix.xzmtimevoice.inteface.OnDetailBeanListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every view reference, the current level and all listener slots in one eagerly built
 * instance. State therefore carries over between calls and is shared by nested editors, which all
 * call back into the same object.
 */
public class ActionDialog {
    private static final String TAG = "ActionDialog";
    private static final ActionDialog ourInstance = new ActionDialog();
    /**
     * The array order fixes the index-to-sign mapping in buttomTextBigger: index 0 is ">", 1 "=",
     * 2 "<", 3 ">=", 4 "<=", 5 "!=". The two switches there repeat this order and must be changed
     * along with the array.
     */
    private String[] signArray = {">", "=", "<", ">=", "<=","!="};
    private String[] signString = {"=","!="};
    /**
     * Built on the first choseAction call and reused on later calls. reset clears it so that the
     * next choseAction rebuilds every view and listener from the layout.
     */
    private Dialog mActionDialog;
    private TextView mTitle;
    /**
     * Holds the action rows of the selected group. The search watcher puts this list back when the
     * search text becomes empty, so it must always match mGrouBeanChose.
     */
    private List<ChoseActionBean> mChoseActionBeanList;
    private ChoseActionAdapter mChoseActionAdapter;
    /**
     * GropupAdapter compares this by identity to decide which group row is drawn as selected.
     */
    private GroupEnum mGrouBeanChose;
    private ImageView mBtBack;
    private AppCompatCheckBox mCheckBack;
    private ListView mGroupListView;
    private ListView mListView;
    /**
     * Five action-result slots, one per nesting level. choseAction fills the slot for its level,
     * and setActionResult calls the slot for mNowLevel once and then sets it back to null.
     */
    private OnActionBeanListener mActionBeanLevel01;
    private OnActionBeanListener mActionBeanLevel02;
    private OnActionBeanListener mActionBeanLevel03;
    private OnActionBeanListener mActionBeanLevel04;
    private OnActionBeanListener mActionBeanLevel05;
    /**
     * Five detail-result slots that follow the same per-level rule as the action slots.
     * choseActionType fills them and setReult calls and clears them.
     */
    private OnDetailBeanListener mOnDetailBeanLevel01;
    private OnDetailBeanListener mOnDetailBeanLevel02;
    private OnDetailBeanListener mOnDetailBeanLevel03;
    private OnDetailBeanListener mOnDetailBeanLevel04;
    private OnDetailBeanListener mOnDetailBeanLevel05;
    private TextView mLocation;
    private EditText mSearchEdit;
    /**
     * Shared by the search watcher and ChoseActionAdapter.getView. When it is null or empty, names
     * are shown without highlighting; otherwise every occurrence is wrapped in red font markup.
     */
    private String mSearchName;
    private RelativeLayout mTopLayout;
    private RelativeLayout mSearchLayout;
    /**
     * Used only to delay the null result that choseAction sends when the nesting limit is
     * exceeded.
     */
    private Handler mHandler = new Handler();
    /**
     * The current nesting depth, normally 1 to 5. It picks the listener slot in setActionResult
     * and setReult, and the if/else lists open their chooser at this value plus one.
     */
    private int mNowLevel = 1;

    private ActionDialog() {
    }

    /**
     * Always returns the same instance created during class initialisation. The constructor is
     * private, so no second instance can hold other state.
     */
    public static ActionDialog getInstance() {
        return ourInstance;
    }

    /**
     * 显示方法
     *
     * @return true ：显示成功，false：显示失败
     */
    public boolean show() {
        // Returns true only when it actually showed the dialog. It returns false if the dialog was
        // never built or is already showing.
        boolean result = false;
        if (mActionDialog != null&&!mActionDialog.isShowing()) {
            mActionDialog.show();
            result = true;
        }
        return result;
    }

    /**
     * 关闭方法
     */
    public void hide() {
        // Only hides the dialog and reports no result, so any listener in the current level's slot
        // keeps waiting.
        if (mActionDialog != null&&mActionDialog.isShowing()) {
            mActionDialog.dismiss();
        }
    }

    /**
     * 关闭方法
     */
    public void hideAll() {
        // Has the same effect as hide. The rect-picking editors call it with showAll around the
        // screen-region selector, so the chooser is out of the way while a region is drawn.
        if (mActionDialog != null&&mActionDialog.isShowing()) {
            mActionDialog.dismiss();
        }
    }
    /**
     * 显示方法
     */
    public void showAll() {
        if (mActionDialog != null&&!mActionDialog.isShowing()) {
            mActionDialog.show();
        }
    }

    /**
     * 释放操作引用
     */
    public void reset() {
        // Dismisses the dialog first if it is showing, then drops the reference. The next
        // choseAction then builds a new dialog from the context it is given, instead of reusing
        // views tied to the old one.
        if (mActionDialog != null) {
            if (mActionDialog.isShowing()) {
                mActionDialog.dismiss();
            }
            mActionDialog = null;
        }
    }
    public static OnActionListenerRes mOnActionListenerRes;

    /**
     * 动作选择器创建
     *
     * @param c     上下文
     */
    public void choseAction(Context c,int level,OnActionBeanListener onActionBeanListener) {
        // Nesting is capped at five. For a deeper request no listener is stored and mNowLevel
        // keeps the caller's value. One second after the warning toast, a null result goes through
        // the slot of that current level.
        if (level>5) {
            LayoutDialogUtil.topToast(LayoutDialogUtil.MyToastType.warn,"目前最多只能嵌套5层动作！");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setActionResult(null);
                }
            },1000);
        }else{
            // mNowLevel has to be set before any result arrives, because setActionResult and
            // setReult pick the listener slot from it. A level of 0 or below still sets mNowLevel
            // but stores no listener.
            mNowLevel =level;
            // Levels outside 1 to 5 match no case, so nothing is stored for them. A new
            // registration at a level replaces any listener still waiting there.
            switch (level) {
                case 1:
                    mActionBeanLevel01=onActionBeanListener;
                    break;
                case 2:
                    mActionBeanLevel02=onActionBeanListener;
                    break;
                case 3:
                    mActionBeanLevel03=onActionBeanListener;
                    break;
                case 4:
                    mActionBeanLevel04=onActionBeanListener;
                    break;
                case 5:
                    mActionBeanLevel05=onActionBeanListener;
                    break;
            }
            // First use: build the dialog, find its views and wire the listeners once. Later calls
            // take the else branch and only show the dialog and update the title.
            if (mActionDialog == null) {
                //要创建对应集合
                mActionDialog = LayoutDialogUtil.createBottomDailog(c, R.layout.cardg_add_action,c instanceof MyApp);
                // Keeps the groups whose isShow is true, in enum declaration order. The first of
                // these becomes the initially selected group below.
                GroupEnum[] groupEnums = GroupEnum.values();
                List<GroupEnum> groupEnumList = new ArrayList<>();
                for (GroupEnum groupEnum : groupEnums) {
                    if (groupEnum.isShow()) {
                        groupEnumList.add(groupEnum);
                    }
                }
                // Back presses and outside touches cannot dismiss the chooser. It closes only
                // through the cancel icon, the sure text or a selection.
                mActionDialog.setCancelable(false);
                mTitle = mActionDialog.findViewById(R.id.bt_title);
                mBtBack = mActionDialog.findViewById(R.id.id_cancel);
                mCheckBack = mActionDialog.findViewById(R.id.id_check_back);
                mGroupListView = mActionDialog.findViewById(R.id.id_group_listview);
                mListView = mActionDialog.findViewById(R.id.id_listview);
                TextView sureText = mActionDialog.findViewById(R.id.tv_sure);
                mSearchEdit = mActionDialog.findViewById(R.id.id_search_edit);
                ImageView mSearchBack = mActionDialog.findViewById(R.id.id_search_back);
                ImageView mSearch = mActionDialog.findViewById(R.id.id_search);
                ImageView mIdSearchClear = mActionDialog.findViewById(R.id.id_search_clear);
                mTopLayout =  mActionDialog.findViewById(R.id.id_top_layout);
                mSearchLayout =  mActionDialog.findViewById(R.id.id_search_layout);
                mIdSearchClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSearchEdit.setText("");
                    }
                });
                // Every keystroke rebuilds the visible list. Empty text puts back the selected
                // group's list; any other text searches every action whose group is shown,
                // whatever group is currently selected.
                mSearchEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        mSearchName = s.toString();
                        // Passing a null search name also turns off highlighting in getView.
                        if (TextUtils.isEmpty(mSearchName)) {
                            mIdSearchClear.setVisibility(View.GONE);
                            if (mChoseActionAdapter!=null) {
                                mChoseActionAdapter.setData(mChoseActionBeanList,null);
                            }
                        } else {
                            mIdSearchClear.setVisibility(View.VISIBLE);
                            List<ChoseActionBean> choseActionBeanList = new ArrayList<>();
                            ActionEnum[] actionEnums = ActionEnum.values();
                            // Builds new ChoseActionBean rows in enum declaration order. The
                            // search results therefore follow the same order as the group lists.
                            for (ActionEnum actionEnum : actionEnums) {
                                if (actionEnum.getGroupType().isShow()) {
                                    String searchTextLow = mSearchName.toLowerCase();
                                    String actionNameLow = actionEnum.getActionName().toLowerCase();
                                    // Both sides are lower-cased first, so matching ignores case.
                                    // For example, "wi" matches a name "WiFi switch" because "wifi
                                    // switch" contains "wi". The equals test is already covered by
                                    // contains.
                                    if (actionNameLow.contains(searchTextLow)||actionNameLow.equals(searchTextLow)) {
                                        ChoseActionBean choseActionBean = new ChoseActionBean(actionEnum.getGroupType(),
                                                actionEnum, actionEnum.getActionName(), actionEnum.getActionRemark(),
                                                actionEnum.getActionImg(),actionEnum.isAs(), actionEnum.isVip(),actionEnum.getAndroidOS(),
                                                actionEnum.isHasDetail());
                                        choseActionBeanList.add(choseActionBean);
                                    }
                                }
                            }
                            if (mChoseActionAdapter!=null) {
                                // The raw, non-lower-cased search text is passed on for
                                // highlighting. String.replace in getView is case sensitive, so
                                // only exact-case occurrences are coloured even though matching
                                // ignored case.
                                mChoseActionAdapter.setData(choseActionBeanList,mSearchName);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Clearing the text first fires the watcher's empty branch, which resets the list
                // to the current group. Only then is the search bar shown in place of the top bar,
                // and the keyboard opened.
                mSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSearchEdit.setText("");
                        mTopLayout.setVisibility(View.GONE);
                        mSearchLayout.setVisibility(View.VISIBLE);
                        KeyBordUtils.openKeybord(MyApp.getContext(),mSearchEdit);
                    }
                });
                // Leaving search clears the text the same way, so the group list comes back. The
                // top bar returns and the keyboard closes.
                mSearchBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSearchEdit.setText("");
                        mTopLayout.setVisibility(View.VISIBLE);
                        mSearchLayout.setVisibility(View.GONE);
                        KeyBordUtils.closeKeybord(mSearchEdit);
                    }
                });
                //集合适配
                mGrouBeanChose = groupEnumList.get(0);
                // groupEnumList.get(0) just above requires at least one group with isShow true.
                // With none, building the dialog fails with an index error.
                showListView(mGrouBeanChose);
                // The group list is given its adapter after mGrouBeanChose is set, so the first
                // group is highlighted on the first draw.
                mGroupListView.setAdapter(new GropupAdapter(groupEnumList));
                // The cancel icon only hides the chooser. No result is sent, so unlike the sure
                // text it does not reopen a waiting parent editor.
                mBtBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                    }
                });
                // The checkbox mirrors a stored preference. setIfList and setElseList read that
                // preference after an action is added, to decide whether the parent editor
                // reopens.
                mCheckBack.setChecked(DataUtil.getAutoBackEdit(MyApp.getContext()));
                mCheckBack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //设置添加动作后是否自动返回编辑
                        DataUtil.setAutoBackEdit(MyApp.getContext(), isChecked);
                    }
                });
                // Hides the chooser and reports null. Callers from setIfList and setElseList treat
                // null as "nothing added" and always show their editor again.
                sureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                        setActionResult(null);
                    }
                });

            } else {
                // On reuse, the title's digits 1 to 5 are each replaced by the current level. For
                // example, "Level 2 actions" at level 3 becomes "Level 3 actions", and "15" at
                // level 2 becomes "22", because every such digit turns into the level digit.
                mActionDialog.show();
                String s = mTitle.getText().toString();
                String level_n = mNowLevel+"";
                s = s.replaceAll("1",level_n).replaceAll("2",level_n).replaceAll("3",level_n).replaceAll("4",level_n).replaceAll("5",level_n);
                mTitle.setText(s);
            }
        }
    }

    /**
     * Replaces both the row list and the adapter for the given group. Any search highlight is lost
     * because the new adapter starts drawing with whatever mSearchName holds at that moment.
     */
    private void showListView(GroupEnum groupEnum) {
        mChoseActionBeanList = new ArrayList<>();
        ActionEnum[] actionEnums = ActionEnum.values();
        for (ActionEnum actionEnum : actionEnums) {
            if (actionEnum.getGroupType() == groupEnum) {
                ChoseActionBean choseActionBean = new ChoseActionBean(actionEnum.getGroupType(),
                        actionEnum, actionEnum.getActionName(), actionEnum.getActionRemark(),
                        actionEnum.getActionImg(),actionEnum.isAs(), actionEnum.isVip(),actionEnum.getAndroidOS(),
                        actionEnum.isHasDetail());
                mChoseActionBeanList.add(choseActionBean);
            }
        }
        mChoseActionAdapter = new ChoseActionAdapter(mChoseActionBeanList);
        mListView.setAdapter(mChoseActionAdapter);
    }

    /**
     * Turns a finished selection into the result for the current level. A false result sends null;
     * a true one builds an ActionBean, using an empty detail string when there is no DetailBean.
     */
    private void returnData(boolean result,DetailBean detailBean, ChoseActionBean bean) {
        if (result) {
            ToastUtil.success("添加成功！");
            String detailInfo = "";
            if (detailBean!=null) {
                // The whole DetailBean, including nested if/else ActionBean lists, is stored as
                // one JSON string in the new ActionBean.
                Gson gson = new Gson();
                detailInfo = gson.toJson(detailBean);
            }
            // The action type is stored by its enum name through toString. The remaining values
            // come from TimeUtils, the stored default delay in DataUtil, and
            // ActionData.mNowAddAutoID.
            setActionResult(new ActionBean(TimeUtils.createActionID(), bean.getActionType().toString(), bean.getActionName(), "",
                    ActionData.mNowAddAutoID, DataUtil.getNormalDelayTime(MyApp.getContext()),false,0,TimeUtils.getCurrentTime(),true,bean.isAs(),detailInfo,""));
        } else {
            setActionResult(null);
        }
    }

    /**
     * Calls the listener in the slot for mNowLevel and clears that slot. Above level 1 it then
     * lowers mNowLevel by one. A level outside 1 to 5 matches nothing and the result is dropped.
     */
    private void setActionResult(ActionBean actionBean) {
        switch (mNowLevel){
            case 1:
                if (mActionBeanLevel01!=null) {
                    mActionBeanLevel01.result(actionBean);
                    mActionBeanLevel01=null;
                }
                break;
            // Worked example: an editor opened at level 1 presses add-if, which calls choseAction
            // at level 2. The pick arrives here, the level-2 listener adds the bean to the if
            // list, and mNowLevel returns to 1, so the editor's own confirm later reaches its
            // level-1 slot.
            case 2:
                if (mActionBeanLevel02!=null) {
                    mActionBeanLevel02.result(actionBean);
                    mActionBeanLevel02=null;
                }
                mNowLevel=1;
                break;
            case 3:
                if (mActionBeanLevel03!=null) {
                    mActionBeanLevel03.result(actionBean);
                    mActionBeanLevel03=null;
                }
                mNowLevel=2;
                break;
            case 4:
                if (mActionBeanLevel04!=null) {
                    mActionBeanLevel04.result(actionBean);
                    mActionBeanLevel04=null;
                }
                mNowLevel=3;
                break;
            case 5:
                if (mActionBeanLevel05!=null) {
                    mActionBeanLevel05.result(actionBean);
                    mActionBeanLevel05=null;
                }
                mNowLevel=4;
                break;
        }
    }

    /**
     * This mirrors setActionResult for detail listeners. It reports the edited DetailBean to the
     * listener of the current level, clears that listener, and drops mNowLevel by one when the
     * level is above 1.
     */
    private void setReult(boolean result,DetailBean detailBean){
        LogUtil.d(TAG,"mNowLevel==:"+mNowLevel);
        switch (mNowLevel){
            case 1:
                if (mOnDetailBeanLevel01!=null) {
                    mOnDetailBeanLevel01.result(result,detailBean);
                    mOnDetailBeanLevel01=null;
                }
                break;
            case 2:
                // The listener is called before mNowLevel is lowered. That call runs returnData
                // and then setActionResult synchronously while the level is still 2, so the pick
                // reaches the level-2 action slot. Afterwards both methods have set the level to
                // 1.
                if (mOnDetailBeanLevel02!=null) {
                    mOnDetailBeanLevel02.result(result,detailBean);
                    mOnDetailBeanLevel02=null;
                }
                mNowLevel=1;
                break;
            case 3:
                if (mOnDetailBeanLevel03!=null) {
                    mOnDetailBeanLevel03.result(result,detailBean);
                    mOnDetailBeanLevel03=null;
                }
                mNowLevel=2;
                break;
            case 4:
                if (mOnDetailBeanLevel04!=null) {
                    mOnDetailBeanLevel04.result(result,detailBean);
                    mOnDetailBeanLevel04=null;
                }
                mNowLevel=3;
                break;
            case 5:
                if (mOnDetailBeanLevel05!=null) {
                    mOnDetailBeanLevel05.result(result,detailBean);
                    mOnDetailBeanLevel05=null;
                }
                mNowLevel=4;
                break;
        }
    }

    /**
     * Stores the detail listener for nowLevel and opens the editor that fits the action. Editors
     * that finish later call setReult, which reads mNowLevel at that time. A level outside 1 to 5
     * stores nothing, and its result matches no slot.
     */
    public void choseActionType(ActionEnum actionEnum, DetailBean detailBean, int nowLevel, OnDetailBeanListener onDetailBeanListener) {
        mNowLevel=nowLevel;
        switch (nowLevel){
            case 1:
                mOnDetailBeanLevel01=onDetailBeanListener;
                break;
            case 2:
                mOnDetailBeanLevel02=onDetailBeanListener;
                break;
            case 3:
                mOnDetailBeanLevel03=onDetailBeanListener;
                break;
            case 4:
                mOnDetailBeanLevel04=onDetailBeanListener;
                break;
            case 5:
                mOnDetailBeanLevel05=onDetailBeanListener;
                break;
        }
        // inputType is passed on to LayoutDialogUtil.edit: text for most actions, a number for QQ
        // and a phone number for a call.
        int inputType = InputType.TYPE_CLASS_TEXT;
        //按动作枚举的序号区分编辑方式
        switch (actionEnum.ordinal()) {
            //文本传递
            case 14:
            case 17:
            case 16:
            case 15:
            case 8:
                // The outer case labels are positions in ActionEnum.values(), not constants.
                // Reordering or inserting enum constants therefore sends actions to a different
                // editor.
                String title = actionEnum.getActionName();
                String hint;
                // Within this ordinal group, only these five constants get their own hint. Any
                // other action that lands here gets the generic "请输入" hint and plain text input.
                switch (actionEnum) {
                    case TOOL_QQ:
                        hint = "请输入QQ号码";
                        inputType = InputType.TYPE_CLASS_NUMBER;
                        break;
                    case TOOL_URL_SCHEME:
                        hint = "请输入URL Scheme";
                        break;
                    case TOOL_SYS_INTENT:
                        hint = "请输入intent";
                        break;
                    case TOOL_CALL:
                        hint = "请输入手机号码";
                        inputType = InputType.TYPE_CLASS_PHONE;
                        break;
                    case TIP_SPEAK:
                        hint = "请输入要播报的内容";
                        break;
                    default:
                        hint = "请输入";
                        break;
                }
                // The text editors always report success, because buttomToolText's callback passes
                // true. A new DetailBean carrying only the text replaces any earlier detail.
                buttomToolText(detailBean, title, inputType, hint, new OnDetailBeanListener() {
                    @Override
                    public void result(boolean result, DetailBean detailBean) {
                        setReult(true,detailBean);
                    }
                });
                break;
            //进度传递
            case 21:
            case 22:
                // The volume action keeps the "%" unit and its default title. Brightness changes
                // only the title. Any other action at these ordinals shows no unit.
                String unit = "%";
                String progressTitle = "设置音量大小";
                switch (actionEnum) {
                    case SYSTEM_VOLUME_NUM:
                        break;
                    case SYSTEM_SCREEN_NUM:
                        progressTitle = "设置屏幕亮度";
                        break;
                    default:
                        unit = "";
                        break;
                }
                // The progress editor reports false on cancel. returnData turns that into a null
                // action result for the current level.
                buttomProgress(detailBean, progressTitle,unit, new OnDetailBeanListener() {
                    @Override
                    public void result(boolean result, DetailBean detailBean) {
                        setReult(result,detailBean);
                    }
                });
                break;
            //app传递
            case 0:
            case 1:
            case 2:
                // On cancel (res false) a failed result is reported, as the other editors do.
                YYSDK.getInstance().choseAPP(MyApp.getContext(), "请选择一个应用", new YYSDK.OnAppChoseListener() {
                    @Override
                    public void result(boolean res, AppBean appBean) {

                        // Only the package name and the app name from AppBean are kept in the new
                        // DetailBean.
                        if (res) {
                            DetailBean detailBean = new DetailBean();
                            detailBean.setPackName(appBean.getPackageName());
                            detailBean.setAppName(appBean.getAppName());
                            setReult(true,detailBean);
                        } else {
                            setReult(false,null);
                        }
                    }
                });
                break;
            case 18:
                // The Wi-Fi, Bluetooth and flashlight actions all share buttomSwitch; only the two
                // menu labels differ.
                buttomSwitch("打开wifi", "关闭wifi", new OnDetailBeanListener() {
                    @Override
                    public void result(boolean result, DetailBean detailBean) {
                        setReult(result,detailBean);
                    }
                });
                break;
            case 19:
                buttomSwitch("打开蓝牙", "关闭蓝牙", new OnDetailBeanListener() {
                    @Override
                    public void result(boolean result, DetailBean detailBean) {
                        setReult(result,detailBean);
                    }
                });
                break;
            case 20:
                buttomSwitch("打开手电筒", "关闭手电筒", new OnDetailBeanListener() {
                    @Override
                    public void result(boolean result, DetailBean detailBean) {
                        setReult(result,detailBean);
                    }
                });
                break;
            //图片选择
            case 3:
                // A file-read permission is requested before picking a single picture. Cancelling
                // the picker reports a failed result; refusing permission reports nothing.
                YYPerUtils.sdMIThree(MyApp.getContext(), "本地权限申请目的：用户读取本地图片进行弹窗显示", new OnPerListener() {
                    @Override
                    public void result(boolean result, String msg) {
                        if (result) {
                            // One picture is requested, and the first path of the returned list is
                            // stored as the detail text.
                            YYChoseSDK.getInstance(MyApp.getContext()).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean b) {
                                    DetailBean detailBean=new DetailBean();
                                    detailBean.setText(photos.get(0).path);
                                    setReult(true,detailBean);
                                }

                                @Override
                                public void onCancel() {
                                    setReult(false,null);
                                }
                            });
                        }
                    }
                });
                break;
            //音乐文件选择
            case 9:
                // Picks one mp3 file and keeps the first path. A failed or cancelled pick reports a
                // failed result.
                YYPickSDK.getInstance(MyApp.getContext()).choseFile("mp3", 1, false, new YYPickSDK.OnPickListener() {
                    @Override
                    public void result(boolean result, String type, List<String> pathList) {
                        // The first entry of pathList is used, in line with the single-file
                        // request above.
                        if (result) {
                            DetailBean detailBean=new DetailBean();
                            detailBean.setText(pathList.get(0));
                            setReult(true,detailBean);
                        } else {
                            setReult(false,null);
                        }
                    }
                });
                break;
            //网页地址
            case 7:
                // The web-address editor works like the text editors above, but with a fixed text
                // input type and its own hint.
                buttomToolText(detailBean, actionEnum.getActionName(), InputType.TYPE_CLASS_TEXT, "请输入要打开的网页", new OnDetailBeanListener() {
                    @Override
                    public void result(boolean result, DetailBean detailBean) {
                        setReult(true,detailBean);
                    }
                });
                break;
            // Actions at any other ordinal open no editor and never call setReult, so their
            // listener stays in its slot.
            default:
                break;
        }
    }

    /**
     * If the stored flag for this action's enum name is set, it calls back at once. Otherwise it
     * shows an explanation dialog and calls back with true after it closes. isShow false, taken as
     * the "不再提示" choice, stores the flag so the dialog is skipped next time.
     */
    private void showHelp(ActionEnum actionEnum, String mes, OnBasicListener onBasicListener) {
        if (DataUtil.getHasShowActionTip(MyApp.getContext(), actionEnum.toString())) {
            if (onBasicListener != null) {
                onBasicListener.result(true, "");
            }
        } else {
            LayoutDialogUtil.showSureDialog(MyApp.getContext(), false, "说明", mes, false, false, "不再提示", "我已了解", new LayoutDialogUtil.OnResultClickListener() {
                @Override
                public void result(boolean isShow) {
                    if (!isShow) {
                        DataUtil.setHasShowActionTip(MyApp.getContext(), actionEnum.toString(), true);
                    }
                    if (onBasicListener != null) {
                        onBasicListener.result(true, "");
                    }
                }
            });
        }
    }


    //编辑动作操作方法


    /**
     * 底部文本输入框
     */
    public void buttomToolText(DetailBean detailBean, String title, int inputType, String hint, OnDetailBeanListener onEditListener) {
        // The previous text, or an empty string with no detail, prefills the edit dialog. The
        // given inputType sets the keyboard, for example digits only for TOOL_QQ.
        String text;
        if (detailBean != null) {
            text = detailBean.getText();
        } else {
            text = "";
        }
        LayoutDialogUtil.getInstance().edit(MyApp.getContext(), inputType, title, hint, text, new LayoutDialogUtil.EditMethod() {
            @Override
            public void edit(String input) {
                // Builds a new DetailBean holding only the entered text. Other fields of the
                // earlier detail are not copied.
                DetailBean detailBean=new DetailBean();
                detailBean.setText(input);
                onEditListener.result(true, detailBean);
            }
        });
    }

    /**
     * 底部双文本输入框（手机号码、发送内容）
     */
    public void buttomToolTwo(DetailBean detailBean, OnDetailBeanListener onEditListener) {
        // Prefills the two fields from text and msg, or from empty strings when there is no
        // detail. The result writes them back to the same two fields.
        String text, msg;
        if (detailBean != null) {
            text = detailBean.getText();
            msg = detailBean.getMsg();
        } else {
            text = "";
            msg = "";
        }
        // The input types of the two fields: a phone number, as in TOOL_CALL, and text for the
        // message.
        LayoutDialogUtil.getInstance().editTwo(MyApp.getContext(), "发送信息","请输入手机号码", "请输入发送内容", text,msg, InputType.TYPE_CLASS_PHONE,InputType.TYPE_CLASS_TEXT, new LayoutDialogUtil.EditUserNameMethod() {
            @Override
            public void edit(String one, String two) {
                // The first field, the phone number, goes to text and the second, the message,
                // goes to msg.
                DetailBean detailBean=new DetailBean();
                detailBean.setText(one);
                detailBean.setMsg(two);
                onEditListener.result(true, detailBean);
            }
        });
    }

    /**
     * 底部文件输入框
     */
    public void buttomFile(DetailBean detailBean, String title, int inputType, String hint, String detail, OnDetailBeanListener onDetailBeanListener) {
        // Shows a single-line path editor with an explanatory line under it. The result holds only
        // the trimmed text.
        Dialog dialog = LayoutDialogUtil.createBottomDailog(MyApp.getContext(), R.layout.cardg_buttom_file_and_folder, true);
        EditText edit = dialog.findViewById(R.id.editText);
        TextView text_detail = dialog.findViewById(R.id.id_detail);
        String value = detailBean != null ? detailBean.getText() : "";
        edit.setText(value);
        // Places the cursor after the prefilled value. The length comes from the same string, so
        // the index is always valid.
        edit.setSelection(value.length());
        text_detail.setText(detail);
        MyButtomView myButtomview = dialog.findViewById(R.id.id_my_buttomview);
        myButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                // Whitespace-only input counts as empty. The dialog then stays open and only the
                // warning toast appears.
                if(checkEmpty(edit)){
                    return;
                }
                dialog.dismiss();
                DetailBean newDetail = new DetailBean();
                newDetail.setText(getStrValue(edit));
                onDetailBeanListener.result(true, newDetail);
            }
        });
    }
    /**
     * 底部网络编辑输入框
     */
    public void buttomInputHttp(DetailBean detailBean, OnDetailBeanListener onDetailBeanListener) {
        // Edits a request address, a choice between two radio buttons, a cover checkbox and a
        // number. The result keeps all four and requires the address to be non-empty.
        Dialog dialog = LayoutDialogUtil.createBottomDailog(MyApp.getContext(), R.layout.cardg_buttom_edit_text_input_http, true);
        EditText text = dialog.findViewById(R.id.text);
        RadioButton bt1 = dialog.findViewById(R.id.id_bt1);
        RadioButton bt2 = dialog.findViewById(R.id.id_bt2);
        CheckBox checkBox = dialog.findViewById(R.id.text_cover_checkbox);
        EditText num = dialog.findViewById(R.id.input_num);
        if (detailBean != null) {
            fillValue(text, "" + detailBean.getText());
            checkBox.setChecked(detailBean.isCover());
            // Exactly one radio button reflects the stored isPost: bt1 when it is false, bt2 when
            // it is true.
            bt1.setChecked(!detailBean.isPost());
            bt2.setChecked(detailBean.isPost());
            fillValue(num, "" + detailBean.getValue());
        }
        KeyBordUtils.openKeybord(MyApp.getContext(),text);
        MyButtomView myButtomview = dialog.findViewById(R.id.id_my_buttomview);
        myButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }
            @Override
            public void onSureClick(View view) {
                if(checkEmpty(text)){
                    return;
                }
                dialog.dismiss();
                DetailBean newDetail = new DetailBean();
                newDetail.setText(getStrValue(text));
                // post is read as "bt1 is not checked". So if neither radio button is checked,
                // post becomes true.
                newDetail.setPost(!bt1.isChecked());
                newDetail.setCover(checkBox.isChecked());
                newDetail.setValue(getIntValue(num));
                onDetailBeanListener.result(true, newDetail);
            }
        });
    }

    /**
     * Shows a two-entry menu: "on" then "off". The result carries only the open flag, so no
     * earlier detail is passed in.
     */
    private void buttomSwitch(String on, String off, OnDetailBeanListener onDetailBeanListener) {
        List<LayoutDialogUtil.MenuBean> menuBeanList = new ArrayList<>();
        menuBeanList.add(new LayoutDialogUtil.MenuBean(0, on, null));
        menuBeanList.add(new LayoutDialogUtil.MenuBean(0, off, null));
        LayoutDialogUtil.getInstance().buttomMenuListDialog(MyApp.getContext(), false, menuBeanList, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int id) {
                DetailBean detailBean = new DetailBean();
                // Id 0 saves open true and id 1 saves open false, both as success. Id -1 reports
                // failure with an empty DetailBean. Any other id reports nothing.
                switch (id) {
                    case 0:
                        detailBean.setOpen(true);
                        onDetailBeanListener.result(true, detailBean);
                        break;
                    case 1:
                        detailBean.setOpen(false);
                        onDetailBeanListener.result(true, detailBean);
                        break;
                    case -1:
                        onDetailBeanListener.result(false,detailBean);
                        break;
                }
            }
        }, false);
    }
    /**
     * 底部时间执行(包括if和else)
     */
    public void buttomTime(DetailBean detailBean, String title,boolean start_show, String start_text, boolean end_show, boolean dur_show, OnDetailBeanListener onDetailBeanListener) {
        // One layout serves several time-based actions. The three flags hide or show the start
        // picker, end picker and timeout field, and only the shown parts are prefilled and saved.
        Dialog dialog = LayoutDialogUtil.createBottomDailog(MyApp.getContext(), R.layout.cardg_buttom_edit_time_local, true);


        //开始时间布局显示
        LinearLayout startTimeLayout = dialog.findViewById(R.id.id_show_start_time);
        startTimeLayout.setVisibility(start_show?View.VISIBLE:View.GONE);
        MyTitleView startTimeTitle = dialog.findViewById(R.id.id_show_start_time_title);
        startTimeTitle.setTitle(start_text);
        //结束时间布局显示
        LinearLayout endTimeLayout = dialog.findViewById(R.id.id_show_end_time);
        endTimeLayout.setVisibility(end_show?View.VISIBLE:View.GONE);
        TextConfigNumberPicker mStartTimeHour = dialog.findViewById(R.id.id_picker_hour_start);
        TextConfigNumberPicker mStartTimeMin = dialog.findViewById(R.id.id_picker_min_start);
        TextConfigNumberPicker mStartTimeSecond = dialog.findViewById(R.id.id_picker_second_start);
        TextConfigNumberPicker mEndTimeHour = dialog.findViewById(R.id.id_picker_hour_end);
        TextConfigNumberPicker mEndTimeMin = dialog.findViewById(R.id.id_picker_min_end);
        TextConfigNumberPicker mEndTimeSecond = dialog.findViewById(R.id.id_picker_second_end);
        if (detailBean!=null&&start_show) {
            // Stored times must have at least three colon-separated parts, hour then minute then
            // second, because indexes 0 to 2 are read.
            String[] startTime = detailBean.getStartTime().split(":");
            mStartTimeHour.showValue(startTime[0]);
            mStartTimeMin.showValue(startTime[1]);
            mStartTimeSecond.showValue(startTime[2]);
        }else if(start_show){
            // A new detail opens the pickers at the current time from TimeUtils.getCurrentHour,
            // split the same way as a stored time.
            String[] currentTime = TimeUtils.getCurrentHour().split(":");
            mStartTimeHour.showValue(currentTime[0]);
            mStartTimeMin.showValue(currentTime[1]);
            mStartTimeSecond.showValue(currentTime[2]);
        }

        if (detailBean!=null&&end_show) {
            String[] endTime = detailBean.getEndTime().split(":");
            mEndTimeHour.showValue(endTime[0]);
            mEndTimeMin.showValue(endTime[1]);
            mEndTimeSecond.showValue(endTime[2]);
        }else if(end_show){
            String[] currentTime = TimeUtils.getCurrentHour().split(":");
            mEndTimeHour.showValue(currentTime[0]);
            mEndTimeMin.showValue(currentTime[1]);
            mEndTimeSecond.showValue(currentTime[2]);
        }
        //间隔时间
        LinearLayout durLayout = dialog.findViewById(R.id.id_view_layout_timeout);
        durLayout.setVisibility(dur_show?View.VISIBLE:View.GONE);
        EditText durEdit = dialog.findViewById(R.id.view_timeout_edit);
        if (detailBean!=null&&dur_show) {
            fillValue(durEdit,""+detailBean.getTimeout());
        }
        //if和else动作布局和赋值
        ActionAdapter ifAdapter = setIfList(dialog,R.id.id_if_listview,R.id.id_add_if,detailBean);
        ActionAdapter elseAdapter = setElseList(dialog,R.id.id_else_listview,R.id.id_add_else,detailBean);
        //视图按钮控制
        MyButtomView myButtomview = dialog.findViewById(R.id.id_my_buttomview);
        myButtomview.setTitle(title);
        myButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();

            }
            @Override
            public void onSureClick(View view) {
                // The timeout is required only when its field is shown. A hidden, empty field does
                // not block saving.
                if(dur_show&&checkEmpty(durEdit)){
                    return;
                }
                dialog.dismiss();
                DetailBean newDetail = new DetailBean();
                if(dur_show){
                    newDetail.setTimeout(getIntValue(durEdit));
                }
                if(start_show){
                    // Saves the picker values joined with ":". For example, 8, 05 and 30 give
                    // "8:05:30" or "08:05:30", depending on what getNowValue returns.
                    newDetail.setStartTime(mStartTimeHour.getNowValue()+":"+mStartTimeMin.getNowValue()+":"+mStartTimeSecond.getNowValue());
                }
                if(end_show){
                    newDetail.setEndTime(mEndTimeHour.getNowValue()+":"+mEndTimeMin.getNowValue()+":"+mEndTimeSecond.getNowValue());
                }
                // The if and else lists are always saved, even when empty, together with any
                // actions added through nested choosers.
                newDetail.setActionBeanList(ifAdapter.getData());
                newDetail.setElseActionBeanList(elseAdapter.getData());
                onDetailBeanListener.result(true, newDetail);
            }
        });
    }

    /**
     * 底部消息框
     */
    public void buttomTip(DetailBean detailBean, OnDetailBeanListener onDetailBeanListener) {
        // Edits one piece of message text, prefilled from the detail, with the keyboard opened at
        // once.
        Dialog dialog = LayoutDialogUtil.createBottomDailog(MyApp.getContext(), R.layout.cardg_buttom_edit_tip, true);
        EditText text = dialog.findViewById(R.id.text);
        if (detailBean != null) {
            fillValue(text, "" + detailBean.getText());
        }
        KeyBordUtils.openKeybord(MyApp.getContext(),text);
        MyButtomView myButtomview = dialog.findViewById(R.id.id_my_buttomview);
        myButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                InputMethodManager imm = (InputMethodManager) MyApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the empty check. If the check fails, the dialog
                // stays open without the keyboard.
                imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                if(checkEmpty(text)){
                    return;
                }
                dialog.dismiss();
                DetailBean newDetail = new DetailBean();
                newDetail.setText(getStrValue(text));
                onDetailBeanListener.result(true, newDetail);
            }
        });
    }

    /**
     * 底部进度条方法
     */
    public void buttomProgress(DetailBean detailBean, String title, String unit, OnDetailBeanListener onDetailBeanListener) {
        // The shown percentage and the value saved on confirm both come from the TextView's tag,
        // which every seek bar change updates.
        Dialog dialog = LayoutDialogUtil.createBottomDailog(MyApp.getContext(), R.layout.cardg_buttom_edit_progress, true);
        TextView textView = dialog.findViewById(R.id.id_value);
        SeekBar seekBar = dialog.findViewById(R.id.id_seekbar);
        // A new detail starts at 50.
        int progress = detailBean != null ? detailBean.getProgress() : 50;
        textView.setText(progress + unit);
        // The tag stores the int as an Integer. On confirm the (int) cast unboxes it.
        textView.setTag(progress);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                textView.setText(i + unit);
                textView.setTag(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        MyButtomView myButtomview = dialog.findViewById(R.id.id_my_buttomview);
        myButtomview.setTitle(title);
        myButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
                // Unlike most editors here, cancelling reports failure with a null detail.
                onDetailBeanListener.result(false, null);
            }

            @Override
            public void onSureClick(View view) {
                dialog.dismiss();
                DetailBean newDetail = new DetailBean();
                // Worked example: dragging to 73 with unit "%" shows "73%" and saves progress 73.
                newDetail.setProgress((int) textView.getTag());
                onDetailBeanListener.result(true, newDetail);
            }
        });
    }

    /**
     * 底部日志（toast）输入框
     */
    public void buttomLogAndToast(DetailBean detailBean, String title,String hint, String v,String w,String e,String s, OnDetailBeanListener onAddEditBeanListener) {
        // One layout serves logs and toasts. The caller supplies the title, the hint and the four
        // radio labels, and the chosen radio is saved as a level from 0 to 3.
        Dialog dialog = LayoutDialogUtil.createBottomDailog(MyApp.getContext(), R.layout.cardg_buttom_edit_log, true);
        EditText text = dialog.findViewById(R.id.id_edit);
        text.setHint(hint);
        RadioButton logV = dialog.findViewById(R.id.id_log_v);
        RadioButton logW = dialog.findViewById(R.id.id_log_w);
        RadioButton logE = dialog.findViewById(R.id.id_log_e);
        RadioButton logS = dialog.findViewById(R.id.id_log_s);
        logV.setText(v);
        logW.setText(w);
        logE.setText(e);
        logS.setText(s);
        if (detailBean != null) {
            text.setText("" + detailBean.getText());
            text.setSelection(detailBean.getText().length());
            // Levels 0 to 3 check the matching radio button. Any other stored value leaves none
            // checked.
            switch (detailBean.getLogLevel()) {
                case 0:
                    logV.setChecked(true);
                    break;
                case 1:
                    logW.setChecked(true);
                    break;
                case 2:
                    logE.setChecked(true);
                    break;
                case 3:
                    logS.setChecked(true);
                    break;

            }
        }
        MyButtomView myButtomview = dialog.findViewById(R.id.id_my_buttomview);
        myButtomview.setTitle(title);
        myButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                if(checkEmpty(text)){
                    return;
                }
                dialog.dismiss();
                DetailBean newDetail = new DetailBean();
                // The checks run in order, so the last checked button wins. If none is checked the
                // level stays 0.
                int level = 0;
                level = logV.isChecked() ? 0 : level;
                level = logW.isChecked() ? 1 : level;
                level = logE.isChecked() ? 2 : level;
                level = logS.isChecked() ? 3 : level;
                newDetail.setText(getStrValue(text));
                newDetail.setLogLevel(level);
                onAddEditBeanListener.result(true, newDetail);
            }
        });
    }

    /**
     * 底部界面判断text(包括if和else)
     */
    public void buttomJudgeText(DetailBean detailBean, OnDetailBeanListener onDetailBeanListener) {
        // Edits a text to look for and an optional screen region, plus if and else action lists.
        // Spinner position 1 switches to region mode.
        Dialog dialog = LayoutDialogUtil.createBottomDailog(MyApp.getContext(), R.layout.cardg_buttom_edit_text_judge, true);
        EditText text = dialog.findViewById(R.id.text);
        //界面获取值设置
        LinearLayout limitValueLayout = dialog.findViewById(R.id.id_limit_value_layout);
        Spinner mSpinner = dialog.findViewById(R.id.limit_spinner);
        EditText mLimitEdit = dialog.findViewById(R.id.limit_edit);
        TextView mLimitRectValue = dialog.findViewById(R.id.limit_rect_value);
        TextView mLimitRectEdit = dialog.findViewById(R.id.limit_rect_edit);
        // Choosing a region closes both this editor and the chooser, then opens the screen-region
        // selector. Its callback shows both again and stores the new rect, or null, in the tag.
        mLimitRectEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                dialog.dismiss();
                Rect rect;
                // When editing an existing detail, the selector always starts from the saved rect,
                // not from a region picked earlier in this session. For a new detail it starts
                // from the tag.
                if (detailBean != null) {
                    rect = detailBean.getRect();
                } else {
                    rect = (Rect) mLimitRectValue.getTag();
                }
                YYScreenCutSDK.getInstance().getRectData(MyApp.getContext(), rect, new YYScreenCutSDK.OnRectListener() {
                    @Override
                    public void result(boolean b, Rect rect) {
                        showAll();
                        dialog.show();
                        if (rect != null) {
                            mLimitRectValue.setText("(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
                            mLimitRectEdit.setText("重选");
                            mLimitRectValue.setTag(rect);
                        } else {
                            mLimitRectValue.setText("您还没选择区域哦");
                            mLimitRectEdit.setText("选择");
                            mLimitRectValue.setTag(null);
                        }

                    }
                });
            }
        });
        // Position 0 hides the limit controls. Position 1 shows the region display and chooser and
        // hides the limit text field. Other positions leave visibility as it is.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        limitValueLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        limitValueLayout.setVisibility(View.VISIBLE);
                        mLimitEdit.setVisibility(View.GONE);
                        mLimitRectValue.setVisibility(View.VISIBLE);
                        mLimitRectEdit.setVisibility(View.VISIBLE);
                        Rect rect = (Rect) mLimitRectValue.getTag();
                        if (rect != null) {
                            mLimitRectValue.setText("(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
                            mLimitRectEdit.setText("重选");
                        } else {
                            mLimitRectValue.setText("您还没选择区域哦");
                            mLimitRectEdit.setText("选择");
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The listener is attached before setSelection, so the restored spinner position also
        // updates the limit layout when the spinner reports its selection.
        if (detailBean != null) {
            fillValue(mLimitEdit, "" + detailBean.getViewLimitValue());
            int spinnerI = detailBean.getViewLimitType();
            Rect rect = detailBean.getRect();
            if (rect != null) {
                mLimitRectValue.setTag(rect);
                mLimitRectValue.setText("(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
                mLimitRectEdit.setText("重选");
            } else {
                mLimitRectValue.setText("您还没选择区域哦");
                mLimitRectEdit.setText("选择");
            }
            mSpinner.setSelection(spinnerI);
            fillValue(text, "" + detailBean.getText());
        }
        KeyBordUtils.openKeybord(MyApp.getContext(),text);
        //if和else动作布局和赋值
        ActionAdapter ifAdapter = setIfList(dialog,R.id.id_if_listview,R.id.id_add_if,detailBean);
        ActionAdapter elseAdapter = setElseList(dialog,R.id.id_else_listview,R.id.id_add_else,detailBean);
        MyButtomView myButtomview = dialog.findViewById(R.id.id_my_buttomview);
        myButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                InputMethodManager imm = (InputMethodManager) MyApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                if(checkEmpty(text)){
                    return;
                }
                dialog.dismiss();
                DetailBean newDetail = new DetailBean();
                // The saved detail holds the spinner position, the trimmed limit text, the tag
                // rect (null if none was picked), the text and both action lists.
                newDetail.setViewLimitType(mSpinner.getSelectedItemPosition());
                newDetail.setViewLimitValue("" + mLimitEdit.getText().toString().trim());
                newDetail.setRect((Rect) mLimitRectValue.getTag());
                newDetail.setText(getStrValue(text));
                newDetail.setActionBeanList(ifAdapter.getData());
                newDetail.setElseActionBeanList(elseAdapter.getData());
                onDetailBeanListener.result(true, newDetail);
            }
        });
    }
    /**
     * If和Else页面
     */
    public void buttomWaitext(DetailBean detailBean, OnDetailBeanListener onDetailBeanListener) {
        // Has the same region and spinner handling as buttomJudgeText, plus a timeout field that
        // must be filled in.
        Dialog dialog = LayoutDialogUtil.createBottomDailog(MyApp.getContext(), R.layout.cardg_buttom_edit_text_wait, true);
        EditText text = dialog.findViewById(R.id.text);
        //界面获取值设置
        LinearLayout limitValueLayout = dialog.findViewById(R.id.id_limit_value_layout);
        Spinner mSpinner = dialog.findViewById(R.id.limit_spinner);
        EditText mLimitEdit = dialog.findViewById(R.id.limit_edit);
        TextView mLimitRectValue = dialog.findViewById(R.id.limit_rect_value);
        TextView mLimitRectEdit = dialog.findViewById(R.id.limit_rect_edit);
        mLimitRectEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                dialog.dismiss();
                Rect rect;
                if (detailBean != null) {
                    rect = detailBean.getRect();
                } else {
                    rect = (Rect) mLimitRectValue.getTag();
                }
                YYScreenCutSDK.getInstance().getRectData(MyApp.getContext(), rect, new YYScreenCutSDK.OnRectListener() {
                    @Override
                    public void result(boolean b, Rect rect) {
                        showAll();
                        dialog.show();
                        if (rect != null) {
                            mLimitRectValue.setText("(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
                            mLimitRectEdit.setText("重选");
                            mLimitRectValue.setTag(rect);
                        } else {
                            mLimitRectValue.setText("您还没选择区域哦");
                            mLimitRectEdit.setText("选择");
                            mLimitRectValue.setTag(null);
                        }

                    }
                });
            }
        });
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        limitValueLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        limitValueLayout.setVisibility(View.VISIBLE);
                        mLimitEdit.setVisibility(View.GONE);
                        mLimitRectValue.setVisibility(View.VISIBLE);
                        mLimitRectEdit.setVisibility(View.VISIBLE);
                        Rect rect = (Rect) mLimitRectValue.getTag();
                        if (rect != null) {
                            mLimitRectValue.setText("(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
                            mLimitRectEdit.setText("重选");
                        } else {
                            mLimitRectValue.setText("您还没选择区域哦");
                            mLimitRectEdit.setText("选择");
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (detailBean != null) {
            fillValue(mLimitEdit, "" + detailBean.getViewLimitValue());
            int spinnerI = detailBean.getViewLimitType();
            Rect rect = detailBean.getRect();
            if (rect != null) {
                mLimitRectValue.setTag(rect);
                mLimitRectValue.setText("(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
                mLimitRectEdit.setText("重选");
            } else {
                mLimitRectValue.setText("您还没选择区域哦");
                mLimitRectEdit.setText("选择");
            }
            mSpinner.setSelection(spinnerI);
            fillValue(text, "" + detailBean.getText());
        }
        KeyBordUtils.openKeybord(MyApp.getContext(),text);
        // The timeout field is prefilled only when editing an existing detail.
        EditText mTimeout=dialog.findViewById(R.id.view_timeout_edit);
        if (detailBean!=null) {
            fillValue(mTimeout, detailBean.getTimeout()+"");
        }
        //if和else动作布局和赋值
        ActionAdapter ifAdapter = setIfList(dialog,R.id.id_if_listview,R.id.id_add_if,detailBean);
        ActionAdapter elseAdapter = setElseList(dialog,R.id.id_else_listview,R.id.id_add_else,detailBean);
        MyButtomView myButtomview = dialog.findViewById(R.id.id_my_buttomview);
        myButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                InputMethodManager imm = (InputMethodManager) MyApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                // Both the text and the timeout must be non-empty. The first empty field shows the
                // toast and stops the save. A timeout that is not a number is saved as 0.
                if(checkEmpty(text,mTimeout)){
                    return;
                }
                dialog.dismiss();
                DetailBean newDetail = new DetailBean();
                newDetail.setTimeout(getIntValue(mTimeout));
                newDetail.setViewLimitType(mSpinner.getSelectedItemPosition());
                newDetail.setViewLimitValue("" + mLimitEdit.getText().toString().trim());
                newDetail.setRect((Rect) mLimitRectValue.getTag());
                newDetail.setText(getStrValue(text));
                newDetail.setActionBeanList(ifAdapter.getData());
                newDetail.setElseActionBeanList(elseAdapter.getData());
                onDetailBeanListener.result(true, newDetail);
            }
        });
    }

    /**
     * 底部界面文本正则校验算法(包括if和else)
     */
    public void buttomTextRegex(DetailBean detailBean, OnDetailBeanListener onDetailBeanListener) {
        // Edits a regular expression and an optional screen region, plus the if and else lists.
        // Only the expression is required.
        Dialog dialog = LayoutDialogUtil.createBottomDailog(MyApp.getContext(), R.layout.cardg_buttom_edit_text_regex, true);
        //界面获取值设置
        TextView mLimitRectValue = dialog.findViewById(R.id.limit_rect_value);
        TextView mLimitRectEdit = dialog.findViewById(R.id.limit_rect_edit);
        mLimitRectEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                dialog.dismiss();
                Rect rect;
                if (detailBean != null) {
                    rect = detailBean.getRect();
                } else {
                    rect = (Rect) mLimitRectValue.getTag();
                }
                YYScreenCutSDK.getInstance().getRectData(MyApp.getContext(), rect, new YYScreenCutSDK.OnRectListener() {
                    @Override
                    public void result(boolean b, Rect rect) {
                        showAll();
                        dialog.show();
                        if (rect != null) {
                            mLimitRectValue.setText("(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
                            mLimitRectEdit.setText("重选");
                            mLimitRectValue.setTag(rect);
                        } else {
                            mLimitRectValue.setText("您还没选择区域哦");
                            mLimitRectEdit.setText("选择");
                            mLimitRectValue.setTag(null);
                        }

                    }
                });
            }
        });
        // Restores the saved region into the tag so that confirming without a new pick keeps it.
        if (detailBean != null) {
            Rect rect = detailBean.getRect();
            if (rect != null) {
                mLimitRectValue.setTag(rect);
                mLimitRectValue.setText("(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
                mLimitRectEdit.setText("重选");
            } else {
                mLimitRectValue.setText("您还没选择区域哦");
                mLimitRectEdit.setText("选择");
            }
        }
        EditText mEditTextRegex=dialog.findViewById(R.id.view_regex_edit);
        if (detailBean!=null) {
            fillValue(mEditTextRegex,detailBean.getRegex());
        }
        //if和else动作布局和赋值
        ActionAdapter ifAdapter = setIfList(dialog,R.id.id_if_listview,R.id.id_add_if,detailBean);
        ActionAdapter elseAdapter = setElseList(dialog,R.id.id_else_listview,R.id.id_add_else,detailBean);
        MyButtomView myButtomview = dialog.findViewById(R.id.id_my_buttomview);
        myButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                // The expression itself is not checked here; any non-empty text is saved as typed,
                // apart from trimming.
                if(checkEmpty(mEditTextRegex)){
                    return;
                }
                dialog.dismiss();
                DetailBean newDetail = new DetailBean();
                newDetail.setRegex(getStrValue(mEditTextRegex));
                newDetail.setRect((Rect) mLimitRectValue.getTag());
                newDetail.setActionBeanList(ifAdapter.getData());
                newDetail.setElseActionBeanList(elseAdapter.getData());
                onDetailBeanListener.result(true, newDetail);
            }
        });
    }
    /**
     * 底部界面数值大小比较(包括if和else)
     */
    public void buttomTextBigger(DetailBean detailBean, OnDetailBeanListener onDetailBeanListener) {
        // Edits a number, a comparison sign chosen on a wheel, and an optional screen region, plus
        // the if and else lists.
        Dialog dialog = LayoutDialogUtil.createBottomDailog(MyApp.getContext(), R.layout.cardg_buttom_edit_text_bigger, true);
        //界面获取值设置
        TextView mLimitRectValue = dialog.findViewById(R.id.limit_rect_value);
        TextView mLimitRectEdit = dialog.findViewById(R.id.limit_rect_edit);
        mLimitRectEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                dialog.dismiss();
                Rect rect;
                if (detailBean != null) {
                    rect = detailBean.getRect();
                } else {
                    rect = (Rect) mLimitRectValue.getTag();
                }
                YYScreenCutSDK.getInstance().getRectData(MyApp.getContext(), rect, new YYScreenCutSDK.OnRectListener() {
                    @Override
                    public void result(boolean b, Rect rect) {
                        showAll();
                        dialog.show();
                        if (rect != null) {
                            mLimitRectValue.setText("(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
                            mLimitRectEdit.setText("重选");
                            mLimitRectValue.setTag(rect);
                        } else {
                            mLimitRectValue.setText("您还没选择区域哦");
                            mLimitRectEdit.setText("选择");
                            mLimitRectValue.setTag(null);
                        }

                    }
                });
            }
        });
        if (detailBean != null) {
            Rect rect = detailBean.getRect();
            if (rect != null) {
                mLimitRectValue.setTag(rect);
                mLimitRectValue.setText("(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
                mLimitRectEdit.setText("重选");
            } else {
                mLimitRectValue.setText("您还没选择区域哦");
                mLimitRectEdit.setText("选择");
            }
        }
        NumberPicker mNumberPickerSign=dialog.findViewById(R.id.id_picker_sign);
        mNumberPickerSign.setDisplayedValues(signArray);//设置显示的值
        // The wheel runs from index 0 to 5 and shows signArray's strings instead of the numbers.
        mNumberPickerSign.setMaxValue(signArray.length-1);//设置最大值
        mNumberPickerSign.setMinValue(0);
        mNumberPickerSign.setWrapSelectorWheel(false);//设置是否循环
        // Blocking descendant focus stops the wheel's inner text field from taking focus or
        // opening a keyboard, so the sign can only be changed by scrolling.
        mNumberPickerSign.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The tag holds the chosen sign string. It starts as the shown first sign, so an untouched
        // picker saves ">"; a detail saved without a sign opens on it as well.
        mNumberPickerSign.setTag(signArray[0]);
        // A stored sign sets the tag and moves the wheel to its index. A string outside the six
        // cases goes into the tag while the wheel stays at index 0.
        if (detailBean!=null && detailBean.getBigSign()!=null) {
            String bigSign = detailBean.getBigSign();
            mNumberPickerSign.setTag(bigSign);
            switch (bigSign){
                case ">":
                    mNumberPickerSign.setValue(0);
                    break;
                case "=":
                    mNumberPickerSign.setValue(1);
                    break;
                case "<":
                    mNumberPickerSign.setValue(2);
                    break;
                case ">=":
                    mNumberPickerSign.setValue(3);
                    break;
                case "<=":
                    mNumberPickerSign.setValue(4);
                    break;
                case "!=":
                    mNumberPickerSign.setValue(5);
                    break;
            }
        }
        // Keeps the tag equal to the shown sign. For example, scrolling to index 3 stores ">=".
        mNumberPickerSign.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                switch (newVal) {
                    case 0:
                        mNumberPickerSign.setTag(">");
                        break;
                    case 1:
                        mNumberPickerSign.setTag("=");
                        break;
                    case 2:
                        mNumberPickerSign.setTag("<");
                        break;
                    case 3:
                        mNumberPickerSign.setTag(">=");
                        break;
                    case 4:
                        mNumberPickerSign.setTag("<=");
                        break;
                    case 5:
                        mNumberPickerSign.setTag("!=");
                        break;
                }
            }
        });
        EditText mEditTextBig=dialog.findViewById(R.id.text_judge);
        if (detailBean!=null) {
            fillValue(mEditTextBig,detailBean.getBigNum()+"");
        }
        //if和else动作布局和赋值
        ActionAdapter ifAdapter = setIfList(dialog,R.id.id_if_listview,R.id.id_add_if,detailBean);
        ActionAdapter elseAdapter = setElseList(dialog,R.id.id_else_listview,R.id.id_add_else,detailBean);
        MyButtomView myButtomview = dialog.findViewById(R.id.id_my_buttomview);
        myButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                if(checkEmpty(mEditTextBig)){
                    return;
                }
                dialog.dismiss();
                DetailBean newDetail = new DetailBean();
                // The number is saved as trimmed text, not parsed, and the sign string comes from
                // the wheel's tag.
                newDetail.setBigNum(getStrValue(mEditTextBig));
                newDetail.setBigSign((String) mNumberPickerSign.getTag());
                newDetail.setRect((Rect) mLimitRectValue.getTag());
                newDetail.setActionBeanList(ifAdapter.getData());
                newDetail.setElseActionBeanList(elseAdapter.getData());
                onDetailBeanListener.result(true, newDetail);
            }
        });
    }

    /**
     * Concatenating with "" always gives setText a String. A null argument appears as the four
     * letters "null".
     */
    private void fillValue(EditText editText, String s) {
        editText.setText(""+s);
    }

    /**
     * Trims leading and trailing whitespace, so " 42 " becomes "42".
     */
    private String getStrValue(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Parses the untrimmed text and falls back to 0. For example, "abc", "" and "2147483648" all
     * give 0, and so does " 12" because of its spaces.
     */
    private int getIntValue(EditText editText) {
        int result;
        try {
            result = Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }
    /**
     * Returns true at the first field that is empty after trimming, with a single warning toast.
     * It returns false only when every field has content.
     */
    private boolean checkEmpty(EditText...editTexts) {
        for (EditText editText : editTexts) {
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                LayoutDialogUtil.topToast(LayoutDialogUtil.MyToastType.warn,"内容不能为空!");
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the if-action list from the detail, or an empty list for a new one, and wires its add
     * button. The returned adapter's data is what the editor saves.
     */
    private ActionAdapter setIfList(Dialog dialog,int swipeMenuRecyclerViewId,int textViewId,DetailBean detailBean) {
        SwipeMenuRecyclerView mSwipeMenuRecyclerView = dialog.findViewById(swipeMenuRecyclerViewId);
        TextView mTextView = dialog.findViewById(textViewId);
        List<ActionBean> actionBeans = new ArrayList<>();
        if (detailBean != null) {
            actionBeans = detailBean.getActionBeanList();
        }
        // The adapter receives the level that is current when the editor opens.
        ActionAdapter actionAdapter = new ActionAdapter(mNowLevel, mSwipeMenuRecyclerView, actionBeans);
        mSwipeMenuRecyclerView.setAdapter(actionAdapter);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // mNowLevel is read at click time. After an earlier nested result has stepped it
                // back down, a new add again opens the chooser exactly one level below this
                // editor.
                choseAction(MyApp.getContext(), mNowLevel + 1, new OnActionBeanListener() {
                    @Override
                    public void result(ActionBean actionBean) {
                        // A picked action is added to the list. The editor reopens only if the
                        // auto-return preference is on; a null result, meaning cancelled or too
                        // deep, always reopens it.
                        if (actionBean != null) {
                            actionAdapter.addBean(actionBean);
                            if (DataUtil.getAutoBackEdit(MyApp.getContext())) {
                                dialog.show();
                            }
                        } else {
                            dialog.show();
                        }
                    }
                });
            }
        });
        return actionAdapter;
    }
    /**
     * Works like setIfList, but it reads and fills the else-action list.
     */
    private ActionAdapter setElseList(Dialog dialog,int swipeMenuRecyclerViewId,int textViewId,DetailBean detailBean) {
        SwipeMenuRecyclerView mSwipeMenuRecyclerView = dialog.findViewById(swipeMenuRecyclerViewId);
        TextView mTextView = dialog.findViewById(textViewId);
        List<ActionBean> actionBeans = new ArrayList<>();
        if (detailBean != null) {
            actionBeans = detailBean.getElseActionBeanList();
        }
        ActionAdapter actionAdapter = new ActionAdapter(mNowLevel, mSwipeMenuRecyclerView, actionBeans);
        mSwipeMenuRecyclerView.setAdapter(actionAdapter);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                choseAction(MyApp.getContext(), mNowLevel + 1, new OnActionBeanListener() {
                    @Override
                    public void result(ActionBean actionBean) {
                        if (actionBean != null) {
                            actionAdapter.addBean(actionBean);
                            if (DataUtil.getAutoBackEdit(MyApp.getContext())) {
                                dialog.show();
                            }
                        } else {
                            dialog.show();
                        }
                    }
                });
            }
        });
        return actionAdapter;
    }

    /**
     * Lists ChoseActionBean rows and turns a row click into either an immediate result or an
     * editor. The list can be swapped through setData during a search.
     */
    private class ChoseActionAdapter extends BaseAdapter {
        List<ChoseActionBean> mList;

        public ChoseActionAdapter(List<ChoseActionBean> choseActionBeanList) {
            mList = choseActionBeanList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call; the recycled view argument is ignored.
            View convertView = View.inflate(MyApp.getContext(), R.layout.carvv_grouptype_action, null);
            LinearLayout mMainLayout = convertView.findViewById(R.id.id_main_layout);
            TextView mName = convertView.findViewById(R.id.id_name);
            TextView mDetail = convertView.findViewById(R.id.id_detail);
            ImageView mImg = convertView.findViewById(R.id.id_img);
            TextView mAddButtom=convertView.findViewById(R.id.id_add);
            ChoseActionBean choseActionBean = mList.get(i);
            ActionEnum actionEnum=choseActionBean.getActionType();
            // Rows without an action type keep the layout's default look and get no click handler.
            if (actionEnum!=null) {
                mMainLayout.setVisibility(View.VISIBLE);
                mAddButtom.setVisibility(View.GONE);
                Glide.with(MyApp.getContext()).load(choseActionBean.getActionImg()).into(mImg);
                String name = choseActionBean.getActionName();
                if (TextUtils.isEmpty(mSearchName)) {
                    mName.setText(name);
                }else{
                    // Wraps each exact, case-sensitive occurrence of the search text in red font
                    // markup, then renders the name as HTML.
                    name=name.replace(mSearchName,"<font color='#FF0000'>"+mSearchName+"</font>");
                    mName.setText(Html.fromHtml(name));
                }
                String detail = choseActionBean.getActionRemark();
                if (TextUtils.isEmpty(detail)) {
                    mDetail.setVisibility(View.GONE);
                } else {
                    mDetail.setVisibility(View.VISIBLE);
                    mDetail.setText(detail);
                }
                //item点击事件
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Actions that need details hide the chooser and open their editor at the
                        // current level with no prior detail. Others return straight away with no
                        // detail.
                        if (choseActionBean.isHasDetail()) {
                            hide();
                            choseActionType(actionEnum, null,mNowLevel, new OnDetailBeanListener() {
                                @Override
                                public void result(boolean result, DetailBean detailBean) {
                                    returnData(result,detailBean, choseActionBean);
                                }
                            });
                        }else{
                            returnData(true,null, choseActionBean);
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Also updates the outer mSearchName, which getView reads for highlighting.
         * notifyDataSetChanged then redraws every row.
         */
        public void setData(List<ChoseActionBean> choseActionBeanList, String searchName) {
            mList=choseActionBeanList;
            mSearchName=searchName;
            notifyDataSetChanged();
        }
    }

    /**
     * Lists the shown groups on the side. Selecting one makes it current and rebuilds the action
     * list for it.
     */
    private class GropupAdapter extends BaseAdapter {

        List<GroupEnum> mList;

        public GropupAdapter(List<GroupEnum> grouEnumList) {
            this.mList = grouEnumList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View convertView = View.inflate(MyApp.getContext(), R.layout.carvv_grouptype, null);
            TextView mName = convertView.findViewById(R.id.id_name);
            View mView = convertView.findViewById(R.id.id_view);
            GroupEnum groupEnum = mList.get(i);
            mName.setText(groupEnum.getGroupName());
            // The selected group gets the marker view and white background; the others get the
            // main colour. Selection is compared by identity with mGrouBeanChose.
            if (mGrouBeanChose == groupEnum) {
                mView.setVisibility(View.VISIBLE);
                mName.setBackgroundColor(MyApp.getContext().getResources().getColor(R.color.white));
                mName.setTextColor(MyApp.getContext().getResources().getColor(R.color.colorAccent));
            } else {
                mView.setVisibility(View.INVISIBLE);
                mName.setBackgroundColor(MyApp.getContext().getResources().getColor(R.color.maincolor));
                mName.setTextColor(MyApp.getContext().getResources().getColor(R.color.text_color));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switching group also leaves search mode. Clearing the text first lets the
                    // watcher reset mSearchName before the new group's list is built.
                    mSearchEdit.setText("");
                    mTopLayout.setVisibility(View.VISIBLE);
                    mSearchLayout.setVisibility(View.GONE);
                    mGrouBeanChose = groupEnum;
                    mTitle.setText(groupEnum.getGroupName());
                    notifyDataSetChanged();
                    showListView(groupEnum);
                }
            });
            return convertView;
        }
    }

    /**
     * A callback that receives a whole list of ActionBean objects at once.
     */
    public interface OnActionListenerRes {
        void result(List<ActionBean> actionBeanList);
    }
}
