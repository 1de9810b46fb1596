/*
 * Callers open the screen through loadUrl with a url and a title. onCreate shows the title, sends
 * the back arrow to onBackPressed, turns on JavaScript, DOM storage and playback without a
 * gesture, and loads the url. The container is built lazily and is handed to BaseActivity2 through
 * container and statusBarView. The web view's resume, pause and destroy follow the activity's
 * lifecycle.
 */
package com.jaltafen.paipai_wrong_book.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jaltafen.paipai_wrong_book.base.BaseActivity2

/**
 * Plays a tutorial video page in the X5 web view of WebActivityContainer, under the given title.
 * The video starts without a tap.
 */
class WebVideoActivity : BaseActivity2() {

    companion object {
        @JvmStatic
        fun loadUrl(context: Context, url: String, title: String) {
            context.startActivity(
                Intent(context, WebVideoActivity::class.java).putExtra("url", url).putExtra("title", title)
            )
        }
    }

    /**
     * lazy builds the container once, so container, statusBarView and onCreate all reach the same
     * instance.
     */
    private val webContainer by lazy { WebActivityContainer(this) }

    override val container: View get() = webContainer

    override val statusBarView: View get() = webContainer.statusBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title extra shows as an empty title.
        webContainer.title.text = intent.getStringExtra("title").orEmpty()
        webContainer.back.setOnClickListener { onBackPressed() }
        webContainer.content.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }
        // A missing url extra loads an empty string.
        webContainer.content.loadUrl(intent.getStringExtra("url").orEmpty())
    }

    override fun onResume() {
        super.onResume()
        webContainer.content.onResume()
    }

    override fun onPause() {
        // The web view is paused before the activity's own onPause runs, and it is destroyed
        // before super.onDestroy.
        webContainer.content.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        webContainer.content.destroy()
        super.onDestroy()
    }
}
