/*
 * Shows a list of content items for the textbook the user has currently selected, and hands the
 * tapped item back to the screen that opened it. The list is fetched again on every resume, and
 * model.contentSuccess rebuilds the adapter each time it fires. A tap stores the item's id, secId
 * and des in the model and then goes through onBackPressed. That path puts those values into the
 * result intent before the screen closes.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter6
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content4
import com.jaltafen.paipai_wrong_book.container.PointActivityContainer
import com.jaltafen.paipai_wrong_book.mmkv.userTextbookSelected
import com.jaltafen.paipai_wrong_book.model.PointActivityModel

class PointActivity : BaseActivity2(), ContentAdapter6.Listener {
    private val pointContainer by lazy { PointActivityContainer(this) }
    val model by viewModels<PointActivityModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string. If the user leaves without tapping an item,
        // this id is what goes back in the result.
        model.id = intent.getStringExtra("id").orEmpty()
        model.subjectId = intent.getStringExtra("subjectId").orEmpty()
        pointContainer.title.text = intent.getStringExtra("title").orEmpty()
        pointContainer.back.setOnClickListener {
            onBackPressed()
        }
        pointContainer.switchClick.setOnClickListener {
            startActivity(Intent(this, TextbookActivity::class.java))
        }
        // Each successful load builds a fresh adapter over model.content. It also ends the loading
        // indicator that onResume started.
        model.contentSuccess.observe(this) {
            hideLoading()
            pointContainer.content.adapter = ContentAdapter6(model.content, this)
        }
    }

    override fun onResume() {
        super.onResume()
        showLoading()
        // The textbook is read here rather than in onCreate. That way a textbook picked in
        // TextbookActivity is used as soon as the user returns, and every resume fetches again.
        model.textbookId = userTextbookSelected?.id.orEmpty()
        model.textbookDes = userTextbookSelected?.des.orEmpty()
        pointContainer.des.text = "（${model.textbookDes}）"
        model.getRecommendSection()
    }

    override fun onBackPressed() {
        // Every exit, including a plain back press, returns id, secId and des. If no item was
        // tapped, secId and des are whatever the model already held.
        setResult(RESULT_CANCELED, Intent()
            .putExtra("id", model.id)
            .putExtra("secId", model.secId)
            .putExtra("des", model.des))
        super.onBackPressed()
    }

    override val statusBarView get() = pointContainer.statusBar

    override val baseModel: CoreModel get() = model

    override val container: View get() = pointContainer

    /**
     * The item is copied into the model before onBackPressed, so the result intent carries the
     * clicked values.
     */
    override fun onContentClick(content: Content4) {
        model.id = content.id
        model.secId = content.secId
        model.des = content.des
        onBackPressed()
    }
}
