/*
 * Shows the members of one circle and lets the user leave it. The circle's identifiers arrive as
 * intent extras and are copied into MemberActivityModel before the first fetch. The model then
 * signals through its refresh and exit LiveData, and this screen answers by redrawing the list or
 * by closing.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter12
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.MemberActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.HintDialog7
import com.jaltafen.paipai_wrong_book.model.MemberActivityModel

class MemberActivity : BaseActivity2() {

    /**
     * Built lazily on first access, so container, statusBarView and the click setup all share this
     * one instance.
     */
    private val memberContainer by lazy { MemberActivityContainer(this) }
    override val container: View get() {
        return memberContainer
    }

    private val model: MemberActivityModel by viewModels()
    override val baseModel: CoreModel get() {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras become empty strings; all three are set before getMemberInfo is first
        // called at the end of onCreate.
        model.id = intent.getStringExtra("id") ?: ""
        model.no = intent.getStringExtra("no") ?: ""
        model.grade = intent.getStringExtra("grade") ?: ""

        memberContainer.back.setOnClickListener {
            onBackPressed()
        }

        memberContainer.exit.setOnClickListener {
            // Leaving happens only after the dialog's confirm action; the screen closes later
            // through the exit observer, not here.
            HintDialog7("退出圈${model.grade}（圈ID：${model.no}）", sure = {
                model.exitClass()
            }).show(supportFragmentManager)
        }

        model.refresh.observe(this) {
            // This only notifies the adapter built over model.content; no new data is passed in
            // here.
            memberContainer.content.adapter?.notifyDataSetChanged()
        }
        model.exit.observe(this) {
            onBackPressed()
        }

        memberContainer.refresh.setOnRefreshListener {
            // The spinner is hidden at once, so it does not follow the request's progress.
            memberContainer.refresh.isRefreshing = false
            model.getMemberInfo()
        }

        memberContainer.content.adapter = ContentAdapter12(model.content) {

        }

        model.getMemberInfo()
    }

    override val statusBarView: View get() {
        return memberContainer.statusBar
    }

}
