package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter18
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content10
import com.jaltafen.paipai_wrong_book.container.SearchActivityContainer
import com.jaltafen.paipai_wrong_book.model.SearchActivityModel
import com.xulin.extension.hideSoftKeyboard

/**
 * 搜索学习资料。type 选接口：1 历年真题，2 易错专辑，3 公式，4 思维拓展，5 学霸秘笈，其他为全部；
 * 点击结果按其所属的类预览。
 */
class SearchActivity : BaseActivity2(), ContentAdapter18.Listener {

    override val container by lazy { SearchActivityContainer(this) }
    override val statusBarView: View get() = container.statusBar
    val model by viewModels<SearchActivityModel>()
    override val baseModel: CoreModel get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.type = intent.getIntExtra("type", 0)
        container.back.setOnClickListener { onBackPressed() }
        container.sure.setOnClickListener { search() }
        container.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else false
        }
        model.contentSuccess.observe(this) {
            container.empty.visibility = if (model.content.isEmpty()) View.VISIBLE else View.INVISIBLE
            container.content.adapter = ContentAdapter18(model.content, this)
        }
    }

    private fun search() {
        val text = container.input.text.toString().trim()
        if (text.isEmpty()) {
            ToasterUtils.info("请输入搜索内容")
            return
        }
        container.input.hideSoftKeyboard()
        model.search = text
        model.getContent()
    }

    override fun onContentClick(content: Content10) {
        // A search over everything tells each result's group by its typeId (same numbers).
        val type = when (if (model.type != 0) model.type else content.type) {
            1 -> "history"
            2 -> "error"
            3 -> "formula"
            4 -> "expand"
            5 -> "tips"
            else -> "error"
        }
        FilePreviewActivity.start(mActivity, type, content.id, content.des)
    }
}
