package com.jaltafen.paipai_wrong_book.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import com.xulin.display.extension.dp

/**
 * Shows a question's text: HTML with LaTeX formulas ($…$, $$…$$, \(…\), \[…\]) typeset by KaTeX's
 * CSS and auto-render script. The page is as tall as its content, has a transparent background
 * and takes no touches, so taps reach the row or card that holds it.
 */
@SuppressLint("SetJavaScriptEnabled")
class MathCssView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    init {
        setBackgroundColor(Color.TRANSPARENT)
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        settings.javaScriptEnabled = true
    }

    /**
     * Shows [text] as HTML. Returns false, and shows nothing, when it is null or empty.
     */
    fun setText2(text: String?): Boolean {
        if (text.isNullOrEmpty()) {
            load("")
            return false
        }
        load(text)
        return true
    }

    /**
     * Shows [text] as plain text (recognised text keeps its line breaks and any formulas). Returns
     * false, and shows nothing, when it is null or empty.
     */
    fun setText3(text: String?): Boolean {
        if (text.isNullOrEmpty()) {
            load("")
            return false
        }
        load(TextUtils.htmlEncode(text).replace("\n", "<br>"))
        return true
    }

    private fun load(body: String) {
        // Sizes in CSS px are Android dp, so the 26-unit design size is converted through the
        // display density to match the app's other text.
        val fontSize = 26f.dp / resources.displayMetrics.density
        val html = """
            <!DOCTYPE html><html><head>
            <meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
            <link rel="stylesheet" href="$KATEX/katex.min.css">
            <script defer src="$KATEX/katex.min.js"></script>
            <script defer src="$KATEX/contrib/auto-render.min.js" onload="renderMathInElement(document.body, {delimiters: [
                {left: '$$', right: '$$', display: true}, {left: '\\[', right: '\\]', display: true},
                {left: '$', right: '$', display: false}, {left: '\\(', right: '\\)', display: false}
            ], throwOnError: false});"></script>
            <style>body{margin:0;padding:0;color:#333333;font-size:${fontSize}px;line-height:1.6;word-wrap:break-word;}
            img{max-width:100%;height:auto;}</style>
            </head><body>$body</body></html>
        """.trimIndent()
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = false

    private companion object {
        const val KATEX = "https://cdn.jsdelivr.net/npm/katex@0.16.9/dist"
    }
}
