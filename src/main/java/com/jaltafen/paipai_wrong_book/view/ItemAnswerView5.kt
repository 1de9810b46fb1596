/*
 * Shows an answer card drawn as a white rounded rectangle inset from the view's edges. The card
 * holds a title with a caption beside it, a centred text block, and up to three image views
 * stacked underneath. onMeasure sets the children's widths from this view's width, measures them,
 * then adds up the heights of the visible ones plus fixed gaps. onLayout places each child from
 * the bottom of the one laid out before it. dispatchDraw paints the rounded background first and
 * the children after it, so the children appear on top.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemAnswerView5 (context: Context, attrs: AttributeSet?=null) : ViewGroup(context, attrs) {
    private val title:AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28F.dp)
            setTextColor(Color.BLACK)
            text="答案"
        }
    }
    /**
     * Caption placed to the right of the title. onMeasure adds no height for it because it shares
     * the title's row.
     */
    val des:AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20F.dp)
            setTextColor(0xFF666666.toInt())
        }
    }
     val content:AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26F.dp)
            setTextColor(0xFF999999.toInt())
        }
    }
      /**
       * Starts as GONE, and only counts toward height once a caller makes it visible.
       */
      val picture:MyImageView3 by lazy {
        MyImageView3(context).apply {
            visibility = View.GONE
        }
    }
    val picture2:MyImageView3 by lazy {
        MyImageView3(context).apply {
            visibility = View.GONE
        }
    }
    val picture3:MyImageView3 by lazy {
        MyImageView3(context).apply {
            visibility = View.GONE
        }
    }
    /**
     * Fill paint for the card background drawn in dispatchDraw.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias=true//防止边缘锯齿
            isDither = true//防抖动
            color = Color.WHITE
        }
    }
    /**
     * Reused across draws, so it is reset before each new rounded rectangle is added.
     */
    private val path = Path()
    private val radius = 10F.dp
    /**
     * Eight values, one x/y radius pair for each of the four corners. All are equal, so every
     * corner has the same rounding.
     */
    private val radii = floatArrayOf(radius, radius, radius, radius,radius, radius,radius, radius
    )
    init {
        addView(title)
        addView(des)
        addView(content)
        addView(picture)
        addView(picture2)
        addView(picture3)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Images are 40.dp narrower than the content, which is 46.dp in from each side. -2 is
        // WRAP_CONTENT.
        content.setLayoutParams(measureWidth-46.dp-46.dp,-2)
        picture.setLayoutParams(measureWidth-46.dp-46.dp-40.dp,-2)
        picture2.setLayoutParams(measureWidth-46.dp-46.dp-40.dp,-2)
        picture3.setLayoutParams(measureWidth-46.dp-46.dp-40.dp,-2)
        measureChildren(widthMeasureSpec,heightMeasureSpec)
        // Gaps: 30.dp above the title, 18.dp before the content, and 30.dp at the bottom. For
        // example, with a 40 px title, 100 px content and 1 dp = 1 px, this gives 218.
        var measureHeight=30.dp+title.measuredHeight+18.dp+content.measuredHeight+30.dp
        if (picture.visibility==View.VISIBLE){
            measureHeight+=18.dp+picture.measuredHeight
        }
        if (picture2.visibility==View.VISIBLE){
            measureHeight+=20.dp+picture2.measuredHeight
        }
        if (picture3.visibility==View.VISIBLE){
            measureHeight+=20.dp+picture3.measuredHeight
        }
        setMeasuredDimension(measureWidth, measureHeight)
    }

    override fun onLayout(changed:Boolean, l:Int, t:Int, r:Int, b:Int) {
        val titleTop=30.dp
        val titleBottom=titleTop+title.measuredHeight
        val titleLeft=46.dp
        val titleRight=titleLeft+title.measuredWidth
        title.layout(titleLeft,titleTop,titleRight,titleBottom)
        // 居中
        val desTop=title.top+(title.measuredHeight-des.measuredHeight)/2
        val desBottom=desTop+des.measuredHeight
        // The caption starts 4.dp past the title's right edge. With a 40 px title and a 24 px
        // caption, its top is title.top + (40-24)/2 = title.top + 8.
        val desLeft=titleRight+4.dp
        val desRight=desLeft+des.measuredWidth
        des.layout(desLeft,desTop,desRight,desBottom)
        val contentTop=title.bottom+18.dp
        val contentBottom=contentTop+content.measuredHeight
        // Content is centred horizontally within the full measured width.
        val contentLeft=(measuredWidth-content.measuredWidth)/2
        val contentRight=contentLeft+content.measuredWidth
        content.layout(contentLeft,contentTop,contentRight,contentBottom)

        if (picture.visibility==View.VISIBLE){
            val pictureTop=content.bottom+18.dp
            val pictureBottom=pictureTop+picture.measuredHeight
            val pictureLeft=46.dp
            val pictureRight=pictureLeft+picture.measuredWidth
            picture.layout(pictureLeft,pictureTop,pictureRight,pictureBottom)
        }
        if (picture2.visibility==View.VISIBLE){

            // picture2 is placed from picture's bottom edge, so its position depends on picture
            // having been laid out first.
            val pictureTop=picture.bottom+20.dp
            val pictureBottom=pictureTop+picture2.measuredHeight
            val pictureLeft=46.dp
            val pictureRight=pictureLeft+picture2.measuredWidth
            picture2.layout(pictureLeft,pictureTop,pictureRight,pictureBottom)
        }
        if (picture3.visibility==View.VISIBLE){
            val pictureTop=picture2.bottom+20.dp
            val pictureBottom=pictureTop+picture3.measuredHeight
            val pictureLeft=46.dp
            val pictureRight=pictureLeft+picture3.measuredWidth
            picture3.layout(pictureLeft,pictureTop,pictureRight,pictureBottom)
        }

    }
    /**
     * A ViewGroup calls dispatchDraw even when it skips onDraw, so the card is painted here. The
     * 12.dp inset leaves a margin where this view paints nothing, because it sets no background of
     * its own.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        // 重置Path
        path.reset()
        path.addRoundRect(
            12F.dp,
            12F.dp,
            measuredWidth - 12F.dp, measuredHeight - 12F.dp,
            radii,
            Path.Direction.CW
        )
        // canvas is nullable in this signature; when it is null, neither the card nor the children
        // are drawn.
        canvas?.drawPath(path, paint)
        super.dispatchDraw(canvas)
    }
}
