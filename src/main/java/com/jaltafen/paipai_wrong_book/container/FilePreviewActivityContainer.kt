/*
 * Builds a fixed-position preview screen in code: a status bar strip, a title row with a back
 * arrow, a divider, a document viewer with a mask over it, a second divider, and a bottom bar
 * holding the remaining-count text and the print and download buttons with VIP badges. Each child
 * is created lazily and added once in init. onMeasure gives most children fixed dp sizes and
 * measures them, then gives the reader and mask whatever height is left. onLayout places every
 * child by absolute offsets computed from those measured sizes.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.DocumentViewerView
import com.jaltafen.paipai_wrong_book.view.MaskView
import com.jaltafen.paipai_wrong_book.view.MyImageView
import com.jaltafen.paipai_wrong_book.view.MyTextView
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class FilePreviewActivityContainer constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    val statusBar by lazy { View(context) }
    val title by lazy {
        TitleTextView(context).apply {
            this.gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(0xff333333.toInt())
        }
    }
    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(16.dp, 8.dp, 16.dp, 8.dp)
            word("返回")
        }
    }
    val reader by lazy { DocumentViewerView(context) }
    /**
     * Starts INVISIBLE, so it still takes space; it gets the same rectangle as the reader and
     * covers it exactly once shown.
     */
    val mask by lazy {
        MaskView(context).apply {
            visibility = INVISIBLE
        }
    }
    private val line by lazy {
        View(context).apply {
            setBackgroundColor(0xFFF3F3F3.toInt())
        }
    }

    private val line2 by lazy {
        View(context).apply {
            setBackgroundColor(0xFFF3F3F3.toInt())
        }
    }


    val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX,26f.dp)
            setTextColor(0xFF000000.toInt())
            text = "剩余拍拍点："
        }
    }
    val count by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX,26f.dp)
            setTextColor(0xFF296CD6.toInt())
        }
    }
    val print by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX,22f.dp)
            setTextColor(0xFFFFFFFF.toInt())
            backgroundPaint.setColor(0xFF296CD6.toInt())
            setRadii(44f.dp)
            gravity = Gravity.CENTER
            text = "打印"
        }
    }
    /**
     * While GONE, measureChildren skips it, so its measured size stays zero; onLayout still
     * positions it, as a zero-size view.
     */
    val printVip by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.ic_word_print_vip)
            visibility = GONE
            word("VIP")
        }
    }
    val download by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX,22f.dp)
            setTextColor(0xFFFFFFFF.toInt())
            backgroundPaint.setColor(0xFF296CD6.toInt())
            setRadii(44f.dp)
            gravity = Gravity.CENTER
            text = "下载"
        }
    }
    val downloadVip by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.ic_word_print_vip)
            visibility = GONE
            word("VIP")
        }
    }
    /**
     * The add order is the drawing order: the mask is drawn above the reader, and each badge above
     * its button.
     */
    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(statusBar)
        addView(back)
        addView(title)
        addView(line)
        addView(reader)
        addView(mask)
        addView(line2)

        addView(des)
        addView(count)

        addView(print)
        addView(printVip)
        addView(download)
        addView(downloadVip)
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure must run first, because measuredWidth and measuredHeight are read below
        // to size the dividers and the reader.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp,46.dp)
        // -2 is WRAP_CONTENT, so the title's height follows its text.
        title.setLayoutParams(460.dp,-2)
        line.setLayoutParams(measuredWidth,4.dp)
        line2.setLayoutParams(measuredWidth,4.dp)
        print.setLayoutParams(140.dp,60.dp)
        printVip.setLayoutParams(66.dp,-2)
        download.setLayoutParams(140.dp,60.dp)
        downloadVip.setLayoutParams(66.dp,-2)
        // Every visible child is measured here, so the status bar, title, download and divider
        // heights are known before the leftover height is computed.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The leftover height subtracts the fixed rows and four 24dp gaps: above the title, below
        // the title, between line2 and the buttons, and below the buttons. For example, if 24.dp
        // is 24 px, a 1600 px view with a 40 px status bar, a 50 px title, a 60 px download button
        // and 4 px dividers gives 1600-40-50-60-4-4-96 = 1346.
        reader.setLayoutParams(measuredWidth,measuredHeight-statusBar.measuredHeight-title.measuredHeight-download.measuredHeight-line.measuredHeight-line2.measuredHeight-24.dp-24.dp-24.dp-24.dp).apply {
            measureChild(this,widthMeasureSpec,heightMeasureSpec)
        }
        // Uses the same formula as the reader, so the mask matches it exactly.
        mask.setLayoutParams(measuredWidth,measuredHeight-statusBar.measuredHeight-title.measuredHeight-download.measuredHeight-line.measuredHeight-line2.measuredHeight-24.dp-24.dp-24.dp-24.dp).apply {
            measureChild(this,widthMeasureSpec,heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0,0,measuredWidth,statusBar.measuredHeight)
        // The title is centred horizontally, 24dp below the status bar.
        title.layout((measuredWidth-title.measuredWidth)/2,statusBar.bottom+24.dp,(measuredWidth-title.measuredWidth)/2+title.measuredWidth,statusBar.bottom+24.dp+title.measuredHeight)
        // The back arrow sits 38dp from the left and is centred vertically on the title.
        back.layout(38.dp,title.top+(title.measuredHeight-back.measuredHeight)/2,38.dp+back.measuredWidth,title.top+(title.measuredHeight-back.measuredHeight)/2+back.measuredHeight)
        line.layout(0,title.bottom+24.dp,0+line.measuredWidth,title.bottom+24.dp+line.measuredHeight)
        reader.layout(0,line.bottom,0+reader.measuredWidth,line.bottom+reader.measuredHeight)
        mask.layout(0,line.bottom,0+mask.measuredWidth,line.bottom+mask.measuredHeight)
        // line2 starts at line.bottom plus the mask's height, which equals the reader's bottom
        // because both share the same size and top.
        line2.layout(0,line.bottom+mask.measuredHeight,0+line2.measuredWidth,line.bottom+mask.measuredHeight+line2.measuredHeight)

        // Download sits 70dp from the right edge and 24dp above the bottom. Print is placed 60dp
        // to its left and reuses download's height for its vertical position.
        download.layout(measuredWidth-70.dp-download.measuredWidth,measuredHeight-24.dp-download.measuredHeight,measuredWidth-70.dp,measuredHeight-24.dp)
        print.layout(download.left-60.dp-print.measuredWidth,measuredHeight-24.dp-download.measuredHeight,download.left-60.dp,measuredHeight-24.dp)

        // Each badge's right edge is 24dp past its button's right edge, and its top is 10dp above
        // the button's top. printVip takes its top from download and its height from downloadVip.
        downloadVip.layout(download.right+24.dp-downloadVip.measuredWidth,download.top-10.dp,download.right+24.dp,download.top+downloadVip.measuredHeight-10.dp)
        printVip.layout(print.right+24.dp-printVip.measuredWidth,download.top-10.dp,print.right+24.dp,download.top+downloadVip.measuredHeight-10.dp)

        // des starts 36dp from the left, centred vertically on the download button. count follows
        // directly to its right, centred the same way.
        des.layout(36.dp,download.top+(download.measuredHeight-des.measuredHeight)/2,36.dp+des.measuredWidth,download.top+(download.measuredHeight-des.measuredHeight)/2+des.measuredHeight)
        count.layout(36.dp+des.measuredWidth,download.top+(download.measuredHeight-count.measuredHeight)/2,36.dp+des.measuredWidth+count.measuredWidth,download.top+(download.measuredHeight-count.measuredHeight)/2+count.measuredHeight)
    }

}
