/*
 * Builds a white label-settings panel: a vertical column of titled sections with a settings icon
 * pinned near the top-right corner. Each section is a vertical LinearLayoutCompat holding a bold
 * title row and a content area. Most content areas are a RecyclerView with no adapter or layout
 * manager set here; the answer and remark sections use a text field plus an image. Sections are
 * created lazily, and the init block forces all of them by adding `content` and `config`.
 * onMeasure sizes the panel from `content` alone, and onLayout stacks `content` at the origin and
 * overlays `config` on top of it.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.common.SIZE_26
import com.jaltafen.paipai_wrong_book.extension.setCursorDrawable
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * A custom ViewGroup that measures and places only its two direct children, `content` and
 * `config`; any other child added later would be measured but never laid out.
 */
class LabelView2(context: Context, attrs: AttributeSet? = null): ViewGroup(context, attrs) {
  /**
   * The settings icon in the top-right corner. onMeasure fixes its width at 138dp, and onLayout
   * anchors it 26dp from the top and 38dp in from the right edge.
   */
  val config by lazy {
    MyImageView(context).apply {
      setImageResource(R.drawable.ic_core_problem_dialog_label)
      word("标签设置")
    }
  }

  //科目
  val subject by lazy {
    // Subject section: a bold title over a RecyclerView. The source and mastery sections below
    // repeat this structure and differ only in the title text.
    LinearLayoutCompat(context).apply {
      orientation = LinearLayoutCompat.VERTICAL

      val titleView = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
        setTextColor(Color.BLACK)
        paint.setFakeBoldText(true)
        text = "科目"
      }
      val contentView = RecyclerView(context)

      addView(titleView)
      addView(contentView)

      // This must run after addView. A new view has null layoutParams until a parent assigns its
      // defaults, so the null-safe run would otherwise skip silently. The type check guards
      // against any other params class.
      titleView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          marginStart = 44.dp
          topMargin = 30.dp
        }
      }
      contentView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          // A fixed 676dp width plus the 44dp start margin gives 720dp for the row, however wide
          // the panel is.
          width = 676.dp
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginStart = 44.dp
          topMargin = 24.dp
        }
      }
    }
  }
  /**
   * Source section, built exactly like `subject` apart from its title.
   */
  val source by lazy {
    LinearLayoutCompat(context).apply {
      orientation = LinearLayoutCompat.VERTICAL

      val titleView = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
        setTextColor(Color.BLACK)
        paint.setFakeBoldText(true)
        text = "来源"
      }
      val contentView = RecyclerView(context)

      addView(titleView)
      addView(contentView)

      titleView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          marginStart = 44.dp
          topMargin = 30.dp
        }
      }
      contentView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 676.dp
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginStart = 44.dp
          topMargin = 24.dp
        }
      }
    }
  }
  /**
   * Mastery section, built exactly like `subject` apart from its title.
   */
  val mastery by lazy {
    LinearLayoutCompat(context).apply {
      orientation = LinearLayoutCompat.VERTICAL

      val titleView = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
        setTextColor(Color.BLACK)
        paint.setFakeBoldText(true)
        text = "掌握程度"
      }
      val contentView = RecyclerView(context)

      addView(titleView)
      addView(contentView)

      titleView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          marginStart = 44.dp
          topMargin = 30.dp
        }
      }
      contentView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 676.dp
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginStart = 44.dp
          topMargin = 24.dp
        }
      }
    }
  }
  //知识点
  val knowledge by lazy {
    // Knowledge section. Its title row is horizontal, with a bold black label followed by a grey
    // suffix, centred vertically so both texts share a baseline area.
    LinearLayoutCompat(context).apply {
      orientation = LinearLayoutCompat.VERTICAL

      val titleView = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val t1 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(Color.BLACK)
          paint.setFakeBoldText(true)
          text = "章节知识点"
        }
        val t2 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(0xFF999999.toInt())
          paint.setFakeBoldText(true)
          text = "（非必选）"
        }
        addView(t1)
        addView(t2)
      }
      val contentView = RecyclerView(context)

      addView(titleView)
      addView(contentView)

      titleView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          marginStart = 44.dp
          topMargin = 30.dp
        }
      }
      contentView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 676.dp
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginStart = 44.dp
          topMargin = 24.dp
        }
      }

      // The section starts GONE, so it takes no height in `content` and is skipped by
      // measureChildren until something sets it visible.
      visibility = GONE
    }
  }
  //错误原因
  val reason by lazy {
    // Error-reason section. It has the same two-part title and hidden start as `knowledge`, with a
    // different grey suffix.
    LinearLayoutCompat(context).apply {
      orientation = LinearLayoutCompat.VERTICAL

      val titleView = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val t1 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(Color.BLACK)
          paint.setFakeBoldText(true)
          text = "错误原因"
        }
        val t2 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(0xFF999999.toInt())
          paint.setFakeBoldText(true)
          text = "（非必选），长按可编辑"
        }
        addView(t1)
        addView(t2)
      }
      val contentView = RecyclerView(context)

      addView(titleView)
      addView(contentView)

      titleView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          marginStart = 44.dp
          topMargin = 30.dp
        }
      }
      contentView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 676.dp
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginStart = 44.dp
          topMargin = 24.dp
        }
      }

      // Hidden like `knowledge`; the panel's measured height grows only after this section is made
      // visible.
      visibility = GONE
    }
  }
  //题型
  val topicType by lazy {
    // Question-type section, identical in layout to `knowledge` and also starting GONE.
    LinearLayoutCompat(context).apply {
      orientation = LinearLayoutCompat.VERTICAL

      val titleView = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val t1 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(Color.BLACK)
          paint.setFakeBoldText(true)
          text = "题型"
        }
        val t2 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(0xFF999999.toInt())
          paint.setFakeBoldText(true)
          text = "（非必选）"
        }
        addView(t1)
        addView(t2)
      }
      val contentView = RecyclerView(context)

      addView(titleView)
      addView(contentView)

      titleView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          marginStart = 44.dp
          topMargin = 30.dp
        }
      }
      contentView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 676.dp
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginStart = 44.dp
          topMargin = 24.dp
        }
      }

      visibility = GONE
    }
  }
  //自定义
  val custom by lazy {
    // Custom section, identical in layout to `reason` and also starting GONE.
    LinearLayoutCompat(context).apply {
      orientation = LinearLayoutCompat.VERTICAL

      val titleView = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val t1 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(Color.BLACK)
          paint.setFakeBoldText(true)
          text = "自定义"
        }
        val t2 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(0xFF999999.toInt())
          paint.setFakeBoldText(true)
          text = "（非必选），长按可编辑"
        }
        addView(t1)
        addView(t2)
      }
      val contentView = RecyclerView(context)

      addView(titleView)
      addView(contentView)

      titleView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          marginStart = 44.dp
          topMargin = 30.dp
        }
      }
      contentView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 676.dp
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginStart = 44.dp
          topMargin = 24.dp
        }
      }

      visibility = GONE
    }
  }
  //试卷名称
  val classPaper = LinearLayoutCompat(context).apply {
      // Unlike the sections, this row is built eagerly while the property initializers run, so it
      // exists before `classLabel` adopts it. It holds a single-line text capped at 464dp that
      // ends in an ellipsis, a grey arrow, and a pill-shaped button.
      orientation = LinearLayoutCompat.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL

      val t1 = MyTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
        setTextColor(0xFF000000.toInt())
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        setMaxMeasuredWidth(464.dp)
        text = "请点此选择试卷名称"
      }
      val icon = MyImageView(context).apply {
        setImageResource(R.drawable.icon_arrow_right_gray3)
      }
      val t2 = MyTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
        setTextColor(0xFF666666.toInt())
        backgroundPaint.color = 0xFFEEEEEE.toInt()
        // A radius of 26dp is half the 52dp button height set below, so both ends are fully
        // rounded.
        setRadii(26f.dp)
        gravity = Gravity.CENTER
        text = "更多"
      }
      addView(t1)
      addView(icon)
      addView(t2)

      // Children are reached by index, so these blocks depend on the add order: text at 0, arrow
      // at 1, button at 2.
      getChildAt(0).layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = ViewGroup.LayoutParams.WRAP_CONTENT
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginEnd = 12.dp
        }
      }
      // The arrow is fixed at 12dp wide, with 12dp before it from the text's end margin and 10dp
      // after it before the button.
      getChildAt(1).layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 12.dp
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginEnd = 10.dp
        }
      }
      getChildAt(2).layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 104.dp
          height = 52.dp
        }
      }
  }
  //题号
  val classProblem = LinearLayoutCompat(context).apply {
      // Built eagerly with the same structure as `classPaper`; only the placeholder text differs.
      orientation = LinearLayoutCompat.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL

      val t1 = MyTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
        setTextColor(0xFF000000.toInt())
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        setMaxMeasuredWidth(464.dp)
        text = "请点此选择题号"
      }
      val icon = MyImageView(context).apply {
        setImageResource(R.drawable.icon_arrow_right_gray3)
      }
      val t2 = MyTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
        setTextColor(0xFF666666.toInt())
        backgroundPaint.color = 0xFFEEEEEE.toInt()
        setRadii(26f.dp)
        gravity = Gravity.CENTER
        text = "更多"
      }
      addView(t1)
      addView(icon)
      addView(t2)

      // The same index-based sizing as `classPaper`, relying on the same text, arrow and button
      // order.
      getChildAt(0).layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = ViewGroup.LayoutParams.WRAP_CONTENT
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginEnd = 12.dp
        }
      }
      getChildAt(1).layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 12.dp
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginEnd = 10.dp
        }
      }
      getChildAt(2).layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 104.dp
          height = 52.dp
        }
      }
  }
  /**
   * Paper-name and question-number section. It adopts the eager `classPaper` and `classProblem`
   * rows, and because a view can have only one parent they must not be added anywhere else.
   */
  private val classLabel by lazy {
    LinearLayoutCompat(context).apply {
      orientation = LinearLayoutCompat.VERTICAL

      val t = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val tt1 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(Color.BLACK)
          paint.setFakeBoldText(true)
          text = "试卷名称和题号"
        }
        addView(tt1)

        val tt2 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(0xFF999999.toInt())
          paint.setFakeBoldText(true)
          text = "（非必选）"
        }
        addView(tt2)
      }
      addView(t)

      val labelContainer = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.VERTICAL
        // The paper row is added above the problem row. Their layout params are available right
        // after these calls, for the reason noted at the subject section.
        addView(classPaper)
        addView(classProblem)

        // Each row is 600dp wide with a 40dp end margin, so 640dp in total, which exceeds the
        // container's 632dp width set below.
        classPaper.layoutParams?.run {
          if (this is LinearLayoutCompat.LayoutParams) {
            width = 600.dp
            height = 52.dp
            marginEnd = 40.dp
          }
        }
        // The 30dp top margin separates the two 52dp rows, so the stacked block is 52 + 30 + 52 =
        // 134dp tall.
        classProblem.layoutParams?.run {
          if (this is LinearLayoutCompat.LayoutParams) {
            width = 600.dp
            height = 52.dp
            marginEnd = 40.dp
            topMargin = 30.dp
          }
        }
      }
      addView(labelContainer)

      // Child 0 is the title row `t` and child 1 is `labelContainer`, in the order they were added
      // above.
      getChildAt(0).layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          marginStart = 44.dp
          topMargin = 30.dp
        }
      }
      getChildAt(1).layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 632.dp
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginStart = 44.dp
          topMargin = 24.dp
        }
      }

      // Unlike the other optional sections, this one starts visible.
      visibility = VISIBLE
    }
  }
  //参考答案
  val answer by lazy {
    // Reference-answer section. A rounded text field sits beside an image, under the usual title
    // row.
    LinearLayoutCompat(context).apply {
      orientation = LinearLayoutCompat.VERTICAL

      val titleView = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val t1 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(Color.BLACK)
          paint.setFakeBoldText(true)
          text = "参考答案"
        }
        val t2 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(0xFF999999.toInt())
          paint.setFakeBoldText(true)
          text = "（非必填）"
        }
        addView(t1)
        addView(t2)
      }
      val contentView = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // The RoundRectDrawable background replaces the field's default background. The 10dp
        // padding keeps text and hint off the rounded edges, and START gravity keeps the text at
        // the start edge rather than centred.
        val t = AppCompatEditText(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
          setTextColor(0xFF010101.toInt())
          setHintTextColor(0xFF666666.toInt())
          setCursorDrawable()
          gravity = Gravity.START
          setPadding(10.dp, 10.dp, 10.dp, 10.dp)
          background = RoundRectDrawable(0xFFE9E9E9.toInt(), 8f.dp)
          hint = "输入参考答案..."
        }
        val icon = AppCompatImageView(context).apply {
          setImageResource(R.drawable.ic_camera_problem_pztj)
          word("答案图片")
        }
        addView(t)
        addView(icon)

        // 460dp field + 20dp gap + 158dp image = 638dp, which fits inside the 676dp content row.
        t.layoutParams?.run {
          if (this is LinearLayoutCompat.LayoutParams) {
            width = 460.dp
            height = 122.dp
          }
        }
        icon.layoutParams?.run {
          if (this is LinearLayoutCompat.LayoutParams) {
            width = 158.dp
            height = 122.dp
            marginStart = 20.dp
          }
        }
      }
      addView(titleView)
      addView(contentView)

      titleView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          marginStart = 44.dp
          topMargin = 30.dp
        }
      }
      contentView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 676.dp
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginStart = 44.dp
          topMargin = 24.dp
        }
      }
    }
  }
  //备注
  val remark by lazy {
    // Remark section, identical in layout to `answer` except for its title, hint and image label.
    LinearLayoutCompat(context).apply {
      orientation = LinearLayoutCompat.VERTICAL

      val titleView = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val t1 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(Color.BLACK)
          paint.setFakeBoldText(true)
          text = "添加备注"
        }
        val t2 = AppCompatTextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
          setTextColor(0xFF999999.toInt())
          paint.setFakeBoldText(true)
          text = "（非必填）"
        }
        addView(t1)
        addView(t2)
      }
      val contentView = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val t = AppCompatEditText(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
          setTextColor(0xFF010101.toInt())
          setHintTextColor(0xFF666666.toInt())
          setCursorDrawable()
          gravity = Gravity.START
          setPadding(10.dp, 10.dp, 10.dp, 10.dp)
          background = RoundRectDrawable(0xFFE9E9E9.toInt(), 8f.dp)
          hint = "输入备注..."
        }
        val icon = AppCompatImageView(context).apply {
          setImageResource(R.drawable.ic_camera_problem_pztj)
          word("备注图片")
        }
        addView(t)
        addView(icon)

        // The same 460dp by 122dp field size as `answer`, so the two sections line up vertically.
        t.layoutParams?.run {
          if (this is LinearLayoutCompat.LayoutParams) {
            width = 460.dp
            height = 122.dp
          }
        }
        icon.layoutParams?.run {
          if (this is LinearLayoutCompat.LayoutParams) {
            width = 158.dp
            height = 122.dp
            marginStart = 20.dp
          }
        }
      }
      addView(titleView)
      addView(contentView)

      titleView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          marginStart = 44.dp
          topMargin = 30.dp
        }
      }
      contentView.layoutParams?.run {
        if (this is LinearLayoutCompat.LayoutParams) {
          width = 676.dp
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          marginStart = 44.dp
          topMargin = 24.dp
        }
      }
    }
  }
  val content by lazy {
    // The addView order below sets the top-to-bottom order of sections, and each call forces that
    // section's lazy creation.
    LinearLayoutCompat(context).apply {
      orientation = LinearLayoutCompat.VERTICAL
      addView(subject)
      addView(source)
      addView(mastery)
      addView(knowledge)
      addView(reason)
      addView(topicType)
      addView(custom)
      // 审核模式下不显示试卷名称和题号
      if (!reviewMode) {
        // `reviewMode` is read once, when `content` is first built in init; a later change does
        // not add or remove this section.
        addView(classLabel)
      }
      addView(answer)
      addView(remark)
    }
  }

  init {
    // Children are drawn in the order they are added. `config` goes after `content`, so the icon
    // is drawn over the top of the first section.
    setBackgroundColor(Color.WHITE)
    addView(content)
    addView(config)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // With an EXACTLY or AT_MOST spec the panel takes the spec's size. With UNSPECIFIED it falls
    // back to suggestedMinimumWidth.
    val width = ViewGroup.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)

    // Layout params are reassigned on every measure pass before the children are measured, so
    // values set elsewhere for these two children do not last.
    config.setLayoutParams(138.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
    content.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // measureChildren applies the panel's own specs and skips GONE children. `content` therefore
    // resolves its MATCH_PARENT width to the panel's width.
    measureChildren(widthMeasureSpec, heightMeasureSpec)

    // The height depends only on `content`, ignores heightMeasureSpec and the icon, and adds 20dp
    // below. If `content` measures 900dp, the panel is 920dp tall.
    val height = 20.dp + content.measuredHeight

    setMeasuredDimension(width, height)
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    // `content` is placed at the top-left corner with its measured size. Padding is not applied.
    var left = 0
    var top = 0
    var right: Int
    var bottom: Int

    right = left + content.measuredWidth
    bottom = top + content.measuredHeight
    content.layout(left, top, right, bottom)

    // 设置按钮放在右上角
    top = 26.dp
    // The icon's edges come from its measured size. With a 750dp panel, right = 750 − 38 = 712dp
    // and left = 712 − 138 = 574dp, spanning 26dp down to 26dp plus its measured height.
    bottom = top + config.measuredHeight
    right = measuredWidth - 38.dp
    left = right - config.measuredWidth
    config.layout(left, top, right, bottom)
  }
}
