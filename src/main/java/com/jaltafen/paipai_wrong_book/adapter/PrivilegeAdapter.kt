/*
 * Lists VIP privileges as cards with an icon, title and description, and passes the tapped
 * privilege to listener, which does nothing by default. A null contents list shows no rows. Each
 * bind sets the texts, loads the icon with the adapter's shared Glide options and installs a new
 * click listener.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.paipai_wrong_book.response.VipPrivilege
import com.jaltafen.paipai_wrong_book.view.ItemPrivilegeView

class PrivilegeAdapter(val contents: ArrayList<VipPrivilege>?, private val listener: ((VipPrivilege) -> Unit) = {}) : RecyclerView.Adapter<PrivilegeAdapter.ContentHolder>() {

    class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemPrivilegeView(context)) {

        val view by lazy {
            itemView as ItemPrivilegeView
        }

        fun setInfo(content: VipPrivilege, options: RequestOptions) {
            Glide.with(view.icon).load(content.privilegePicUrl)
                    .apply(options).into(view.icon)
            // Turns each literal backslash-n pair in the name into a real line break, so the title
            // can span lines.
            view.title.text = content.privilegeName?.replace("\\n", "\n")
            view.des.text = content.privilegeDesc
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder, which asserts non-null, is not reached
        // for it.
        return contents?.size ?: 0
    }

    private val options by lazy {
        // centerCrop fills the icon view and crops whatever overflows.
        RequestOptions().priority(Priority.HIGH).centerCrop()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents!![position], options)
        // Captures this bind's position. Each bind replaces the holder's previous listener.
        holder.itemView.setOnClickListener {
            listener(contents[position])
        }
    }

}
