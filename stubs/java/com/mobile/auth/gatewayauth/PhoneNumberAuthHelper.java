// Stand-in for Aliyun number authentication's com.mobile.auth.gatewayauth.PhoneNumberAuthHelper (vendor
// aar, not served): one-click login through the carrier's gateway, a sign-in service that has no
// carrier to talk to here. Every environment check, number prefetch and login-token request fails, on
// the main thread as the SDK answers, with code 600009 (the carrier can't be identified), so the app
// marks one-click login unavailable and takes its own SMS login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {

    private static final String TAG = "PhoneNumberAuthHelper";
    private static final String CODE_NO_CARRIER = "600009";
    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener authListener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void checkEnvAvailable(int authType) {
        failToAuthListener();
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        String ret = unavailable();
        mainHandler.post(() -> listener.onTokenFailed("", ret));
    }

    public void getLoginToken(Context context, int timeout) {
        failToAuthListener();
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private void failToAuthListener() {
        String ret = unavailable();
        mainHandler.post(() -> {
            TokenResultListener listener = authListener;
            if (listener != null) {
                listener.onTokenFailed(ret);
            }
        });
    }

    private String unavailable() {
        String ret = new TokenRet(CODE_NO_CARRIER, "无法判运营商").toJsonString();
        if (reporter.loggerEnabled) {
            Log.d(TAG, ret);
        }
        return ret;
    }
}
