/*
 * Fragment version of the web dialog. The base class receives the size and slide animation, view()
 * supplies the container, and onViewCreated loads the URL and wires the buttons to separate sure
 * and cancel callbacks. The web view follows the fragment's resume and pause, and is torn down in
 * onDestroy before the superclass call.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.WebDialog2Container
import com.xulin.display.extension.getDp

class WebDialog2(
    private val url: String = "",
    private val sure: () -> Unit = {},
    private val cancel: () -> Unit = {},
) : MyBaseDialogFragment(
        getDp(600), getDp(1000), R.style.dialog_down_slip_anim
    ) {
    private val container by lazy {
        WebDialog2Container(requireActivity())
    }

    override fun view(): View {
        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWeb()
        container.cancel.setOnClickListener {
            cancel()
            dismiss()
        }

        container.sure.setOnClickListener {
            sure()
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        container.content.onResume()
    }

    override fun onPause() {
        super.onPause()
        container.content.onPause()
    }

    // Tearing down here rather than on pause keeps the web view usable while the fragment is
    // paused and resumed.
    override fun onDestroy() {
        container.content.stopLoading()
        container.content.removeAllViews()
        container.content.destroy()
        super.onDestroy()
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
