/*
 * Receives getLoginToken results as the raw JSON string s and ret, which is TokenRet.fromJson(s)
 * passed on even when null.
 */
package com.jaltafen.paipai_wrong_book.utils;

import com.mobile.auth.gatewayauth.model.TokenRet;

public interface TokenResultListenerImpl {

    public void onTokenSuccess(String s, TokenRet ret);

    public void onTokenFailed(String s, TokenRet ret);

}
