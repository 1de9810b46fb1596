package com.jaltafen.paipai_wrong_book.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.adapter.SortAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.container.SortActivityContainer

/**
 * Reorders the pages of a paper. It gets the pages as the "picture" list, lets them be dragged
 * into a new order and, on confirm, hands the reordered list back as "picture". Leaving without
 * confirming hands back nothing, so the order stays as it was.
 */
class SortActivity : BaseActivity2() {

    private val sortContainer by lazy { SortActivityContainer(this) }

    override val container get() = sortContainer

    override val statusBarView get() = sortContainer.statusBar

    private val papers = ArrayList<Paper5>()

    private val adapter by lazy { SortAdapter(papers) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller puts the list with putExtra(ArrayList), which arrives as a list whether or not
        // the intent was parcelled on the way.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        (intent.extras?.get("picture") as? List<Paper5>)?.let { papers.addAll(it) }
        sortContainer.back.setOnClickListener { onBackPressed() }
        sortContainer.content.adapter = adapter
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                if (from < 0 || to < 0) return false
                papers.add(to, papers.removeAt(from))
                adapter.notifyItemMoved(from, to)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            /** The page numbers follow the new order once a drag ends. */
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                recyclerView.post { adapter.notifyDataSetChanged() }
            }
        }).attachToRecyclerView(sortContainer.content)
        sortContainer.sure.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("picture", papers))
            finish()
        }
    }
}
