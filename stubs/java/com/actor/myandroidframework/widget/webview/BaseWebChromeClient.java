// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.widget.webview.BaseWebChromeClient
// (library not served): the WebChromeClient BaseWebView uses (WebChromeClient's defaults).
package com.actor.myandroidframework.widget.webview;

import android.webkit.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient {
}
