/*
 * Builds a permissions screen as a hand-measured ViewGroup: a status bar strip, a centered title
 * with a back arrow beside it, and a scrolling list below. The views are created lazily but all of
 * them are forced into existence by the init block. onMeasure sizes the list from the heights of
 * the status bar and title, so it must measure them first. onLayout then stacks those views
 * top-down from the status bar's bottom edge.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.view.ItemContentView19
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class QXActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * A plain View whose measured height pushes the title down and is subtracted from the list's
     * height.
     */
    val statusBar by lazy { View(context) }
    val title by lazy {
        TitleTextView(context).apply {
            text = "权限设置"
            setTextColor(0xff333333.toInt())
        }
    }
    val back by lazy { AppCompatImageView(context).apply { setImageResource(R.drawable.icon_arrow_left_black); setPadding(16.dp, 8.dp, 16.dp, 8.dp); word("返回") } }
    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            setPadding(0, 8.dp, 0, 50.dp)
            setBackgroundColor(0xffefefef.toInt())
        }
    }

    /**
     * Text size is given in pixels from 30f.dp, so it scales with the same dp conversion as the
     * paddings.
     */
    val tgsyfs by lazy { AppCompatTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp); setTextColor(0xff000000.toInt()); setPadding(38.dp, 32.dp, 0, 32.dp);setBackgroundColor(-1); text = "推广收益方式" } }
    val yzhy by lazy {
        ItemContentView19(context).apply {
            icon.setBackgroundResource(R.drawable.ic_mine_print)
            des.text = "增加一周会员"
            content.text = "被分享的用户登录了“拍拍错题本”，您可以得到一周会员"
        }
    }
    val fhje by lazy {
        ItemContentView19(context).apply {
            icon.setBackgroundResource(R.drawable.ic_mine_print)
            des.text = "返还金额至余额"
            content.text = "可以获得推广佣金，详情请联系客服"
        }
    }

    /**
     * Each addView reads a lazy property, so every child exists before the first measure. The
     * order here also sets drawing order.
     */
    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(statusBar)
        addView(back)
        addView(title)
        addView(content)
        addView(tgsyfs)
        addView(yzhy)
        addView(fhje)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This sets the container's own measuredWidth and measuredHeight, which the content sizing
        // below reads.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        tgsyfs.setLayoutParams(-1, -2)
        // This measures every child, including content with its previous params. Content gets its
        // final size from the second measure below.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // This must follow measureChildren because it needs the measured heights of statusBar and
        // title. At density 1, with a height of 1000px, a 50px status bar and a 60px title,
        // content gets 1000 - 50 - 60 - 24 - 24 = 842px.
        content.setLayoutParams(
            measuredWidth,
            measuredHeight - statusBar.measuredHeight - title.measuredHeight - 24.dp - 24.dp
        ).run { measureChild(this, widthMeasureSpec, heightMeasureSpec) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        // The title is centered horizontally and placed 24dp below the status bar.
        title.run { layout((this@QXActivityContainer.measuredWidth - measuredWidth) / 2, statusBar.bottom + 24.dp, (this@QXActivityContainer.measuredWidth - measuredWidth) / 2 + measuredWidth, statusBar.bottom + 24.dp + measuredHeight) }
        // The back arrow sits 38dp from the left edge and is vertically centered on the title's
        // box.
        back.run { layout(38.dp, title.top + (title.measuredHeight - measuredHeight) / 2, 38.dp + measuredWidth, title.top + (title.measuredHeight - measuredHeight) / 2 + measuredHeight) }

        // In review mode the list gets no layout call in this pass, so it is not positioned here.
        if (!reviewMode)
            content.run {
                layout(0, title.bottom + 24.dp, 0 + measuredWidth, title.bottom + 24.dp + measuredHeight)
            }
    }
}
