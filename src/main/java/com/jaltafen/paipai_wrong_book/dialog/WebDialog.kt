/*
 * Shows a web page in a centered dialog with cancel and confirm buttons, and reports the choice to
 * a callback. onCreate sets the content view and window attributes, loads the page, then wires the
 * buttons. onStart resumes the web view; onStop pauses, stops and destroys it.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatDialog
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.WebDialogContainer
import com.xulin.display.extension.getDp

class WebDialog(
    private val activity: Activity,
    private val url: String,
    private val listener: (Boolean) -> Unit
) : AppCompatDialog(activity) {
    /**
     * Built lazily on first access, which happens in onCreate when it becomes the content view.
     */
    private val container by lazy {
        WebDialogContainer(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(container)
        window?.run {
            setBackgroundDrawable(null)
            decorView.setPadding(0, 0, 0, 0)
            attributes?.apply {
                width = getDp(600)
                height = getDp(1000)
                windowAnimations = R.style.dialog_down_slip_anim
                gravity = Gravity.CENTER
                dimAmount = 0.2f
                alpha = 1F
                // Assigning the edited attributes back to the window applies the width, height,
                // animation and dim values.
                window?.attributes = this
            }
        }
        initWeb()
        container.cancel.setOnClickListener {
            // Cancel reports false and confirm reports true, and each closes the dialog after
            // calling the listener.
            listener(false)
            dismiss()
        }

        container.sure.setOnClickListener {
            listener(true)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        container.content.onResume()
    }

    override fun onStop() {
        super.onStop()
        container.content.onPause()
        container.content.stopLoading()
        container.content.removeAllViews()
        container.content.destroy()
    }

    private fun initWeb() {
        container.content.settings?.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
        }
        container.content.loadUrl(url)
    }
}
