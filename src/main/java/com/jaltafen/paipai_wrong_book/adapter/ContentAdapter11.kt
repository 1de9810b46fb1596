/*
 * Renders one Content8 as a mixed list: content.types gives each row's kind and content.items, at
 * the same index, gives its data. Type 0 is a text message, 1 a loading row, 3 a class card, 4 a
 * notice header, 5 an invitation and 6 a notice. Binding casts items[position] to the type its
 * holder expects, so types and items must line up. The loading row asks for more data through
 * more, and the invitation buttons pass their item back through reject and join.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.activity.MemberActivity
import com.jaltafen.paipai_wrong_book.bean.Content8
import com.jaltafen.paipai_wrong_book.global.holder.EmptyHolder
import com.jaltafen.paipai_wrong_book.global.holder.LoadingHolder
import com.jaltafen.paipai_wrong_book.view.ItemClassView
import com.jaltafen.paipai_wrong_book.view.ItemInviteView
import com.jaltafen.paipai_wrong_book.view.ItemNoticeTitleView
import com.jaltafen.paipai_wrong_book.view.ItemNoticeView
import com.xulin.display.extension.dp

class ContentAdapter11(val content: Content8, private val more: () -> Unit, private val reject: (Content8.Content) -> Unit, private val join: (Content8.Content) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * content.size sets the row count, so it must not exceed the length of types or items, or
     * position lookups go out of range.
     */
    override fun getItemCount() = content.size

    override fun getItemViewType(position: Int) = content.types[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> EmptyContentHolder(parent)
        1 -> LoadingHolder(parent)
        3 -> ClassHolder(parent)
        4 -> NoticeTitleHolder(parent)
        5 -> InviteHolder(parent)
        6 -> NoticeHolder(parent)
        else -> EmptyHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // NoticeTitleHolder and EmptyHolder match no branch here, so they get no data from items.
        when (holder) {
            is EmptyContentHolder -> {
                (content.items[position] as String).apply {
                    holder.setInfo(this)
                }
            }
            is ClassHolder -> {
                (content.items[position] as Content8.Cls).apply {
                    holder.setInfo(this)
                }
            }
            is InviteHolder -> {
                (content.items[position] as Content8.Content).apply {
                    holder.setInfo(this)
                }
            }
            is NoticeHolder -> {
                (content.items[position] as Content8.Content).apply {
                    holder.setInfo(this)
                }
            }
            is LoadingHolder -> {
                // The flag is cleared before more is called, so it fires once per raise: rebinding
                // the same row while scrolling only shows the idle state until the caller sets
                // loading to true again.
                if (content.loading) {
                    content.loading = false
                    more.invoke()
                    holder.view.setLoading(true)
                } else {
                    holder.view.setLoading(false)
                }
            }
        }
    }

    inner class ClassHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ItemClassView(parent.context)) {

        val view by lazy { itemView as ItemClassView }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(-2, -2).apply {
                topMargin = 20.dp
            }
            // bindingAdapterPosition is read at click time, so the item looked up matches the
            // row's current place; the inner class gives access to the adapter's content.
            view.setOnClickListener {
                (content.items[bindingAdapterPosition] as Content8.Cls).apply {
                    // The extras strip the display prefixes, so grade "年级：三" and cls "班级：2" become
                    // "三2", and id is passed without its "圈ID：" prefix.
                    view.context.startActivity(
                        Intent(view.context, MemberActivity::class.java)
                            .putExtra("id", classId)
                            .putExtra("no", id.replace("圈ID：", ""))
                            .putExtra("grade", grade.replace("年级：", "") + cls.replace("班级：", ""))
                    )
                }
            }
        }

        fun setInfo(content: Content8.Cls) {
            view.school.text = content.school
            view.grade.text = content.grade
            view.cls.text = content.cls
            view.id_2.text = content.id
            view.name.text = content.name
            view.type.text = content.type
        }
    }

    class NoticeTitleHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ItemNoticeTitleView(parent.context)) {

        val view by lazy { itemView as ItemNoticeTitleView }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(-2, -2).apply {
                topMargin = 60.dp
            }
        }
    }

    inner class InviteHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ItemInviteView(parent.context)) {

        val view by lazy { itemView as ItemInviteView }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(-2, -2).apply {
                topMargin = 20.dp
            }
            view.click.setOnClickListener {
                // The arrow's selected state doubles as the expand flag: selected shows line, and
                // deselected hides it.
                view.arrow.isSelected = !view.arrow.isSelected
                if (view.arrow.isSelected) view.line.visibility = View.VISIBLE else view.line.visibility = View.GONE
            }
            view.reject.setOnClickListener {
                reject.invoke(content.items[bindingAdapterPosition] as Content8.Content)
            }
            view.join.setOnClickListener {
                join.invoke(content.items[bindingAdapterPosition] as Content8.Content)
            }
        }

        fun setInfo(content: Content8.Content) {
            view.title.text = content.title
            view.content.text = content.content
            // The row is collapsed on every bind so that a recycled holder does not keep an
            // earlier item's expanded state.
            view.arrow.isSelected = false
            view.line.visibility = View.GONE
        }
    }

    class NoticeHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ItemNoticeView(parent.context)) {

        val view by lazy { itemView as ItemNoticeView }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(-2, -2).apply {
                topMargin = 20.dp
            }
            view.click.setOnClickListener {
                view.arrow.isSelected = !view.arrow.isSelected
                if (view.arrow.isSelected) view.line.visibility = View.VISIBLE else view.line.visibility = View.GONE
            }
        }

        fun setInfo(content: Content8.Content) {
            view.title.text = content.title
            view.content.text = content.content
            view.arrow.isSelected = false
            view.line.visibility = View.GONE
        }
    }

    class EmptyContentHolder(parent: View) : RecyclerView.ViewHolder(AppCompatTextView(parent.context)) {

        val view by lazy { itemView as AppCompatTextView }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(636.dp, -2).apply {
                topMargin = 42.dp
                marginStart = 42.dp
            }
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            view.setTextColor(0xFF666666.toInt())
        }

        fun setInfo(content: String) {
            view.text = content
        }
    }
}
