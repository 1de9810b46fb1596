/*
 * Shows a vertical list of titled sections, each holding a three-column grid of items.
 * ContentAdapter23 binds one Content15 per row. Each ContentHolder builds its own layout in code
 * and owns a nested GradeAdapter2, whose list is refilled in place on every bind. Clicks inside
 * any grid are forwarded to the single listener given to ContentAdapter23.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Content15
import com.xulin.display.extension.dp

class ContentAdapter23(
    private val contents: ArrayList<Content15>,
    private val listener: (Content) -> Unit
): RecyclerView.Adapter<ContentAdapter23.ContentHolder>() {

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
    }

    /**
     * Marks rows 0 until contents.size as changed, so bound rows redraw. It reports no insertions
     * or removals.
     */
    fun notifyItemRangeChanged() {
        notifyItemRangeChanged(0, contents.size)
    }

    /**
     * The item view is a bare LinearLayoutCompat created here; container casts it back so children
     * can be added to it.
     */
    inner class ContentHolder(context: Context): RecyclerView.ViewHolder(LinearLayoutCompat(context)) {
        val container: LinearLayoutCompat by lazy {
            itemView as LinearLayoutCompat
        }
        val title: AppCompatTextView by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
                setTextColor(Color.BLACK)
            }
        }
        val content: RecyclerView by lazy {
            RecyclerView(context).apply {
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                layoutManager = GridLayoutManager(context, 3)
                // Reading adapter here triggers its lazy creation, so the grid always uses this
                // holder's own GradeAdapter2 instance.
                adapter = this@ContentHolder.adapter
            }
        }
        val adapter: GradeAdapter2 by lazy {
            GradeAdapter2(arrayListOf()) {
                listener.invoke(it)
            }
        }

        init {
            container.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
            // Orientation is set before addView, so the default params generated for both children
            // are the vertical kind: full width and wrap height.
            container.orientation = LinearLayoutCompat.VERTICAL
            container.addView(title)
            container.addView(content)
            // layoutParams only exist after addView, so the margins are adjusted afterwards on the
            // generated LinearLayoutCompat params.
            title.layoutParams?.let { params ->
                if (params is LinearLayoutCompat.LayoutParams) {
                    params.marginStart = 36.dp
                    params.topMargin = 30.dp
                }
            }
            content.layoutParams?.let { params ->
                if (params is LinearLayoutCompat.LayoutParams) {
                    params.width = 708.dp
                    params.height = -2
                    params.topMargin = 24.dp
                    params.marginStart = 6.dp
                }
            }
        }

        fun setInfo(grade: Content15) {
            title.text = grade.title
            // The same nested contents list is reused across binds, so a recycled holder first
            // drops the previous row's items.
            adapter.contents.clear()
            adapter.contents.addAll(grade.content)
            adapter.notifyItemRangeChanged()
        }
    }
}
