/*
 * Lists tutorials from TutorialActivityModel in a pull-to-refresh view and plays the one the user
 * taps. onCreate observes tutorialSuccess before starting the first getTutorial_2 request. On each
 * emission it shows or hides the empty view according to model.tutorial and puts in a new
 * TutorialAdapter. A tap on an item first reports a view through model.watch, then opens the
 * video. The container supplies the status bar, the root view and the child widgets to
 * BaseActivity2 through the overridden properties.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.adapter.TutorialAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.TutorialActivityContainer
import com.jaltafen.paipai_wrong_book.model.TutorialActivityModel
import com.jaltafen.paipai_wrong_book.web.WebVideoActivity
import com.tencent.smtt.sdk.TbsVideo

class TutorialActivity : BaseActivity2() {
    /**
     * Lazy, so the container is built on first access, using this Activity as its context.
     */
    private val tutorialContainer by lazy {
        TutorialActivityContainer(this)
    }
    val model: TutorialActivityModel by viewModels()

    override val statusBarView: View get() {
        return tutorialContainer.statusBar
    }

    override val baseModel: CoreModel get() {
        return model
    }

    override val container: View get() {
        return tutorialContainer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tutorialContainer.back.setOnClickListener {
            onBackPressed()
        }
        // Each emission swaps in a fresh adapter over model.tutorial instead of updating the old
        // one.
        model.tutorialSuccess.observe(this) {
            if (model.tutorial.isEmpty()) {
                tutorialContainer.empty.visibility = View.VISIBLE
            } else {
                // INVISIBLE hides the empty view but keeps its layout space.
                tutorialContainer.empty.visibility = View.INVISIBLE
            }
            tutorialContainer.content.adapter = TutorialAdapter(model.tutorial) {
                // 调后台接口 记录观看次数
                model.watch(it.id)
                // mp4 links play in the TBS player when available, everything else in the web page
                if (TbsVideo.canUseTbsPlayer(this@TutorialActivity) && it.url.contains(".mp4")) {
                    TbsVideo.openVideo(this@TutorialActivity, it.url)

                } else {
                    WebVideoActivity.loadUrl(this@TutorialActivity, it.url, "播放视频")
                }
            }
        }
        tutorialContainer.refresh.setOnRefreshListener {
            // The spinner is cleared at once rather than when the request finishes.
            tutorialContainer.refresh.isRefreshing = false
            model.getTutorial_2()
        }
        // The observer is already registered, so the first result reaches it.
        model.getTutorial_2()
    }
}
