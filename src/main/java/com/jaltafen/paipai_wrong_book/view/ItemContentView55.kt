/*
 * A card-style ViewGroup that stacks a title row with three side-by-side buttons above either a
 * single text block or up to three picture rows, each with a rotate control and a delete icon,
 * followed by a centred capture button. The visibility of content, picture2 and picture3 chooses
 * which branch onMeasure sums and which children onLayout places. Both methods repeat the same
 * gaps, so a spacing change in one must be mirrored in the other or children will overflow or
 * leave empty space at the bottom. dispatchDraw paints a white rounded background under all the
 * children.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * Every child is attached in init, so each lazy property is created during construction and no
 * child is built later on first access.
 */
class ItemContentView55(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(Color.BLACK)
            text = "题干"
        }
    }

    val des: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.dp)
            setTextColor(0xFF666666.toInt())
        }
    }
    val write: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            // onLayout places write leftmost, source in the middle and text rightmost, so the
            // nonzero corner values of write and text fall on opposite ends of the row, while
            // source keeps a plain square background.
            background = RoundRectDrawable(0xFF296CD6.toInt(), floatArrayOf(26f.dp, 26f.dp, 0f, 0f, 0f, 0f, 26f.dp, 26f.dp))
            text = "去手写"
        }
    }

    val source: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            setBackgroundColor(0xFFEAEAEA.toInt())
            text = "原图"
        }
    }
    val text: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xFFCCCCCC.toInt(), floatArrayOf(0f, 0f, 26f.dp, 26f.dp, 26f.dp, 26f.dp, 0f, 0f))
            text = "文字"
        }
    }
    /**
     * content starts GONE, so by default onMeasure and onLayout take the picture branch and
     * content is neither measured nor placed.
     */
    val content: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF999999.toInt())
            visibility = View.GONE
        }
    }
    val rotate: RotateView by lazy {
        RotateView(context)
    }
    val picture: MyImageView3 by lazy {
        MyImageView3(context)
    }
    val delete: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_delete_gray2)
            word("删除")
        }
    }
    /**
     * The second and third picture rows start GONE, and each is added to the height and laid out
     * only after its picture is made VISIBLE.
     */
    val rotate2: RotateView by lazy {
        RotateView(context).apply {
            visibility = View.GONE
        }
    }
    val picture2: MyImageView3 by lazy {
        MyImageView3(context).apply {
            visibility = View.GONE
        }
    }
    val delete2: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            visibility = View.GONE
            setImageResource(R.drawable.icon_delete_gray2)
            word("删除")
        }
    }
    val rotate3: RotateView by lazy {
        RotateView(context).apply {
            visibility = View.GONE
        }
    }
    val picture3: MyImageView3 by lazy {
        MyImageView3(context).apply {
            visibility = View.GONE
        }
    }
    val delete3: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            visibility = View.GONE
            setImageResource(R.drawable.icon_delete_gray2)
            word("删除")
        }
    }
    val capture: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_camera_blue_text_add_question)
            word("拍照")
        }
    }

    /**
     * The order of addView sets the drawing order and child indexes; onLayout finds each child by
     * property, not by index.
     */
    init {
        addView(title)
        addView(des)
        addView(text)
        addView(write)
        addView(source)
        addView(content)
        addView(rotate)
        addView(picture)
        addView(delete)
        addView(rotate2)
        addView(picture2)
        addView(delete2)
        addView(rotate3)
        addView(picture3)
        addView(delete3)
        addView(capture)
    }

    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
        }
    }
    /**
     * One Path is kept and reset on every draw rather than built again each time.
     */
    private val path = Path()
    private val radius = 10f.dp
    /**
     * Path.addRoundRect expects eight values, an x and y radius for each of the four corners, so
     * all four corners get the same radius.
     */
    private val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and suggestedMinimumWidth
        // only when the spec is UNSPECIFIED.
        val maxWidth = ViewGroup.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Content gets a 46.dp margin on each side; each picture also loses 40.dp so that its
        // delete icon fits to its right. The picture's right edge is 46.dp + maxWidth − 132.dp =
        // maxWidth − 86.dp, and its delete icon then spans maxWidth − 66.dp to maxWidth − 20.dp.
        content.setLayoutParams(maxWidth - 46.dp - 46.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        picture.setLayoutParams(maxWidth - 46.dp - 46.dp - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        delete.setLayoutParams(46.dp, 46.dp)
        picture2.setLayoutParams(maxWidth - 46.dp - 46.dp - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        delete2.setLayoutParams(46.dp, 46.dp)
        picture3.setLayoutParams(maxWidth - 46.dp - 46.dp - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        delete3.setLayoutParams(46.dp, 46.dp)

        write.setLayoutParams(102.dp, 52.dp)
        source.setLayoutParams(102.dp, 52.dp)
        text.setLayoutParams(102.dp, 52.dp)

        capture.setLayoutParams(376.dp, 60.dp)
        // measureChildren skips GONE children, so the sums below read fresh heights only from
        // visible views.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The height is built only from child heights and fixed gaps, and heightMeasureSpec is
        // never consulted.
        var height: Int
        if (content.visibility == View.VISIBLE) {
            // The text case is 30.dp top padding, the title, an 18.dp gap, content, then 30.dp
            // bottom padding, which matches the content placement in onLayout.
            height = 30.dp + title.measuredHeight +18.dp + content.measuredHeight + 30.dp
        } else {
            // The 20.dp and 28.dp around rotate are in the opposite order from onLayout, which
            // uses 28.dp above rotate and 20.dp below it, but both total 48.dp, so the heights
            // still match.
            height = 30.dp + title.measuredHeight +20.dp + rotate.measuredHeight + 28.dp + picture.measuredHeight + 20.dp + capture.measuredHeight + 30.dp
        }
        if (picture2.visibility == View.VISIBLE) {
            height = height +20.dp + rotate2.measuredHeight + 20.dp + picture2.measuredHeight
        }
        if (picture3.visibility == View.VISIBLE) {
            height = height +20.dp + rotate3.measuredHeight + 20.dp + picture3.measuredHeight
        }
        setMeasuredDimension(maxWidth, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val titleT = 30.dp
        val titleB = titleT + title.measuredHeight
        val titleL = 46.dp
        val titleR = titleL + title.measuredWidth
        title.layout(titleL, titleT, titleR, titleB)
        // des is centred vertically on the title and starts 4.dp to its right.
        val desT = title.top + (title.measuredHeight - des.measuredHeight) / 2
        val desB = desT + des.measuredHeight
        val desL = titleR + 4.dp
        val desR = desL + des.measuredWidth
        des.layout(desL, desT, desR, desB)

        // The three buttons sit 4.dp above the title's top and are packed from right to left,
        // starting 40.dp inside the right edge. Each is 102.dp wide, so write starts at
        // measuredWidth − 346.dp.
        val capT = title.top - 4.dp
        val capB = capT + text.measuredHeight
        val capR = this.measuredWidth - 40.dp
        val capL = capR - text.measuredWidth
        text.layout(capL, capT, capR, capB)
        val capR2 = capL
        val capL2 = capR2 - source.measuredWidth
        source.layout(capL2, capT, capR2, capB)
        val capR3 = capL2
        val capL3 = capR3 - write.measuredWidth
        write.layout(capL3, capT, capR3, capB)

        if (content.visibility == View.VISIBLE) {
            val contentT = title.bottom + 18.dp
            val contentB = contentT + content.measuredHeight
            val contentL = 46.dp
            val contentR = contentL + content.measuredWidth
            content.layout(contentL, contentT, contentR, contentB)
        } else {
            // rotate is pinned flush to the card's right edge, with its width taken from its own
            // measurement.
            val toRotateT = title.bottom + 28.dp
            val toRotateB = toRotateT + rotate.measuredHeight
            val toRotateR = this.measuredWidth
            val toRotateL = toRotateR - rotate.measuredWidth
            rotate.layout(toRotateL, toRotateT, toRotateR, toRotateB)

            val pictureT = rotate.bottom + 20.dp
            val pictureB = pictureT + picture.measuredHeight
            val pictureL = 46.dp
            val pictureR = pictureL + picture.measuredWidth
            picture.layout(pictureL, pictureT, pictureR, pictureB)

            // Each delete icon is centred vertically on its picture, 20.dp to the right of it.
            val deleteT = picture.top + (picture.measuredHeight - delete.measuredHeight) / 2
            val deleteB = deleteT + delete.measuredHeight
            val deleteL = pictureR + 20.dp
            val deleteR = deleteL + delete.measuredWidth
            delete.layout(deleteL, deleteT, deleteR, deleteB)

            if (picture2.visibility == View.VISIBLE) {
                val toRotate2T = picture.bottom + 20.dp
                val toRotate2B = toRotate2T + rotate2.measuredHeight
                val toRotate2R = this.measuredWidth
                val toRotate2L = toRotate2R - rotate2.measuredWidth
                rotate2.layout(toRotate2L, toRotate2T, toRotate2R, toRotate2B)

                val picture2T = rotate2.bottom + 20.dp
                val picture2B = picture2T + picture2.measuredHeight
                val picture2L = 46.dp
                val picture2R = picture2L + picture2.measuredWidth
                picture2.layout(picture2L, picture2T, picture2R, picture2B)

                val delete2T = picture2.top + (picture2.measuredHeight - delete2.measuredHeight) / 2
                val delete2B = delete2T + delete2.measuredHeight
                val delete2L = picture2R + 20.dp
                val delete2R = delete2L + delete2.measuredWidth
                delete2.layout(delete2L, delete2T, delete2R, delete2B)
            }
            if (picture3.visibility == View.VISIBLE) {
                // The third row is positioned from picture2's bottom, so it stacks under the
                // second row.
                val toRotate3T = picture2.bottom + 20.dp
                val toRotate3B = toRotate3T + rotate3.measuredHeight
                val toRotate3R = this.measuredWidth
                val toRotate3L = toRotate3R - rotate3.measuredWidth
                rotate3.layout(toRotate3L, toRotate3T, toRotate3R, toRotate3B)

                val picture3T = rotate3.bottom + 20.dp
                val picture3B = picture3T + picture3.measuredHeight
                val picture3L = 46.dp
                val picture3R = picture3L + picture3.measuredWidth
                picture3.layout(picture3L, picture3T, picture3R, picture3B)

                val delete3T = picture3.top + (picture3.measuredHeight - delete3.measuredHeight) / 2
                val delete3B = delete3T + delete3.measuredHeight
                val delete3L = picture3R + 20.dp
                val delete3R = delete3L + delete3.measuredWidth
                delete3.layout(delete3L, delete3T, delete3R, delete3B)
            }
            // The capture button follows the lowest visible picture with a 20.dp gap; the 30.dp
            // below it exists only in the measured height.
            var lastBottom = picture.bottom + 20.dp
            if (picture2.visibility == View.VISIBLE) {
                lastBottom = picture2.bottom + 20.dp
            }
            if (picture3.visibility == View.VISIBLE) {
                lastBottom = picture3.bottom + 20.dp
            }
            val addQuestionT = lastBottom
            val addQuestionB = addQuestionT + capture.measuredHeight
            // capture is centred horizontally by splitting the leftover width equally on both
            // sides.
            val addQuestionL = (this.measuredWidth - capture.measuredWidth) / 2
            val addQuestionR = addQuestionL + capture.measuredWidth
            capture.layout(addQuestionL, addQuestionT, addQuestionR, addQuestionB)
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        path.reset()
        // The background is inset 12.dp on every side inside the view's bounds, so children at the
        // 46.dp margin sit inside it.
        path.addRoundRect(12f.dp, 12f.dp, this.measuredWidth - 12f.dp, this.measuredHeight - 12f.dp, radii, Path.Direction.CW)
        // The background is painted before super.dispatchDraw so that the children draw over it.
        canvas?.drawPath(path, paint)
        super.dispatchDraw(canvas)
    }
}
