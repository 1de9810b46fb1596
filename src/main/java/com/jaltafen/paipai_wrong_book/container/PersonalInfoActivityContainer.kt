/*
 * Lays out a personal-info screen by hand as a custom ViewGroup: a white header with status-bar
 * spacer, back arrow and centred title, then an avatar row and a vertical stack of rows. All
 * children are lazily built and added in the init block, and onMeasure must size the title before
 * it derives the header background's height from it. onLayout then places each child from the
 * previous child's bottom, skipping the school and grade rows when reviewMode is set.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.toColorInt

import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.view.ItemContentView12
import com.jaltafen.paipai_wrong_book.view.ItemContentView13
import com.jaltafen.paipai_wrong_book.view.ItemContentView14
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class PersonalInfoActivityContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {
    /**
     * Nothing here gives it a size, yet its measured height sets where the title and the header
     * background start.
     */
    val statusBar by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            setText("个人信息")
            setTextColor("#333333".toColorInt())
        }
    }

    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(16.dp, 8.dp, 16.dp, 8.dp)
            word("返回")
        }
    }

    /**
     * It is added first, so it draws beneath the status bar, back arrow and title that sit over
     * it.
     */
    val titleBackground by lazy {
        View(context).apply {
            setBackgroundColor(Color.WHITE)
        }
    }

    val avatar by lazy {
        ItemContentView13(context).apply {
            des.setText("头像")
        }
    }

    val name by lazy {
        ItemContentView14(context).apply {
            des.setText("姓名")
        }
    }

    val phone by lazy {
        ItemContentView14(context).apply {
            des.setText("绑定手机号")
        }
    }

    val grade: ItemContentView14 by lazy {
        ItemContentView14(context).apply {
            des.setText("年级")
        }
    }

    val school by lazy {
        ItemContentView14(context).apply {
            des.setText("学校")
        }
    }

    val unsubscribe by lazy {
        ItemContentView12(context).apply {
            des.setText("注销账号")
        }
    }

    init {
        setBackgroundColor("#efefef".toColorInt())

        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(avatar)
        addView(name)
        addView(phone)
        addView(grade)
        addView(school)
        addView(unsubscribe)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The back arrow gets its layout params before measureChildren runs, so this same pass
        // measures it with them.
        back.setLayoutParams(48.dp, 46.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The header height comes from already measured children; with a 60 px status bar, a 50 px
        // title and 1 px per dp it is 60 + 50 + 48 = 158 px.
        titleBackground.setLayoutParams(
            measuredWidth,
            statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp
        )
        // Measured again by itself because its params change only after measureChildren has run.
        measureChild(titleBackground, widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0

        top = 0
        bottom = top + statusBar.measuredHeight
        right = left + measuredWidth
        statusBar.layout(left, top, right, bottom)
        // The title sits 24 dp below the status bar, so with the example above it spans 84 to 134
        // px and leaves 24 dp of header below it.
        top = statusBar.bottom + 24.dp
        bottom = top + title.measuredHeight
        left = (measuredWidth - title.measuredWidth) / 2
        right = left + title.measuredWidth
        title.layout(left, top, right, bottom)

        // The arrow is centred on the title, so a 50 px title and a 46 px arrow give a top of
        // title.top + 2.
        top = title.top + (title.measuredHeight - back.measuredHeight) / 2
        bottom = top + back.measuredHeight
        left = 38.dp
        right = left + back.measuredWidth
        back.layout(left, top, right, bottom)

        // The background starts at 0 and so also covers the status bar area.
        top = 0
        bottom = top + titleBackground.measuredHeight
        left = 0
        right = left + titleBackground.measuredWidth
        titleBackground.layout(left, top, right, bottom)

        top = titleBackground.bottom + 30.dp
        bottom = top + avatar.measuredHeight
        left = (measuredWidth - avatar.measuredWidth) / 2
        right = left + avatar.measuredWidth
        avatar.layout(left, top, right, bottom)

        // The rows below share the name row's horizontal bounds
        top = bottom + 1.dp
        bottom = top + name.measuredHeight
        // Rows start at the left edge and take the name row's measured width; the 1 dp gaps leave
        // the container's grey background visible between them.
        left = 0
        right = left + name.measuredWidth
        name.layout(left, top, right, bottom)

        // School and grade rows are not laid out in review mode
        if (!reviewMode) {
            // Both rows still go through measurement in onMeasure, even when they are left
            // unplaced here.
            top = bottom + 1.dp
            bottom = top + school.measuredHeight
            school.layout(left, top, right, bottom)

            top = bottom + 1.dp
            bottom = top + grade.measuredHeight
            grade.layout(left, top, right, bottom)
        }

        // When reviewMode is set, bottom is still the name row's bottom, so the phone row moves up
        // to sit 28 dp below it.
        top = bottom + 28.dp
        bottom = top + phone.measuredHeight
        phone.layout(left, top, right, bottom)

        // The last row follows the phone row with the same 1 dp gap used between the other rows.
        top = bottom + 1.dp
        bottom = top + unsubscribe.measuredHeight
        unsubscribe.layout(left, top, right, bottom)
    }
}
