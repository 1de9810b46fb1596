/*
 * Copies the label's id, parentId and alias from the extras into the model, fills the input with
 * the old name and keeps a length counter beside it in step with every edit. On confirm, a
 * non-blank trimmed name goes to model.changeName. The model's changeName observable then reports
 * success, and the screen sets RESULT_OK and closes. Leaving by back sets no result.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.EditActivity2Container
import com.jaltafen.paipai_wrong_book.model.EditActivity2Model

/**
 * 编辑用户自己添加的标签（来源目录/标签、错误原因、自定义标签）：改名后返回，调用方重新加载标签。
 * extras: title（标签类别）、content（原名称）、id、parentId 和 alias（所在标签组）。
 */
class EditActivity2 : BaseActivity2() {

    override val container by lazy { EditActivity2Container(this) }
    override val statusBarView: View get() = container.statusBar
    private val model by viewModels<EditActivity2Model>()
    override val baseModel: CoreModel get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // id, parentId and alias must be on the model before any tap can call changeName. A
        // missing extra becomes "" rather than null.
        model.id = intent.getStringExtra("id").orEmpty()
        model.parentId = intent.getStringExtra("parentId").orEmpty()
        model.alias = intent.getStringExtra("alias").orEmpty()
        val title = intent.getStringExtra("title").orEmpty()
        // The one title fills both the heading and the hint. For example, "错误原因" gives "编辑错误原因"
        // and "请输入错误原因".
        container.title.text = "编辑$title"
        container.content.hint = "请输入$title"
        container.content.setText(intent.getStringExtra("content").orEmpty())
        // setText runs before the watcher is added, so the counter is set by hand here.
        refreshLimit(container.content.text?.length ?: 0)

        container.back.setOnClickListener { onBackPressed() }
        container.content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshLimit(s?.length ?: 0)
            }
        })
        container.sure.setOnClickListener {
            // The name is trimmed before the check, so input of only spaces counts as empty and is
            // never sent.
            val name = container.content.text.toString().trim()
            if (name.isEmpty()) {
                ToasterUtils.info("请输入$title")
            } else {
                model.changeName(name)
            }
        }
        // The result carries no data, so the caller learns only that a rename happened and must
        // reload to see the new name.
        model.changeName.observe(this) {
            ToasterUtils.success("修改成功")
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun refreshLimit(length: Int) {
        // Shows the current length against 40. For example, 12 characters show "12/40".
        container.limit.text = "${length}/40"
    }
}
