/*
 * Lays out a membership-giveaway page by hand: a status-bar spacer, a centered title with a back
 * arrow, a grey header strip behind them, a large banner image, two button images pinned onto
 * fixed spots of that banner, and a rules text below it. onMeasure sets fixed widths for the
 * images, the back arrow and the text, then measures all children. It then sizes the header strip
 * to cover the status bar and the title plus 24dp above and below. onLayout stacks the pieces from
 * the top down, so most positions depend on the bottom of a view placed earlier.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.view.MyImageView
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class LQHYActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    /**
     * This class sets no layout params on the spacer, so its measured height alone decides how far
     * down the title starts.
     */
    val statusBar: View by lazy {
        View(context)
    }
    val title: TitleTextView by lazy {
        TitleTextView(context).apply {
            setTextColor(0xFF333333.toInt())
        }
    }
    val back: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(16.dp, 8.dp, 16.dp, 8.dp)
        }
    }
    /**
     * Added first in init so it draws beneath the status bar, back arrow and title that sit on top
     * of it.
     */
    private val titleBackground: View by lazy {
        View(context).apply {
            setBackgroundColor(0xFFF3F3F3.toInt())
        }
    }
    val qxb: MyImageView by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.ic_main_mine_lqhy_banner)
        }
    }
   val btj: MyImageView by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.ic_main_mine_lqhy_ljtj)
        }
    }
    val blq: MyImageView by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.ic_main_mine_lqhy_ljlq_normal)
        }
    }
    val hint: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            // The size is a dp-scaled pixel value, so the text scales the same way as the fixed
            // 678dp width it is measured into.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF282828.toInt())
            text = "活动说明:\n" +
                    "1.活动限拍拍错题本注册用户参与，每个手机注册账号限\n" +
                    "参加一次，用户关注企微后，即可领取一次会员。\n" +
                    "2.活动赠送会员数量有限，先到先得，送完即止，拍拍错\n" +
                    "题本视活动参与人数，可能增加奖品数量，具体以活动页\n" +
                    "面提示为准。\n" +
                    "3.若用户存在通过不正当手段获取不当利益或有碍其他用户\n" +
                    "公平参加活动或有违活动举办目的的记录或行为，拍拍错题\n" +
                    "本有权取消该用户参与或取消、追回该用户参与通过活动所\n" +
                    "获奖品或利益\n" +
                    "4.示例公司为本活动主办方，拥有本活动\n" +
                    "的最终解释权。"
        }
    }

    init {
        setBackgroundColor(0xFFF3F3F3.toInt())
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(qxb)
        addView(blq)
        addView(btj)
        addView(hint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setLayoutParams(back, 48.dp, 46.dp)
        setLayoutParams(qxb, 720.dp, LayoutParams.WRAP_CONTENT)
        setLayoutParams(blq, 192.dp, LayoutParams.WRAP_CONTENT)
        setLayoutParams(btj, 192.dp, LayoutParams.WRAP_CONTENT)
        setLayoutParams(hint, 678.dp, LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The header strip is measured last because its height needs the status bar and title
        // heights from measureChildren; with 1dp = 1px, a 24px status bar and a 40px title give 24
        // + 40 + 24 + 24 = 112px.
        measureChild(setLayoutParams(titleBackground, measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp), widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The four parameters are unused; cl, ct, cr and cb are reused for each child in turn.
     */
    override fun onLayout(p0: Boolean, p1: Int, p2: Int, p3: Int, p4: Int) {
        var cr: Int
        var cl: Int
        var ct: Int
        var cb: Int
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        ct = statusBar.bottom + 24.dp
        cb = ct + title.measuredHeight
        cl = (measuredWidth - title.measuredWidth) / 2
        cr = cl + title.measuredWidth
        title.layout(cl, ct, cr, cb)

        ct = title.top + (title.measuredHeight - back.measuredHeight) / 2
        cb = ct + back.measuredHeight
        cl = 38.dp
        cr = cl + back.measuredWidth
        back.layout(cl, ct, cr, cb)

        // The strip's bottom is left in cb, so the banner starts 12dp below the strip rather than
        // below the title.
        cr = 0 + titleBackground.measuredWidth
        cb = 0 + titleBackground.measuredHeight
        titleBackground.layout(0, 0, cr, cb)

        ct = cb + 12.dp
        cb = ct + qxb.measuredHeight
        cl = (measuredWidth - qxb.measuredWidth) / 2
        cr = cl + qxb.measuredWidth
        qxb.layout(cl, ct, cr, cb)

        // The rules text follows the banner's bottom; the two buttons laid out next are not part
        // of this stack and overlay the banner instead.
        ct = cb + 26.dp
        cb = ct + hint.measuredHeight
        cl = (measuredWidth - hint.measuredWidth) / 2
        cr = cl + hint.measuredWidth
        hint.layout(cl, ct, cr, cb)

        // Both buttons sit 68dp from the right edge at fixed offsets of 614dp and 790dp from the
        // banner top, so changing the banner's size or image shifts the banner relative to them.
        ct = qxb.top + 614.dp
        cb = ct + btj.measuredHeight
        cr = measuredWidth - 68.dp
        cl = cr - btj.measuredWidth
        btj.layout(cl, ct, cr, cb)

        ct = qxb.top + 790.dp
        cb = ct + blq.measuredHeight
        cr = measuredWidth - 68.dp
        cl = cr - blq.measuredWidth
        blq.layout(cl, ct, cr, cb)
    }
}
