/*
 * Shows a filterable list of history content with grade, subject and area filters. On create the
 * model loads each filter's options, and the content list is reloaded on every resume. Observers
 * copy the filter labels into the header views and, when contentSuccess fires, rebuild the list
 * from model.content. Each filter opens a single-choice popup below container.line, and picking a
 * different entry stores its id, updates the label and reloads. Pull-to-refresh reloads too, while
 * search and item clicks open SearchActivity and FilePreviewActivity.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter18
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content10
import com.jaltafen.paipai_wrong_book.container.HistoryActivityContainer
import com.jaltafen.paipai_wrong_book.extension.setRequestLayoutText
import com.jaltafen.paipai_wrong_book.model.HistoryActivityModel
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup2

class HistoryActivity : BaseActivity2(), ContentAdapter18.Listener {

    override val container by lazy { HistoryActivityContainer(this) }

    val model by viewModels<HistoryActivityModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container.back.setOnClickListener {
            onBackPressed()
        }

        // Observers are tied to this activity's lifecycle, so label updates only reach the views
        // while it is started.
        model.gradeDes.observe(this,{ container.grade.name.setRequestLayoutText(it) })

        model.subjectDes.observe(this,{ container.subject.name.setRequestLayoutText(it) })

        model.areaDes.observe(this,{ container.area.name.setRequestLayoutText(it) })

        // A new adapter is built from model.content on each success, with this activity as its
        // click listener, and the empty view stays INVISIBLE rather than GONE so it keeps its
        // space.
        model.contentSuccess.observe(this, {
            if (model.content.isEmpty()) {
                container.empty.visibility = View.VISIBLE
            } else {
                container.empty.visibility = View.INVISIBLE
            }
            container.content.adapter = ContentAdapter18(model.content, this)
            hideLoading()
        })

        container.refresh.setOnRefreshListener {
            // The swipe spinner is cleared at once, so it does not track the reload.
            container.refresh.isRefreshing = false
            model.getContent_2()
        }

        container.grade.setOnClickListener {
            // Until the model has options for this filter, tapping it does nothing.
            if (model.grade.isEmpty()) return@setOnClickListener

            val grade = model.grade
            SelectSinglePopup2("年级", grade, this) {
                // Choosing the entry that is already selected neither changes the label nor
                // triggers a reload.
                if (model.gradeId != it.id) {
                    model.gradeId = it.id
                    // The "全部" entry gets a filter-specific label instead of its own des text.
                    if (it.des == "全部") {
                        model.gradeDes.value="全部年级"
                    } else {
                        model.gradeDes.value = it.des
                    }
                    model.getContent_2()
                }
            }.showAsDropDown(container.line)
        }

        container.subject.setOnClickListener {
            if (model.subject.isEmpty()) return@setOnClickListener

            val subject = model.subject
            SelectSinglePopup2("科目", subject, this) {
                if (model.subjectId != it.id) {
                    model.subjectId = it.id
                    if (it.des == "全部") {
                        model.subjectDes.value="全部科目"
                    } else {
                        model.subjectDes.value=it.des
                    }
                    model.getContent_2()
                }
            }.showAsDropDown(container.line)
        }

        container.area.setOnClickListener {
            if (model.area.isEmpty()) return@setOnClickListener

            val area = model.area
            SelectSinglePopup2("地区", area, this) {
                if (model.areaId != it.id) {
                    model.areaId = it.id
                    if (it.des == "全部") {
                        model.areaDes.value="所在地区"
                    } else {
                        model.areaDes.value=it.des
                    }
                    model.getContent_2()
                }
            }.showAsDropDown(container.line)
        }

        container.search.setOnClickListener {
            // Passes type 1 as the "type" extra.
            startActivity(Intent(this, SearchActivity::class.java).putExtra("type", 1))
        }

        // Only the filter options are loaded here; content is fetched in onResume, which follows
        // onCreate.
        model.getHistoryGrade()
        model.getHistorySubject()
        model.getHistoryArea()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also refreshes the list after returning from search or
        // preview.
        model.getContent_2()
    }

    override val statusBarView: View get() {
        return container.statusBar
    }

    override val baseModel: CoreModel? get() {
        return model
    }


    override fun onContentClick(content: Content10) {
        // Opens the preview with the "history" tag plus the item's id and des.
        FilePreviewActivity.start(mActivity, "history", content.id, content.des)
    }
}
