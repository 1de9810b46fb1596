/*
 * Extends TextView with a custom cursor and with properties that render HTML off the main thread.
 * Each <img> is fetched synchronously through Glide on the IO dispatcher and scaled to fit the
 * view's measured width, and the finished Spanned is then posted back on Main. The html property
 * keeps one job per view, so a newer assignment cancels an older parse. The htmlImgClick property
 * also makes every image tappable to open a preview of its source. The getters only return the
 * current plain text.
 */
package com.jaltafen.paipai_wrong_book.extension

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.PreviewActivity2
import com.jaltafen.paipai_wrong_book.utils.svg.GlideApp
import com.xulin.display.extension.dp
import java.util.Locale
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * From Android Q onward the public cursor API is used; on older versions the private field is
 * written by reflection, and any failure there is swallowed, which leaves the default cursor in
 * place.
 */
fun TextView.setCursorDrawable() {
    this.isCursorVisible = true
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        this.setTextCursorDrawable(R.drawable.ic_core_text_cursor)
        return
    }
    try {
        val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
        f.isAccessible = true
        f.set(this, R.drawable.ic_core_text_cursor)//设置新的光标图标
    } catch (ignored: Exception) {
    }
}

/**
 * Weak keys let a discarded TextView, and its entry here, be garbage collected; only the html
 * setter reads or writes this map.
 */
private val htmlJobs = WeakHashMap<TextView, Job>()

var TextView.html: String
    get() {
        return this.text.toString()
    }
    set(value) {
        // Cancelling first stops an older, slower parse from overwriting the newer text.
        htmlJobs[this]?.cancel()
        htmlJobs[this] = GlobalScope.launch (Dispatchers.IO){
            val spanned = HtmlCompat.fromHtml(value, 0, Html.ImageGetter { source ->
                try {
                    //加载svg
                    val drawable = when {
                        // Sources containing ".svg" go through GlideApp, and all others skip the
                        // memory cache. The blocking submit().get() is acceptable here only
                        // because this runs on the IO dispatcher.
                        source.contains(".svg") -> GlideApp.with(this@html).asDrawable().load(source)
                            .submit().get()
                        else -> Glide.with(this@html).asDrawable().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).load(source).submit().get() //异步下载，返回Drawable
                    }

                    // This is 0 if the view is not measured yet; then no scaling is applied.
                    val dWidth: Int = measuredWidth

                    // Example: if these give 900x600 and the view measures 600 wide, the scale is
                    // 1.5, so the bounds become 600x400.
                    var width = (drawable.intrinsicWidth.dp * 1.5).toInt()
                    var height = (drawable.intrinsicHeight.dp * 1.5).toInt()

                    // Scaling applies only after measurement and only when the image is wider than
                    // the view, and it keeps the aspect ratio.
                    if (dWidth > 0 && width > dWidth) {
                        val scale = width * 1.0f / height //宽长比
                        width = dWidth //挂载到控件上的宽度为满屏宽
                        height = (width / scale).toInt() //按比例算出动态挂载的宽高
                    }
                    drawable.setBounds(0, 0, width, height) //设置宽高
                    return@ImageGetter drawable
                } catch (e: Exception) {
                    // On failure a transparent drawable with no bounds set is returned, so
                    // fromHtml still finishes without that image.
                    return@ImageGetter ColorDrawable(Color.TRANSPARENT) //异常返回Drawable
                }
            }, null)
            // Text must be set on the main thread; this is a child of the stored job, so
            // cancelling that job also drops an update that has not run yet.
            launch(Dispatchers.Main){
                this@html.text = spanned
            }
        }
    }

var TextView.htmlImgClick: String
    get() {
        return this.text.toString()
    }
    set(value) {
        // ClickableSpan only receives taps when the view uses a link movement method.
        movementMethod = LinkMovementMethod.getInstance()
        // This job is not tracked, so every assignment runs to completion and the last one to
        // finish sets the text.
        GlobalScope.launch (Dispatchers.IO){
            val spanned = HtmlCompat.fromHtml(value, 0, Html.ImageGetter { source ->
                try {
                    val drawable = Glide.with(this@htmlImgClick).asDrawable().load(source).submit().get() //异步下载，返回Drawable
                    val dWidth: Int = measuredWidth

                    var width = (drawable.intrinsicWidth.dp * 1.5).toInt()
                    var height = (drawable.intrinsicHeight.dp * 1.5).toInt()

                    if (dWidth > 0 && width > dWidth) {
                        val scale = width * 1.0f / height //宽长比
                        width = dWidth //挂载到控件上的宽度为满屏宽
                        height = (width / scale).toInt() //按比例算出动态挂载的宽高
                    }
                    drawable.setBounds(0, 0, width, height) //设置宽高
                    return@ImageGetter drawable
                } catch (e: Exception) {
                    return@ImageGetter ColorDrawable(Color.TRANSPARENT) //异常返回Drawable
                }
            },Html.TagHandler{opening,tag,output,xmlReader ->
                when(tag.lowercase(Locale.getDefault())){
                    "img" -> {
                        val source = output.getSpans(output.length-1,output.length,ImageSpan::class.java)[0].source?:""
                        output.setSpan(object : ClickableSpan(){
                            override fun onClick(widget:View) {
                                PreviewActivity2.loadPicture(this@htmlImgClick.context,source)
                            }
                        },0,output.length,33)
                    }
                }
            })
            launch(Dispatchers.Main){
                // The copy is made mutable so that each ImageSpan can get a ClickableSpan over its
                // exact range, carrying its source, or an empty string when the source is null.
                val clickable = SpannableStringBuilder(spanned)
                clickable.getSpans(0, clickable.length, ImageSpan::class.java).forEach { span ->
                    val source = span.source ?: ""
                    clickable.setSpan(object : ClickableSpan(){
                        override fun onClick(widget: View) {
                            PreviewActivity2.loadPicture(this@htmlImgClick.context, source)
                        }
                    }, clickable.getSpanStart(span), clickable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                this@htmlImgClick.text = clickable
            }
        }
    }

var TextView.requestLayoutText: String
    get() = text.toString()
    set(value) {
        text = value
        // Requesting layout lets size-dependent parents re-measure after the text changes.
        requestLayout()
    }
