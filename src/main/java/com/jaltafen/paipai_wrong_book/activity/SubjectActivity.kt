/*
 * Lets the user choose one subject from a list, add new subjects, and return the chosen id and
 * name to the caller. onCreate copies the allSubject flag and the preselected id from the intent
 * into the model, lays the subjects out in a flexbox grid and loads them through refresh.
 * allSuccess redraws the list, and addSubject reloads the whole list through getSubject. Taps
 * arrive through SubjectAdapter.Listener and change the selection state held in the model, which
 * onBackPressed hands back as the result.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.adapter.SubjectAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.container.SubjectActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.InputDialog2
import com.jaltafen.paipai_wrong_book.model.SubjectActivityModel
import com.jaltafen.paipai_wrong_book.request.AddSubject

/**
 * 科目选择页面
 */
class SubjectActivity:BaseActivity2(),SubjectAdapter.Listener {

    private val layout by lazy { SubjectActivityContainer(this) }
    /**
     * Not private, unlike the layout.
     */
    val model:SubjectActivityModel by viewModels()

    override val statusBarView: View get() {
        return layout.statusBar
    }

    override val baseModel: CoreModel get() {
        return model
    }

    override val container: View get() {
        return layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.allSubject = intent.getBooleanExtra("allSubject",false)
        // A missing extra becomes an empty id, so at the start no item may match.
        model.id = intent.getStringExtra("id")?:""
        layout.back.setOnClickListener { onBackPressed() }
        model.allSuccess.observe(this){
            layout.allContent.adapter?.notifyDataSetChanged()
        }
        // Once a subject is added, the full list is fetched again rather than patched in place.
        model.addSubject.observe(this){
            refresh()
        }
        // Confirming and going back share one path, so both return the current selection.
        layout.sure.setOnClickListener { onBackPressed() }
        layout.allContent.layoutManager = FlexboxLayoutManager(this)
        layout.allContent.adapter = SubjectAdapter(model.all,this)
        refresh()
    }

    override fun onBackPressed() {
        // The result code is RESULT_CANCELED even after a choice, so callers must read the "id"
        // and "des" extras rather than check the result code.
        setResult(RESULT_CANCELED, Intent().putExtra("id", model.id).putExtra("des", model.des))
        super.onBackPressed()
    }
    companion object {

        /**
         * Builds the launch intent; allSubject defaults to false, while id is always required.
         */
        @JvmStatic
        fun getIntent(context: Context, allSubject:Boolean=false,id:String) = Intent(context, SubjectActivity::class.java)
            .putExtra("allSubject",allSubject)
            .putExtra("id",id)
    }

    override fun onSubjectSingleTapUpClick(label: Content) {
        // The entry labelled "添加" (add) is an action rather than a subject: it opens an input
        // dialog, and the entered text becomes the new subject's name.
        if(label.des == "添加") {
            val dialog = InputDialog2("", "请输入科目名称") {
                model.addSubject(AddSubject(subjectName = it))
            }
            dialog.show(supportFragmentManager)
            return
        }
        // A tap on the current choice does nothing, so a selection can't be cleared by tapping it
        // again.
        if(label.isSelected) return
        model.run {
            this.id = label.id
            this.des = label.des
            // Items are marked selected only when their id equals the new one; any items sharing
            // that id would all be marked.
            all.forEach { it.isSelected = it.id == model.id }
        }
        layout.allContent.adapter?.notifyDataSetChanged()
    }

    private fun refresh(){
        model.getSubject()
    }

    /**
     * Long presses are ignored on this screen.
     */
    override fun onSubjectLongPressClick(label: Content) {}

}
