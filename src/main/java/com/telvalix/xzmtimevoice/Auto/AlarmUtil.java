/*
 * Collects every enabled time-type trigger from the stored automations and polls the clock once a
 * second, posting a run event for automations whose time and weekday match. checkStartTime reads
 * the database and groups automation IDs by their trigger-time string, then either starts the
 * polling timer or stops it if no time trigger exists. The static timer and task are shared by all
 * calls, and startTimerAlarm cancels any old pair first, so only one poller runs at a time. The
 * map is captured when the task is built, so checkStartTime must be called again after triggers
 * are added, removed or retimed.
 */
package com.telvalix.xzmtimevoice.Auto;

import com.google.gson.Gson;
import com.telvalix.xzmtimevoice.Auto.Bean.ExecuteDetailBean;
import com.telvalix.xzmtimevoice.Domain.DoAutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.ExecuteBean;
import com.telvalix.xzmtimevoice.Util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取到当前的定时时间
 * 然后开启一个定时每隔一秒判断当前的时间和定时器里面的时间相等不，
 * 如果相等则发送执行事件
 */
public class AlarmUtil {
    /**
     * Kept static so each rebuild can find and cancel the previous timer before making a new one.
     */
    private static Timer timer;
    private static TimerTask timerTask;

    /**
     * Rebuilds the trigger map from scratch on each call; call it whenever automations change,
     * because a running task keeps using the map it was given.
     */
    public static void checkStartTime() {
        //key：time  判断时间是否符合需要
        //value：autoID列表
        final Map<String, List<String>> timeMap = new HashMap<>();
        List<AutoBean> autoBeanList = AutoBeanSqlUtil.getInstance().searchAll();
        if (autoBeanList.size() > 0) {
            for (AutoBean autoBean : autoBeanList) {
                final ExecuteBean executeBean = autoBean.getExecuteBean();
                // Skips disabled triggers and any whose type is not the Time group type, compared
                // through the enum's toString.
                if (executeBean != null && executeBean.isEnable()
                        && executeBean.getType().equals(ExecuteSDK.GroupExecuteType.Time.toString())) {
                    String json = executeBean.getJson();
                    ExecuteDetailBean executeDetailBean = new Gson().fromJson(json, ExecuteDetailBean.class);
                    // Keyed by time; triggers with the same time share one entry and all fire.
                    if (!timeMap.containsKey(executeDetailBean.getTime())) {
                        timeMap.put(executeDetailBean.getTime(), new ArrayList<>());
                    }
                    timeMap.get(executeDetailBean.getTime()).add(autoBean.getAutoID());
                }
            }
        }
        // With no time triggers left, polling stops entirely instead of running an idle timer.
        if (timeMap.size() > 0) {
            startTimerAlarm(timeMap);
        } else {
            cancelTimer();
        }
    }

    private static void startTimerAlarm(final Map<String, List<String>> timeMap) {
        // Cancelling first means repeated checkStartTime calls replace the poller rather than
        // stacking several timers.
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The current time is formatted the same way as the stored trigger times, so
                // matching is a plain string key lookup.
                String alarmTime = TimeUtils.getAlarmTime();
                if (timeMap.containsKey(alarmTime)) {
                    for (String autoID : timeMap.get(alarmTime)) {
                        // The automation is re-read on each hit, so enable and weekday edits apply
                        // at once, but a changed time only counts after checkStartTime rebuilds
                        // the keys.
                        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(autoID);
                        final ExecuteBean executeBean = autoBean.getExecuteBean();
                        if (executeBean != null && (executeBean.isEnable())) {
                            String json = executeBean.getJson();
                            ExecuteDetailBean executeDetailBean = new Gson().fromJson(json, ExecuteDetailBean.class);
                            // The weekday is checked at fire time rather than when building the
                            // map, so one time key serves every day and today's number must be in
                            // the week list.
                            if (executeDetailBean.getWeek().contains(TimeUtils.getWeekDay())) {
                                // Code 101 is posted on the timer's background thread, so
                                // subscribers receive it there unless their EventBus thread mode
                                // says otherwise.
                                EventBus.getDefault().post(new DoAutoBean(101, autoBean));
                            }
                        }
                    }
                }
            }
        };
        // First check runs after one second and then every 1000 ms.
        timer.schedule(timerTask, 1000, 1000);
    }

    private static void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
