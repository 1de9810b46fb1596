/*
 * Callers open the screen through loadUrl, which packs a url and an optional title into the
 * intent; onCreate reads both back, shows the title and loads the url into the binding's web view.
 * The web view's resume, pause and destroy follow the activity's lifecycle. The back arrow and the
 * back key share onBackPressed.
 */
package com.jaltafen.paipai_wrong_book.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.actor.myandroidframework.widget.webview.BaseWebChromeClient
import com.actor.myandroidframework.widget.webview.BaseWebViewClient
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.databinding.ActivityWebBinding

/**
 * Shows a web page (the agreements) with a back arrow and the page's title. Back goes back in the
 * page's history first.
 */
class WebActivity : BaseActivity<ActivityWebBinding>() {

    companion object {
        @JvmStatic
        fun loadUrl(context: Context, url: String, title: String = "") {
            // "url" and "title" are the keys onCreate reads back; the default empty title lets the
            // page supply its own.
            context.startActivity(
                Intent(context, WebActivity::class.java).putExtra("url", url).putExtra("title", title)
            )
        }
    }

    override val statusBarView: View get() = viewBinding.statusBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes "", which the title callback treats as no title given.
        val title = intent.getStringExtra("title").orEmpty()
        viewBinding.tvTitle.text = title
        viewBinding.ivBack.setOnClickListener { onBackPressed() }
        viewBinding.webView.init(BaseWebViewClient(), object : BaseWebChromeClient() {
            // Without a given title the page's own title is shown.
            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                super.onReceivedTitle(view, pageTitle)
                if (title.isEmpty()) viewBinding.tvTitle.text = pageTitle.orEmpty()
            }
        })
        // A missing url extra loads an empty string.
        viewBinding.webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Steps back through page history while any exists; only on the first page does the
        // activity itself close.
        if (viewBinding.webView.canGoBack()) viewBinding.webView.goBack() else super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.webView.onResume()
    }

    override fun onPause() {
        // The web view is paused before the activity's own onPause runs, and it is destroyed
        // before super.onDestroy.
        viewBinding.webView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        viewBinding.webView.destroy()
        super.onDestroy()
    }
}
