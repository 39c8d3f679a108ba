/*
 * Runs an automation on its own thread: either the ordered action list of an AutoBean, repeated a
 * fixed or unbounded number of times, or a single ActionBean. Progress is published through static
 * fields of AutoUtils, which run resets before starting. Other threads steer it through
 * stopThread, pauseThread and resumeThread, which set volatile flags. The loops check those flags
 * before each pass and each action, and a paused worker blocks in onPause on a shared lock. Unless
 * stopped, it posts a DoAutoBean with code 104 to EventBus when done.
 */
package com.telvalix.xzmtimevoice.AD;

import com.telvalix.xzmtimevoice.Auto.AutoUtils;
import com.telvalix.xzmtimevoice.Auto.DoActionUtils;
import com.telvalix.xzmtimevoice.Domain.DoAutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoThread extends Thread {

    private AutoBean mAutoBean;//要执行的自动化
    private ActionBean mActionBean;//要执行的动作

    /**
     * Monitor shared by onPause, which waits on it, and by resumeThread and stopThread, which
     * notify it; wait and notify both need it held.
     */
    private final Object lock = new Object();
    /**
     * Both flags are volatile so that writes from a controlling thread are seen by the worker at
     * its next check; exit is never cleared once set.
     */
    public volatile boolean pause = false;//暂停标志位
    public volatile boolean exit = false;

    public AutoThread(AutoBean autoBean, ActionBean actionBean) {
        mAutoBean = autoBean;
        mActionBean = actionBean;
    }

    /**
     * Sets a flag and wakes a paused worker. The loops notice it between actions, so an action that
     * is already running is not interrupted.
     */
    public void stopThread() {
        LogUtil.d("BaseThread", getName() + ":暂停");
        exit = true;
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Only sets the flag, with no notify: the worker blocks the next time it checks pause, before
     * the next pass or action.
     */
    public void pauseThread() {
        LogUtil.d("BaseThread", getName() + ":暂停");
        pause = true;
    }

    public void resumeThread() {
        LogUtil.d("BaseThread", getName() + ":恢复");
        // Cleared before notifying, so the woken worker's wait loop sees pause as false and
        // returns.
        pause = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Blocks the calling thread, which is meant to be this worker, while the pause flag is set and
     * the thread is not stopped.
     */
    public void onPause() {
        synchronized (lock) {
            try {
                // The loop rechecks the flags after each wake, so a wake while still paused waits
                // again, and the exit flag set by stopThread releases a paused worker.
                while (pause && !exit) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait and the method returns even if pause is still set.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        super.run();

        if (mAutoBean != null) {//单个自动化
            int repeatTime = mAutoBean.getRepeatNum();
            // A count of 0 still runs one pass; -1 selects the endless loop in doAutoBean, and any
            // other negative count runs no pass at all.
            if (repeatTime == 0) {
                repeatTime = 1;
            }
            List<ActionBean> mActionList = mAutoBean.getActionList();
            // Sorted in place by index before the count and positions are published, so
            // nowActionNum follows the run order.
            AutoUtils.sortList(mActionList);//将集合按照index排序
            AutoUtils.allActionNum = mActionList.size();//获取当前自动化所有动作数量

            AutoUtils.nowActionNum = 0;//当前执行的动作是第几个
            AutoUtils.nowAutoID = mAutoBean.getAutoID();//当前执行的自动化ID
            // One-based pass counter that doAutoBean raises after every pass; with a repeat count
            // of 3 it ends at 4.
            AutoUtils.repeatTime = 1;//当前执行第几次循环

            AutoUtils.gotoFlag = false;//程序跳过中间位置跳到指定位置，标志位

            doAutoBean(repeatTime, mActionList);
            if (!exit) {
                EventBus.getDefault().post(new DoAutoBean(104, null));//执行完成
            }

        } else {//单个动作
            // Single-action mode resets only the position, pass and goto fields, so allActionNum
            // and nowAutoID keep their earlier values.
            AutoUtils.nowActionNum = 0;//当前执行的动作是第几个
            AutoUtils.repeatTime = 1;//当前执行第几次循环

            AutoUtils.gotoFlag = false;//程序跳过中间位置跳到指定位置，标志位

            // Exceptions from this action are not caught here; the completion event is posted only
            // if the call returns normally and stopThread was not called.
            DoActionUtils.doAction(this, mActionBean);
            if (!exit) {
                EventBus.getDefault().post(new DoAutoBean(104, null));//执行完成
            }

        }

    }

    /**
     * 执行自动化
     *
     * @param repeatTime 需要循环的次数
     * @param mActionList 要循环的动作
     */
    private void doAutoBean(int repeatTime, List<ActionBean> mActionList) {

        if (repeatTime == -1) {//无限循环
            // Ends when AutoUtils.isRunning is cleared, when stopThread is called, or when an
            // exception reaches the outer catch.
            while (AutoUtils.isRunning && !exit) {//开始执行动作

                if (pause) {//暂停
                    onPause();
                }

                try {
                    for (int i = 0; i < mActionList.size(); i++) {//执行动作
                        // Set before the exit check, so it holds the index of the action about to
                        // run.
                        AutoUtils.nowActionNum = i;

                        if (exit) {//停用
                            break;
                        }

                        if (pause) {//暂停
                            onPause();
                        }
                        try {
                            ActionBean actionBean = mActionList.get(i);
                            // Rechecked before each action so that clearing isRunning stops within
                            // the current pass; the break ends the pass and the while condition
                            // then ends the loop.
                            if (AutoUtils.isRunning) {//开始执行动作
                                DoActionUtils.doAction(this, actionBean);//执行动作
                            } else {
                                break;
                            }
                        } catch (Exception e) {
                            // A failing action ends only the current pass; in this endless mode
                            // the next pass starts again from the first action.
                            e.printStackTrace();
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                } finally {
                    // Runs even when a pass ends early by break or exception, so the counter
                    // counts started passes.
                    AutoUtils.repeatTime++;//当前循环次数+1
                }

            }

        } else {//有限循环
            for (int i = 0; i < repeatTime; i++) {//自动化循环开始

                if (exit) {//停用
                    break;
                }

                if (pause) {//暂停
                    onPause();
                }

                try {
                    for (int j = 0; j < mActionList.size(); j++) {//执行动作
                        AutoUtils.nowActionNum = j;//当前执行的动作是第几个

                        if (exit) {//停用
                            break;
                        }

                        if (pause) {//暂停
                            onPause();
                        }
                        try {
                            ActionBean actionBean = mActionList.get(j);
                            if (AutoUtils.isRunning) {//开始执行动作
                                DoActionUtils.doAction(this, actionBean);//执行动作

                            } else {//停用
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                } finally {
                    AutoUtils.repeatTime++;//当前循环次数+1
                }

            }
        }
    }

}
