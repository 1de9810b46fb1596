/*
 * Shows an answer card: a fixed title, a text block, up to three image views stacked under it, and
 * a divider strip pinned to the bottom edge. onMeasure first sets each child's width from this
 * view's width through layout params, then measures the children and adds up their heights with
 * fixed gaps. onLayout then places the children top to bottom, each one from the bottom edge of
 * the one placed before it, so the order title, content, picture, picture2, picture3 matters. The
 * images start as GONE and add height only after a caller makes them visible.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemAnswerView2 (context: Context, attrs: AttributeSet?=null) : ViewGroup(context, attrs) {
    private val title:AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28F.dp)
            setTextColor(0xFF296CD6.toInt())
            text="答案"
        }
    }
     val content:AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26F.dp)
            setTextColor(0xFF999999.toInt())
        }
    }
      /**
       * Starts as GONE, so measureChildren skips it and it takes no space until a caller changes
       * its visibility.
       */
      val picture:MyImageView6 by lazy {
        MyImageView6(context).apply {
            visibility = View.GONE
        }
    }
      val picture2:MyImageView6 by lazy {
        MyImageView6(context).apply {
            visibility = View.GONE
        }
    }
      val picture3:MyImageView6 by lazy {
        MyImageView6(context).apply {
            visibility = View.GONE
        }
    }
    private val line:View by lazy {
        View(context).apply {
            setBackgroundColor(0xFFF3F3F3.toInt())
        }
    }
    /**
     * Children are drawn in the order they are added, so the divider is drawn after, and above,
     * the other children.
     */
    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(title)
        addView(content)
        addView(picture)
        addView(picture2)
        addView(picture3)
        addView(line)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        line.setLayoutParams(measureWidth,12.dp)
        // -2 is WRAP_CONTENT for the height. Content and the first picture leave 46.dp on each
        // side, while picture2 and picture3 leave 40.dp.
        content.setLayoutParams(measureWidth-46.dp-46.dp,-2)
        picture.setLayoutParams(measureWidth-46.dp-46.dp,-2)
        if (picture2.visibility==View.VISIBLE){
            picture2.setLayoutParams(measureWidth-40.dp-40.dp,-2)
        }
        if (picture3.visibility==View.VISIBLE){
            picture3.setLayoutParams(measureWidth-40.dp-40.dp,-2)
        }
        measureChildren(widthMeasureSpec,heightMeasureSpec)
        // Fixed gaps: 18.dp above the title, 18.dp between title and content, and 30.dp at the
        // bottom. For example, with a title 40 px tall, content 100 px tall and 1 dp = 1 px, the
        // height is 18+40+18+100+30 = 206 before any images.
        var measureHeight=18.dp+title.measuredHeight+18.dp+content.measuredHeight+30.dp
        // The first picture adds height only once it is visible and its measured height is above
        // zero.
        if (picture.visibility==View.VISIBLE&&picture.measuredHeight>0){
            measureHeight+=18.dp+picture.measuredHeight
        }
        if (picture2.visibility==View.VISIBLE){
            measureHeight+=10.dp+picture2.measuredHeight
        }
        if (picture3.visibility==View.VISIBLE){
            measureHeight+=10.dp+picture3.measuredHeight
        }
        setMeasuredDimension(measureWidth, measureHeight)
    }

    override fun onLayout(changed:Boolean, l:Int, t:Int, r:Int, b:Int) {
        val titleTop=18.dp
        val titleBottom=titleTop+title.measuredHeight
        val titleLeft=46.dp
        val titleRight=titleLeft+title.measuredWidth
        title.layout(titleLeft,titleTop,titleRight,titleBottom)
        val contentTop=title.bottom+18.dp
        val contentBottom=contentTop+content.measuredHeight
        // Content is centred horizontally. With a width of 1080 and content 988 wide, left =
        // (1080-988)/2 = 46.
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

            // picture2 is placed from picture's bottom edge, so it depends on picture having been
            // laid out first.
            val pictureTop=picture.bottom+10.dp
            val pictureBottom=pictureTop+picture2.measuredHeight
            val pictureLeft=40.dp
            val pictureRight=pictureLeft+picture2.measuredWidth
            picture2.layout(pictureLeft,pictureTop,pictureRight,pictureBottom)
        }
        if (picture3.visibility==View.VISIBLE){
            val pictureTop=picture2.bottom+10.dp
            val pictureBottom=pictureTop+picture3.measuredHeight
            val pictureLeft=40.dp
            val pictureRight=pictureLeft+picture3.measuredWidth
            picture3.layout(pictureLeft,pictureTop,pictureRight,pictureBottom)
        }
        // The measured height ends with 30.dp below the last stacked child, so the 12.dp divider
        // fits in that bottom gap.
        val lineBottom=measuredHeight
        val lineTop=lineBottom-line.measuredHeight
        line.layout(0,lineTop,0+line.measuredWidth,lineBottom)
    }
}
