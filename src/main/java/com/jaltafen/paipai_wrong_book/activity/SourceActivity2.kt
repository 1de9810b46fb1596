/*
 * Lets the user pick a source label from a folder-and-label tree that the view model loads, add
 * folders or labels through an input dialog, and open an editor on long press. A tap stores the
 * chosen label's id and des on the model. Both back and the sure button return them as the result.
 * The adapter is rebuilt whenever content loads or a label is added, and the list reloads on
 * restart.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter7
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content5
import com.jaltafen.paipai_wrong_book.container.SourceActivity2Container
import com.jaltafen.paipai_wrong_book.dialog.InputDialog2
import com.jaltafen.paipai_wrong_book.model.SourceActivity2Model

/**
 * 选择来源标签，返回时带回所选标签的 id 和名称
 */
class SourceActivity2 : BaseActivity2(), ContentAdapter7.Listener {

    override val container by lazy { SourceActivity2Container(this) }
    val model by viewModels<SourceActivity2Model>()
    override val statusBarView get() = container.statusBar
    override val baseModel get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings; id keeps the preselected label until another label
        // is tapped.
        model.subjectId = intent.getStringExtra("subjectId").orEmpty()
        model.id = intent.getStringExtra("id").orEmpty()

        container.back.setOnClickListener { onBackPressed() }
        model.contentSuccess.observe(this) {
            container.content.setAdapter(ContentAdapter7(model.content, this))
        }
        model.addLabelSuccess.observe(this) {
            container.content.setAdapter(ContentAdapter7(model.content, this))
        }
        container.add.setOnClickListener {
            val fragment = InputDialog2("", "请输入目录名称") {
                model.addLabel(it)
            }
            fragment.show(supportFragmentManager)
        }
        container.sure.setOnClickListener { onBackPressed() }
        model.getContent_2()
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads after returning from the editor, so changes made there show up in the list.
        model.getContent_2()
    }

    override fun onBackPressed() {
        // Every way of closing passes through here, so the selection always travels back, under
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("id", model.id).putExtra("des", model.des))
        super.onBackPressed()
    }

    override fun refresh(content: Content5) {
        // The "添加标签" entry is an add action, not an item, so it never takes the highlight.
        if ("添加标签" != content.des) {
            model.content.forEach {
                it.isRealSelected = false
                it.childs?.forEach {
                    it.isSelected = false
                }
            }
            // All flags are cleared first, so only this child and its parent at parentIndex stay
            // marked.
            model.content[content.parentIndex].isRealSelected = true
            content.isSelected = true
            container.content.adapter?.notifyDataSetChanged()
        }
    }

    override fun onSubjectSingleTapUpClick(content: Content5) {
        if ("添加标签" == content.des) {
            val fragment = InputDialog2("", "请输入标签名称") {
                // The new label is created under this entry's id.
                model.addLabel(it, content.id)
            }
            fragment.show(supportFragmentManager)
        } else {
            // Folders are never recorded as the selection; only labels set id and des.
            if (!content.isFolder) {
                model.id = content.id
                model.des = content.des
            }
        }
    }

    override fun onContentClick(content: Content5) {

    }

    override fun onSubjectLongPressClick(content: Content5) {
        val s = if (content.isFolder) "目录" else "标签"
        if ("添加标签" != content.des) {
            // Only entries flagged isUpdate open the editor; the rest show a toast.
            if (content.isUpdate) {
                startActivity(Intent(this, EditActivity2::class.java).putExtra("title", s).putExtra("id", content.id).putExtra("content", content.des).putExtra("parentId", model.parentId).putExtra("alias", model.parentName))
            } else {
                ToasterUtils.info("系统${s}不能修改")
            }
        }
    }
}
