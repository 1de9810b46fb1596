/*
 * Renders subject labels as pills and routes single taps and long presses to an optional Listener.
 * The adapter itself acts as the BorderTextView3.OnClickListener for every bound label.
 * ContentHolder is a nested class with no access to contents, so each bind stores the position in
 * the view's tag for the callbacks to look up the subject. setInfo draws the entry whose des is
 * "添加" in its own fixed style and draws the rest by isSelected.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.BorderTextView3
import com.xulin.display.extension.dp

class SubjectAdapter(private val contents: ArrayList<Content>, private val listener: Listener?) :
    RecyclerView.Adapter<SubjectAdapter.ContentHolder>(), BorderTextView3.OnClickListener {

    /**
     * Both methods receive the Content at the tapped position; with a null listener the gestures
     * are ignored.
     */
    interface Listener {
        fun onSubjectSingleTapUpClick(label: Content)
        fun onSubjectLongPressClick(label: Content)
    }

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        // 位置存入 tag，点击时据此取出科目
        holder.view.tag = position
        // Set on every bind; the same adapter instance serves all labels and tells them apart only
        // by their tag.
        holder.view.setListener(this)
        holder.setInfo(contents[position])
    }

    override fun onSingleTapUp(view: View) {
        listener?.onSubjectSingleTapUpClick(contents[view.tag as Int])
    }

    override fun onLongPress(view: View) {
        listener?.onSubjectLongPressClick(contents[view.tag as Int])
    }

    class ContentHolder(context: Context) :
        RecyclerView.ViewHolder(BorderTextView3(context)) {

        val view by lazy { itemView as BorderTextView3 }

        init {
            // 52dp tall with radius 26f.dp (half of 52) gives fully round ends.
            view.layoutParams = FlexboxLayoutManager.LayoutParams(WRAP_CONTENT, 52.dp).apply {
                marginEnd = 30.dp
                bottomMargin = 34.dp
            }
            view.setPadding(28.dp, 0, 28.dp, 0)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            view.setRadii(26f.dp)
            view.backgroundBorderPaint.strokeWidth = 2f.dp
            view.setBorder(1f.dp)

            view.gravity = Gravity.CENTER
        }

        fun setInfo(subject: Content) {
            view.text = subject.des

            // This entry returns early, so its look never depends on isSelected.
            if ( subject.des == "添加" ) {
                view.setTextColor(0xFF666666.toInt())
                view.backgroundPaint.color = Color.WHITE
                view.backgroundBorderPaint.color = 0xFFCCCCCC.toInt()
                return
            }

            if ( subject.isSelected ) {
                view.setTextColor(Color.WHITE)
                view.backgroundPaint.color = 0xFF296CD6.toInt()
                view.backgroundBorderPaint.color = 0xFF296CD6.toInt()
            } else {
                view.setTextColor(0xFF666666.toInt())
                view.backgroundPaint.color = 0xFFCCCCCC.toInt()
                view.backgroundBorderPaint.color = 0xFFCCCCCC.toInt()
            }
        }
    }
}
