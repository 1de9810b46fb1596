/*
 * Wraps one shared PhoneNumberAuthHelper for one-key login. init creates it, starts an environment
 * check and records the outcome in sdkAvailable; after the first qualifying success ever, tracked
 * in SharedPreferences, it pre-fetches the login page. getLoginToken must run after init because
 * it uses the static helper. It installs a listener that forwards each result to the caller and
 * detaches once a token arrives or the attempt fails.
 */
package com.jaltafen.paipai_wrong_book.utils;

import android.content.Context;

import com.actor.myandroidframework.utils.LogUtils;
import com.actor.myandroidframework.utils.SPUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelperUtils {
    /**
     * Set asynchronously by the environment-check callbacks, so it reads false until a success is
     * reported.
     */
    protected static boolean sdkAvailable;
    protected static PhoneNumberAuthHelper helper;
    /**
     * SharedPreferences key whose default of true means the pre-fetch has not been requested yet.
     */
    protected static final String TAG_Is_First_Auth_FOR_ActorApplication = "TAG_Is_First_Auth_FOR_ActorApplication";

    public static void init(String string, int mSecond) {
        sdkAvailable = false;
        helper = PhoneNumberAuthHelper.getInstance(Utils.getApp(), new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                sdkAvailable = true;
                LogUtils.errorFormat("一键登录环境检查结果: %s", s);
                TokenRet ret = TokenRet.fromJson(s);
                // Only result code 600024 triggers the pre-fetch, and only while the stored flag
                // is still true.
                if (ret != null && "600024".equals(ret.getCode())) {
                    if (SPUtils.getBoolean(TAG_Is_First_Auth_FOR_ActorApplication, true)) {

                        accelerateLoginPage(mSecond);

                        // The flag is cleared once the request is made, not when it succeeds, so a
                        // failed pre-fetch is not retried on later launches.
                        SPUtils.putBoolean(TAG_Is_First_Auth_FOR_ActorApplication, false);
                    }
                }
            }

            @Override
            public void onTokenFailed(String s) {
                sdkAvailable = false;
                LogUtils.errorFormat("一键登录环境检查结果: %s", s);
            }
        });
        PhoneNumberAuthHelper mAlicomAuthHelper = helper;
        mAlicomAuthHelper.getReporter().setLoggerEnable(AppUtils.isAppDebug());
        mAlicomAuthHelper.setAuthSDKInfo(string);
        // The result arrives through the TokenResultListener passed to getInstance, not as a
        // return value.
        mAlicomAuthHelper.checkEnvAvailable(2);
    }

    protected static void accelerateLoginPage(int mSecond) {
        helper.accelerateLoginPage(mSecond, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                LogUtils.errorFormat("预取号成功: %s", s);
            }

            @Override
            public void onTokenFailed(String s, String s1) {
                LogUtils.errorFormat("预取号失败: s=%s, s1=%s", s, s1);
            }
        });
    }

    /**
     * Reflects the latest environment check; false before any result arrives.
     */
    public static boolean isCan1KeyLogin() {
        return sdkAvailable;
    }

    public static PhoneNumberAuthHelper getPhoneNumberAuthHelper() {
        return helper;
    }

    /**
     * @param timeoutMills 免密登录页面的超时时长(以毫秒为单位)
     */
    public static void getLoginToken(Context context, int timeoutMills, TokenResultListenerImpl listener) {
        // Requires init to have set helper, otherwise it throws NullPointerException. This
        // listener replaces any earlier auth listener.
        helper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                TokenRet ret = TokenRet.fromJson(s);
                // The caller hears every success callback, including intermediate codes, before
                // the code is inspected. Only code 600000 detaches this listener.
                listener.onTokenSuccess(s, ret);
                if (ret != null) {
                    if ("600001".equals(ret.getCode())) {
                        LogUtils.error("唤起授权页成功");
                    } else if ("600000".equals(ret.getCode())) {
                        LogUtils.error("获取token成功");
                        helper.setAuthListener(null);
                    }
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtils.errorFormat("获取token失败: %s", s);
                // On failure the loading indicator is hidden, then the caller's onTokenFailed
                // runs, then the login page closes and the listener is detached.
                helper.hideLoginLoading();
                TokenRet ret = TokenRet.fromJson(s);
                listener.onTokenFailed(s, ret);
                if (ret != null) {
                    if ("700000".equals(ret.getCode())) {

                    }
                }
                helper.quitLoginPage();
                helper.setAuthListener(null);
            }
        });
        helper.getLoginToken(context, timeoutMills);
    }
}
