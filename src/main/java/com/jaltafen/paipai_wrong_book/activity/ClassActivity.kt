/*
 * Shows a list of class entries held by ClassActivityModel and lets the user request to join one
 * by typing an ID in a dialog. Row callbacks in the adapter send reject or invite requests to the
 * model. Pull-to-refresh and every resume reload the list, and the model's refresh signal makes
 * the adapter redraw it.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter11
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.ClassActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.InputDialog
import com.jaltafen.paipai_wrong_book.model.ClassActivityModel

class ClassActivity: BaseActivity2() {
    internal val model by viewModels<ClassActivityModel>()
    override val container by lazy { ClassActivityContainer(this) }
    override val statusBarView: View get() = container.statusBar


    override val baseModel: CoreModel get() = model


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container.back.setOnClickListener { onBackPressed() }
        container.add.setOnClickListener {
            InputDialog("", "请输入圈ID", keyboard = true){
                model.applyJoinClass(it)
            }.show(supportFragmentManager)
        }
        // The adapter reads model.content directly, so new data only appears once the model emits
        // on refresh.
        model.refresh.observe(this){
            container.content.adapter?.notifyDataSetChanged()
        }
        container.refresh.setOnRefreshListener {
            // The spinner is cleared at once rather than when loading ends.
            container.refresh.isRefreshing = false
            model.getClassInfo()
        }
        // The first row callback does nothing, the second rejects by classId, and the trailing
        // lambda invites using classId and classNo.
        container.content.adapter = ContentAdapter11(model.content,
            {
            },{
                model.rejectJoinClass(it.classId)
            }){ entity ->
            model.inviteJoinClass(entity.classId, entity.classNo)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after onCreate, so this also performs the first load.
        model.getClassInfo()
    }
}
