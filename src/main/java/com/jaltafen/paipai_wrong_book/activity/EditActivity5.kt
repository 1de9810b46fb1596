/*
 * Lets the user edit question text with up to three attached pictures, and hands the text back to
 * the caller as HTML. onCreate reads image paths and HTML from the launching intent, renders the
 * HTML into the editor, and updates a character counter through a TextWatcher. The back and
 * confirm buttons both exit through onBackPressed. The save flag, set only by confirm, decides
 * whether the editor text is turned into new HTML or the original content is returned.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.core.text.HtmlCompat
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.container.EditActivity5Container
import com.jaltafen.paipai_wrong_book.extension.setHtml
import com.jaltafen.paipai_wrong_book.extension.setPath

class EditActivity5 : BaseActivity2() {

    override val container by lazy { EditActivity5Container(this) }

    private var path = arrayListOf<String>()
    private var content = ""
    /**
     * Kept as text so the counter label can append it; it has to match the LengthFilter limit set
     * in onCreate.
     */
    private var maxLength = ""
    private var save = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = intent.getStringArrayListExtra("path") ?: arrayListOf()
        content = intent.getStringExtra("content").orEmpty()
        container.content.hint = "请在此输入题目"
        container.content.filters = arrayOf(InputFilter.LengthFilter(5000))
        maxLength = "5000"
        container.content.setHtml(content)
        container.limit.text = "${content.length}/${maxLength}"
        container.back.setOnClickListener {
            onBackPressed()
        }
        container.edit.setOnClickListener {

        }
        container.sure.setOnClickListener {
            save = true
            onBackPressed()
        }
        container.content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                container.limit.text = "${s?.length ?: 0}/${maxLength}"
            }

        })
        // Only sizes 1 to 3 set the picture visibilities; for 0 or more than 3 paths, each view
        // keeps its layout visibility.
        when (path.size) {
            1 -> {
                container.picture.visibility = View.VISIBLE
                container.picture2.visibility = View.GONE
                container.picture3.visibility = View.GONE
            }
            2 -> {
                container.picture.visibility = View.VISIBLE
                container.picture2.visibility = View.VISIBLE
                container.picture3.visibility = View.GONE
            }
            3 -> {
                container.picture.visibility = View.VISIBLE
                container.picture2.visibility = View.VISIBLE
                container.picture3.visibility = View.VISIBLE
            }
        }
        // The nested checks bind a picture only when its index exists. For example, two paths fill
        // picture and picture2 and leave picture3 unbound.
        if (path.size > 0) {
            container.picture.setPath(path[0])
            if (path.size > 1) {
                container.picture2.setPath(path[1])
                if (path.size > 2) {
                    container.picture3.setPath(path[2])
                }
            }
        }
    }


    override val statusBarView: View get() {
        return container.statusBar
    }

    /**
     * Without save, content still holds the intent's HTML, so back returns it unchanged. With
     * save, the editor's spans become HTML with consecutive lines as separate paragraphs. The
     * result code is RESULT_CANCELED either way, so the caller has to read the content extra
     * rather than rely on the code.
     */
    override fun onBackPressed() {
        if (save) {
            container.content.text?.apply {
                content = HtmlCompat.toHtml(this, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
            }
        }
        setResult(RESULT_CANCELED, Intent().putExtra("content", content))
        super.onBackPressed()
    }

}
