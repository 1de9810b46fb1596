/*
 * Lists tips items filtered by stage and subject. The two filter labels follow the model's
 * educationDes and subjectDes LiveData. The filter options load once in onCreate, while the list
 * loads in onResume. Choosing a different option in either popup stores its id, updates the label
 * and reloads the list, and pull-to-refresh reloads it as well. Each contentSuccess replaces the
 * adapter. Search opens SearchActivity limited to type 5, and a tap opens the "tips" preview.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter22
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content14
import com.jaltafen.paipai_wrong_book.container.TipsActivityContainer
import com.jaltafen.paipai_wrong_book.extension.setRequestLayoutText
import com.jaltafen.paipai_wrong_book.model.TipsActivityModel
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup2

/**
 * 学霸秘笈（学习页的“共性错题”）：按阶段和科目筛选的列表，点击预览，搜索只搜这一类。
 */
class TipsActivity : BaseActivity2(), ContentAdapter22.Listener {

    override val container by lazy { TipsActivityContainer(this) }
    override val statusBarView: View get() = container.statusBar
    val model: TipsActivityModel by viewModels()
    override val baseModel: CoreModel get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        container.back.setOnClickListener { onBackPressed() }

        model.educationDes.observe(this) {
            container.education.name.setRequestLayoutText(it)
        }

        model.subjectDes.observe(this) {
            container.subject.name.setRequestLayoutText(it)
        }

        model.contentSuccess.observe(this) {
            // INVISIBLE keeps the empty view's layout space.
            container.empty.visibility = if (model.content.isEmpty()) View.VISIBLE else View.INVISIBLE
            container.content.adapter = ContentAdapter22(model.content, this)
            hideLoading()
        }

        container.refresh.setOnRefreshListener {
            // The pull spinner is stopped at once; the reload does not wait for it.
            container.refresh.isRefreshing = false
            model.getContent_2()
        }

        container.education.setOnClickListener {
            // Ignored until the options have loaded.
            if (model.education.isEmpty()) return@setOnClickListener
            SelectSinglePopup2("阶段", model.education, this) {
                // Picking the option that is already active does nothing, so no extra request is
                // made.
                if (model.educationId != it.id) {
                    model.educationId = it.id
                    // The "全部" option is shown as "全部阶段" so the label still names the filter; any
                    // other option shows its own des.
                    model.educationDes.value = if (it.des == "全部") "全部阶段" else it.des
                    model.getContent_2()
                }
            }.showAsDropDown(container.line)
        }

        container.subject.setOnClickListener {
            if (model.subject.isEmpty()) return@setOnClickListener
            SelectSinglePopup2("科目", model.subject, this) {
                if (model.subjectId != it.id) {
                    model.subjectId = it.id
                    // Same rule for subjects: "全部" is shown as "全部科目".
                    model.subjectDes.value = if (it.des == "全部") "全部科目" else it.des
                    model.getContent_2()
                }
            }.showAsDropDown(container.line)
        }

        container.search.setOnClickListener {
            // Type 5 is the value SearchActivity maps to "tips", so search results open in the
            // same category as this list.
            startActivity(Intent(this, SearchActivity::class.java).putExtra("type", 5))
        }

        // Only the filter options are requested here; onResume always follows onCreate and makes
        // the first list request.
        model.getTipsEducation()
        model.getTipsSubject()
    }

    override fun onResume() {
        super.onResume()
        // First load, and a reload on return (a bought item shows as bought).
        model.getContent_2()
    }

    override fun onContentClick(content: Content14) {
        FilePreviewActivity.start(mActivity, "tips", content.id, content.des)
    }
}
