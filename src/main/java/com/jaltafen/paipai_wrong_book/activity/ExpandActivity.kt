/*
 * Shows a filterable list of expand items, with grade and subject dropdowns, pull-to-refresh and a
 * search shortcut. The activity observes the model's live data: label texts for the two filters,
 * and a success signal that rebuilds the list adapter from model.content. Choosing a filter writes
 * the chosen id into the model and reloads through getContent_2. Filter options are requested once
 * in onCreate, while content is reloaded on every onResume, including the first.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter20
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content12
import com.jaltafen.paipai_wrong_book.container.ExpandActivityContainer
import com.jaltafen.paipai_wrong_book.extension.setRequestLayoutText
import com.jaltafen.paipai_wrong_book.model.ExpandActivityModel
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup2

class ExpandActivity : BaseActivity2(), ContentAdapter20.Listener {

    private val expandContainer by lazy { ExpandActivityContainer(this) }
    override val statusBarView: View get() = expandContainer.statusBar
    val model: ExpandActivityModel by viewModels()
    override val baseModel: CoreModel get() = model
    override val container: View get() = expandContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        expandContainer.back.setOnClickListener { onBackPressed() }

        model.gradeDes.observe(this) {
            expandContainer.grade.name.setRequestLayoutText(it)
        }

        model.subjectDes.observe(this) {
            expandContainer.subject.name.setRequestLayoutText(it)
        }

        // Each success builds a new adapter over model.content, and only then hides the loading
        // indicator.
        model.contentSuccess.observe(this) {
            // INVISIBLE keeps the empty view's layout space, unlike GONE.
            if (model.content.isEmpty()) expandContainer.empty.visibility = View.VISIBLE
            else expandContainer.empty.visibility = View.INVISIBLE

            expandContainer.content.setAdapter(ContentAdapter20(
                model.content,
                this@ExpandActivity
            ))
            hideLoading()
        }

        expandContainer.refresh.setOnRefreshListener {
            // The spinner is cleared at once, so it does not track the reload that follows.
            expandContainer.refresh.isRefreshing = false
            model.getContent_2()
        }

        // Selecting a different grade updates the filter label and reloads the list
        expandContainer.grade.setOnClickListener {
            // Until getExpandGrade has filled model.grade, a tap does nothing.
            if (model.grade.isEmpty()) return@setOnClickListener
            val popup = SelectSinglePopup2("年级", model.grade, this) {
                // Picking the grade that is already selected skips the reload.
                if (model.gradeId != it.id) {
                    model.gradeId = it.id
                    // The catch-all option "全部" is shown as "全部年级" in the filter label.
                    if (it.des == "全部")  model.gradeDes.value = "全部年级"
                    else model.gradeDes.value = it.des
                    model.getContent_2()
                }
            }
            popup.showAsDropDown(expandContainer.line)
        }

        // Selecting a different subject updates the filter label and reloads the list
        expandContainer.subject.setOnClickListener {
            if (model.subject.isEmpty()) return@setOnClickListener
            val popup = SelectSinglePopup2("科目", model.subject, this) {
                if (model.subjectId != it.id) {
                    model.subjectId = it.id
                    if (it.des == "全部") model.subjectDes.value = "全部科目"
                    else model.subjectDes.value = it.des
                    model.getContent_2()
                }
            }
            popup.showAsDropDown(expandContainer.line)
        }

        expandContainer.search.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java).putExtra("type", 4))
        }

        // Only the filter options load here; the list itself loads in onResume, which runs after
        // onCreate.
        model.getExpandGrade()
        model.getExpandSubject()
    }

    override fun onResume() {
        super.onResume()
        model.getContent_2()
    }

    override fun onContentClick(content: Content12) {
        // Opens the preview with the "expand" tag plus the item's id and des.
        FilePreviewActivity.start(mActivity, "expand", content.id, content.des)
    }
}
