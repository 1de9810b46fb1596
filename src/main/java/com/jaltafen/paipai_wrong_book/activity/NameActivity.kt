/*
 * Lets the user edit their name. The field is prefilled with the stored userName, and sure
 * validates the trimmed text and passes it to the model. The model's changeName signal then shows
 * a success toast and finishes the activity.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.NameActivityContainer
import com.jaltafen.paipai_wrong_book.mmkv.userName
import com.jaltafen.paipai_wrong_book.model.NameActivityModel

class NameActivity : BaseActivity2() {
    private val moreContainer by lazy { NameActivityContainer(this) }

    private val model by viewModels<NameActivityModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        moreContainer.content.des.setText(userName)
        moreContainer.back.setOnClickListener { onBackPressed() }
        // The screen closes only when the model posts to changeName, not when sure is tapped.
        model.changeName.observe(this) {
            ToasterUtils.success("姓名修改成功")
            finish()
        }
        moreContainer.sure.setOnClickListener {
            // Trimming means input of only whitespace counts as empty and shows the prompt instead
            // of calling the model.
            val name = moreContainer.content.des.text.toString().trim()
            if (name.isEmpty()) {
                ToasterUtils.info("请输入姓名")
            } else {
                model.changeName(name)
            }
        }
    }

    override val statusBarView: View get() = moreContainer.statusBar

    override val baseModel: CoreModel get() = model

    override val container: View get() = moreContainer

}
