/*
 * Lays out a balance screen with a white header band (status bar strip, centered title, back icon)
 * above a scrolling ContentView3. onMeasure measures all children once, then measures the band and
 * the scroll area again from the status bar and title heights. onLayout places the title 16dp
 * below the status bar and the scroll area 24dp below the title. These are the same 16dp and 24dp
 * that onMeasure subtracts to get the scroll height.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.ContentView3
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class MoneyActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
	val statusBar: View by lazy {
		View(context)
	}
	private val title: TitleTextView by lazy {
		TitleTextView(context).apply {
			this.text = "我的余额"
			this.setTextColor(0xff333333.toInt())
		}
	}
	val back: AppCompatImageView by lazy {
		AppCompatImageView(context).apply {
			setImageResource(R.drawable.icon_arrow_left_black)
			setPadding(16.getDp, 8.getDp, 16.getDp, 8.getDp)
			word("返回")
		}
	}
	private val titleBackground: View by lazy {
		View(context).apply {
			this.setBackgroundColor(0xffffffff.toInt())
		}
	}
	val content: ContentView3 by lazy { ContentView3(context) }
	/**
	 * Wraps the single content view, so content taller than the area below the header can scroll.
	 */
	private val scroll: NestedScrollView by lazy {
		NestedScrollView(context).apply {
			this.overScrollMode = View.OVER_SCROLL_NEVER
			addView(content)
		}
	}
	init {
		setBackgroundColor(0xfff3f3f3.toInt())
		addView(titleBackground)
		addView(statusBar)
		addView(back)
		addView(title)
		addView(scroll)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		back.setLayoutParams(48.getDp, 46.getDp)

		measureChildren(widthMeasureSpec, heightMeasureSpec)
		// The band height is the status bar plus the title plus 24dp above and below, read from
		// the measureChildren pass just before.
		measureChild(titleBackground.setLayoutParams(this.measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.getDp + 24.getDp), widthMeasureSpec, heightMeasureSpec)
		// For example, a 2000px height minus a 72px status bar, a 60px title and 40dp (120px at
		// density 3) leaves 1748px for scrolling.
		measureChild(scroll.setLayoutParams(this.measuredWidth, this.measuredHeight - statusBar.measuredHeight - title.measuredHeight - 16.getDp - 24.getDp), widthMeasureSpec, heightMeasureSpec)
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		statusBar.layout(0, 0, this.measuredWidth, statusBar.measuredHeight)

		title.layout(
				(this.measuredWidth - title.measuredWidth) / 2,
				(statusBar.bottom + 16.getDp),
				(this.measuredWidth - title.measuredWidth) / 2 + title.measuredWidth,
				(statusBar.bottom + 16.getDp) + title.measuredHeight
		)

		back.layout(38.getDp, title.top + (title.measuredHeight - back.measuredHeight) / 2, 38.getDp + back.measuredWidth, title.top + (title.measuredHeight - back.measuredHeight) / 2 + back.measuredHeight)

		titleBackground.layout(0, 0, titleBackground.measuredWidth, titleBackground.measuredHeight)

		// The top edge is the status bar height plus 16dp plus the title height plus 24dp. This is
		// the total removed in onMeasure, so the scroll area ends at this view's bottom edge.
		scroll.layout(0, title.bottom + 24.getDp, scroll.measuredWidth, title.bottom + 24.getDp + scroll.measuredHeight)
	}
}
