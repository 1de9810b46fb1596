// Stand-in for Tencent Bugly's com.tencent.bugly.beta.Beta (in-app upgrade options): the options the app
// sets before Bugly.init, kept as plain fields; nothing reads them, as Bugly does nothing here (see
// com.tencent.bugly.Bugly).
package com.tencent.bugly.beta;

public class Beta {

    public static boolean autoInit = true;
    public static boolean autoCheckAppUpgrade = true;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static boolean enableNotification = true;
    public static boolean autoDownloadOnWifi;
    public static boolean canShowApkInfo = true;
}
