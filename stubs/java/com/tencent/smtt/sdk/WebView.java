// Stand-in for Tencent X5 (TBS SDK) com.tencent.smtt.sdk.WebView: without the X5 core (see QbSdk) the X5
// WebView shows pages with the system WebView, which this one is.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }
}
