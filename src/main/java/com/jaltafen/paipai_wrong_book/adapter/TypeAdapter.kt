package com.jaltafen.paipai_wrong_book.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.response.VipType
import com.jaltafen.paipai_wrong_book.view.ItemVipView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import java.text.NumberFormat

/**
 * The VIP packages as tiles, one of them chosen (isSelect, which the model sets on the first one).
 * A tap chooses the tapped package, redraws the tiles and hands it to listener.
 */
@SuppressLint("NotifyDataSetChanged")
class TypeAdapter(
    private val contents: ArrayList<VipType.VipTypeItem>,
    private val listener: (VipType.VipTypeItem) -> Unit
) : RecyclerView.Adapter<TypeAdapter.ContentHolder>() {

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
    }

    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemVipView(context)) {

        val view by lazy { itemView as ItemVipView }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = 16.dp
            }
            view.setOnClickListener {
                // The position is read at tap time, so the package now bound here is the one chosen.
                val type = contents[bindingAdapterPosition]
                contents.forEach { it.isSelect = it == type }
                notifyDataSetChanged()
                listener(type)
            }
        }

        /**
         * Amounts are shown with at most two decimals, e.g. 19.9f gives "¥19.9". The struck-through
         * original price shows only when it is above the package price.
         */
        fun setInfo(type: VipType.VipTypeItem) {
            val format = NumberFormat.getInstance().apply {
                maximumFractionDigits = 2
                minimumFractionDigits = 0
            }
            view.type.text = type.packageName.orEmpty()
            view.price.text = "¥${format.format(type.showPackageMoney)}"
            if (type.showLineMoney > type.showPackageMoney) {
                view.sourcePriceTitle.visibility = View.VISIBLE
                view.sourcePriceTitle.text = "原价¥${format.format(type.showLineMoney)}"
            } else {
                view.sourcePriceTitle.visibility = View.GONE
            }
            view.sourcePrice.text = type.memberDay?.let { "有效期${it}天" }.orEmpty()
            // Both branches set the background, so a recycled tile never keeps the previous look.
            view.background = RoundRectDrawable(if (type.isSelect) 0xFFFFE7C2.toInt() else 0xFFF7F7F7.toInt(), 16f.dp)
        }
    }
}
