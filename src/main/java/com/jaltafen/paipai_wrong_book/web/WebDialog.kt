/*
 * Builds a 600dp by 1000dp slide-in dialog whose whole view is a WebDialogContainer. onViewCreated
 * turns on JavaScript and wide-viewport fitting, loads the url and wires the two buttons to the
 * caller's callbacks. The web view follows the dialog's resume and pause, and it is stopped and
 * destroyed with the dialog.
 */
package com.jaltafen.paipai_wrong_book.web

import android.os.Bundle
import android.view.View
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.WebDialogContainer
import com.jaltafen.paipai_wrong_book.dialog.MyBaseDialogFragment
import com.xulin.display.extension.getDp

/**
 * Shows an agreement page with "agree" and "not agree" buttons: confirm runs on agree, notAgree on
 * not agree, and either closes the dialog. Closing it another way runs neither.
 */
class WebDialog(
    private val url: String,
    private val confirm: () -> Unit,
    private val notAgree: () -> Unit,
) : MyBaseDialogFragment(getDp(600), getDp(1000), R.style.dialog_down_slip_anim) {

    /**
     * requireActivity needs the dialog to be attached, so the container is first built when view()
     * asks for it.
     */
    private val container by lazy { WebDialogContainer(requireActivity()) }

    override fun view(): View = container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When settings is null the configuration is skipped, but the url still loads.
        container.content.settings?.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
        }
        container.content.loadUrl(url)
        // Each callback runs before dismiss, so it sees the dialog still showing.
        container.cancel.setOnClickListener {
            notAgree()
            dismiss()
        }
        container.sure.setOnClickListener {
            confirm()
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

    override fun onDestroy() {
        // Any page still loading is stopped before the web view is destroyed.
        container.content.stopLoading()
        container.content.destroy()
        super.onDestroy()
    }
}
