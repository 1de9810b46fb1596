// Stand-in for Aliyun number authentication's reporter (com.mobile.auth.gatewayauth, vendor aar, not
// served; the app reaches it through PhoneNumberAuthHelper.getReporter()): switches the SDK's log on.
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    boolean loggerEnabled;

    public void setLoggerEnable(boolean enable) {
        loggerEnabled = enable;
    }
}
