// Stand-in for Aliyun number authentication's com.mobile.auth.gatewayauth.TokenResultListener (vendor
// aar, not served): receives the TokenRet JSON of an environment check or a login-token request.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
