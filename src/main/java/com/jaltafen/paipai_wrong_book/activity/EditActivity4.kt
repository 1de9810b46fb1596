/*
 * Renames or deletes one subject, found by the subjectId extra, through EditActivity4Model. When
 * the model reports a rename or a deletion, the same change is made to the subject list held in
 * userSubject. After that a toast is shown and the screen closes. The buttons, the confirmation
 * dialog and the length counter work as in the grade editor.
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
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Subject
import com.jaltafen.paipai_wrong_book.container.EditActivity4Container
import com.jaltafen.paipai_wrong_book.dialog.HintDialog12
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.model.EditActivity4Model

class EditActivity4 : BaseActivity2() {

    private val editContainer by lazy { EditActivity4Container(this) }

    internal val model by viewModels<EditActivity4Model>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //初始化数据
        model.subjectId = intent.getStringExtra("subjectId") ?: ""

        // This is prefilled before the watcher is attached, so refreshLimit is called directly for
        // the starting text.
        editContainer.content.setText(intent.getStringExtra("name") ?: "")
        refreshLimit(editContainer.content.text?.length ?: 0)

        editContainer.back.setOnClickListener {
            onBackPressed()
        }

        model.changeName.observe(this) {
            // If there is no stored subject or no contents, nothing is changed, but the toast and
            // exit still happen.
            userSubject?.contents?.let { contents ->
                if (contents is ArrayList<Content>)
                    // The loop only runs when contents is an ArrayList. With any other list type,
                    // the stored subjects stay as they were.
                    for (content in contents) {
                        if (content.id == model.subjectId) {
                            // The new name comes from model.subjectName, not from the text field.
                            content.des = model.subjectName
                            // reassign so the stored subject list is saved again
                            userSubject = Subject(contents)
                            // Only the first entry with a matching id is updated.
                            break
                        }
                    }
            }

            ToasterUtils.success("科目修改成功")
            onBackPressed()
        }

        model.deleteSubject.observe(this) {
            userSubject?.contents?.let { contents ->
                if (contents is ArrayList<Content>)
                    for (content in contents) {
                        if (content.id == model.subjectId) {
                            // The break right after this removal is required. Going on with the
                            // for-each would make the ArrayList iterator throw
                            // ConcurrentModificationException.
                            contents.remove(content)
                            // reassign so the stored subject list is saved again
                            userSubject = Subject(contents)
                            break
                        }
                    }
            }

            // This toast shows even when no local entry matched subjectId.
            ToasterUtils.success("删除科目成功")
            onBackPressed()
        }

        // Any subject can reach the confirmation dialog, and deleteSubject runs only from its sure
        // callback.
        editContainer.delete.setOnClickListener {
            HintDialog12("确认删除 “科目名称” 标签？", sure = {
                model.deleteSubject()
            }).show(supportFragmentManager)
        }
        editContainer.sure.setOnClickListener {
            // The text is trimmed so a blank entry shows the prompt instead of reaching
            // changeName.
            val content = editContainer.content.text.toString().trim()
            if (content.isEmpty())
                ToasterUtils.info("请输入科目")
            else
                model.changeName(content)
        }

        editContainer.content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshLimit(s?.length ?: 0)
            }

            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int,
                                           count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?,
                                       start: Int,
                                       before: Int,
                                       count: Int) {

            }

        })
    }

    override val statusBarView: View get() {
        return editContainer.statusBar
    }

    override val baseModel: CoreModel get() {
        return model
    }

    override val container: View get() {
        return editContainer
    }


    /**
     * Writes the length over a fixed 8. For example, five characters give "5/8".
     */
    private fun refreshLimit(length: Int) {
        editContainer.limit.text = "${length}/8"
    }
}
