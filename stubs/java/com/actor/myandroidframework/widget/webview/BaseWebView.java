// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.widget.webview.BaseWebView (library not
// served): a WebView with JavaScript and DOM storage on, its clients set in init(...), and helpers that call
// a JavaScript function of the loaded page.
package com.actor.myandroidframework.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

public class BaseWebView extends WebView {

    private static final Gson GSON = new Gson();

    public BaseWebView(Context context) {
        super(context);
        init(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init(context, attrs);
    }

    /**
     * Called from every constructor: turns JavaScript and DOM storage on and sets the default clients.
     * Subclasses may override it (call super) and then set their own clients with {@link #init(BaseWebViewClient, BaseWebChromeClient)}.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void init(Context context, @Nullable AttributeSet attrs) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        init(new BaseWebViewClient(), new BaseWebChromeClient());
    }

    public void init(BaseWebViewClient webViewClient, BaseWebChromeClient webChromeClient) {
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
    }

    /**
     * Runs {@code method(json)} in the page; json is passed as a JavaScript value, not as a string.
     */
    public void callH5MethodByJson(String method, String json, @Nullable ValueCallback<String> callback) {
        evaluateJavascript(method + "(" + json + ")", callback);
    }

    /**
     * Runs {@code method(args...)} in the page; each argument is written as its JSON value
     * (strings quoted and escaped, numbers and booleans as they are).
     */
    public void callH5Method(String method, @Nullable ValueCallback<String> callback, Object... args) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) js.append(',');
            js.append(GSON.toJson(args[i]));
        }
        evaluateJavascript(js.append(')').toString(), callback);
    }
}
