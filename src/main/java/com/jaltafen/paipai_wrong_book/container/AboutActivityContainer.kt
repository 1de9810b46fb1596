/*
 * Builds an about screen as a hand-positioned ViewGroup. Each child is created lazily, added in
 * init, sized in onMeasure and placed in onLayout with explicit offsets. A white header block sits
 * behind the status-bar placeholder, the centered title and the back arrow. Below the header come
 * the rounded launcher icon, a version and brand line centered in the gap under it, and a column
 * of left-aligned item rows. onMeasure must set the fixed-size children's layout params before
 * measuring. onLayout places views in an order where later positions read the bounds of earlier
 * ones.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.view.ItemContentView23
import com.jaltafen.paipai_wrong_book.view.ItemContentView24
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectPictureDrawable
import com.xulin.extension.getAppVersionName
import com.xulin.extension.setLayoutParams

class AboutActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /************************************************* view *************************************************/


    /**
     * 状态栏占位
     */

    val statusBar by lazy {
        View(context)
    }

    /**
     * 标题
     */

    val title by lazy {
        TitleTextView(context).apply {
            text = "关于我们"
            setTextColor(0xff333333.toInt())
        }
    }

    /**
     * Publicly exposed back arrow; its padding sits inside the 48 by 46 getDp size fixed in
     * onMeasure.
     */
    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(16.getDp(), 8.getDp(), 16.getDp(), 8.getDp())
        }
    }


    /**
     * Header backdrop, added first in init so it is drawn beneath the status bar, back arrow and
     * title.
     */
    private val titleBackground by lazy {
        View(context).apply {
            setBackgroundColor(0xffffffff.toInt())
        }
    }

    /**
     * Launcher bitmap wrapped in a rounded-rectangle drawable with a 44 getDp corner value;
     * onMeasure sizes it to 204 square.
     */
    val qxb by lazy {
        AppCompatImageView(context).apply {
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_rect)
            setImageDrawable(
                RoundRectPictureDrawable(
                    bitmap,
                    44.toFloat().getDp()
                )
            )
        }
    }

    private val version by lazy {
        // The version name is read once, when init first touches this property.
        val string = "版本 ${context.getAppVersionName()}"
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.toFloat().getDp())
            setTextColor(0xff282828.toInt())
            text = string
        }
    }

    private val channel by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24.toFloat().getDp())
            setTextColor(0xff282828.toInt())
            // Brand text is copied at creation, so later changes to MyApplication.brand do not
            // show here.
            text = MyApplication.brand
        }
    }

    private val copyright by lazy {
        ItemContentView23(context).apply {
            des.text = "版权所有"
            content.text = "示例软件有限公司"
        }
    }

    val agreement by lazy {
        ItemContentView24(context).apply {
            des.text = "用户服务协议"
        }
    }

    val privacy by lazy {
        ItemContentView24(context).apply {
            des.text = "用户隐私协议"
        }
    }

    val childPrivacy by lazy {
        ItemContentView24(context).apply {
            des.text = "儿童隐私协议"
        }
    }

    val update by lazy {
        ItemContentView23(context).apply {
            des.text = "检查更新"
        }
    }

    val patch by lazy {
        ItemContentView23(context).apply {
            des.text = "补丁版本"
            content.text = "无补丁可用"
        }
    }


    val log by lazy {
        ItemContentView24(context).apply {
            des.text = "上报日志"
        }
    }


    init {
        // Touching each lazy property here forces all children to be created during construction.
        setBackgroundColor(0xfff3f3f3.toInt())
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(qxb)
        addView(version)
        addView(channel)
        addView(copyright)
        addView(agreement)
        addView(privacy)
        addView(childPrivacy)
        addView(update)
        addView(patch)
        addView(log)


    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Fixed sizes must be set before measureChildren, which reads each child's layout params.
        back.setLayoutParams(48.getDp(), 46.getDp())
        qxb.setLayoutParams(204.getDp(), 204.getDp())
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Header height is status bar plus title plus 24 above and 24 below; e.g. a 60px status
        // bar, a 50px title and 24 getDp as 36px give 60+50+36+36 = 182px.
        titleBackground.setLayoutParams(measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.getDp() + 24.getDp())
        // Measured again so the new params take effect, since the measureChildren pass above used
        // its earlier ones.
        measureChild(titleBackground, widthMeasureSpec, heightMeasureSpec)
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)

        title.apply {
            val top = statusBar.bottom + 24.getDp()
            val bottom = top + measuredHeight
            // Horizontal centering uses half the leftover width, e.g. (1080 - 200) / 2 = 440.
            val left = (this@AboutActivityContainer.measuredWidth - measuredWidth) / 2
            val right = left + measuredWidth


            layout(left, top, right, bottom)
        }

        back.apply {
            // Vertically centers the arrow on the title row; e.g. title top 100 with heights 50
            // and 46 gives 100 + 2 = 102.
            val top = title.top + (title.measuredHeight - back.measuredHeight) / 2
            val bottom = top + measuredHeight
            val left = 38.getDp()
            val right = left + measuredWidth


            layout(left, top, right, bottom)
        }

        titleBackground.apply {
            val top = 0
            val bottom = top + measuredHeight
            val left = 0
            val right = left + measuredWidth


            layout(left, top, right, bottom)
        }

        qxb.apply {
            // The icon starts 54 getDp below the header, so titleBackground must already be laid
            // out.
            val top = titleBackground.bottom + 54.getDp()
            val bottom = top + measuredHeight
            val left = (this@AboutActivityContainer.measuredWidth - measuredWidth) / 2
            val right = left + measuredWidth


            layout(left, top, right, bottom)
        }

        copyright.apply {
            // Leaves 116 getDp under the icon as the band for the version and channel lines.
            val top = qxb.bottom + 48.getDp() + 48.getDp() +  20.getDp()
            val bottom = top + measuredHeight
            val left = 0
            val right = left + measuredWidth


            layout(left, top, right, bottom)
        }

        version.apply {
            // Centers the version-plus-channel block in that band; e.g. a 300px band, 40px and
            // 30px lines and 6px spacing give qxb.bottom + (300-40-30-6)/2 = qxb.bottom + 112.
            val top = qxb.bottom + (copyright.top - qxb.bottom - version.measuredHeight - channel.measuredHeight - 2.getDp()) / 2
            val bottom = top + measuredHeight
            val left = (this@AboutActivityContainer.measuredWidth - measuredWidth) / 2
            val right = left + measuredWidth

            layout(left, top, right, bottom)
        }

        channel.apply {
            val top = version.bottom + 2.getDp()
            val bottom = top + measuredHeight
            val left = (this@AboutActivityContainer.measuredWidth - measuredWidth) / 2
            val right = left + measuredWidth


            layout(left, top, right, bottom)
        }

        agreement.apply {
            // Each row stacks 2 getDp below the previous one, so the rows must be laid out in this
            // sequence.
            val top = copyright.bottom +  2.getDp()
            val bottom = top + measuredHeight
            val left = 0
            val right = left + measuredWidth


            layout(left, top, right, bottom)
        }

        privacy.apply {
            val top = agreement.bottom +  2.getDp()
            val bottom = top + measuredHeight
            val left = 0
            // The right edge uses agreement's measured width rather than this view's own.
            val right = left + agreement.measuredWidth


            layout(left, top, right, bottom)
        }


        childPrivacy.apply {
            val top = privacy.bottom +  2.getDp()
            val bottom = top + measuredHeight
            val left = 0
            val right = left + agreement.measuredWidth


            layout(left, top, right, bottom)
        }

        update.apply {
            val top = childPrivacy.bottom +  2.getDp()
            val bottom = top + measuredHeight
            val left = 0
            val right = left + agreement.measuredWidth


            layout(left, top, right, bottom)
        }

        log.apply {
            val top = update.bottom +  2.getDp()
            val bottom = top + measuredHeight
            val left = 0
            // Unlike the three rows above, log uses its own measured width for its right edge.
            val right = left + measuredWidth


            layout(left, top, right, bottom)
        }
    }


}
