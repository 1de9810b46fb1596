// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.widget.webview.BaseWebViewClient (library
// not served): the WebViewClient BaseWebView uses; links stay in the WebView (WebViewClient's default).
package com.actor.myandroidframework.widget.webview;

import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
}
