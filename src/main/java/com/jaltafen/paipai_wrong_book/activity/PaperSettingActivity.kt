/*
 * Shows the paper list loaded by the model and passes each item's size back to the caller when the
 * user finishes. The launching intent's "ai" flag and "title" are copied into the model, and only
 * then does getDetails run. The list is bound to the recycler view once paperSuccess emits. The
 * finish button collects item.size from model.paper and returns it as the "content" extra.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter29
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityPaperSettingBinding
import com.jaltafen.paipai_wrong_book.model.PaperSettingActivityModel

class PaperSettingActivity : BaseActivity<ActivityPaperSettingBinding>() {
    private val model: PaperSettingActivityModel by viewModels()

    override val baseModel: CoreModel
        get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These extras are set before getDetails at the end of onCreate, so the request can read
        // them. A missing title becomes an empty string.
        model.ai = intent.getBooleanExtra("ai", false)
        model.title = intent.getStringExtra("title") ?: ""
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        model.paperSuccess.observe(this) {
            viewBinding.recyclerView.apply {
                // Each emission builds a new adapter over the same model.paper list. The click
                // callback is empty.
                adapter = ContentAdapter29(model.paper) {
                }
            }
        }
        viewBinding.stvFinish.setOnClickListener {
            // The sizes keep the order of model.paper; for example, items of size 2, 0 and 5 give
            // [2, 0, 5].
            val sizes = arrayListOf<Int>()
            model.paper.forEach { item ->
                sizes.add(item.size)
            }
            setResult(RESULT_CANCELED, Intent().putExtra("content", sizes))
            onBackPressed()
        }
        model.getDetails()
    }
}
