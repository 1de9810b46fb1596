/*
 * Renders title strings as text rows, giving the row at selectedPosition a larger size and a
 * distinct color. A click records the row's position and publishes it through positionChange. The
 * adapter does not rebind itself, so rows keep their old styling until an observer or caller
 * notifies it.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.xulin.display.extension.dp

/**
 * 标题的adapter;
 *
 */
class TitleAdapter(private val contents: ArrayList<String>) :
    RecyclerView.Adapter<TitleAdapter.ContentHolder>() {

    var selectedPosition = 0

    /**
     * Setting value dispatches to active observers, even when the same position is clicked again.
     */
    val positionChange = MutableLiveData<Int>()

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.view.apply {
            if(selectedPosition == position){
                setTextColor(0xFF296CD6.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28F.dp)
            }else{
                setTextColor(0xFF999999.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 24F.dp)
            }
            text = contents[position]

            setOnClickListener {
                // Reads the holder's current position when the click happens rather than the
                // position captured at bind time, which can go stale after items move.
                selectedPosition = holder.bindingAdapterPosition
                positionChange.value = selectedPosition
            }
        }
    }

    class ContentHolder(context: Context) : RecyclerView.ViewHolder(AppCompatTextView(context)) {

        val view by lazy {
            itemView as AppCompatTextView
        }

        init {
            view.apply {
                // Height is fixed at 46dp and width wraps, so each row is as wide as its text plus
                // the horizontal padding.
                val lp = ViewGroup.MarginLayoutParams(WRAP_CONTENT, 46.dp)
                lp.marginStart = 4.dp
                layoutParams = lp
                setPadding(10.dp, 0, 10.dp, 0)
                gravity = Gravity.CENTER
            }
        }

    }

}
