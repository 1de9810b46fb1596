/*
 * Builds a phone-number sign-in screen as one custom ViewGroup. It creates its child views lazily,
 * adds them once in init, and places each one at fixed dp offsets, with no layout XML involved.
 * onMeasure gives some children fixed sizes, measures them all, and then sizes the white title
 * band from the measured status bar and title. onLayout stacks the header, welcome texts, phone
 * row, send button and agreement rows from the top down, and anchors the alternative-login block
 * to the bottom edge. Callers reach the public children to wire up clicks and input, and call
 * hintAnimation to flash the red reminder.
 */
package com.jaltafen.paipai_wrong_book.container

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.setCursorDrawable
import com.jaltafen.paipai_wrong_book.view.MyTextView
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class SmsActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val statusBar by lazy { View(context) }

    /**
     * Public so the host can set the heading text; it is centred horizontally under the status bar
     * in onLayout.
     */
    val title by lazy { TitleTextView(context).apply { setTextColor(0xFF333333.toInt()) } }

    val back by lazy { AppCompatImageView(context).apply { setImageResource(R.drawable.icon_arrow_left_black);setPadding(16.dp, 8.dp, 16.dp, 8.dp) } }

    /**
     * Starts GONE, so measureChildren skips it and it keeps a zero size until a caller makes it
     * visible.
     */
    val quick by lazy { AppCompatTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp);setTextColor(0xFF296CD6.toInt());setPadding(10.dp, 10.dp, 10.dp, 10.dp);text = "一键登录";visibility = GONE } }

    /**
     * White band behind the status bar and header row. Its size is only known after the other
     * children are measured.
     */
    private val titleBackground by lazy { View(context).apply { setBackgroundColor(Color.WHITE) } }

    val hint by lazy { AppCompatTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 52f.dp);setTextColor(0xFF000000.toInt());text = "欢迎来到拍拍错题本" } }

    val hint2 by lazy { AppCompatTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp);setTextColor(0xFF666666.toInt());text = "若该手机号未注册，我们将自动为您注册" } }

    /**
     * Region label to the left of the phone field. The phone field and the divider line are
     * positioned relative to this view.
     */
    val hint3 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp);setTextColor(Color.BLACK);gravity = Gravity.CENTER_VERTICAL;setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            // Inside this apply, compoundDrawablePadding and setCompoundDrawables resolve to the
            // enclosing text view, and this is the drawable. setBounds is required because
            // setCompoundDrawables draws with the drawable's own bounds. If the resource lookup
            // returns null, the label shows no arrow.
            ResourcesCompat.getDrawable(resources, R.drawable.icon_arrow_right_gray4, null)?.apply {
                compoundDrawablePadding = 18.dp
                setBounds(0, 0, 24.dp, 24.dp)
                setCompoundDrawables(null, null, this, null)
            }
            text = "中国大陆 +86"
        }
    }

    /**
     * Accepts digits only, on a single line, and LengthFilter caps the input at 11 characters. A
     * longer paste is cut to the first 11.
     */
    val phone by lazy { AppCompatEditText(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp);setTextColor(0xFF010101.toInt());setHintTextColor(0xFF999999.toInt());setSingleLine();setCursorDrawable();inputType = InputType.TYPE_CLASS_NUMBER;filters = arrayOf(InputFilter.LengthFilter(11));hint = "请输入手机号";gravity = Gravity.START or Gravity.CENTER_VERTICAL;background = null } }

    val line by lazy { View(context).apply { setBackgroundColor(0xFFE4E4E4.toInt()) } }

    val selector by lazy { AppCompatImageView(context).apply { setImageResource(R.drawable.selector_check_box_blue);setPadding(10.dp, 10.dp, 10.dp, 10.dp) } }

    private val selectorHint by lazy { AppCompatTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp);setTextColor(0xFF666666.toInt());text = "我已阅读并接受" } }

    val agreement by lazy { AppCompatTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp);setTextColor(0xFF296CD6.toInt());text = "《拍拍错题本用户服务协议》" } }

    val privacy by lazy { AppCompatTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp);setTextColor(0xFF296CD6.toInt());text = "《拍拍错题本用户隐私协议》" } }

    val childPrivacy by lazy { AppCompatTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp);setTextColor(0xFF296CD6.toInt());text = "《拍拍错题本儿童隐私协议》" } }

    /**
     * MyTextView draws its own rounded background through backgroundPaint and radii, which is why
     * no background drawable is set here.
     */
    val sure by lazy { MyTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp);setTextColor(0xFFFFFFFF.toInt());backgroundPaint.color = 0xFF97BEFF.toInt();radii = 10f.dp;gravity = Gravity.CENTER;text = "发送短信验证码" } }

    /**
     * Starts at alpha 0, so it takes up layout space but stays invisible until hintAnimation runs.
     */
    private val guideArrow by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp);setTextColor(0xFFFF0000.toInt());text = "请勾选同意用户协议后再点击登录按钮登录";alpha = 0f
            ResourcesCompat.getDrawable(resources, R.drawable.icon_login_guide_arrow_red, null)?.apply {
                compoundDrawablePadding = 10.dp
                setBounds(0, 0, 24.dp, 24.dp)
                setCompoundDrawables(this, null, null, null)
            }
        }
    }

    private val otherLoginHint by lazy { AppCompatTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp);setTextColor(0xFF666666.toInt());text = "其他登录方式" } }

    val wechat by lazy { AppCompatImageView(context).apply { setImageResource(R.drawable.ic_login_wechat) } }

    /**
     * The order of addView is the drawing order. titleBackground is added first so that the status
     * bar, back arrow, title and quick link draw on top of it.
     */
    init {
        setBackgroundColor(Color.WHITE)
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(quick)
        addView(phone)
        addView(line)
        addView(hint)
        addView(hint2)
        addView(hint3)
        addView(selector)
        addView(selectorHint)
        addView(agreement)
        addView(privacy)
        addView(childPrivacy)
        addView(sure)
        addView(guideArrow)
        addView(otherLoginHint)
        addView(wechat)
    }

    /**
     * super.onMeasure fixes this container's own size first, because the title band below reads
     * measuredWidth.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // These fixed sizes are applied on every measure pass, before measureChildren, so each
        // child is measured against them.
        back.setLayoutParams(48.dp, 46.dp)
        phone.setLayoutParams(320.dp, 106.dp)
        line.setLayoutParams(580.dp, 2.dp)
        selector.setLayoutParams(46.dp, 46.dp)
        sure.setLayoutParams(580.dp, 88.dp)
        wechat.setLayoutParams(104.dp, 104.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Re-measures the band after measureChildren, because its height needs the measured
        // heights of the status bar and title. For example, a 72 px status bar, a 60 px title and
        // 24 dp = 24 px gives a band of 72 + 60 + 24 + 24 = 180 px. The result of setLayoutParams
        // is passed to measureChild as the view to measure.
        measureChild(titleBackground.setLayoutParams(measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp), widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        // Centres the title horizontally, 24 dp below the status bar. With a width of 1080 and a
        // title 200 wide, left = (1080 − 200) / 2 = 440.
        title.layout((measuredWidth - title.measuredWidth) / 2, statusBar.bottom + 24.dp, (measuredWidth - title.measuredWidth) / 2 + title.measuredWidth, statusBar.bottom + 24.dp + title.measuredHeight)
        // Centres the back arrow vertically on the title. A 60 px title and a 46 px arrow give an
        // offset of (60 − 46) / 2 = 7. The quick link below uses the same formula at the right
        // margin.
        back.layout(38.dp, title.top + (title.measuredHeight - back.measuredHeight) / 2, 38.dp + back.measuredWidth, title.top + (title.measuredHeight - back.measuredHeight) / 2 + back.measuredHeight)
        quick.layout(measuredWidth - 38.dp - quick.measuredWidth, title.top + (title.measuredHeight - quick.measuredHeight) / 2, measuredWidth - 38.dp, title.top + (title.measuredHeight - quick.measuredHeight) / 2 + quick.measuredHeight)
        // The band spans from the top of the screen, so it sits behind both the status bar and the
        // title row.
        titleBackground.layout(0, 0, 0 + titleBackground.measuredWidth, 0 + titleBackground.measuredHeight)
        // The content column starts 48 dp below the band. Each following row is placed from the
        // bottom or right of the one before it, so this order of calls must be kept.
        hint.layout(60.dp, titleBackground.measuredHeight + 48.dp, 60.dp + hint.measuredWidth, titleBackground.measuredHeight + 48.dp + hint.measuredHeight)
        hint2.layout(60.dp, hint.bottom + 28.dp, 60.dp + hint2.measuredWidth, hint.bottom + 28.dp + hint2.measuredHeight)
        hint3.layout(60.dp, hint2.bottom + 82.dp, 60.dp + hint3.measuredWidth, hint2.bottom + 82.dp + hint3.measuredHeight)
        // The phone field sits 38 dp to the right of the region label and is centred vertically on
        // it.
        phone.layout(hint3.right + 38.dp, hint3.top + (hint3.measuredHeight - phone.measuredHeight) / 2, hint3.right + 38.dp + phone.measuredWidth, hint3.top + (hint3.measuredHeight - phone.measuredHeight) / 2 + phone.measuredHeight)
        // The divider is centred horizontally and drawn 10 dp under the region label. The button
        // 88 dp further down is also centred.
        line.layout((measuredWidth - line.measuredWidth) / 2, hint3.bottom + 10.dp, (measuredWidth - line.measuredWidth) / 2 + line.measuredWidth, hint3.bottom + 10.dp + line.measuredHeight)
        sure.layout((measuredWidth - sure.measuredWidth) / 2, line.bottom + 88.dp, (measuredWidth - sure.measuredWidth) / 2 + sure.measuredWidth, line.bottom + 88.dp + sure.measuredHeight)
        selector.layout(66.dp, sure.bottom + 80.dp, 66.dp + selector.measuredWidth, sure.bottom + 80.dp + selector.measuredHeight)
        selectorHint.layout(selector.right + 8.dp, selector.top + (selector.measuredHeight - selectorHint.measuredHeight) / 2, selector.right + 8.dp + selectorHint.measuredWidth, selector.top + (selector.measuredHeight - selectorHint.measuredHeight) / 2 + selectorHint.measuredHeight)
        // The first agreement link continues on the checkbox row, right after the label. Each
        // element on this row is centred vertically on the checkbox.
        agreement.layout(selectorHint.right, selector.top + (selector.measuredHeight - agreement.measuredHeight) / 2, selectorHint.right + agreement.measuredWidth, selector.top + (selector.measuredHeight - agreement.measuredHeight) / 2 + agreement.measuredHeight)
        // The other two agreement links wrap onto a second row at the checkbox's left edge,
        // directly below the label.
        privacy.layout(66.dp, selectorHint.bottom, 66.dp + privacy.measuredWidth, selectorHint.bottom + privacy.measuredHeight)
        childPrivacy.layout(privacy.right, selectorHint.bottom, privacy.right + childPrivacy.measuredWidth, selectorHint.bottom + childPrivacy.measuredHeight)
        guideArrow.layout(76.dp, childPrivacy.bottom + 30.dp, 76.dp + guideArrow.measuredWidth, childPrivacy.bottom + 30.dp + guideArrow.measuredHeight)
        // The alternative-login icon is anchored to the bottom: its bottom edge is 168 dp above
        // the container's bottom. The hint above it ends 64 dp over its top, so this block does
        // not move when the upper content changes.
        wechat.layout((measuredWidth - wechat.measuredWidth) / 2, measuredHeight - 168.dp - wechat.measuredHeight, (measuredWidth - wechat.measuredWidth) / 2 + wechat.measuredWidth, measuredHeight - 168.dp)
        otherLoginHint.layout((measuredWidth - otherLoginHint.measuredWidth) / 2, wechat.top - 64.dp - otherLoginHint.measuredHeight, (measuredWidth - otherLoginHint.measuredWidth) / 2 + otherLoginHint.measuredWidth, wechat.top - 64.dp)
    }


    // Blinks the reminder to accept the agreement.
    fun hintAnimation() {
        // The seven keyframes make six 500 ms segments across 3000 ms, which gives three fade-in
        // and fade-out cycles. The reminder ends at alpha 0, hidden again.
        ObjectAnimator.ofFloat(guideArrow, "alpha", 0f, 1f, 0f, 1f, 0f, 1f, 0f).setDuration(3000).start()
    }

}
