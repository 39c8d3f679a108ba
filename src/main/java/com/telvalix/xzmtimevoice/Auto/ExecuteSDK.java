/*
 * Lets the user pick how a task is triggered, either by hand or at a set time and weekdays,
 * through bottom dialogs, and turns the pick into an ExecuteBean passed to a listener.
 * addExecuteMethod saves the earlier bean and the context, then lists every GroupExecuteType.
 * Tapping a row calls choseExecuteType, which for Time opens buttomTime filled in from the saved
 * bean's JSON. getExecuteImgByType and getShowDetail read a saved bean back for display.
 * buttomBigger is a separate picker for a comparison sign and a number from 0 to 100. All of this
 * state lives on the one shared instance.
 */
package com.telvalix.xzmtimevoice.Auto;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Auto.Bean.ExecuteDetailBean;
import com.telvalix.xzmtimevoice.Domain.SQL.ExecuteBean;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Util.LayoutDialogUtil;
import com.telvalix.xzmtimevoice.Util.TextConfigNumberPicker;
import com.telvalix.xzmtimevoice.Util.TimeUtils;

/**
 *
 * 条件执行
 */
public class ExecuteSDK {


    /**
     * 执行的方式
     */
    public enum  GroupExecuteType{
        /**
         * The constant's name, not its label, is stored as the ExecuteBean type (typeNewBean+"")
         * and read back with valueOf, so renaming a constant makes saved beans unreadable.
         */
        Hand("手动触发","手动点击才执行", R.drawable.click01,false,false),
        Time("时间触发","时间到达后自动执行",R.drawable.e_time,false,false);
        private String name;
        private String detail;
        private int img;
        private boolean isAs;
        private boolean isVIP;//是否是VIP功能


        public String getName() {
            return name;
        }

        /**
         * Enum constants are singletons, so any setter here changes the value for every caller
         * until the process ends.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public boolean isAs() {
            return isAs;
        }

        public void setAs(boolean as) {
            isAs = as;
        }

        public boolean isVIP() {
            return isVIP;
        }

        public void setVIP(boolean VIP) {
            isVIP = VIP;
        }



        GroupExecuteType(String name, String detail, int img, boolean isAs, boolean isVIP) {
            this.name = name;
            this.detail = detail;
            this.img = img;
            this.isAs = isAs;
            this.isVIP = isVIP;
        }
    }

    /**
     * isChose is true only with a built bean; the Time cancel path reports false with a null bean.
     */
    public interface  OnExecuteListener{
        void result(boolean isChose,ExecuteBean executeBean);
    }

    /**
     * The list dialog from addExecuteMethod; the adapter's row click dismisses whatever dialog
     * this field holds at that moment.
     */
    private Dialog mDialogButtom;
    /**
     * It decides which row shows the chosen mark and supplies the starting time and week for the
     * Time picker.
     */
    private ExecuteBean mExecuteBean;//上一个选中的模型
    private Context mContext;

    private static  final ExecuteSDK ourInstance = new ExecuteSDK();

    public static ExecuteSDK getInstance() {
        return ourInstance;
    }

    private ExecuteSDK() {
    }

    public void checkListener(){
        AlarmUtil.checkStartTime();
    }
    /**
     * 添加执行方法
     */
    public void addExecuteMethod(final Context context, final ExecuteBean mExecuteBean, final OnExecuteListener onExecuteListener){
        // Both fields are set before the dialog is built because the adapter's getView and the
        // Time branch of choseExecuteType read them.
        this.mExecuteBean=mExecuteBean;
        this.mContext=context;
        // Any earlier list dialog is closed and dropped, so only one is open and the field points
        // at the one the adapter will dismiss.
        if (mDialogButtom!=null){
            if (mDialogButtom.isShowing()){
                mDialogButtom.dismiss();
            }
            mDialogButtom=null;
        }
        //初始化
        if (context instanceof MyApp){
            mDialogButtom = LayoutDialogUtil.createBottomDailog(context, R.layout.cardg_chose_execute,true);

        }else {
            mDialogButtom = LayoutDialogUtil.createBottomDailog(context, R.layout.cardg_chose_execute,false);
        }
        ImageView img_cancel=mDialogButtom.findViewById(R.id.id_cancel);
        ListView mListView=mDialogButtom.findViewById(R.id.id_listview);

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogButtom.dismiss();
            }
        });
        //设置数据
         GroupExecuteType[] conditionTypeNewBeans =GroupExecuteType.values();
        ExecutAdapter sceneAdapter=new ExecutAdapter(conditionTypeNewBeans ,onExecuteListener);
        mListView.setAdapter(sceneAdapter);
    }



    /**
     * 根据选中的类型进行解析之后创建数据模型
     * @param typeNewBean
     * @param onExecuteListener
     */
    public void choseExecuteType(final GroupExecuteType typeNewBean , final OnExecuteListener onExecuteListener){
        ExecuteDetailBean  executeDetailBean;
        switch (typeNewBean){
            case Hand:
                // Hand needs no details, so the bean is built at once with empty JSON and the type
                // string "Hand".
                onExecuteListener.result(true,new ExecuteBean(typeNewBean+"",typeNewBean.getName(),typeNewBean.getDetail(),"",true));
                break;

            case Time:
                //得到当前的时间
                String time=TimeUtils.getCurrentHour();
                String week="0123456";
                // The saved JSON is parsed whatever the earlier type was. A Hand bean has empty
                // JSON and is skipped. Time and week are taken over only when the parsed time is
                // non-empty.
                if ( mExecuteBean!=null && !TextUtils.isEmpty(mExecuteBean.getJson())){

                    executeDetailBean=new Gson().fromJson(mExecuteBean.getJson(),ExecuteDetailBean.class);
                    if (executeDetailBean!=null && !TextUtils.isEmpty(executeDetailBean.getTime())){
                        time=executeDetailBean.getTime();
                        week=executeDetailBean.getWeek();
                    }
                }

                // Opens the time picker on mContext, so this branch needs addExecuteMethod to have
                // run first. Confirm serialises the chosen time and week into the bean's JSON;
                // cancel reports false.
                buttomTime(mContext, time, week, new OnTimerBeanListener() {
                    @Override
                    public void result(boolean isChose, String time, String week) {
                        if (isChose){
                            ExecuteDetailBean    chosenDetailBean=new ExecuteDetailBean();
                            chosenDetailBean.setTime(time);
                            chosenDetailBean.setWeek(week);
                            onExecuteListener.result(true,new ExecuteBean(typeNewBean+"",typeNewBean.getName(),typeNewBean.getDetail(),new Gson().toJson(chosenDetailBean),true));
                        }else {
                            onExecuteListener.result(false,null);
                        }
                    }
                });

                break;

        }
    }
    /**
     * 根据类型名称换图片
     * @param name
     * @return
     */
    public int getExecuteImgByType(String name){
        try {
            // valueOf throws IllegalArgumentException for a name that matches no constant. That is
            // caught here, so unknown types fall through to the help image.
            GroupExecuteType conditionNewType= GroupExecuteType.valueOf(name);
            if (conditionNewType!=null){
                return conditionNewType.getImg();
            }
        } catch (IllegalArgumentException e) {
            //未知类型使用默认图片
        }
        return R.drawable.home_help;
    }

    /**
     * 根据json串解析具体的条件触发
     * @param executeBean
     * @return
     */
    public String getShowDetail(ExecuteBean executeBean){
        try {
            // The type string picks the constant and the JSON is parsed up front. Any exception,
            // such as an unknown type, is printed and the method returns the bean's name.
            GroupExecuteType    conditionNewType= GroupExecuteType.valueOf(executeBean.getType());
            ExecuteDetailBean executeDetailBean=new Gson().fromJson(executeBean.getJson(),ExecuteDetailBean.class);
            switch (conditionNewType){

                case Hand:
                    return "手动执行";

                case Time:
                    // The time and week are wrapped in red font tags and separated by \r
                    // characters. Week digits become day characters with 0 as 日, so "135" shows as
                    // 一三五.
                    return "时间："+"<font color='#FF0000'>"+executeDetailBean.getTime()+"</font>"+"\r"+
                            "\r重复："+"<font color='#FF0000'>"+executeDetailBean.getWeek().replace("0","日").replace("1","一")
                            .replace("2","二").replace("3","三").replace("4","四").replace("5","五").replace("6","六");

                default:
                    return"暂无法识别该触发条件？";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return executeBean.getName();

    }

    /**
     * 选择时间与重复的星期
     */
    public void buttomTime(final Context context, final String timer, final String week, final OnTimerBeanListener onTimerBeanListener){
        final Dialog mDialog;
        if (context instanceof MyApp){
            mDialog= LayoutDialogUtil.createBottomDailog(context,R.layout.cardg_change_tasktime_layout,true);
        }else {
            mDialog= LayoutDialogUtil.createBottomDailog(context,R.layout.cardg_change_tasktime_layout,false);
        }
        final TextConfigNumberPicker timerHour=mDialog.findViewById(R.id.id_picker_hour);
        final TextConfigNumberPicker timerMin=mDialog.findViewById(R.id.id_picker_min);
        final TextConfigNumberPicker timerSecond=mDialog.findViewById(R.id.id_picker_second);
        final CheckBox bt0=mDialog.findViewById(R.id.id_bt0);
        final CheckBox bt1=mDialog.findViewById(R.id.id_bt1);
        final CheckBox bt2=mDialog.findViewById(R.id.id_bt2);
        final CheckBox bt3=mDialog.findViewById(R.id.id_bt3);
        final CheckBox bt4=mDialog.findViewById(R.id.id_bt4);
        final CheckBox bt5=mDialog.findViewById(R.id.id_bt5);
        final CheckBox bt6=mDialog.findViewById(R.id.id_bt6);

        // showValue takes each part as a string, and parts [0] to [2] are read, so a timer with
        // fewer than two colons fails here.
        String[] splitTime=timer.split(":");
        //设置时间
        timerHour.showValue(splitTime[0]);
        timerMin.showValue(splitTime[1]);
        timerSecond.showValue(splitTime[2]);
        //设置星期
        if (week.contains("0")){
            bt0.setChecked(true);
        }else {
            bt0.setChecked(false);
        }
        if (week.contains("1")){
            bt1.setChecked(true);
        }else {
            bt1.setChecked(false);
        }
        if (week.contains("2")){
            bt2.setChecked(true);
        }else {
            bt2.setChecked(false);
        }
        if (week.contains("3")){
            bt3.setChecked(true);
        }else {
            bt3.setChecked(false);
        }
        if (week.contains("4")){
            bt4.setChecked(true);
        }else {
            bt4.setChecked(false);
        }
        if (week.contains("5")){
            bt5.setChecked(true);
        }else {
            bt5.setChecked(false);
        }
        if (week.contains("6")){
            bt6.setChecked(true);
        }else {
            bt6.setChecked(false);
        }


        MyButtomView timeButtom=mDialog.findViewById(R.id.id_my_buttomview);
        timeButtom.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(android.view.View v) {
                // Cancel dismisses the dialog and reports false with null time and week.
                mDialog.dismiss();
                if (onTimerBeanListener!=null){
                    onTimerBeanListener.result(false,null,null);
                }
            }

            @Override
            public void onSureClick(android.view.View v) {
                mDialog.dismiss();
                //拿到值之后返回
                String time=timerHour.getNowValue()+":"+timerMin.getNowValue()+":"+timerSecond.getNowValue();
                // Week is rebuilt in ascending digit order from the checked boxes, so an input of
                // "531" comes back as "135". With no box checked it is an empty string.
                StringBuffer week= new StringBuffer();
                if (bt0.isChecked()){
                    week.append("0");
                }
                if (bt1.isChecked()){
                    week.append("1");
                }
                if (bt2.isChecked()){
                    week.append("2");
                }
                if (bt3.isChecked()){
                    week.append("3");
                }
                if (bt4.isChecked()){
                    week.append("4");
                }
                if (bt5.isChecked()){
                    week.append("5");
                }
                if (bt6.isChecked()){
                    week.append("6");
                }
                String lastWeek =week.toString().trim();

                if (onTimerBeanListener!=null){
                    onTimerBeanListener.result(true,time,lastWeek);
                }
            }
        });
    }

    /**
     * isChose false always comes with null time and week.
     */
    public interface OnTimerBeanListener{
        //time="17:20:13",week="01234"
        void result(boolean isChose,String time,String week);
    }





    /**
     *执行方式列表
     */
    private class ExecutAdapter extends BaseAdapter {
        private GroupExecuteType[] mValues;
        private OnExecuteListener mOnExecuteListener;
        public ExecutAdapter( GroupExecuteType[] mValues, OnExecuteListener mOnExecuteListener) {
            this.mValues=mValues;
            this.mOnExecuteListener=mOnExecuteListener;

        }

        @Override
        public int getCount() {
            return mValues.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call, using the outer instance's mContext.
            View mView = View.inflate(mContext,R.layout.carvv_execute,null);
            TextView name=mView.findViewById(R.id.id_name);
            TextView detail=mView.findViewById(R.id.id_detail);
            ImageView icon=mView.findViewById(R.id.id_img);
            ImageView chose=mView.findViewById(R.id.id_chose);
            ImageView unchose=mView.findViewById(R.id.id_unchose);

            final GroupExecuteType typeNewBean =mValues[position];
            name.setText(typeNewBean.getName());
            detail.setText(typeNewBean.getDetail());
            Glide.with(mContext).load(typeNewBean.getImg()).into(icon);
            // A row shows the chosen icon only when the saved bean's type string equals this
            // constant's name; with no saved bean every row shows unchosen.
            if (mExecuteBean!=null){
                if (mExecuteBean.getType().equals(typeNewBean.toString())){
                    chose.setVisibility(View.VISIBLE);
                    unchose.setVisibility(View.GONE);
                }else {
                    chose.setVisibility(View.GONE);
                    unchose.setVisibility(View.VISIBLE);
                }
            }else {
                chose.setVisibility(View.GONE);
                unchose.setVisibility(View.VISIBLE);
            }

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the shared instance, so choseExecuteType sees the mExecuteBean
                    // and mContext set by addExecuteMethod. Only a positive choice reaches the
                    // caller's listener, but the list dialog is dismissed either way. For Time
                    // that happens after the picker closes.
                    getInstance().choseExecuteType(typeNewBean, new OnExecuteListener() {
                        @Override
                        public void result(boolean isChose, ExecuteBean executeBean) {
                            if (isChose){
                                mOnExecuteListener.result(true,executeBean);
                            }
                            mDialogButtom.dismiss();
                        }
                    });
                }
            });



            return mView;
        }
    }


    /**
     * 符号与数字的选择结果
     */
    public interface OnBiggerListener{
        void result(boolean isChose, String sign, int num);
    }
    /**
     * Index into signArray. It stays on the shared instance between calls to buttomBigger.
     */
    private int mChoseSign;//当前选中的符号
    private int mChoseNum;//当前选中的数字
    /**
     * The order here must match the indices set in the sign switch below, because the picker value
     * is used as an index into this array.
     */
    private String[] signArray={">","=","<",">=","<=","!="};
    /**
     * Filled with "0" to "100" on each call, so the label at each index is that index and the
     * picker value is the number itself.
     */
    private String[] signNumList=new String[101];
    public  void buttomBigger(Context context, String title, String sign, int num, final OnBiggerListener onBiggerListener){
        for (int i = 0; i < 101; i++) {
            signNumList[i]=i+"";
        }
        // Seeded with num so that confirming without moving the wheel returns the starting number.
        mChoseNum=num;

        final Dialog mDialog;
        if (context instanceof MyApp){
            mDialog=LayoutDialogUtil.createBottomDailog(context,R.layout.cardg_buttom_edit_bigger,true);
        }else {
            mDialog=LayoutDialogUtil.createBottomDailog(context,R.layout.cardg_buttom_edit_bigger,false);
        }


        NumberPicker picker_sign=mDialog.findViewById(R.id.id_picker_sign);
        NumberPicker picker_num=mDialog.findViewById(R.id.id_picker_num);

        //符号
        picker_sign.setDisplayedValues(signArray);
        picker_sign.setMaxValue(signArray.length-1);
        picker_sign.setMinValue(0);
        picker_sign.setWrapSelectorWheel(false);
        picker_sign.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
       // Moves the wheel to the given sign and records its index. A sign not in signArray matches
       // no case, leaving mChoseSign as it was after the previous call.
       switch (sign){
           case ">"://0
               picker_sign.setValue(0);
               mChoseSign=0;
               break;
           case "="://1
               picker_sign.setValue(1);
               mChoseSign=1;
               break;
           case "<"://2
               picker_sign.setValue(2);
               mChoseSign=2;
               break;
           case ">="://3
               picker_sign.setValue(3);
               mChoseSign=3;
               break;
           case "<="://4
               picker_sign.setValue(4);
               mChoseSign=4;
               break;
           case "!="://5
               picker_sign.setValue(5);
               mChoseSign=5;
               break;
       }

       picker_sign.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
           @Override
           public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
               mChoseSign=newVal;
           }
       });

        //数字
        picker_num.setDisplayedValues(signNumList);
        picker_num.setMaxValue(signNumList.length-1);
        picker_num.setMinValue(0);
        picker_num.setWrapSelectorWheel(false);
        picker_num.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//不能弹出输入键盘
        // NumberPicker with wrapping off clamps out-of-range values to 0..100 for display, but
        // mChoseNum keeps num until the wheel moves.
        picker_num.setValue(num);
        picker_num.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mChoseNum=newVal;
            }
        });


        MyButtomView buttom=mDialog.findViewById(R.id.id_my_buttomview);
        buttom.setTitle(title);

        buttom.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(android.view.View v) {
                mDialog.dismiss();
                if (onBiggerListener!=null){
                    onBiggerListener.result(false,null,0);
                }
            }

            @Override
            public void onSureClick(android.view.View v) {
                mDialog.dismiss();
                if (onBiggerListener!=null){
                    // Maps the stored index back to its symbol, for example index 3 gives ">=",
                    // alongside the chosen number.
                    onBiggerListener.result(true,signArray[mChoseSign],mChoseNum);
                }
            }
        });
    }







}
