/*
 * Steps through a paper's problems one at a time, lets the user mark each one right or wrong, and
 * then opens a statistics screen. onCreate reads the title and start index from the Intent, wires
 * the buttons and asks the model to load the details. When paperSuccess fires, refresh redraws the
 * problem at model.index. model.index is the cursor that the last and next handlers move before
 * each redraw, and marking a problem leads to an automatic press of next.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.CorrectingActivityContainer
import com.jaltafen.paipai_wrong_book.extension.setHtml
import com.jaltafen.paipai_wrong_book.extension.setPath
import com.jaltafen.paipai_wrong_book.model.CorrectingActivityModel
import com.jaltafen.paipai_wrong_book.response.GetPaper

class CorrectingActivity: BaseActivity2() {
    /**
     * Created lazily, so the view tree is built the first time the base class reads container or
     * statusBarView.
     */
    private val activityContainer by lazy { CorrectingActivityContainer(this) }
    private val model: CorrectingActivityModel by viewModels()

    override val statusBarView: View get() {
        return activityContainer.statusBar
    }

    override val container: View get() {
        return activityContainer
    }

    override val baseModel: CoreModel get() {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.title = intent.getStringExtra("title") ?: ""
        // Defaults to 0 when the extra is missing; refresh reads model.paper[model.index], so the
        // value must fall within the loaded paper.
        model.index = intent.getIntExtra("index", 0)

        activityContainer.back.setOnClickListener {
            onBackPressed()
        }

        model.paperSuccess.observe(this) {
            refresh()
        }

        // After a problem is marked, move on to the next one
        model.correctingProblem.observe(this) {
            // callOnClick runs the next handler, so on the last problem marking it goes straight
            // to gotoStatistics.
            activityContainer.next.callOnClick()
        }

        activityContainer.result.setOnClickListener {
            gotoStatistics()
        }

        activityContainer.correct.setOnClickListener {
            // The cast requires paper elements to be GetPaperItem; state is set on the item held
            // in the list, so it stays 1 locally while the request runs, and null ids are sent as
            // empty strings.
            val temp = (model.paper[model.index] as GetPaper.GetPaperItem).apply { state = 1 }
            model.correctingProblem(temp.paperId ?: "", temp.stemId ?: "", temp.examId ?: "", temp.state)
        }

        activityContainer.wrong.setOnClickListener {
            // Same as the correct handler, but with state 2.
            val temp = (model.paper[model.index] as GetPaper.GetPaperItem).apply { state = 2 }
            model.correctingProblem(temp.paperId ?: "", temp.stemId ?: "", temp.examId ?: "", temp.state)
        }

        activityContainer.last.setOnClickListener {
            // On the first problem the press does nothing and no redraw happens.
            if (model.index == 0) {
                return@setOnClickListener
            }
            model.index--
            refresh()
        }

        activityContainer.next.setOnClickListener {
            // On the last problem, next leaves for statistics instead of advancing; for example,
            // with sum 5 and index 4, gotoStatistics runs.
            if (model.index == model.sum - 1) {
                gotoStatistics()
                return@setOnClickListener
            }
            model.index++
            refresh()
        }

        model.getDetails()
    }

    private fun gotoStatistics() {
        // Collects the paperId of every item in order, with null ids as empty strings, and sends
        // them to the next screen as the "ids" extra.
        val list = arrayListOf<String>()
        model.paper.forEach {
            list.add(it.paperId ?: "")
        }
        startActivity(
            Intent(this, StatisticsActivity2::class.java)
                .putExtra("ids", list)
                .putExtra("title", model.title)
                .putExtra("home", intent.getBooleanExtra("home", false))
        )
        // Finishing removes this screen, so going back from statistics does not return here.
        finish()
    }


    private fun refresh() {
        // Branches are tested in order, so with a single problem index 0 takes the first branch
        // and next stays blue, even though it leads to statistics; grey marks the direction that
        // is at its end.
        when (model.index) {
            0 -> {
                activityContainer.last.setTextColor(0xff999999.toInt())
                activityContainer.next.setTextColor(0xff296CD6.toInt())
            }
            model.sum - 1 -> {
                activityContainer.last.setTextColor(0xff296CD6.toInt())
                activityContainer.next.setTextColor(0xff999999.toInt())
            }
            else -> {
                activityContainer.last.setTextColor(0xff296CD6.toInt())
                activityContainer.next.setTextColor(0xff296CD6.toInt())
            }
        }
        // Shown 1-based: index 2 of 5 gives "(3/5)".
        activityContainer.progress.text = "(${model.index+1}/${model.sum})"

        val item = model.paper[model.index]
        activityContainer.content.apply {
            title.text = "题${model.index+1}"
            des.text = "错0对0"
            val level = item.masterLevel ?: ""
            state.text = level
            // Maps the four mastery labels to progress 1 through 4; any other value leaves the bar
            // as the previous problem left it.
            when(level) {
                "不懂"-> progress.setProgress(1)
                "略懂"-> progress.setProgress(2)
                "基本懂"-> progress.setProgress(3)
                "完全懂"-> progress.setProgress(4)
            }

            // isShow equal to 1 shows the stem as images; any other value, including null, shows
            // stemTitle as HTML and hides the stem images.
            if (item.isShow != 1) {
                content.visibility = View.VISIBLE
                picture.visibility = View.GONE
                picture2.visibility = View.GONE
                picture3.visibility = View.GONE
                content.setHtml(item.stemTitle ?: "")
            } else {
                content.visibility = View.GONE
                var temp = item.stemImgPath
                if (!temp.isNullOrEmpty()) {
                    // Paths are comma separated and only three slots exist; with more than three,
                    // no when branch matches, so the slots keep their earlier visibility and only
                    // the first three paths are loaded.
                    val list = temp.split(",")
                    when (list.size) {
                        1 -> {
                            picture.visibility = View.VISIBLE
                            picture2.visibility = View.GONE
                            picture3.visibility = View.GONE
                        }
                        2 -> {
                            picture.visibility = View.VISIBLE
                            picture2.visibility = View.VISIBLE
                            picture3.visibility = View.GONE
                        }
                        3 -> {
                            picture.visibility = View.VISIBLE
                            picture2.visibility = View.VISIBLE
                            picture3.visibility = View.VISIBLE
                        }
                    }
                    if (list.size > 0) { picture.setPath(list[0])}
                    if (list.size > 1) { picture2.setPath(list[1])}
                    if (list.size > 2) { picture3.setPath(list[2])}
                } else {
                    picture.visibility = View.GONE
                    picture2.visibility = View.GONE
                    picture3.visibility = View.GONE
                }
            }
        }

        // The answer HTML is always set, even when empty; the answer images follow the same
        // one-to-three slot rule as the stem.
        activityContainer.answer.apply {
            content.setHtml(item.stemAnswer ?: "")
            val temp = item.answerImgPath
            if (!temp.isNullOrEmpty()) {
                val list = temp.split(",")
                when (list.size) {
                    1 -> {
                        picture.visibility = View.VISIBLE
                        picture2.visibility = View.GONE
                        picture3.visibility = View.GONE
                    }
                    2 -> {
                        picture.visibility = View.VISIBLE
                        picture2.visibility = View.VISIBLE
                        picture3.visibility = View.GONE
                    }
                    3 -> {
                        picture.visibility = View.VISIBLE
                        picture2.visibility = View.VISIBLE
                        picture3.visibility = View.VISIBLE
                    }
                }
                if (list.size > 0) { picture.setPath(list[0])}
                if (list.size > 1) { picture2.setPath(list[1])}
                if (list.size > 2) { picture3.setPath(list[2])}
            } else {
                picture.visibility = View.GONE
                picture2.visibility = View.GONE
                picture3.visibility = View.GONE
            }

        }

        // This panel also shows stemImgPath, but it does so whether or not isShow is 1.
        activityContainer.picture.apply {
            val temp = item.stemImgPath
            if (!temp.isNullOrEmpty()) {
                val list = temp.split(",")
                when (list.size) {
                    1 -> {
                        picture.visibility = View.VISIBLE
                        picture2.visibility = View.GONE
                        picture3.visibility = View.GONE
                    }
                    2 -> {
                        picture.visibility = View.VISIBLE
                        picture2.visibility = View.VISIBLE
                        picture3.visibility = View.GONE
                    }
                    3 -> {
                        picture.visibility = View.VISIBLE
                        picture2.visibility = View.VISIBLE
                        picture3.visibility = View.VISIBLE
                    }
                }
                if (list.size > 0) { picture.setPath(list[0])}
                if (list.size > 1) { picture2.setPath(list[1])}
                if (list.size > 2) { picture3.setPath(list[2])}
            } else {
                picture.visibility = View.GONE
                picture2.visibility = View.GONE
                picture3.visibility = View.GONE
            }
        }
    }
}
