/*
 * Shows one SubjectsStatisticsView per entry in `contents`, setting its subject id, name and
 * content from the same position of three parallel lists. The item count comes from `contents`
 * alone, so `subjectIds` and `subjectNames` must be at least as long, or binding goes out of
 * range.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.view.SubjectsStatisticsView

class ContentAdapter15(
    private val subjectIds: ArrayList<String>,
    private val subjectNames: ArrayList<String>,
    private val contents: ArrayList<ArrayList<Int>>
) : RecyclerView.Adapter<ContentAdapter15.ContentHolder>() {
    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) = holder.view.run {
        subjectId = subjectIds[position]
        subjectName = subjectNames[position]
        content = contents[position]
    }

    class ContentHolder(context: Context) : RecyclerView.ViewHolder(SubjectsStatisticsView(context)) {
        val view by lazy {
            itemView as SubjectsStatisticsView
        }

        init {
            // -1 is MATCH_PARENT for both width and height, so each statistics view fills the
            // list's item space.
            view.layoutParams = ViewGroup.MarginLayoutParams(-1, -1)
        }
    }
}
