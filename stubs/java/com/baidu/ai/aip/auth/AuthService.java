// Stand-in for com.baidu.ai.aip.auth.AuthService, the access-token helper from Baidu AI's API samples
// (not a published artifact): getAuth fetches an OAuth token from Baidu's servers with the app's keys,
// which can't be had here, so there is no token: "" (the app stores it as a non-null String).
package com.baidu.ai.aip.auth;

public class AuthService {

    public static String getAuth() {
        return "";
    }
}
