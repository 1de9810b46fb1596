/*
 * Shows a filterable list of content fetched through ErrorActivityModel, with grade, subject and
 * edition filters above it. The activity observes the model's description LiveData to label the
 * filter buttons and its contentSuccess signal to rebuild the list. Each filter opens a
 * single-choice popup; picking a new option updates the model's id and label and then reloads the
 * content. onCreate requests the three option lists, and onResume reloads the content.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter19
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content11
import com.jaltafen.paipai_wrong_book.container.ErrorActivityContainer
import com.jaltafen.paipai_wrong_book.extension.setRequestLayoutText
import com.jaltafen.paipai_wrong_book.model.ErrorActivityModel
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup2

class ErrorActivity : BaseActivity2(), ContentAdapter19.Listener {

    /**
     * Built once on first use, then shared as both the content view and the source of the status
     * bar view.
     */
    private val errorContainer by lazy { ErrorActivityContainer(this) }

    val model: ErrorActivityModel by viewModels()

    override val baseModel: CoreModel
        get() = model

    override val statusBarView: View
        get() = errorContainer.statusBar

    override val container: View
        get() = errorContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 返回
        errorContainer.back.setOnClickListener {
            onBackPressed()
        }
        // 当前年级
        model.gradeDes.observe(this) {
            errorContainer.grade.name.setRequestLayoutText(it)
        }
        // 当前学科
        model.subjectDes.observe(this) {
            errorContainer.subject.name.setRequestLayoutText(it)
        }
        // 当前教材
        model.editionDes.observe(this) {
            errorContainer.edition.name.setRequestLayoutText(it)
        }
        // 从服务器获得数据成功
        model.contentSuccess.observe(this) {
            // INVISIBLE hides the placeholder but keeps its layout space.
            if (model.content.isEmpty()) {
                errorContainer.empty.visibility = View.VISIBLE
            } else {
                errorContainer.empty.visibility = View.INVISIBLE
            }
            // A new adapter is built on every successful load, with this activity as listener so
            // item taps reach onContentClick.
            errorContainer.content.adapter = ContentAdapter19(model.content, this)
            hideLoading()
        }
        // 下拉刷新
        errorContainer.refresh.setOnRefreshListener {
            // The spinner is stopped at once, so the reload itself is not shown by the
            // pull-to-refresh indicator.
            errorContainer.refresh.isRefreshing = false
            model.getContent_2()
        }
        // 选择答习年级
        errorContainer.grade.setOnClickListener {
            // The popup does not open until the grade options have loaded.
            if (model.grade.isEmpty()) return@setOnClickListener
            SelectSinglePopup2("年级", model.grade, this) {
                // Choosing the option that is already selected changes nothing and does not
                // reload. An option labelled "全部" shows as "全部年级" on the button.
                if (model.gradeId != it.id) {
                    model.gradeId = it.id
                    model.gradeDes.value =
                        if (it.des == "全部") "全部年级" else it.des
                    model.getContent_2()
                }
            }.showAsDropDown(errorContainer.line)
        }
        // 选择答习学科
        errorContainer.subject.setOnClickListener {
            if (model.subject.isEmpty()) return@setOnClickListener
            SelectSinglePopup2("科目", model.subject, this) {
                if (model.subjectId != it.id) {
                    model.subjectId = it.id
                    model.subjectDes.value =
                        if (it.des == "全部") "全部科目" else it.des
                    model.getContent_2()
                }
            }.showAsDropDown(errorContainer.line)
        }
        // 选择答习教材
        errorContainer.edition.setOnClickListener {
            if (model.edition.isEmpty()) return@setOnClickListener
            SelectSinglePopup2("教材", model.edition, this) {
                if (model.editionId != it.id) {
                    model.editionId = it.id
                    model.editionDes.value =
                        if (it.des == "全部") "教材版本" else it.des
                    model.getContent_2()
                }
            }.showAsDropDown(errorContainer.line)
        }
        // 搜索
        errorContainer.search.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java).putExtra("type", 2))
        }

        // Only the filter options are requested here, because onResume runs right after onCreate
        // and loads the content.
        model.getErrorGrade()
        model.getErrorSubject()
        model.getErrorEdition()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to this screen, so the list refreshes after coming back from
        // search or preview.
        model.getContent_2()
    }

    override fun onContentClick(content: Content11) {
        FilePreviewActivity.start(mActivity, "error", content.id, content.des)
    }

}
