/*
 * Lets the user pick a textbook edition. onCreate shows loading and calls model.checkTextbook.
 * When contentSuccess fires, loading is hidden, the item matching the stored userTextbookSelected
 * is marked and copied into model.id and des, and the list is built. Taps only overwrite id and
 * des. Confirm calls model.changeTextbook, whose Boolean result either closes the page or asks for
 * a choice.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.adapter.TextbookAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.container.TextbookActivityContainer
import com.jaltafen.paipai_wrong_book.mmkv.userTextbookSelected
import com.jaltafen.paipai_wrong_book.model.TextbookActivityModel

/**
 * 切换教材（知识点页的教材版本）：选中一个版本后确定，存为当前教材；返回的知识点页按它重新加载。
 */
class TextbookActivity : BaseActivity2(), TextbookAdapter.Listener {

    override val container by lazy { TextbookActivityContainer(this) }
    override val statusBarView: View get() = container.statusBar
    private val model by viewModels<TextbookActivityModel>()
    override val baseModel: CoreModel get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container.back.setOnClickListener { onBackPressed() }
        model.contentSuccess.observe(this) {
            hideLoading()
            // The stored choice starts selected.
            val selectedId = userTextbookSelected?.id.orEmpty()
            model.content.forEach {
                // With no stored choice, selectedId is "", so no item is marked unless one has an
                // empty id, and model.id and des keep their previous values.
                it.isSelected = it.id == selectedId
                if (it.isSelected) {
                    model.id = it.id
                    model.des = it.des
                }
            }
            container.content.adapter = TextbookAdapter(model.content, this)
        }
        model.changeTextbook.observe(this) {
            // false is shown as a prompt to choose an edition; the page stays open.
            if (it) finish() else ToasterUtils.info("请选择教材")
        }
        container.sure.setOnClickListener { model.changeTextbook() }
        // The editions come with the login data, which may still be loading.
        showLoading()
        model.checkTextbook()
    }

    override fun onTextbookClick(textbook: Content) {
        // A tap only records the choice; nothing is saved until the confirm button calls
        // changeTextbook.
        model.id = textbook.id
        model.des = textbook.des
    }
}
