// Stand-in for Aliyun number authentication's com.mobile.auth.gatewayauth.PreLoginResultListener (vendor
// aar, not served): receives the result of prefetching the number for the login page.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {

    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
