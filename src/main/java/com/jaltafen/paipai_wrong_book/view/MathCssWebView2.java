/*
 * Hosts a fixed HTML page in a web view and drives it by calling named JavaScript functions to set
 * content, the border style and editability. init installs a client whose page-finished callback
 * sets a readiness flag, then starts loading the page. Each public method checks that flag. If the
 * page is not ready yet, it reschedules itself on the view every 100 ms until the flag is set, so
 * calls made too early are delayed rather than dropped.
 */
package com.jaltafen.paipai_wrong_book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.actor.myandroidframework.utils.LogUtils;
import com.actor.myandroidframework.widget.webview.BaseWebChromeClient;
import com.actor.myandroidframework.widget.webview.BaseWebView;
import com.actor.myandroidframework.widget.webview.BaseWebViewClient;
import com.blankj.utilcode.util.GsonUtils;

public class MathCssWebView2 extends BaseWebView {
    public MathCssWebView2(Context context) {
        super(context);
    }

    public MathCssWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MathCssWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MathCssWebView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MathCssWebView2(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        init(new BaseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This flag is the only thing that releases the calls that are retried below.
                isPageFinished = true;
            }
        }, new BaseWebChromeClient());
        // setContent, changeBorder and changeEditAble call functions of these names, so the page
        // loaded here must define them.
        loadUrl("https://cdn.example/picture/error/6c2b1a25cd9647a6b66da92fa62715efdemo.html");
    }

    private boolean isPageFinished = false;

    public void setContent(String content) {
        if (!isPageFinished) {
            // A copy is needed because content is reassigned below, and the lambda may only
            // capture an effectively final variable.
            String finalContent = content;
            postDelayed(() -> setContent(finalContent), 100);
            return;
        }
        LogUtils.error(content);
        if (content == null) {
            content = "";
        }
        // null becomes an empty string first, so the page always receives a JSON object with a
        // value field holding text.
        callH5MethodByJson("setContent", GsonUtils.toJson(new JsonWeb(content)), null);
    }

    public void changeBorder(int isBROKENLINE, String color, int width) {
        if (!isPageFinished) {
            postDelayed(() -> changeBorder(isBROKENLINE, color, width), 100);
            return;
        }
        // The three arguments are passed to the page function in this order.
        callH5Method("changeBorder", null, isBROKENLINE, color, width);
    }

    public void changeEditAble(boolean editAble) {
        if (!isPageFinished) {
            postDelayed(() -> changeEditAble(editAble), 100);
            return;
        }
        callH5Method("changeEditAble", null, editAble);
        // Keeps native focusability in line with the page's editable state.
        setFocusable(editAble);
    }

    /**
     * Gson serialises this object by its field name, producing {"value": ...}, which is the form
     * setContent sends to the page.
     */
    private static class JsonWeb {
        public JsonWeb(String value) {
            this.value = value;
        }

        String value;
    }
}
