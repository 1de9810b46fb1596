/*
 * Shows a paged list of items for one knowledge string and subject, both passed in as intent
 * extras. onCreate copies the extras into the view model, wires the back, pull-to-refresh and
 * load-more listeners, then asks for the first page. getData asks the model for one page, then
 * either replaces or appends the adapter's items and updates the load-more state, or marks
 * load-more as failed.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.BRVUtils
import com.actor.myandroidframework.widget.BaseItemDecoration
import com.blankj.utilcode.util.SizeUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.KnowledgePointAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityKnowledgePointBinding
import com.jaltafen.paipai_wrong_book.model.KnowledgePointActivityModel

class KnowledgePointActivity : BaseActivity<ActivityKnowledgePointBinding>() {

    private val model by viewModels<KnowledgePointActivityModel>()

    private val mAdapter: KnowledgePointAdapter by lazy { KnowledgePointAdapter() }

    override val baseModel: CoreModel get() {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so these model fields always receive a non-null
        // value here.
        model.knowledge = intent.getStringExtra("knowledge") ?: ""
        model.subjectId = intent.getStringExtra("currentSubjectId") ?: ""

        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            getData(true)
            // The spinner is cleared as soon as the request starts, not when it finishes.
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }

        viewBinding.recyclerView.apply {
            adapter = mAdapter
            addItemDecoration(BaseItemDecoration(0f, SizeUtils.dp2px(10f)))
        }
        BRVUtils.setEmptyView(mAdapter, R.layout.layout_for_empty2)
        BRVUtils.setOnLoadMoreListener(mAdapter) {
            getData(false)
        }
        getData(true)
    }

    private fun getData(isRefresh: Boolean) {
        // The page argument comes from BRVUtils using the adapter, the refresh flag and
        // model.SIZE.
        model.newPatQuestionGetKnowledge(
            BRVUtils.getPage(mAdapter, isRefresh, model.SIZE),
            {
                val list = it?.list
                // A refresh replaces the whole list, even when it is null, while load-more appends
                // only a non-null list.
                if (isRefresh) {
                    mAdapter.setList(list)
                } else {
                    if (list != null) {
                        mAdapter.addData(list)
                    }
                }
                BRVUtils.setLoadMoreState(mAdapter, list, model.SIZE)
            },
            {
                BRVUtils.loadMoreFail(mAdapter)
            }
        )
    }

    companion object {
        @JvmStatic
        fun start(context: Context, knowledge: String?, currentSubjectId: String) {
            context.startActivity(
                Intent(context, KnowledgePointActivity::class.java)
                    .putExtra("knowledge", knowledge)
                    .putExtra("currentSubjectId", currentSubjectId)
            )
        }
    }

}
