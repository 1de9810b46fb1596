/*
 * A full-screen ViewGroup that lays out a fixed page: a status-bar strip at the top, then a
 * centred title row with back, help and screen icons, then a ViewPager2 in the middle, then a
 * bottom bar. The bottom bar is either save or saveAll, chosen by saveAll's visibility. onMeasure
 * gives the children fixed sizes and works out the pager's height from what remains. onLayout then
 * places every child from those measured sizes, so it relies on the measure pass having run first.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.common.SIZE_TITLE
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.view.MyImageView
import com.jaltafen.paipai_wrong_book.view.MyTextView
import com.jaltafen.paipai_wrong_book.view.SaveAllView
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class TitleDetailActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
	/**
	 * When true, onMeasure reports a 1x1 size whatever specs the parent passes.
	 */
	var auto = false
	
	val statusBar by lazy {
		View(context)
	}
	
	val title by lazy {
		AppCompatTextView(context).apply {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_TITLE)
			setTextColor(0xff333333.toInt())
			paint.isFakeBoldText = true
			setText("选择题干")
		}
	}
	
	val back by lazy {
		AppCompatImageView(context).apply {
			setImageResource(R.drawable.icon_arrow_left_black)
			setPadding(getDp(16), getDp(8), getDp(16), getDp(8))
			word("返回")
		}
	}
	
	val help by lazy {
		MyImageView(context).apply {
			setImageResource(R.drawable.ic_core_home_help)
			// In review mode help is GONE, but onMeasure and onLayout still size and place it.
			if (reviewMode) {
				visibility = View.GONE
			}
			word("帮助")
		}
	}
	
	val screen by lazy {
		AppCompatImageView(context).apply {
			setImageResource(R.drawable.ic_core_screen_horizontal)
			getDp(10).run { setPadding(this, this, this, this) }
			// INVISIBLE rather than GONE, so the icon keeps its slot at the right end of the title
			// row.
			visibility = View.INVISIBLE
			word("横竖屏")
		}
	}
	
	val viewPager2 by lazy {
		ViewPager2(context).apply {
			// The pager's first child is tuned only if it is a RecyclerView: no overscroll glow,
			// and a change duration of 0 so updated items do not animate.
			getChildAt(0)?.run {
				if (this is RecyclerView) {
					overScrollMode = View.OVER_SCROLL_NEVER
					itemAnimator?.run {
						changeDuration = 0
					}
				}
			}
			// Swiping is off, so pages change only through code that sets the current item.
			isUserInputEnabled = false
			setBackgroundColor(0xffefefef.toInt())
		}
	}
	
	val save by lazy {
		MyTextView(context).apply {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(26f))
			setTextColor(0xffffffff.toInt())
			backgroundPaint.color = 0xff0360fd.toInt()
			paint.isFakeBoldText = true
			
			setRadii(getDp(8f))
			gravity = Gravity.CENTER
			setText("保存错题")
		}
	}
	
	val saveAll by lazy {
		SaveAllView(context).apply {
			// Starts GONE, so save is the bottom bar until this is shown; both onMeasure and
			// onLayout branch on this visibility.
			visibility = GONE
		}
	}
	
	init {
		setBackgroundColor(0xffffffff.toInt())
		addView(statusBar)
		addView(back)
		addView(help)
		addView(screen)
		addView(title)
		addView(viewPager2)
		addView(save)
		addView(saveAll)
	}
	
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		if (auto) {
			setMeasuredDimension(1, 1)
		} else {
			setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
		}
		setLayoutParams(back, getDp(48), getDp(46))
		setLayoutParams(save, getDp(580), getDp(70))
		setLayoutParams(saveAll, getDp(384), getDp(70))
		setLayoutParams(help, getDp(48), ViewGroup.LayoutParams.WRAP_CONTENT)
		// Measures every child, the pager included, so the status bar and title heights are known
		// before the pager's height is worked out below.
		measureChildren(widthMeasureSpec, heightMeasureSpec)
		if (saveAll.visibility == View.VISIBLE) {
			// The pager gets what is left after the status bar, the title, saveAll and two gaps.
			// For example, a height of 1000 with a status bar of 50, a title of 40, saveAll at 70
			// and gaps of 24 leaves 792.
			measureChild(setLayoutParams(viewPager2, measuredWidth, measuredHeight - statusBar.measuredHeight - title.measuredHeight - saveAll.measuredHeight - getDp(24) - getDp(24)), widthMeasureSpec, heightMeasureSpec)
		} else {
			// A fixed getDp(122) is kept for the bottom area here instead of save's measured
			// height.
			measureChild(setLayoutParams(viewPager2, measuredWidth, measuredHeight - statusBar.measuredHeight - title.measuredHeight - getDp(122) - getDp(24) - getDp(24)), widthMeasureSpec, heightMeasureSpec)
		}
	}
	
	/**
	 * The title is placed first, because back, screen and help are centred on title.top and help
	 * is placed from title.left.
	 */
	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
		var l: Int
		var t: Int
		var r: Int
		var b: Int
		
		// This gap, and the one below the title, are the two getDp(24) subtracted in onMeasure.
		t = statusBar.bottom + getDp(24)
		b = t + title.measuredHeight
		l = (measuredWidth - title.measuredWidth) / 2
		r = l + title.measuredWidth
		title.layout(l, t, r, b)
		
		t = title.top + (title.measuredHeight - back.measuredHeight) / 2
		b = t + back.measuredHeight
		l = getDp(38)
		r = l + back.measuredWidth
		back.layout(l, t, r, b)
		
		t = title.top + (title.measuredHeight - screen.measuredHeight) / 2
		b = t + screen.measuredHeight
		r = measuredWidth - getDp(30)
		l = r - screen.measuredWidth
		screen.layout(l, t, r, b)
		
		t = title.top + (title.measuredHeight - help.measuredHeight) / 2
		b = t + help.measuredHeight
		// help sits just left of the title, with a getDp(10) gap.
		r = title.left - getDp(10)
		l = r - help.measuredWidth
		help.layout(l, t, r, b)
		
		t = title.bottom + getDp(24)
		b = t + viewPager2.measuredHeight
		r = 0 + viewPager2.measuredWidth
		viewPager2.layout(0, t, r, b)
		
		// saveAll sits flush with the bottom edge, while save is lifted getDp(24) above it.
		if (saveAll.visibility == View.VISIBLE) {
			b = measuredHeight
			t = b - saveAll.measuredHeight
			l = (measuredWidth - saveAll.measuredWidth) / 2
			r = l + saveAll.measuredWidth
			saveAll.layout(l, t, r, b)
		} else {
			b = measuredHeight - getDp(24)
			t = b - save.measuredHeight
			l = (measuredWidth - save.measuredWidth) / 2
			r = l + save.measuredWidth
			save.layout(l, t, r, b)
		}
	}
}
