/*
 * Tracks how much of a tick limit remains, shows a one-time warning toast once 900 or fewer
 * remain, and calls showAvoidGame with the stored message when the limit ends. ScheduledTimer
 * drives it through post(count) and end(). Both UI actions run on the UI thread of ObvoVo's
 * default activity and are skipped when that activity is null. cancel stops the timer and clears
 * the state, and reStart reuses the same ScheduledTimer with a new limit and message.
 */
package com.obvovo.cpsdk.timer;

import android.app.Activity;

import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.utils.Logger;

/**
 * 有限的计时器，结束后显示提示信息
 */
public class ScheduledLimitTimer {
    private long maxtimes;
    private String message ="";
    private ScheduledTimer scheduledTimer;
    /**
     * -1 before the first tick and after cancel; otherwise maxtimes minus the latest tick count.
     */
    private long countdown;
    /**
     * Keeps the warning to one per run; cancel and reStart reset it.
     */
    private boolean havepop ;
    public ScheduledLimitTimer(long times, String msg){
        maxtimes = times;
        message = msg;
        havepop = false;
       countdown = -1;
         scheduledTimer  = new ScheduledTimer(new ScheduledHandler() {
             @Override
             public void end() {
                 Logger.d("Timer", "#### ScheduledLimitTimer###" +maxtimes +"###end####");
                 showTEndOnUiThread(message);
             }

             @Override
             public void post(int count) {
                 countdown = maxtimes - count;
                 // Only limits of at least 900 ever warn. For example, with maxtimes 3600 the
                 // warning fires at count 2700 and reads 15 minutes 0 seconds; a countdown of 845
                 // would read 14 minutes 5 seconds.
                 if(!havepop &&maxtimes>=900&& countdown<=900){
                     showXToastOnUiThread("距离游戏禁玩时间还有"+countdown/60+"分钟"+countdown%60+"秒");
                     havepop = true;
                 }
                 Logger.d("Timer", "#### ScheduledLimitTimer maxtimes:"+maxtimes+"####"+countdown);
             }
         }, 100, 1000, maxtimes);
    }

    private void showTEndOnUiThread(final String eventmsg){
        final Activity mActivity = ObvoVo.getInstance().getMdefaultActivity();
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().showAvoidGame(mActivity,eventmsg);
                }
            });
        }
    }
    private void showXToastOnUiThread(final String  msg){
        final Activity mActivity = ObvoVo.getInstance().getMdefaultActivity();
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().showXToast(mActivity,msg);
                }
            });
        }
    }

    public void cancel(){
        scheduledTimer.cancel();
        // After cancel, maxtimes is -1, so a new limit must come through reStart before the
        // instance is reused.
        maxtimes = -1;
        countdown = -1;
        message = "";
        havepop = false;
    }

    public  long getCountdown(){
        return  countdown;
    }
    /**
     * countdown is not reset here, so getCountdown keeps returning the old value until the first
     * tick of the new run.
     */
    public void reStart(long maxTimes,String msg) {
        maxtimes = maxTimes;
        message = msg;
        havepop = false;
        scheduledTimer.setMaxTimes(maxTimes);
        scheduledTimer.reStart();
    }



}
