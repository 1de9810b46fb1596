/*
 * Plays a video bundled as a raw resource in a dialog. The button runs the caller's listener and
 * then dismisses; the close view and the container background dismiss without running it.
 * Lifecycle overrides keep playback in step with the fragment: they pause it in onPause, release
 * it in onStop and onDestroyView, and reopen and start it in onResume.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.VideoPlayerDialogContainer
import com.jaltafen.paipai_wrong_book.model.HintDialogModel
import com.xulin.display.extension.getDp

class VideoPlayerDialog(gifPosition: Int, private val text: String = "立即体验", private val listener: () -> Unit = {}) : MyBaseDialogFragment(580.getDp(), 1040.getDp(), R.style.dialog_up_slip_anim, alpha = 0.6f) {
    private val container by lazy { VideoPlayerDialogContainer(requireActivity()) }
    private val model: HintDialogModel by viewModels()
    override fun view(): View = container

    override fun getBaseModel(): CoreModel = model

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container.button.text = text
        container.content.apply {
            // The android.resource URI, built from the package name and the raw resource id,
            // points the VideoView at the file packaged with the app.
            setVideoURI(Uri.parse("android.resource://${requireActivity().packageName}/${R.raw.hongweimi}"))
            start()
        }
        container.close.setOnClickListener {
            dismiss()
        }
        container.button.setOnClickListener {
            listener()
            dismiss()
        }
        // tapping the video acts like the button
        container.content.setOnClickListener {
            container.button.callOnClick()
        }
        // Only taps that no child view handles reach this listener, so tapping outside the video
        // and buttons closes the dialog.
        container.setOnClickListener {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // resume() reopens the video that stopPlayback released in onStop, so start() has
        // something to play when the dialog comes back.
        container.content.resume()
        container.content.start()
    }

    override fun onPause() {
        super.onPause()
        container.content.pause()
    }

    override fun onStop() {
        super.onStop()
        container.content.stopPlayback()
    }

    override fun onDestroyView() {
        container.content.suspend()
        super.onDestroyView()
    }
}
