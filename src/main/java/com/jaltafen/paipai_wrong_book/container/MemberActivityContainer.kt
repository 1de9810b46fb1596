/*
 * Builds a fixed screen with a white header band (status bar strip, centered title, back and exit
 * icons) above a pull-to-refresh list, and places every child by hand. onMeasure sizes the icons
 * and measures all children. It then measures the header band and the refresh area again, using
 * the status bar and title heights. onLayout stacks the children with those same heights, so the
 * 24dp gaps in both methods must match or the list will not fill the space below the header.
 * Children are added in drawing order, so the band is drawn behind the title and icons.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class MemberActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
	val statusBar: View by lazy {
		View(context)
	}
	val title: TitleTextView by lazy {
		TitleTextView(context).apply {
			this.text = "圈成员"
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
	val exit: AppCompatImageView by lazy {
		AppCompatImageView(context).apply {
			setImageResource(R.drawable.ic_mine_class_exit)
			setPadding(10.getDp, 10.getDp, 10.getDp, 10.getDp)
			word("退出")
		}
	}
	private val titleBackground: View by lazy {
		View(context).apply {
			this.setBackgroundColor(0xffffffff.toInt())
		}
	}
	val content: RecyclerView by lazy {
		RecyclerView(context).apply {
			this.overScrollMode = View.OVER_SCROLL_NEVER
			this.layoutManager = LinearLayoutManager(context)
			this.clipToPadding = false
			// With clipToPadding off, the 50dp bottom padding lets the last rows scroll clear of
			// the lower edge while the list still draws into the padded area.
			this.setPadding(0, 12.getDp, 0, 50.getDp)
		}
	}
	val refresh: SwipeRefreshLayout by lazy {
		SwipeRefreshLayout(context).apply {
			addView(content)
			this.setColorSchemeColors(0xff296cd6.toInt())
		}
	}
	init {
		setBackgroundColor(0xfff0f0f0.toInt())
		addView(titleBackground)
		addView(statusBar)
		addView(back)
		addView(exit)
		addView(title)
		addView(refresh)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// This call sets this view's own measuredWidth and measuredHeight, which the two later
		// measureChild calls read.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		back.setLayoutParams(48.getDp, 46.getDp)
		exit.setLayoutParams(52.getDp, 52.getDp)

		// Measures every child once, so statusBar and title have measured heights before the band
		// and list sizes are worked out from them.
		measureChildren(widthMeasureSpec, heightMeasureSpec)
		measureChild(titleBackground.setLayoutParams(this.measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.getDp + 24.getDp), widthMeasureSpec, heightMeasureSpec)
		// The refresh area fills what is left below the header. For example, a 2000px height minus
		// a 72px status bar, a 60px title and 48dp of gaps (144px at density 3) leaves 1724px.
		measureChild(refresh.setLayoutParams(this.measuredWidth, this.measuredHeight - statusBar.measuredHeight - title.measuredHeight - 24.getDp - 24.getDp), widthMeasureSpec, heightMeasureSpec)
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		statusBar.layout(0, 0, this.measuredWidth, statusBar.measuredHeight)

		title.layout(
				(this.measuredWidth - title.measuredWidth) / 2,
				(statusBar.bottom + 24.getDp),
				(this.measuredWidth - title.measuredWidth) / 2 + title.measuredWidth,
				(statusBar.bottom + 24.getDp) + title.measuredHeight
		)

		// Centers the icon on the title row. A taller icon gets a negative offset: a 60px title
		// and a 138px icon put the icon's top 39px above the title's top.
		back.layout(38.getDp, title.top + (title.measuredHeight - back.measuredHeight) / 2, 38.getDp + back.measuredWidth, title.top + (title.measuredHeight - back.measuredHeight) / 2 + back.measuredHeight)

		exit.layout(this.measuredWidth - 30.getDp - exit.measuredWidth, title.top + (title.measuredHeight - exit.measuredHeight) / 2, this.measuredWidth - 30.getDp, title.top + (title.measuredHeight - exit.measuredHeight) / 2 + exit.measuredHeight)

		titleBackground.layout(0, 0, titleBackground.measuredWidth, titleBackground.measuredHeight)

		// The list starts 24dp below the title, which matches the band height and the amount
		// subtracted in onMeasure.
		refresh.layout(0, title.bottom + 24.getDp, refresh.measuredWidth, title.bottom + 24.getDp + refresh.measuredHeight)
	}
}
