/*
 * Shows one swipeable page per paper received in the "papers" extra, lets the user adjust each
 * paper's four corner points, and passes papers to a background service. onCreate fills
 * model.papers, wires the pager and buttons, then asks the model for corner points; each paper
 * that comes back replaces its slot, redraws its page and is sent to the service. Save resends
 * only papers whose corners were moved, then gotoPaper waits on an IO coroutine until every paper
 * has a colorPath before navigating on. The same mode set picks getPoint2 over getPoint and
 * PaperService2 over PaperService.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.MMKVUtils
import com.jaltafen.paipai_wrong_book.adapter.PictureAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.container.RedressActivityContainer
import com.jaltafen.paipai_wrong_book.model.RedressActivityModel
import com.jaltafen.paipai_wrong_book.service.PaperService
import com.jaltafen.paipai_wrong_book.service.PaperService2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RedressActivity : BaseActivity2() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
        }
    }

    private val redressContainer by lazy {
        RedressActivityContainer(this)
    }
    private val model: RedressActivityModel by viewModels()
    /**
     * The callback lets a page switch pager swiping off and on, so touches inside a page are not
     * taken as page swipes.
     */
    private val adapter by lazy {
        PictureAdapter(model.papers) { enabled ->
            redressContainer.content.isUserInputEnabled = enabled
        }
    }
    /**
     * Read once from the intent; a missing extra gives 0, which takes the getPoint and
     * PaperService branches.
     */
    val mode by lazy { intent.getIntExtra("mode", 0) }
    /**
     * Holds the waiting coroutine from gotoPaper so onDestroy can cancel it.
     */
    private var waitJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        redressContainer.back.setOnClickListener { onBackPressed() }
        intent.apply {
            model.papers.clear()
            getParcelableArrayListExtra<Paper5>("papers")?.forEach {
                // Gives each paper a fresh id; gotoPaper only accepts a cached paper with a
                // matching id, so cache entries left under the same sourcePath by earlier runs are
                // ignored.
                it.id = System.nanoTime()
                model.papers.add(it)
            }
        }
        redressContainer.content.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtils.error("onPageSelected: position ${redressContainer.content.currentItem}")
                redressContainer.index.text =
                    "${redressContainer.content.currentItem + 1}/${model.papers.size}"
                // A page whose server points have not arrived yet shows loading; the getPoint
                // callbacks hide it once that index arrives while it is the current page.
                if (model.papers[position].serverCachePoints.isEmpty()) {
                    showLoading()
                }
            }
        })
        redressContainer.content.adapter = adapter
        redressContainer.save.setOnClickListener {
            showLoading()
            //只在点击保存按钮的时候检测人工纠正框是否被移动过，移动过的修改id保存。
            val papers = arrayListOf<Paper5>()
            for (paper in model.papers) {
                var ft = false
                // Both point lists are expected to hold four corners. A paper with fewer points
                // has not arrived yet and is skipped.
                if (paper.serverCachePoints.size < 4 || paper.localCachePoints.size < 4) continue
                // Compares the four corners pairwise; any differing x or y marks the paper as
                // moved.
                for (i in 0..3) {
                    if (paper.serverCachePoints[i].x != paper.localCachePoints[i].x || paper.serverCachePoints[i].y != paper.localCachePoints[i].y) {
                        ft = true
                        break
                    }
                }
                if (ft) {
                    // The paper in this list is the same object as in model.papers, so the new id
                    // makes gotoPaper ignore the cached result of the first submit and wait for
                    // the resend's result.
                    paper.id = System.nanoTime()
                    papers.add(paper)
                }
            }
            if (papers.isNotEmpty()) {
                openPaperService(papers)
            }
            // Runs even when nothing was moved; it then waits only for results already requested.
            gotoPaper()
        }
        showLoading()
        // Modes 3, 4, 6, 7 and 101 use getPoint2; any other value, for example 5, uses getPoint.
        if (mode == 3 || mode == 4 || mode == 6 || mode==7 || mode == 101) {
            model.getPoint2 {
                // it.index is the paper's position, so the returned paper replaces the one it was
                // built from.
                model.papers[it.index] = it
                adapter.notifyItemChanged(it.index)
                // Loading is hidden when the page currently shown arrives.
                if (it.index == redressContainer.content.currentItem) hideLoading()
                // Each paper goes to the service alone as soon as its points arrive, without
                // waiting for the others.
                openPaperService(arrayListOf(it))
            }
        } else model.getPoint {
            model.papers[it.index] = it
            adapter.notifyItemChanged(it.index)
            if (it.index == redressContainer.content.currentItem) hideLoading()
            openPaperService(arrayListOf(it))
        }
    }

    override val statusBarView: View get() {
        return redressContainer.statusBar
    }

    override val container: View get() {
        return redressContainer
    }

    override val baseModel: CoreModel get() {
        return model
    }

    override fun onDestroy() {
        waitJob?.cancel()
        super.onDestroy()
    }

    private fun gotoPaper() {
        waitJob = GlobalScope.launch(Dispatchers.IO) {
            // Wait until every paper has a color path, picking up cached results as they arrive
            model.papers.forEachIndexed { index, it ->
                var current = it
                // Polls the cache keyed by sourcePath every 100 ms; if no matching result ever
                // appears, the loop runs until waitJob is cancelled.
                while (current.colorPath.isEmpty()) {
                    MMKVUtils.getParcelable(it.sourcePath, Paper5::class.java)?.also { paper ->
                        if (it.id == paper.id) {
                            current = paper
                            model.papers[index] = current
                        }
                    }
                    if (current.colorPath.isEmpty()) {
                        delay(100)
                    }
                }
            }
            // Navigation and setResult need the main thread, so they run there after all papers
            // are ready.
            launch(Dispatchers.Main) {
                // With "paper" set, PaperActivity opens with all papers; otherwise the caller gets
                // RESULT_CANCELED, and "finish" is false only when "camera" was set.
                if (intent.getBooleanExtra("paper", false)) {
                    startActivity(
                        Intent(mActivity, PaperActivity::class.java).putExtra(
                            "papers",
                            model.papers
                        ).putExtra("camera", true)
                    )
                    finish()
                } else if (intent.getBooleanExtra("camera", false)) {
                    setResult(
                        Activity.RESULT_CANCELED,
                        Intent().putExtra("finish", false).putExtra("mode", mode)
                            .putExtra("papers", model.papers)
                    )
                    onBackPressed()
                } else {
                    setResult(
                        Activity.RESULT_CANCELED,
                        Intent().putExtra("finish", true).putExtra("mode", mode)
                            .putExtra("papers", model.papers)
                    )
                    onBackPressed()
                }
            }
        }
    }

    private fun openPaperService(papers: ArrayList<Paper5>) {
        // Must match the mode set in onCreate so papers reach the service that suits their point
        // source.
        if (mode == 3 || mode == 4 || mode == 6 || mode == 7 || mode == 101) {
            startService(
                Intent(
                    this,
                    PaperService2::class.java
                ).putExtra("papers", papers)
            )
        } else {
            startService(
                Intent(
                    this,
                    PaperService::class.java
                ).putExtra("papers", papers)
            )
        }
    }

}
