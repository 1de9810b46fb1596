/*
 * Displays one image, loaded by Glide from the "path" extra, with a button that switches the
 * screen between landscape and portrait. The chosen orientation lives in the view model, which
 * outlives the recreation that rotation causes. After recreation, onCreate restores the button's
 * selected state from the model, and getScreenOrientation reports the same value to the base
 * class. Other code opens the screen through loadPicture.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.container.PreviewActivity2Container
import com.jaltafen.paipai_wrong_book.model.PreviewActivity2Model
import com.welvalor.wrongbook.core.extension.select

class PreviewActivity2 : BaseActivity2() {
    companion object {
        fun loadPicture(context: Context, path: String) {
            val intent = Intent(context, PreviewActivity2::class.java)
                .putExtra("path", path)
            // Launching an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK. Here every context that is not a BaseActivity2 gets the
            // flag.
            if (context !is BaseActivity2) intent.flags = FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    val previewContainer by lazy { PreviewActivity2Container(this) }
    val model by viewModels<PreviewActivity2Model>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This restores the toggle's look after rotation recreated the activity.
        previewContainer.screen.isSelected = model.screenOrientation
        previewContainer.screen.setOnClickListener {
            // The Boolean returned by select() picks the branch. True stores landscape, anything
            // else stores portrait.
            if (previewContainer.screen.select()) {
                model.screenOrientation = true
                requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            } else {
                model.screenOrientation = false
                requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            }
        }
        previewContainer.back.setOnClickListener {
            onBackPressed()
        }
        // Without a path nothing is loaded, and the image view stays empty.
        val path = intent.getStringExtra("path")
        if (path != null) Glide.with(previewContainer.content).load(path).into(previewContainer.content)
    }

    /**
     * In the model, true means landscape and false means portrait.
     */
    override fun getScreenOrientation() = when (model.screenOrientation) {
        true -> SCREEN_ORIENTATION_LANDSCAPE
        else -> SCREEN_ORIENTATION_PORTRAIT
    }

    override val statusBarView get() = previewContainer.statusBar

    override val container: View get() = previewContainer

    override val baseModel get() = model
}
