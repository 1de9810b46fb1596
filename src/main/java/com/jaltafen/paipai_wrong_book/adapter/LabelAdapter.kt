/*
 * LabelAdapter shows Content labels in a RecyclerView laid out by FlexboxLayoutManager and picks
 * one of four holders per row from the edit flag and each item's des and isUpdate. In normal mode
 * ordinary labels are rounded text chips colored by isSelected, and the "添加" entry is an image
 * button; both send taps to selectListener. In edit mode, labels with isUpdate get edit and delete
 * controls wired to editListener and deleteListener, and the "添加" entry becomes an EmptyHolder.
 * Because edit is a public var, a caller that changes it has to notify the adapter so rows are
 * recreated with their new view types.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.global.holder.EmptyHolder
import com.jaltafen.paipai_wrong_book.view.BorderTextView11
import com.jaltafen.paipai_wrong_book.view.ItemEditView
import com.jaltafen.paipai_wrong_book.view.MyImageView4
import com.xulin.display.extension.dp

import java.util.ArrayList

class LabelAdapter(
    private val contents: ArrayList<Content>,
    var edit: Boolean = false,
    private val selectListener: (label: Content) -> Unit,
    private val editListener: (label: Content) -> Unit,
    private val deleteListener: (label: Content) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 0: label, 1: add button, 2: editable label, 3: empty slot for the add entry in edit mode
    override fun getItemViewType(position: Int): Int {
        // The des check runs before isUpdate, so an entry with des "添加" and isUpdate true still
        // gets type 3 in edit mode. For example, edit true, des "x" and isUpdate false gives 0, a
        // plain label.
        return if (edit) {
            if (contents[position].des == "添加") {
                3
            } else if (contents[position].isUpdate) {
                2
            } else {
                0
            }
        } else {
            if (contents[position].des == "添加") {
                1
            } else {
                0
            }
        }
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0, and any value not matched here, falls through to ContentHolder.
        return when (viewType) {
            1 -> AddHolder(parent.context)
            2 -> EditHolder(parent.context)
            3 -> EmptyHolder(parent)
            else -> ContentHolder(parent.context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // AddHolder and EmptyHolder show nothing taken from the item, so only these two holder
        // types are bound.
        if (holder is ContentHolder) {
            holder.setInfo(contents[position])
        } else if (holder is EditHolder) {
            holder.setInfo(contents[position])
        }
    }

    inner class ContentHolder(context: Context) :
        RecyclerView.ViewHolder(BorderTextView11(context)),
        BorderTextView11.OnClickListener {
        /**
         * The cast holds because the holder always passes a BorderTextView11 to the super
         * constructor.
         */
        val view by lazy { itemView as BorderTextView11 }

        init {
            view.layoutParams = FlexboxLayoutManager.LayoutParams(
                FlexboxLayoutManager.LayoutParams.WRAP_CONTENT,
                52.dp
            ).apply {
                marginEnd = 30.dp
                bottomMargin = 26.dp
            }

            view.setPadding(28.dp, 0, 28.dp, 0)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24F.dp)
            // The radius is half of the 52dp height, so the chip has fully rounded ends.
            view.radii = 26F.dp
            view.apply {
                backgroundBorderPaint.strokeWidth = 2F.dp
                border = 1F.dp
                gravity = Gravity.CENTER
                // The holder registers itself as the tap listener. Only onSingleTapUp acts, and
                // long presses are ignored.
                setListener(this@ContentHolder)
            }
        }

        fun setInfo(label: Content) {
            view.text = label.des
            // Fill and border always get the same color, so isSelected alone decides how the chip
            // looks.
            if (label.isSelected) {
                view.setTextColor(Color.WHITE)
                view.backgroundPaint.color = 0xFF0360FD.toInt()
                view.backgroundBorderPaint.color = 0xFF0360FD.toInt()
            } else {
                view.setTextColor(0xFF666666.toInt())
                view.backgroundPaint.color = 0xFFEEEEEE.toInt()
                view.backgroundBorderPaint.color = 0xFFEEEEEE.toInt()
            }
        }

        override fun onSingleTapUp(view: View) {
            // The item is looked up by the current adapter position at tap time, not the item
            // passed to setInfo.
            selectListener(contents[bindingAdapterPosition])
        }

        override fun onLongPress(view: View) {}
    }

    inner class EditHolder(context: Context) :
        RecyclerView.ViewHolder(ItemEditView(context)) {
        val view by lazy { itemView as ItemEditView }

        init {
            view.layoutParams = FlexboxLayoutManager.LayoutParams(
                FlexboxLayoutManager.LayoutParams.WRAP_CONTENT,
                FlexboxLayoutManager.LayoutParams.WRAP_CONTENT
            ).apply {
                // Only a bottom margin is set here, unlike the 30dp end margin on the other two
                // holders.
                bottomMargin = 26.dp
            }

            view.edit.setOnClickListener {
                // The NO_POSITION guard skips clicks while the holder is detached from a position,
                // such as during a removal animation.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) editListener(contents[bindingAdapterPosition])
            }

            view.delete.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) deleteListener(contents[bindingAdapterPosition])
            }
        }

        fun setInfo(label: Content) {
            view.content.text = label.des
        }
    }

    inner class AddHolder(context: Context) :
        RecyclerView.ViewHolder(MyImageView4(context).apply { word("添加") }) {
        val view by lazy { itemView as MyImageView4 }

        init {
            view.layoutParams = FlexboxLayoutManager.LayoutParams(
                FlexboxLayoutManager.LayoutParams.WRAP_CONTENT,
                52.dp
            ).apply {
                marginEnd = 30.dp
                bottomMargin = 26.dp
            }

            view.setImageResource(R.drawable.ic_camera_source_add)
            view.setOnClickListener {
                // The "添加" entry itself is passed to selectListener, so the caller has to tell it
                // apart from real labels by des.
                selectListener(contents[bindingAdapterPosition])
            }
        }
    }

}
