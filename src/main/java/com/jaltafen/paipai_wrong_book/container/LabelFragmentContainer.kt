/*
 * Builds a white, vertically scrolling panel of labelled sections for choosing tags, with a thin
 * grey strip drawn across its top edge. Every section is a vertical LinearLayoutCompat holding a
 * header and a RecyclerView; five of them use a header row with an extra smaller grey tips text.
 * The sections are all created lazily and start hidden, and some are left out entirely when
 * reviewMode is true. The container measures and lays out its two children by hand: the scroll
 * view fills it, and the strip sits over the scroll view's top.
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
 * The single constructor takes an optional AttributeSet, so the view can be created in code with
 * just a Context or inflated with attributes; all child views are created in init through the lazy
 * properties.
 */
class LabelFragmentContainer constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Strip drawn across the top of the container; its size is assigned in onMeasure, and it is
     * placed in onLayout.
     */
    private val line: View by lazy {
        View(context).apply {
            setBackgroundColor(0xFFF0F0F0.toInt())
        }
    }

    val subject: LinearLayoutCompat by lazy {
        // Local delegated lazy value: it is first created when addView(title) below reads it, so
        // it lives only inside this section's initializer.
        val title: AppCompatTextView by lazy {
            AppCompatTextView(context).apply {
                // The getDp result is passed with COMPLEX_UNIT_PX, so it is taken as a raw pixel
                // size rather than being scaled again as sp.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                setTextColor(0xFF000000.toInt())
                text = "科目"
            }
        }
        // Nothing here sets a layout manager or adapter, so the list shows no items until the
        // caller supplies both; overscroll glow is turned off to match the outer scroll view.
        val content: RecyclerView by lazy {
            RecyclerView(context).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
        LinearLayoutCompat(context).apply {
            // Orientation is set before the children are added, because the default layout params
            // that addView creates depend on it (vertical gives match-parent width and
            // wrap-content height).
            orientation = LinearLayoutCompat.VERTICAL
            addView(title)
            addView(content)
            (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                // The safe cast succeeds because addView without params gives the child
                // LinearLayoutCompat.LayoutParams; if it did not, these margins would be skipped
                // silently.
                marginStart = 44.getDp()
                topMargin = 30.getDp()
            }
            (content.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                // The list gets a fixed width, while the header keeps the default match-parent
                // width; both share the same start margin so their left edges line up.
                width = 676.getDp()
                // -2 is WRAP_CONTENT, so the list grows to its full item height and scrolling is
                // left to the outer NestedScrollView.
                height = -2
                marginStart = 44.getDp()
                topMargin = 24.getDp()
            }
        }
    }
    val source: LinearLayoutCompat by lazy {
        val title: AppCompatTextView by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                setTextColor(0xFF000000.toInt())
                text = "来源"
            }
        }
        val content: RecyclerView by lazy {
            RecyclerView(context).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(title)
            addView(content)
            (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                marginStart = 44.getDp()
                topMargin = 30.getDp()
            }
            (content.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                width = 676.getDp()
                height = -2
                marginStart = 44.getDp()
                topMargin = 24.getDp()
            }
        }
    }
    val mastery: LinearLayoutCompat by lazy {
        val title: AppCompatTextView by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                setTextColor(0xFF000000.toInt())
                text = "掌握程度"
            }
        }
        val content: RecyclerView by lazy {
            RecyclerView(context).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(title)
            addView(content)
            (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                marginStart = 44.getDp()
                topMargin = 30.getDp()
            }
            (content.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                width = 676.getDp()
                height = -2
                marginStart = 44.getDp()
                topMargin = 24.getDp()
            }
        }
    }
    val knowledge: LinearLayoutCompat by lazy {
        // The header here is a horizontal row, not a single text view: the black title first, then
        // a smaller grey tips text centred vertically beside it.
        val title: LinearLayoutCompat by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                setTextColor(0xFF000000.toInt())
                text = "所属章节"
            }.let {
                // The tips text starts with no text, so until it is set it adds no visible width
                // to the row.
                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.getDp())
                    setTextColor(0xFF666666.toInt())
                }.let { tips ->
                    LinearLayoutCompat(context).apply {
                        orientation = LinearLayoutCompat.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        // it is the title text view made by the first let, so the title comes
                        // before the tips in the row.
                        addView(it)
                        addView(tips)
                    }
                }
            }
        }
        val content: RecyclerView by lazy {
            RecyclerView(context).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(title)
            addView(content)
            (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                marginStart = 44.getDp()
                topMargin = 30.getDp()
            }
            (content.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                width = 676.getDp()
                height = -2
                marginStart = 44.getDp()
                topMargin = 24.getDp()
            }
        }
    }
    val more: LinearLayoutCompat by lazy {
        val title: LinearLayoutCompat by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                setTextColor(0xFF000000.toInt())
                text = "更多标签"
            }.let {
                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.getDp())
                    setTextColor(0xFF666666.toInt())
                }.let { tips ->
                    LinearLayoutCompat(context).apply {
                        orientation = LinearLayoutCompat.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        addView(it)
                        addView(tips)
                    }
                }
            }
        }
        val content: RecyclerView by lazy {
            RecyclerView(context).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(title)
            addView(content)
            (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                marginStart = 44.getDp()
                topMargin = 30.getDp()
            }
            (content.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                width = 676.getDp()
                height = -2
                marginStart = 44.getDp()
                topMargin = 24.getDp()
            }
            // This section also hides itself, although content sets GONE on every section again
            // when it is built.
            visibility = GONE
        }
    }
    val reason: LinearLayoutCompat by lazy {
        val title: LinearLayoutCompat by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                setTextColor(0xFF000000.toInt())
                text = "错误原因"
            }.let {
                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.getDp())
                    setTextColor(0xFF666666.toInt())
                }.let { tips ->
                    LinearLayoutCompat(context).apply {
                        orientation = LinearLayoutCompat.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        addView(it)
                        addView(tips)
                    }
                }
            }
        }
        val content: RecyclerView by lazy {
            RecyclerView(context).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(title)
            addView(content)
            (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                marginStart = 44.getDp()
                topMargin = 30.getDp()
            }
            (content.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                width = 676.getDp()
                height = -2
                marginStart = 44.getDp()
                topMargin = 24.getDp()
            }
        }
    }
    val topicType: LinearLayoutCompat by lazy {
        val title: LinearLayoutCompat by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                setTextColor(0xFF000000.toInt())
                text = "错题题型"
            }.let {
                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.getDp())
                    setTextColor(0xFF666666.toInt())
                }.let { tips ->
                    LinearLayoutCompat(context).apply {
                        orientation = LinearLayoutCompat.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        addView(it)
                        addView(tips)
                    }
                }
            }
        }
        val content: RecyclerView by lazy {
            RecyclerView(context).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(title)
            addView(content)
            (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                marginStart = 44.getDp()
                topMargin = 30.getDp()
            }
            (content.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                width = 676.getDp()
                height = -2
                marginStart = 44.getDp()
                topMargin = 24.getDp()
            }
        }
    }
    val custom: LinearLayoutCompat by lazy {
        val title: LinearLayoutCompat by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
                setTextColor(0xFF000000.toInt())
                text = "自定义"
            }.let {
                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.getDp())
                    setTextColor(0xFF666666.toInt())
                }.let { tips ->
                    LinearLayoutCompat(context).apply {
                        orientation = LinearLayoutCompat.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        addView(it)
                        addView(tips)
                    }
                }
            }
        }
        val content: RecyclerView by lazy {
            RecyclerView(context).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(title)
            addView(content)
            (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                marginStart = 44.getDp()
                topMargin = 30.getDp()
            }
            (content.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                width = 676.getDp()
                height = -2
                marginStart = 44.getDp()
                topMargin = 24.getDp()
            }
        }
    }
    /**
     * Reading content forces every section's lazy initializer, so all section views exist once
     * this runs even if some are never added.
     */
    val content: LinearLayoutCompat by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            // Every section starts hidden; callers must set a section VISIBLE before it takes up
            // space or shows anything.
            subject.visibility = GONE
            source.visibility = GONE
            mastery.visibility = GONE
            knowledge.visibility = GONE
            more.visibility = GONE
            reason.visibility = GONE
            topicType.visibility = GONE
            custom.visibility = GONE
            addView(subject)
            addView(source)
            addView(mastery)
            // In review mode only subject, source and mastery are offered
            if (!reviewMode) {
                // The sections not added here still exist, but changing their visibility has no
                // effect on screen because they have no parent.
                addView(knowledge)
                addView(more)
                addView(reason)
                addView(topicType)
                addView(custom)
            }
        }
    }
    /**
     * Reading scroll forces content, which in turn builds every section.
     */
    private val scroll: NestedScrollView by lazy {
        NestedScrollView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // With clipToPadding off, the 240-unit bottom padding lets the last section scroll up
            // clear of the bottom edge while content can still draw into the padded area.
            clipToPadding = false
            setPadding(0, 0, 0, 240.getDp())
            addView(content)
            (content.layoutParams as? FrameLayout.LayoutParams)?.apply {
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the column fills the scroll view's
                // width and takes its natural height so it can scroll.
                width = -1
                height = -2
            }
        }
    }

    init {

        // -1 is the ARGB value 0xFFFFFFFF, an opaque white background.
        setBackgroundColor(-1)
        addView(scroll)
        // The strip is added after the scroll view so that, with the default drawing order, it is
        // drawn on top of it.
        addView(line)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure sets this container's own measured size first; the child sizes below are
        // derived from measuredWidth and measuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The strip is given the full container width and a height of 12.getDp(); the scroll view
        // is given the container's full size.
        line.setLayoutParams(measuredWidth, 12.getDp())
        scroll.setLayoutParams(measuredWidth, measuredHeight)
        // This must come after the layout params are assigned, because measureChildren measures
        // each child from its current layout params; a fixed pixel size there becomes an exact
        // size for the child.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Both children are anchored at the top-left corner and keep their measured sizes, so left
        // and top stay 0 and only right and bottom vary.
        var left: Int
        var top: Int
        var right: Int
        var bottom: Int
        left = 0
        top = 0
        right = left + scroll.measuredWidth
        bottom = top + scroll.measuredHeight
        // The scroll view covers the whole container; for example, a measured 720 by 1200 gives
        // bounds 0,0 to 720,1200.
        scroll.layout(0, 0, right, bottom)

        left = 0
        top = 0
        right = left + line.measuredWidth
        bottom = top + line.measuredHeight
        // The strip uses the same origin, so it covers the top of the scroll view rather than
        // pushing it down.
        line.layout(0, 0, right, bottom)
    }
}
