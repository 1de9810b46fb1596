/*
 * Shows each Content as a square tile with an icon, a bold one-line title, a question count and an
 * optional number badge in the corner. ContentHolder builds this view tree in code once, in init,
 * and setInfo fills it for each item. onBindViewHolder also attaches a click handler. The handler
 * sets an MMKV integer, keyed by the selected grade id and the item id, to 0, then passes the item
 * to itemClickListener. ContentHolder is a nested class, not an inner one, so it cannot reach the
 * adapter, and click handling therefore lives in the adapter.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.actor.myandroidframework.utils.MMKVUtils
import com.bumptech.glide.Glide
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.xulin.display.extension.getDp
import java.util.ArrayList

class SubjectAdapter3(
    private val contents: ArrayList<Content>,
    private val itemClickListener: (Content) -> Unit
) : RecyclerView.Adapter<SubjectAdapter3.ContentHolder>() {

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        val subject = contents[position]
        holder.setInfo(subject)
        // Each bind replaces the previous click listener, so a recycled holder acts on its new
        // item. If userGradeSelected is null, the string template writes the text null into the
        // key, so all such resets share one key per subject.
        holder.itemView.setOnClickListener {
            // Reset the stored count keyed by the selected grade and this subject
            MMKVUtils.putInt("camera_sc_${userGradeSelected?.id}_${contents[position].id}", 0)
            itemClickListener.invoke(contents[position])
        }
    }

    /**
     * The lazily created child views below are first touched in init, which builds and attaches
     * them.
     */
    class ContentHolder(context: Context) :
        RecyclerView.ViewHolder(FrameLayout(context)) {
        val parent: FrameLayout by lazy {
            itemView as FrameLayout
        }
        val container: LinearLayoutCompat by lazy {
            LinearLayoutCompat(context)
        }
        val icon: AppCompatImageView by lazy {
            AppCompatImageView(context)
        }
        val title: AppCompatTextView by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28F.getDp())
                setTextColor(0xff747474.toInt())
                isSingleLine = true
                paint.isFakeBoldText = true
                gravity = Gravity.CENTER
                ellipsize = TextUtils.TruncateAt.END
            }
        }
        val des: AppCompatTextView by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 22F.getDp())
                setTextColor(0xff747474.toInt())
            }
        }
        val sign: AppCompatTextView by lazy {
            AppCompatTextView(context).apply {
                setTextColor(0xffffffff.toInt())
                paint.isFakeBoldText = true
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.ic_core_book_subject_count)
                visibility = View.INVISIBLE
            }
        }

        init {
            parent.apply {
                // Each tile is a fixed 192dp square with 12dp margins on every side, so it takes
                // 216dp in each direction.
                layoutParams = ViewGroup.MarginLayoutParams(192.getDp(), 192.getDp()).apply {
                    topMargin = 12.getDp()
                    bottomMargin = 12.getDp()
                    marginStart = 12.getDp()
                    marginEnd = 12.getDp()
                }
                // The container is added before the badge, so the badge is drawn on top of the
                // tile content.
                addView(container)
                addView(sign)
            }

            sign.apply {
                layoutParams = FrameLayout.LayoutParams(32.getDp(), 32.getDp()).apply {
                    // Pins the 32dp badge to the top-end corner, inset 22dp from the end edge.
                    gravity = Gravity.TOP or Gravity.END
                    marginEnd = 22.getDp()
                }
            }

            container.apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                orientation = LinearLayoutCompat.VERTICAL
                gravity = Gravity.CENTER
                addView(icon)
                addView(title)
                addView(des)
            }

            (icon.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                width = 46.getDp()
                height = 46.getDp()
                topMargin = 6.getDp()
                bottomMargin = 28.getDp()
            }

            (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                // A fixed 144dp width, together with single-line mode and end ellipsizing, cuts
                // long subject names short.
                width = 144.getDp()
                height = LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                topMargin = 2.getDp()
            }

            (des.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                width = LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                height = LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                topMargin = 8.getDp()
            }
        }

        fun setInfo(subject: Content) {
            // Glide ties the request to the ImageView, so rebinding a recycled holder replaces the
            // earlier load for that view.
            Glide.with(icon).load(subject.icon).into(icon)
            title.text = subject.des
            // For example, a count of "12" shows "12题"; an empty count clears the line so a
            // recycled holder does not keep the old text.
            if (subject.count.isNotEmpty()) {
                des.text = "${subject.count}题"
            } else {
                des.text = ""
            }
            // A parentIndex of 0 or less hides the badge. Values 1 to 9 use 23dp text, and 10 or
            // more use 18dp so that two digits fit the 32dp badge: 7 shows "7" at 23dp, 12 shows
            // "12" at 18dp.
            if (subject.parentIndex > 0) {
                if (subject.parentIndex < 10) {
                    sign.setTextSize(TypedValue.COMPLEX_UNIT_PX, 23F.getDp())
                } else {
                    sign.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18F.getDp())
                }
                sign.text = subject.parentIndex.toString()
                sign.visibility = View.VISIBLE
            } else {
                // Visibility is set in both branches, so a recycled holder never keeps the
                // previous item's badge.
                sign.visibility = View.INVISIBLE
            }
        }
    }
}
