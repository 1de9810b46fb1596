/*
 * Shows Config items as independent toggles. Each tap flips the tapped item's isSelected in place,
 * rebinds that row and then notifies the optional listener. Several items can be selected at once.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Config
import com.jaltafen.paipai_wrong_book.view.ItemContentView2

class ConfigAdapter(
    private val contents: ArrayList<Config>,
    private val listener: Listener?
) : RecyclerView.Adapter<ConfigAdapter.ContentHolder>() {

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        // The click handler reads the position from the tag, so it always uses the row's latest
        // bind.
        holder.view.tag = position
        holder.setInfo(contents[position])
        holder.view.setOnClickListener { v ->
            val pos = v.tag as Int
            val subject = contents[pos]
            // Changes the shared list item directly; the listener sees the state after the flip.
            subject.isSelected = !subject.isSelected
            // Only this row is redrawn, because no other item's state changes.
            notifyItemChanged(pos)
            listener?.onConfigClick(subject)
        }
    }

    class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemContentView2(context)) {
        val view: ItemContentView2 by lazy { itemView as ItemContentView2 }

        fun setInfo(subject: Config) {
            val des = view.des
            des.text = subject.des
            view.selector.setSelected(subject.isSelected)
        }
    }

    interface Listener {
        fun onConfigClick(subject: Config)
    }
}
