package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.SettingAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Setting
import com.jaltafen.paipai_wrong_book.container.PrintSettingActivityContainer
import com.jaltafen.paipai_wrong_book.model.PrintSettingActivityModel
import com.jaltafen.paipai_wrong_book.response.Setting.Selected

/**
 * 打印设置（设置页、打印预览页）：组卷打印时显示哪些内容，每个开关改动后立即保存。
 * 有改动时返回带 data，打印预览页据此重新生成试卷。
 */
class PrintSettingActivity : BaseActivity2() {

    override val container by lazy { PrintSettingActivityContainer(this) }
    override val statusBarView: View get() = container.statusBar
    private val model by viewModels<PrintSettingActivityModel>()
    override val baseModel: CoreModel get() = model

    // The row order is the order of the Selected fields read in save().
    private val rows = arrayListOf(
        Setting(R.drawable.ic_mine_print, "显示答案", true),
        Setting(R.drawable.ic_mine_print, "答案放在试卷末尾", true),
        Setting(R.drawable.ic_mine_print, "显示原图", true),
        Setting(R.drawable.ic_mine_print, "显示错题来源", true),
        Setting(R.drawable.ic_mine_print, "显示知识点", true),
        Setting(R.drawable.ic_mine_print, "显示掌握程度", true),
        Setting(R.drawable.ic_mine_print, "显示题目编号", true),
        Setting(R.drawable.ic_mine_print, "题目图片按原大小", true)
    )

    /**
     * Not shown here; saved back as it was read (1 is A4).
     */
    private var pageSize = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container.back.setOnClickListener { onBackPressed() }
        container.content.adapter = SettingAdapter(rows) { save() }
        model.setting.observe(this) {
            pageSize = it.pageSize ?: 1
            // The *Show switches hide a part only at 0; the place, original picture and size
            // switches are on only at 1 (as the print layout reads them).
            rows[0].selected = it.answerShow != 0
            rows[1].selected = it.answerShowPlace == 1
            rows[2].selected = it.oldImgShow == 1
            rows[3].selected = it.errorSourceShow != 0
            rows[4].selected = it.knowledgeShow != 0
            rows[5].selected = it.masterLevelShow != 0
            rows[6].selected = it.numberShow != 0
            rows[7].selected = it.stemSize == 1
            container.content.adapter?.notifyDataSetChanged()
        }
        model.getSetting()
    }

    private fun save() {
        // The adapter changed the row's flag; the row is redrawn here.
        container.content.adapter?.notifyDataSetChanged()
        model.setSetting(
            Selected(
                pageSize,
                rows[0].flag(),
                rows[1].flag(),
                rows[2].flag(),
                rows[3].flag(),
                rows[4].flag(),
                rows[5].flag(),
                rows[6].flag(),
                rows[7].flag()
            )
        )
    }

    private fun Setting.flag() = if (selected) 1 else 0

    override fun onBackPressed() {
        if (model.changed) setResult(RESULT_OK, Intent())
        super.onBackPressed()
    }
}
