/*
 * Builds the camera screen as one custom ViewGroup that creates its child views in code and lays
 * them out itself. Every child is added in init, and that order sets drawing order: zzt and zzb
 * cover content and picture, while effect, crop and pictureAnimation draw above everything else.
 * onMeasure gives most children fixed dp sizes, then measures them in dependency order. The middle
 * "line" band sits between a 200dp top strip (plus status bar) and a 290dp bottom strip. onLayout
 * positions each child relative to views it placed earlier, so its step order matters too.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.view.PreviewView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.actor.myandroidframework.utils.LogUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.mmkv.getReviewMode
import com.jaltafen.paipai_wrong_book.view.BookLineView
import com.jaltafen.paipai_wrong_book.view.CropView
import com.jaltafen.paipai_wrong_book.view.LineView
import com.jaltafen.paipai_wrong_book.view.MyImageView4
import com.jaltafen.paipai_wrong_book.view.PaperBorderView
import com.jaltafen.paipai_wrong_book.view.QualityHintView
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * Layout is fully manual, with no XML. The public view properties let callers reach the children
 * to bind listeners and change their visibility or content.
 */
class CameraActivityContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Its measured height is added to every top offset below, so a height set by a caller moves
     * the whole layout down.
     */
    val statusBar by lazy {
        // 状态栏
        View(context)
    }

    val flash by lazy {
        // 闪光灯
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_camera_flash_selector)
        }
    }

    val quality by lazy {
        // 识别模式
        MyImageView4(context).apply {
            setImageResource(R.drawable.btn_core_camera_quality_selector)
            // Checked once, when the lazy value is first read in init. If review mode changes
            // later, this view is not hidden.
            if (getReviewMode()) {
                visibility = View.GONE
            }
        }
    }

    val qualityHint by lazy {
        // 识别模式 提示
        QualityHintView(context)
    }

    val help by lazy {
        // 拍摄帮助
        MyImageView4(context).apply {
            setImageResource(R.drawable.btn_core_camera_help_white)
            if (getReviewMode()) {
                visibility = View.GONE
            }
        }
    }

    val line by lazy {
        LineView(context)
    }

    val bookLine by lazy {
        BookLineView(context).apply {
            // Starts INVISIBLE rather than GONE, so it is still measured and laid out over the
            // line band and can be shown without a new layout pass.
            visibility = View.INVISIBLE
        }
    }

    val close by lazy {
        // 关闭页面
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_close_white2)
        }
    }

    val capture by lazy {
        AppCompatImageView(context)
    }

    val album by lazy {
        AppCompatTextView(context).apply {
            gravity = Gravity.CENTER or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(22f))
            setTextColor(Color.WHITE)
            setPadding(getDp(10), 0, getDp(10), 0)
            text = "相册导入"
            ResourcesCompat.getDrawable(resources, R.drawable.ic_camera_album_selector, null)
                ?.apply {
                    // Although it is written inside the drawable's apply, this sets the text
                    // view's padding between icon and text. The drawable has no such property.
                    compoundDrawablePadding = getDp(12)
                    // setCompoundDrawables uses the drawable's current bounds, so the icon is
                    // drawn at 68x54dp whatever its intrinsic size. If the resource is null,
                    // neither the padding nor the icon is set.
                    setBounds(0, 0, getDp(68), getDp(54))
                }?.let { drawable ->
                    setCompoundDrawables(null, drawable, null, null)
                }
        }
    }

    val `import` by lazy {
        AppCompatTextView(context).apply {
            gravity = Gravity.CENTER or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(22f))
            setTextColor(Color.WHITE)
            setPadding(getDp(10), 0, getDp(10), 0)
            text = "试卷导入"
            ResourcesCompat.getDrawable(resources, R.drawable.ic_camera_import, null)
                ?.apply {
                    compoundDrawablePadding = getDp(12)
                    setBounds(0, 0, getDp(68), getDp(54))
                }?.let { drawable ->
                    setCompoundDrawables(null, drawable, null, null)
                }
            // Starts INVISIBLE, not GONE, so it keeps its measured width. It still holds its place
            // left of album in onLayout.
            visibility = View.INVISIBLE
        }
    }

    val content by lazy {
        PreviewView(context)
    }

    val picture by lazy {
        AppCompatImageView(context).apply {
            visibility = View.INVISIBLE
        }
    }

    val pictureAnimation by lazy {
        AppCompatImageView(context).apply {
            visibility = View.INVISIBLE
        }
    }

    val crop by lazy {
        CropView(context).apply {
            visibility = View.INVISIBLE
        }
    }

    val effect by lazy {
        View(context).apply {
            setBackgroundColor(Color.BLACK)
            // Fully transparent black over the line band. It shows nothing until its alpha is
            // raised.
            alpha = 0f
        }
    }

    val hint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f))
            setTextColor(Color.WHITE)
            // Semi-transparent black behind the centred hint text.
            setBackgroundColor(0x4D000000)
            val padding = getDp(20)
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER
        }
    }

    val switch by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            // The 292dp side padding, together with clipToPadding = false, lets items draw and
            // scroll inside the padding instead of being clipped at it.
            val padding = getDp(292)
            setPadding(padding, 0, padding, 0)
            visibility = View.VISIBLE
        }
    }

    val paperCount by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(22f))
            setTextColor(Color.WHITE)
            setPadding(getDp(14), getDp(4), getDp(14), getDp(4))
            gravity = Gravity.CENTER
            background = RoundRectDrawable(Color.RED, getDp(20f).toFloat())
            text = "0"
            // A badge that onLayout pins to album's top-right area. It stays hidden until a caller
            // shows it.
            visibility = View.INVISIBLE
        }
    }

    val paperBorder by lazy {
        PaperBorderView(context).apply {
            visibility = View.INVISIBLE
        }
    }

    /**
     * Black strip that covers the preview above the line band. Its height is set in onMeasure.
     */
    val zzt by lazy {
        View(context).apply {
            setBackgroundColor(Color.BLACK)
        }
    }

    /**
     * Black strip that covers the preview below the line band, down to the bottom edge.
     */
    val zzb by lazy {
        View(context).apply {
            setBackgroundColor(Color.BLACK)
        }
    }

    /**
     * Reading each lazy property here creates it, so every child exists once construction ends.
     * Views added later draw on top of views added earlier.
     */
    init {
        setBackgroundColor(Color.BLACK)
        addView(statusBar)
        addView(content)
        addView(picture)
        addView(zzt)
        addView(zzb)
        addView(flash)
        addView(hint)
        addView(line)
        addView(bookLine)
        addView(close)
        addView(capture)
        addView(album)
        addView(`import`)
        addView(quality)
        addView(qualityHint)
        addView(help)
        addView(switch)
        addView(paperCount)
        addView(paperBorder)
        addView(effect)
        addView(crop)
        addView(pictureAnimation)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Each setLayoutParams call only changes the params. Sizes take effect in the
        // measureChildren call below.
        flash.setLayoutParams(getDp(64), getDp(64))
        // Fixed 9:16 portrait preview. For example, a width of 1080 gives a height of 1080*16/9 =
        // 1920, which is usually taller than the line band.
        content.setLayoutParams(measuredWidth, measuredWidth * 16 / 9)
        // statusBar is measured first because the band heights below read its measuredHeight.
        // Without this, they would use 0 or a stale value.
        measureChild(statusBar, widthMeasureSpec, heightMeasureSpec)
        // Band height is the total height minus the 200dp top strip, the 290dp bottom strip and
        // the status bar. bookLine, effect and paperBorder get the same height so they can share
        // line's bounds.
        line.setLayoutParams(measuredWidth, measuredHeight - getDp(200) - getDp(290) - statusBar.measuredHeight)
        bookLine.setLayoutParams(measuredWidth, measuredHeight - getDp(200) - getDp(290) - statusBar.measuredHeight)
        effect.setLayoutParams(measuredWidth, measuredHeight - getDp(200) - getDp(290) - statusBar.measuredHeight)
        paperBorder.setLayoutParams(measuredWidth, measuredHeight - getDp(200) - getDp(290) - statusBar.measuredHeight)
        close.setLayoutParams(getDp(50), getDp(50))
        capture.setLayoutParams(getDp(120), getDp(120))
        quality.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(54))
        help.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(54))
        // Measures every child against the parent specs using the params set above. After this,
        // content and line have the measured sizes that later steps read.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        LogUtils.error("onMeasure: content { ${content.measuredWidth} , ${content.measuredHeight} }")
        LogUtils.error("onMeasure: line { ${line.measuredWidth} , ${line.measuredHeight} }")

        // The setLayoutParams result is passed straight to measureChild, so it yields the view
        // itself. zzt covers the status bar plus the 200dp top strip.
        measureChild(
            zzt.setLayoutParams(
                measuredWidth,
                getDp(200) + statusBar.measuredHeight
            ), widthMeasureSpec, heightMeasureSpec
        )

        // Must run after zzt and line are measured. The remainder works out to the 290dp bottom
        // strip: total - (200dp + status bar) - (total - 490dp - status bar) = 290dp.
        measureChild(
            zzb.setLayoutParams(
                measuredWidth,
                measuredHeight - zzt.measuredHeight - line.measuredHeight
            ), widthMeasureSpec, heightMeasureSpec
        )

        // picture and pictureAnimation copy content's measured size, so a captured frame covers
        // exactly the preview area.
        measureChild(
            picture.setLayoutParams(
                content.measuredWidth,
                content.measuredHeight
            ), widthMeasureSpec, heightMeasureSpec
        )

        measureChild(
            pictureAnimation.setLayoutParams(
                content.measuredWidth,
                content.measuredHeight
            ), widthMeasureSpec, heightMeasureSpec
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Laid out first because flash reads statusBar.bottom.
        statusBar.layout(
            0,
            0,
            measuredWidth,
            0 + statusBar.measuredHeight
        )

        flash.apply {
            // Centres flash vertically at 100dp below the status bar, the middle of the 200dp top
            // strip.
            var top = statusBar.bottom + getDp(100) - this.measuredHeight / 2
            var bottom = top + this.measuredHeight
            var left = getDp(44)
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        help.apply {
            // help and quality are centred vertically on flash's row, so flash must be laid out
            // before them.
            var top = flash.top + (flash.measuredHeight - this.measuredHeight) / 2
            var bottom = top + this.measuredHeight
            var right = this@CameraActivityContainer.measuredWidth - getDp(44)
            var left = right - this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        quality.apply {
            var top = flash.top + (flash.measuredHeight - this.measuredHeight) / 2
            var bottom = top + this.measuredHeight
            var left = (this@CameraActivityContainer.measuredWidth - this.measuredWidth) / 2
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        line.apply {
            // The band starts right after the status bar and the 200dp top strip. bookLine, effect
            // and paperBorder take identical bounds.
            var top = 0 + statusBar.measuredHeight + getDp(200)
            var bottom = top + this.measuredHeight
            var left = 0
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
            bookLine.layout(left, top, right, bottom)
            effect.layout(left, top, right, bottom)
            paperBorder.layout(left, top, right, bottom)
        }

        content.apply {
            // Centres the preview vertically on the band. When content is taller, top goes above
            // line.top: with a 1920 preview and a 1000 band, top = line.top - 460. The overflow is
            // hidden by zzt and zzb, which draw above it.
            var top = line.top + (line.measuredHeight - content.measuredHeight) / 2
            var bottom = top + this.measuredHeight
            var left = 0
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
            picture.layout(left, top, right, bottom)
            pictureAnimation.layout(left, top, right, bottom)
        }

        hint.apply {
            var top = line.top + (line.measuredHeight - this.measuredHeight) / 2
            var bottom = top + this.measuredHeight
            var left = (this@CameraActivityContainer.measuredWidth - this.measuredWidth) / 2
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        capture.apply {
            // Centres capture 114dp (54dp + 60dp) above the bottom edge. close, album and import
            // share the same centre line.
            var top = this@CameraActivityContainer.measuredHeight - getDp(54) - getDp(60) - this.measuredHeight / 2
            var bottom = top + this.measuredHeight
            var left = (this@CameraActivityContainer.measuredWidth - this.measuredWidth) / 2
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        close.apply {
            var top = this@CameraActivityContainer.measuredHeight - getDp(54) - getDp(60) - this.measuredHeight / 2
            var bottom = top + this.measuredHeight
            // Placed from a fixed 84dp left inset, on the same row as capture.
            var left = getDp(84)
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        album.apply {
            var top = this@CameraActivityContainer.measuredHeight - getDp(54) - getDp(60) - this.measuredHeight / 2
            var bottom = top + this.measuredHeight
            // album is inset 20dp from the right edge. import and paperCount are positioned from
            // album, so album must be laid out first.
            var right = this@CameraActivityContainer.measuredWidth - getDp(20)
            var left = right - this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        `import`.apply {
            var top = this@CameraActivityContainer.measuredHeight - getDp(54) - getDp(60) - this.measuredHeight / 2
            var bottom = top + this.measuredHeight
            // Sits 16dp to the left of album, even while INVISIBLE.
            var right = album.left - getDp(16)
            var left = right - this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        switch.apply {
            // Centres the switch list vertically in the gap between the band's bottom and
            // capture's top, so line and capture must already be laid out.
            var top = line.bottom + (capture.top - line.bottom - this.measuredHeight) / 2
            var bottom = top + this.measuredHeight
            var left = (this@CameraActivityContainer.measuredWidth - this.measuredWidth) / 2
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        paperCount.apply {
            // Straddles album's top edge by half its own height, with its left edge 36dp inside
            // album's right edge, so it reads as a corner badge.
            var top = album.top - this.measuredHeight / 2
            var bottom = top + this.measuredHeight
            var left = album.right - getDp(36)
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        qualityHint.apply {
            // Hangs 12dp below quality. If quality is GONE, its bottom was not updated by this
            // pass.
            var top = quality.bottom + getDp(12)
            var bottom = top + this.measuredHeight
            var left = getDp(6)
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        crop.apply {
            // Placed at the container's top-left corner at its own measured size. It is added near
            // the end, so it draws above the preview and the bands.
            var top = 0
            var bottom = top + this.measuredHeight
            var left = 0
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        zzt.apply {
            var top = 0
            var bottom = top + this.measuredHeight
            var left = 0
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
        }

        zzb.apply {
            // Anchored to the bottom edge so it covers the 290dp bottom strip whatever the status
            // bar height.
            var bottom = this@CameraActivityContainer.measuredHeight
            var top = bottom - this.measuredHeight
            var left = 0
            var right = left + this.measuredWidth
            this.layout(left, top, right, bottom)
        }

    }

}
