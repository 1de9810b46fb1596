/*
 * Shows a list of Setting rows and reports taps through the listener passed in; each row has an
 * icon and a name, plus either an on/off pair or an arrow. The holder installs its click handlers
 * once in init and looks up the current item through bindingAdapterPosition, so a reused row reads
 * the right setting. Toggle clicks change setting.selected on the shared list item before calling
 * the listener. setInfo turns that flag into colours whenever the row is bound.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Setting
import com.jaltafen.paipai_wrong_book.view.ItemContentView18
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable

class SettingAdapter(
    private val contents: ArrayList<Setting>,
    private val listener: (Setting)->Unit
) : RecyclerView.Adapter<SettingAdapter.ContentHolder>() {

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
    }

    inner class ContentHolder(context: Context) :
        RecyclerView.ViewHolder(ItemContentView18(context)) {

        /**
         * Lazy cast of itemView; it is first touched in init, where it is already the
         * ItemContentView18 passed to the super constructor.
         */
        val view by lazy { itemView as ItemContentView18 }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = 2.dp
                bottomMargin = 2.dp
            }
            // A row tap reaches the listener only for settings without a switch; switch rows react
            // to their on and off buttons instead.
            view.setOnClickListener {
                val setting = contents[bindingAdapterPosition]
                if ( setting.button ) { // 开关
                    return@setOnClickListener
                }
                listener(setting)
            }
            // Tapping the side that is already active does nothing, so the listener fires only on
            // a real change; the row's colours change only when setInfo next runs for this
            // position.
            view.on.setOnClickListener {
                val setting = contents[bindingAdapterPosition]
                if ( setting.selected ) {
                    return@setOnClickListener
                }
                setting.selected = true
                listener(setting)
            }
            view.off.setOnClickListener {
                val setting = contents[bindingAdapterPosition]
                if ( !setting.selected ) {
                    return@setOnClickListener
                }
                setting.selected = false
                listener(setting)
            }
        }

        fun setInfo(setting: Setting) {
            view.icon.setBackgroundResource(setting.icon)
            view.name.text = setting.name

            // INVISIBLE rather than GONE keeps the space of the hidden controls in the layout.
            if ( setting.button ) { // 显示开关
                view.on.visibility = View.VISIBLE
                view.off.visibility = View.VISIBLE
                view.arrow.visibility = View.INVISIBLE
            } else {
                view.on.visibility = View.INVISIBLE
                view.off.visibility = View.INVISIBLE
                view.arrow.visibility = View.VISIBLE
            }

            // The active side gets white text on 0xFF296CD6 and the other side grey text on
            // 0xFFCCCCCC; the radius arrays never change, and on and off each round the corners
            // the other leaves at 0f.
            if ( setting.selected ) {
                view.on.setTextColor(Color.WHITE)
                view.off.setTextColor(0xFF666666.toInt())

                view.on.background = RoundRectDrawable(0xFF296CD6.toInt(),
                    floatArrayOf(26f.dp, 26f.dp,
                        0f, 0f, 0f, 0f, 26f.dp,
                        26f.dp))
                view.off.background = RoundRectDrawable(0xFFCCCCCC.toInt(),
                    floatArrayOf(0f, 0f,
                        26f.dp, 26f.dp,
                        26f.dp, 26f.dp, 0f, 0f))
            } else {
                view.on.setTextColor(0xFF666666.toInt())
                view.off.setTextColor(Color.WHITE)

                view.on.background = RoundRectDrawable(0xFFCCCCCC.toInt(),
                    floatArrayOf(26f.dp, 26f.dp,
                        0f, 0f, 0f, 0f, 26f.dp,
                        26f.dp))
                view.off.background = RoundRectDrawable(0xFF296CD6.toInt(),
                    floatArrayOf(0f, 0f,
                        26f.dp, 26f.dp,
                        26f.dp, 26f.dp, 0f, 0f))
            }
        }
    }

}
