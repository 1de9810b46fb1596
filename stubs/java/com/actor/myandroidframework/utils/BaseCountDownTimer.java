// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.utils.BaseCountDownTimer (library not
// served): an android.os.CountDownTimer; subclasses give onTick/onFinish, callers start()/cancel().
package com.actor.myandroidframework.utils;

import android.os.CountDownTimer;

public abstract class BaseCountDownTimer extends CountDownTimer {

    /**
     * @param millisInFuture    total time until onFinish
     * @param countDownInterval time between onTick calls
     */
    public BaseCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
