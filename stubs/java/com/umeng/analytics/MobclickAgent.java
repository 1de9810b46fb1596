// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (com.umeng.umsdk:common): page and profile
// statistics, an analytics service that does nothing here (see com.umeng.commonsdk.UMConfigure).
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }

    public static void onProfileSignOff() {
    }
}
