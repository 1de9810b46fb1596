/*
 * Builds a white, scrollable form of labelled sections, each a title row above a RecyclerView,
 * stacked in one vertical column inside a NestedScrollView, with a thin grey strip drawn across
 * the top edge. Each section is a lazily built public LinearLayoutCompat, so callers can reach it
 * and the list inside it. Building the scroll view in init pulls in the column, and the column
 * pulls in the sections, so the whole tree exists once the constructor returns. Three sections
 * always appear, and the other four are added only when reviewMode is false at that moment.
 * onMeasure sizes both direct children from the container's own size, and onLayout pins both to
 * the top-left corner.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

/**
 * Extends plain ViewGroup, so measuring and placing its two children is done by hand in onMeasure
 * and onLayout.
 */
class LabelFragment2Container(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Light grey strip, 12 dp tall as set in onMeasure. It is added after the scroll view, so it
     * is drawn over the top of whatever content has scrolled under it.
     */
    private val line by lazy {
        View(context).apply {
            setBackgroundColor(0xFFF0F0F0.toInt())
        }
    }

    /**
     * Subject section: a heading above a list. All seven sections follow this same pattern and
     * differ only in the title row. The vertical parent hands each child default params (full
     * width, wrap height), which are then adjusted with margins.
     */
    val subject by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            val titleView by lazy {
                AppCompatTextView(context).apply {
                    // The size is given in raw pixels from getDp, so the system font-scale setting
                    // does not enlarge these headings.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                    setTextColor(0xFF000000.toInt())
                    text = "科目"
                }
            }
            val contentView by lazy {
                // No adapter or layout manager is set here, and a RecyclerView shows no rows until
                // both are supplied.
                RecyclerView(context).apply {
                    // 关闭越界滚动效果
                    overScrollMode = View.OVER_SCROLL_NEVER
                }
            }
            // addView must run before the layoutParams edits below. Before it, the child has no
            // params, the type check fails, and the margins would be dropped without any error.
            addView(titleView)
            addView(contentView)
            titleView.layoutParams.apply {
                // The type check keeps the cast from throwing. If the params were of another type,
                // the margins would be skipped silently.
                if (this is LinearLayoutCompat.LayoutParams) {
                    marginStart = 44.getDp()
                    topMargin = 30.getDp()
                }
            }
            contentView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    // The list gets a fixed width and the same 44 start margin as the heading, so
                    // their left edges line up. The list sits 24 below its heading, and each
                    // heading sits 30 below the section before it.
                    width = 676.getDp()
                    height = LayoutParams.WRAP_CONTENT
                    marginStart = 44.getDp()
                    topMargin = 24.getDp()
                }
            }
        }
    }

    /**
     * Source section, built exactly like the subject section with a different heading text.
     */
    val source by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            val titleView by lazy {
                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                    setTextColor(0xFF000000.toInt())
                    text = "来源"
                }
            }
            val contentView by lazy {
                RecyclerView(context).apply {
                    // 关闭越界滚动效果
                    overScrollMode = View.OVER_SCROLL_NEVER
                }
            }
            addView(titleView)
            addView(contentView)
            titleView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    marginStart = 44.getDp()
                    topMargin = 30.getDp()
                }
            }
            contentView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    width = 676.getDp()
                    height = LayoutParams.WRAP_CONTENT
                    marginStart = 44.getDp()
                    topMargin = 24.getDp()
                }
            }
        }
    }

    /**
     * Mastery-level section, built exactly like the subject section.
     */
    val mastery by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            val titleView by lazy {
                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                    setTextColor(0xFF000000.toInt())
                    text = "掌握程度"
                }
            }
            val contentView by lazy {
                RecyclerView(context).apply {
                    // 关闭越界滚动效果
                    overScrollMode = View.OVER_SCROLL_NEVER
                }
            }
            addView(titleView)
            addView(contentView)
            titleView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    marginStart = 44.getDp()
                    topMargin = 30.getDp()
                }
            }
            contentView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    width = 676.getDp()
                    height = LayoutParams.WRAP_CONTENT
                    marginStart = 44.getDp()
                    topMargin = 24.getDp()
                }
            }
        }
    }

    /**
     * Chapter section. Its title is a horizontal row holding the heading and a smaller grey
     * "optional" hint.
     */
    val knowledge by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            val titleView by lazy {
                LinearLayoutCompat(context).apply {
                    orientation = LinearLayoutCompat.HORIZONTAL
                    // Centring vertically aligns the 28-unit heading and the 20-unit hint on a
                    // shared middle line instead of their tops.
                    setGravity(Gravity.CENTER_VERTICAL)
                    val title = AppCompatTextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                        setTextColor(0xFF000000.toInt())
                        text = "所属章节"
                    }
                    val tips = AppCompatTextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.getDp())
                        setTextColor(0xFF666666.toInt())
                        text = "（非必选）"
                    }
                    addView(title)
                    addView(tips)
                }
            }
            val contentView by lazy {
                RecyclerView(context).apply {
                    // 关闭越界滚动效果
                    overScrollMode = View.OVER_SCROLL_NEVER
                }
            }
            addView(titleView)
            addView(contentView)
            // These margins apply to the whole horizontal row, so the heading and hint move
            // together.
            titleView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    marginStart = 44.getDp()
                    topMargin = 30.getDp()
                }
            }
            contentView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    width = 676.getDp()
                    height = LayoutParams.WRAP_CONTENT
                    marginStart = 44.getDp()
                    topMargin = 24.getDp()
                }
            }
        }
    }

    /**
     * Error-reason section. Its hint also says long-press edits entries, but no long-press
     * listener is attached anywhere in this class.
     */
    val reason by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            val titleView by lazy {
                LinearLayoutCompat(context).apply {
                    orientation = LinearLayoutCompat.HORIZONTAL
                    setGravity(Gravity.CENTER_VERTICAL)
                    val title = AppCompatTextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                        setTextColor(0xFF000000.toInt())
                        text = "错误原因"
                    }
                    val tips = AppCompatTextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.getDp())
                        setTextColor(0xFF666666.toInt())
                        text = "（非必选），长按可编辑"
                    }
                    addView(title)
                    addView(tips)
                }
            }
            val contentView by lazy {
                RecyclerView(context).apply {
                    // 关闭越界滚动效果
                    overScrollMode = View.OVER_SCROLL_NEVER
                }
            }
            addView(titleView)
            addView(contentView)
            titleView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    marginStart = 44.getDp()
                    topMargin = 30.getDp()
                }
            }
            contentView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    width = 676.getDp()
                    height = LayoutParams.WRAP_CONTENT
                    marginStart = 44.getDp()
                    topMargin = 24.getDp()
                }
            }
        }
    }

    /**
     * Question-type section, with the same heading-plus-hint title row as the chapter section.
     */
    val topicType by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            val titleView by lazy {
                LinearLayoutCompat(context).apply {
                    orientation = LinearLayoutCompat.HORIZONTAL
                    setGravity(Gravity.CENTER_VERTICAL)
                    val title = AppCompatTextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                        setTextColor(0xFF000000.toInt())
                        text = "错题题型"
                    }
                    val tips = AppCompatTextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.getDp())
                        setTextColor(0xFF666666.toInt())
                        text = "（非必选）"
                    }
                    addView(title)
                    addView(tips)
                }
            }
            val contentView by lazy {
                RecyclerView(context).apply {
                    // 关闭越界滚动效果
                    overScrollMode = View.OVER_SCROLL_NEVER
                }
            }
            addView(titleView)
            addView(contentView)
            titleView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    marginStart = 44.getDp()
                    topMargin = 30.getDp()
                }
            }
            contentView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    width = 676.getDp()
                    height = LayoutParams.WRAP_CONTENT
                    marginStart = 44.getDp()
                    topMargin = 24.getDp()
                }
            }
        }
    }

    /**
     * Custom section, with the same long-press hint as the error-reason section and likewise no
     * listener attached here.
     */
    val custom by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            val titleView by lazy {
                LinearLayoutCompat(context).apply {
                    orientation = LinearLayoutCompat.HORIZONTAL
                    setGravity(Gravity.CENTER_VERTICAL)
                    val title = AppCompatTextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                        setTextColor(0xFF000000.toInt())
                        text = "自定义"
                    }
                    val tips = AppCompatTextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.getDp())
                        setTextColor(0xFF666666.toInt())
                        text = "（非必选），长按可编辑"
                    }
                    addView(title)
                    addView(tips)
                }
            }
            val contentView by lazy {
                RecyclerView(context).apply {
                    // 关闭越界滚动效果
                    overScrollMode = View.OVER_SCROLL_NEVER
                }
            }
            addView(titleView)
            addView(contentView)
            titleView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    marginStart = 44.getDp()
                    topMargin = 30.getDp()
                }
            }
            contentView.layoutParams.apply {
                if (this is LinearLayoutCompat.LayoutParams) {
                    width = 676.getDp()
                    height = LayoutParams.WRAP_CONTENT
                    marginStart = 44.getDp()
                    topMargin = 24.getDp()
                }
            }
        }
    }

    /**
     * The order of the addView calls is the top-to-bottom order of the sections on screen.
     */
    val content by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(subject)
            addView(source)
            addView(mastery)
            // reviewMode is read only once, when this column is first built during construction.
            // Changing it later neither adds nor removes sections on an existing container. In
            // review mode the four skipped sections are never created at all, because their lazy
            // values are never touched.
            if (!reviewMode) {
                addView(knowledge)
                addView(reason)
                addView(topicType)
                addView(custom)
            }
        }
    }

    private val scroll by lazy {
        NestedScrollView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            // The 240 bottom padding, with clipToPadding off, lets the last section scroll up
            // clear of the bottom edge while content still draws inside the padded area.
            setPadding(0, 0, 0, 240.getDp())
            addView(content)
            content.layoutParams.apply {
                // NestedScrollView is a FrameLayout, so it hands its child FrameLayout params.
                // Wrap height lets the column grow taller than the viewport, which is what gives
                // the scroll view range to scroll.
                if (this is FrameLayout.LayoutParams) {
                    width = LayoutParams.MATCH_PARENT
                    height = LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * Touching scroll here forces the whole lazy chain: scroll, then content, then the sections.
     * Adding scroll before line makes line draw later and therefore on top.
     */
    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(scroll)
        addView(line)
    }

    /**
     * ViewGroup's default onMeasure takes the measured size straight from the specs. For example,
     * exact specs of 1080 by 2000 give a container of 1080 by 2000, a strip of 1080 wide by 12-dp
     * tall, and a scroll view of 1080 by 2000. measureChildren runs last, so each child is
     * measured against the fixed pixel sizes just given to it, which resolve to exact specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        line.setLayoutParams(measuredWidth, 12.getDp())
        scroll.setLayoutParams(measuredWidth, measuredHeight)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The left, top, right and bottom arguments are ignored because children are placed in the
     * container's own coordinates. Both children start at the origin, so the strip overlaps the
     * top 12 dp of the scroll view rather than pushing it down.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        scroll.let {
            it.layout(0, 0, 0 + it.measuredWidth, 0 + it.measuredHeight)
        }
        line.let {
            it.layout(0, 0, 0 + it.measuredWidth, 0 + it.measuredHeight)
        }
    }
}
