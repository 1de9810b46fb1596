/*
 * Edits or deletes one grade. The screen is filled from the intent's parentId, id and name extras.
 * Button taps go to EditActivity3Model. Its changeName and deleteGrade results are observed, and
 * each one shows a toast and closes the screen.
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
import com.jaltafen.paipai_wrong_book.container.EditActivity3Container
import com.jaltafen.paipai_wrong_book.dialog.HintDialog12
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.model.EditActivity3Model

class EditActivity3 : BaseActivity2() {

    private val editContainer by lazy { EditActivity3Container(this) }

    internal val model by viewModels<EditActivity3Model>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //初始化数据
        model.parentId = intent.getStringExtra("parentId") ?: ""
        model.id = intent.getStringExtra("id") ?: ""

        // The counter is set here by hand because the text watcher is attached later and does not
        // fire for this starting text.
        editContainer.content.setText(intent.getStringExtra("name") ?: "")
        refreshLimit(editContainer.content.text?.length ?: 0)

        editContainer.back.setOnClickListener {
            onBackPressed()
        }

        // Each value the model posts shows the success toast and leaves the screen, tied to this
        // activity's lifecycle.
        model.changeName.observe(this) {
            ToasterUtils.success("修改成功")
            onBackPressed()
        }

        model.deleteGrade.observe(this) {
            ToasterUtils.success("删除成功")
            onBackPressed()
        }

        // If no grade is selected, null never equals model.id, so the tap goes on to the
        // confirmation dialog.
        editContainer.delete.setOnClickListener {
            // the currently selected grade cannot be deleted
            if (userGradeSelected?.id == model.id) {
                ToasterUtils.info("已选年级不能删除")
                return@setOnClickListener
            }

            // deleteGrade runs only from the dialog's sure callback, never straight from the
            // button.
            HintDialog12("确认删除？", sure = {
                model.deleteGrade()
            }).show(supportFragmentManager)
        }
        editContainer.sure.setOnClickListener {
            // Trimming means a name made only of spaces counts as empty, so it shows the prompt
            // and never reaches the model.
            val content = editContainer.content.text.toString().trim()
            if (content.isEmpty())
                ToasterUtils.info("请输入名称")
            else
                model.changeName(content)
        }

        editContainer.content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This runs after every edit, including pastes and deletions, so the counter
                // matches the final text.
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
     * Writes the length over a fixed 8. For example, a two-character name gives "2/8".
     */
    private fun refreshLimit(length: Int) {
        editContainer.limit.text = "${length}/8"
    }
}
