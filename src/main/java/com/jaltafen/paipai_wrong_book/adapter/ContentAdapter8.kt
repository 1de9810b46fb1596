/*
 * Displays a vertical list of sections, where each row shows a bold title above a nested
 * RecyclerView of Content items. onBindViewHolder hands the row holder its Content6 and the outer
 * listener. setInfo copies the section's items into both the nested layout manager's list and the
 * nested GradeAdapter's list. Taps and long presses from the nested GradeAdapter come back to the
 * holder, which acts as its GradeAdapter.Listener, and the holder forwards them to the outer
 * Listener.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Content6
import com.jaltafen.paipai_wrong_book.utils.MyGridLayoutManager
import com.xulin.display.extension.dp

/**
 * The lint suppression covers the notifyDataSetChanged call in ContentHolder.setInfo.
 */
@SuppressLint("NotifyDataSetChanged")
class ContentAdapter8(
    private val contents: ArrayList<Content6>,
    private val listener: Listener?
) : RecyclerView.Adapter<ContentAdapter8.ContentHolder>() {
    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        val context = parent.context
        return ContentHolder(context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.listener = listener
        holder.setInfo(contents[position])
    }

    /**
     * Marks every current item as changed so every visible section rebinds; with an empty list the
     * range count is 0.
     */
    fun notifyItemRangeChanged(){
        notifyItemRangeChanged(0,contents.size)
    }

    /**
     * This is a nested rather than inner class, so it cannot reach the adapter's listener.
     * onBindViewHolder therefore assigns it on each bind.
     */
    class ContentHolder(context: Context) : RecyclerView.ViewHolder(LinearLayoutCompat(context)),
        GradeAdapter.Listener {

        /**
         * Stays null until the first bind, so callbacks before then are dropped.
         */
        var listener: Listener? = null

        /**
         * The cast cannot fail because itemView is the LinearLayoutCompat passed to the super
         * constructor.
         */
        val container by lazy {
            itemView as LinearLayoutCompat
        }

        val title by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
                setTextColor(Color.BLACK)
                paint.isFakeBoldText = true
            }
        }

        /**
         * Initialising this lazy value also creates manager and adapter, because it reads both.
         */
        val content by lazy {
            RecyclerView(context).apply {
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                layoutManager = manager
                adapter = this@ContentHolder.adapter
                // A zero change duration makes change animations on nested items apply at once.
                itemAnimator?.changeDuration = 0L
            }
        }

        /**
         * Passes the holder as the listener, so nested clicks reach onGradeClick and onLongPress
         * below.
         */
        val adapter: GradeAdapter by lazy {

            GradeAdapter(arrayListOf(), this)
        }

        val manager by lazy {
            MyGridLayoutManager(context, arrayListOf())
        }

        init {

            // A width of -1 means MATCH_PARENT and a height of -2 means WRAP_CONTENT.
            container.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
            container.orientation = LinearLayoutCompat.VERTICAL
            container.addView(title)
            container.addView(content)

            (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                marginStart = 36.dp
                marginEnd = 20.dp
                topMargin = 30.dp
            }

            (content.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                width = 708.dp
                height = LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                topMargin= 24.dp
                marginStart = 6.dp
            }

        }

        /**
         * Both lists are cleared before being filled, so a recycled holder does not keep the
         * previous section's items. The manager and the adapter then hold the same items in the
         * same order.
         */
        fun setInfo(grade: Content6) {
            title.text = grade.title
            manager.contents.clear()
            manager.contents.addAll(grade.content)
            adapter.contents.clear()
            adapter.contents.addAll(grade.content)
            adapter.notifyDataSetChanged()
        }

        override fun onGradeClick(grade: Content) {
            listener?.onGradeClick(grade)
        }

        override fun onLongPress(grade: Content) {
            listener?.onLongPress(grade)
        }
    }

    interface Listener {
        fun onGradeClick(grade: Content)
        fun onLongPress(grade: Content)
    }

}
