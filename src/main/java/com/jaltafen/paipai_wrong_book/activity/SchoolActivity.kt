/*
 * Lets the user edit their school: the field starts with the stored userSchool and a counter shows
 * its length out of 40. Confirm trims the text and, if anything is left, hands it to
 * model.setSchool. Success is reported through the model's setSchool LiveData; its observer shows
 * a toast and closes the page.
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
import com.jaltafen.paipai_wrong_book.mmkv.userSchool
import com.jaltafen.paipai_wrong_book.model.SchoolActivityModel

/**
 * 修改学校（个人信息页）：保存成功后本地也记下新学校，返回个人信息页。
 */
class SchoolActivity : BaseActivity2() {

    override val container by lazy { EditActivity2Container(this) }
    override val statusBarView: View get() = container.statusBar
    private val model by viewModels<SchoolActivityModel>()
    override val baseModel: CoreModel get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container.title.text = "学校"
        container.content.hint = "请输入学校名称"
        // Starts from the stored school so the user edits it.
        container.content.setText(userSchool)
        // The text watcher is added only after setText, so the prefilled text would not update the
        // counter; this call sets it once by hand.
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
            // Trimming makes input of only spaces count as empty, for example "  " becomes "" and
            // shows the prompt instead of saving.
            val school = container.content.text.toString().trim()
            if (school.isEmpty()) {
                ToasterUtils.info("请输入学校名称")
            } else {
                model.setSchool(school)
            }
        }
        // Any value on setSchool counts as success; the value itself is not read.
        model.setSchool.observe(this) {
            ToasterUtils.success("学校修改成功")
            finish()
        }
    }

    private fun refreshLimit(length: Int) {
        // The counter only displays the count, for example 5 characters give "5/40"; nothing here
        // cuts input at 40.
        container.limit.text = "${length}/40"
    }
}
