/*
 * Lists Province entries as ItemContentView7 rows, each showing the entry's des text in its title
 * view. Clicking a row reports that Province to Listener.onSchoolClick, and a null listener
 * ignores the click.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Province
import com.jaltafen.paipai_wrong_book.view.ItemContentView7
import com.xulin.display.extension.dp

@SuppressLint("NotifyDataSetChanged")
class ProvinceAdapter(private val contents: ArrayList<Province>, private val listener: Listener?) :
    RecyclerView.Adapter<ProvinceAdapter.ContentHolder>() {
    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        val context = parent.context
        return ContentHolder(context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
        // The click handler is replaced on every bind and captures the position passed to that
        // bind.
        holder.itemView.setOnClickListener {
            listener?.onSchoolClick(contents[position])
        }
    }

    class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemContentView7(context)) {

        val view by lazy {
            itemView as ItemContentView7
        }

        init {
            // Rows fill the width and wrap their height. The 2dp top and bottom margins leave 4dp
            // between adjacent rows.
            view.layoutParams =
                ViewGroup.MarginLayoutParams(-1, -2).apply {
                    topMargin = 2.dp
                    bottomMargin = 2.dp
                }
        }

        fun setInfo(province: Province) {
            view.title.text = province.des
        }
    }

    /**
     * Receives the Province from the clicked row.
     */
    interface Listener {
        fun onSchoolClick(province: Province)
    }

}
