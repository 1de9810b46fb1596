/*
 * Renames or deletes one grade entry through EditActivity6Model, and closes the screen once the
 * model reports success. onCreate copies parentId and id from the intent into the model and
 * prefills the editor with the current name. When the model's changeName or deleteGrade LiveData
 * emits, the screen shows a toast and goes back. The model is also exposed to BaseActivity2
 * through baseModel.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.EditActivity6Container
import com.jaltafen.paipai_wrong_book.dialog.HintDialog12
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.model.EditActivity6Model

class EditActivity6 : BaseActivity2() {

    override val container by lazy { EditActivity6Container(this) }
    private val model: EditActivity6Model by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.parentId = intent.getStringExtra("parentId").orEmpty()
        model.id = intent.getStringExtra("id").orEmpty()
        container.content.setText(intent.getStringExtra("name").orEmpty())
        // Called here because the TextWatcher is added later and only fires on later edits, so
        // without this call the prefilled name would show no count.
        refreshLimit(container.content.text?.length ?: 0)
        container.back.setOnClickListener {
            onBackPressed()
        }
        model.changeName.observe(this) {
            ToasterUtils.success("修改成功")
            onBackPressed()
        }
        model.deleteGrade.observe(this) {
            ToasterUtils.success("删除成功")
            onBackPressed()
        }
        container.delete.setOnClickListener {
            // The grade currently in userGradeSelected cannot be deleted. A null selection never
            // equals the non-null model id, so in that case the code goes on to the confirm
            // dialog.
            if (userGradeSelected?.id == model.id) {
                ToasterUtils.info("已选年级不能删除")
                return@setOnClickListener
            }
            HintDialog12("确认删除？", sure = {
                model.deleteGrade()
            }).show(supportFragmentManager)
        }
        container.sure.setOnClickListener {
            // Surrounding whitespace is trimmed, so a name made only of spaces counts as empty and
            // is rejected before any model call.
            val name = container.content.text.toString().trim()
            if (name.isEmpty()) {
                ToasterUtils.info("请输入名称")
                return@setOnClickListener
            }
            model.changeName(name)
        }
        container.content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                refreshLimit(s?.length ?: 0)
            }

        })
    }

    @SuppressLint("SetTextI18n")
    private fun refreshLimit(length: Int) {
        // Shows the current length against a fixed 8; for example, a four-character name reads
        // 4/8.
        container.limit.text = "${length}/8"
    }

    override val baseModel: CoreModel get() {
        return model
    }


    override val statusBarView: View get() {
        return container.statusBar
    }

}
