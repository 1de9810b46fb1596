/*
 * Lets the user edit a rich-text entry and up to three pictures, each held in two versions, then
 * returns the result to the caller. onCreate keeps the launch extras as an untouched snapshot,
 * copies them into the view model's working lists and wires every control. onResume is the single
 * redraw routine: every change (delete, rotate, version toggle, a new capture) calls it to refresh
 * the three slots from the model. onBackPressed returns either the model's edited lists or the
 * original snapshot, depending on whether the save button was used, and getIntent builds a launch
 * intent with the same extra keys.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivitySupplementBinding
import com.jaltafen.paipai_wrong_book.dialog.HintDialog12
import com.jaltafen.paipai_wrong_book.extension.setHtml
import com.jaltafen.paipai_wrong_book.extension.setPath
import com.jaltafen.paipai_wrong_book.mmkv.supplementPath
import com.jaltafen.paipai_wrong_book.model.SupplementActivityModel
import com.jaltafen.paipai_wrong_book.view.LongPressView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable

/**
 * The five model lists (oldPath, path, oldPicture, picture, degree) are kept index-aligned: entry
 * i of each describes picture slot i, so every add or remove touches all five.
 */
class SupplementActivity : BaseActivity<ActivitySupplementBinding>() {
    /**
     * Hands this screen's view model to the base class as its model.
     */
    override val baseModel: CoreModel get() = model
    /**
     * Set only by the save button; it makes onBackPressed return the edited model data instead of
     * the launch snapshot.
     */
    private var save = false
    private val model: SupplementActivityModel by viewModels()
    /**
     * Used only as the denominator in the character counter text.
     */
    private var maxLength = ""
    /**
     * These fields keep the launch values as they came in, so leaving without saving can hand them
     * back unchanged.
     */
    private var showOld = true
    private var oldPath:ArrayList<String> = arrayListOf()
    private var path:ArrayList<String> = arrayListOf()
    private var oldPicture:ArrayList<String> = arrayListOf()
    private var picture:ArrayList<String> = arrayListOf()
    private var degree:ArrayList<Int> = arrayListOf()
    private var content = ""
    /** The supplementPath already added here; the stored value is left for the screens below. */
    private var takenPath = ""
    /**
     * Falls back to "答案" when no title extra is given; it is built into the labels and the hint.
     */
    private val title by lazy { intent.getStringExtra("title") ?: "答案" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any absent list extra becomes an empty list, so later size checks and getOrNull calls
        // never see null.
        showOld = intent.getBooleanExtra("showOld",true)
        oldPath = intent.getStringArrayListExtra("oldPath") ?: arrayListOf()
        path = intent.getStringArrayListExtra("path") ?: arrayListOf()
        oldPicture = intent.getStringArrayListExtra("oldPicture") ?: arrayListOf()
        picture = intent.getStringArrayListExtra("picture") ?: arrayListOf()
        degree = intent.getIntegerArrayListExtra("degree") ?: arrayListOf()
        content = intent.getStringExtra("content") ?: ""
        // The model holds the working copies; only these are changed by delete, rotate and
        // capture.
        model.showOld = showOld
        model.oldPath.addAll(oldPath)
        model.path.addAll(path)
        model.oldPicture.addAll(oldPicture)
        model.picture.addAll(picture)
        model.degree.addAll(degree)
        maxLength = "2000"
        viewBinding.tvTitle.text = "编辑$title"
        viewBinding.tvSupplement.text = "补充$title"
        viewBinding.setContent.hint = "请在此输入$title"
        viewBinding.setContent.setHtml(content)
        viewBinding.stvSupplement2.text = "拍摄$title"
        viewBinding.tvLimit.text = "0/${maxLength}"
        // Each rotation the model publishes triggers a redraw of the slots through onResume.
        model.rotate.observe(this){
            onResume()
        }
        // The rotate controls of all three slots start hidden.
        viewBinding.picture.rotate.visibility = View.INVISIBLE
        viewBinding.picture2.rotate.visibility = View.INVISIBLE
        viewBinding.picture3.rotate.visibility = View.INVISIBLE
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        viewBinding.tvSupplement.setOnClickListener {
            // The limit is checked against the current number of pictures; with three already
            // present only a warning is shown.
            if (model.path.size<3){
                CameraActivity.start(mActivity, 0, false, true, false)
            }else{
                ToasterUtils.warning("原题图片暂时最多只支持三张")
            }
        }
        viewBinding.stvSupplement2.setOnClickListener {
            // The second capture button behaves the same as the first, including the three-picture
            // limit.
            viewBinding.tvSupplement.callOnClick()
        }
        viewBinding.picture.delete.setOnClickListener {
            // Confirming removes index 0 from all five lists, so the later pictures shift down.
            // For example, with three pictures the old slot 1 becomes slot 0; onResume then
            // redraws with one slot fewer.
            val dialog = HintDialog12("是否确认删除?", sure = {
                model.oldPath.removeAt(0)
                model.path.removeAt(0)
                model.oldPicture.removeAt(0)
                model.picture.removeAt(0)
                model.degree.removeAt(0)
                onResume()
            })
            dialog.show(supportFragmentManager)
        }
        viewBinding.picture.rotate.rotate.setOnClickListener {
            // Asks the model to turn picture 0 by 90 degrees; the redraw arrives through the
            // rotate observer.
            model.rotate(position = 0, degree = 90)
        }
        // While the button is held, rotateStart starts the model's right rotation for slot 0. On
        // release, rotateEnd cancels that job and clears the field. All three slots share this one
        // job field.
        viewBinding.picture.rotate.rotateRight.setLongClickListener(object:LongPressView.OnLongClickListener{
            override fun rotateStart() {
                model.rotateRight(0)
            }
            override fun rotateEnd() {
                model.rotateRightLaunch?.cancel()
                model.rotateRightLaunch = null
            }
        })
        viewBinding.picture.rotate.rotateLeft.setLongClickListener(object:LongPressView.OnLongClickListener{
            override fun rotateStart() {
                model.rotateLeft(0)
            }
            override fun rotateEnd() {
                model.rotateLeftLaunch?.cancel()
                model.rotateLeftLaunch = null
            }
        })
        // Same as slot 0's delete, but for index 1; it is only reachable when at least two
        // pictures exist.
        viewBinding.picture2.delete.setOnClickListener {
            val dialog = HintDialog12("是否确认删除?", sure = {
                model.oldPath.removeAt(1)
                model.path.removeAt(1)
                model.oldPicture.removeAt(1)
                model.picture.removeAt(1)
                model.degree.removeAt(1)
                onResume()
            })
            dialog.show(supportFragmentManager)
        }
        viewBinding.picture2.rotate.rotate.setOnClickListener {
            model.rotate(position = 1, degree = 90)
        }
        viewBinding.picture2.rotate.rotateRight.setLongClickListener(object:LongPressView.OnLongClickListener{
            override fun rotateStart() {
                model.rotateRight(1)
            }
            override fun rotateEnd() {
                model.rotateRightLaunch?.cancel()
                model.rotateRightLaunch = null
            }
        })
        viewBinding.picture2.rotate.rotateLeft.setLongClickListener(object:LongPressView.OnLongClickListener{
            override fun rotateStart() {
                model.rotateLeft(1)
            }
            override fun rotateEnd() {
                model.rotateLeftLaunch?.cancel()
                model.rotateLeftLaunch = null
            }
        })
        // Delete for index 2, the last slot; it is visible only when three pictures exist.
        viewBinding.picture3.delete.setOnClickListener {
            val dialog = HintDialog12("是否确认删除?", sure = {
                model.oldPath.removeAt(2)
                model.path.removeAt(2)
                model.oldPicture.removeAt(2)
                model.picture.removeAt(2)
                model.degree.removeAt(2)
                onResume()
            })
            dialog.show(supportFragmentManager)
        }
        viewBinding.picture3.rotate.rotate.setOnClickListener {
            model.rotate(position = 2, degree = 90)
        }
        viewBinding.picture3.rotate.rotateRight.setLongClickListener(object:LongPressView.OnLongClickListener{
            override fun rotateStart() {
                model.rotateRight(2)
            }
            override fun rotateEnd() {
                model.rotateRightLaunch?.cancel()
                model.rotateRightLaunch = null
            }
        })
        viewBinding.picture3.rotate.rotateLeft.setLongClickListener(object:LongPressView.OnLongClickListener{
            override fun rotateStart() {
                model.rotateLeft(2)
            }
            override fun rotateEnd() {
                model.rotateLeftLaunch?.cancel()
                model.rotateLeftLaunch = null
            }
        })
        // Write and source act as a two-button switch: the chosen one gets white text on blue, the
        // other grey text on light grey. The styling is always applied. Only a real change of
        // model.showOld leads to a redraw.
        viewBinding.picture.write.setOnClickListener {
            viewBinding.picture.write.apply {
                setTextColor(0xFFFFFFFF.toInt())
                background = RoundRectDrawable(0xFF296CD6.toInt(),floatArrayOf(26f.dp,26f.dp,0f,0f,0f,0f,26f.dp,26f.dp))
            }
            viewBinding.picture.source.apply {
                setTextColor(0xFF666666.toInt())
                background = RoundRectDrawable(0xFFCCCCCC.toInt(),floatArrayOf(0f,0f,26f.dp,26f.dp,26f.dp,26f.dp,0f,0f))
            }
            if (!model.showOld)return@setOnClickListener
            model.showOld = false
            onResume()
        }
        // Mirror of the write handler; it selects the old* lists for display.
        viewBinding.picture.source.setOnClickListener {
            viewBinding.picture.write.apply {
                setTextColor(0xFF666666.toInt())
                background = RoundRectDrawable(0xFFCCCCCC.toInt(),floatArrayOf(26f.dp,26f.dp,0f,0f,0f,0f,26f.dp,26f.dp))
            }
            viewBinding.picture.source.apply {
                setTextColor(0xFFFFFFFF.toInt())
                background = RoundRectDrawable(0xFF296CD6.toInt(),floatArrayOf(0f,0f,26f.dp,26f.dp,26f.dp,26f.dp,0f,0f))
            }
            if (model.showOld)return@setOnClickListener
            model.showOld = true
            onResume()
        }
        viewBinding.stvSave.setOnClickListener {
            save = true
            onBackPressed()
        }
        // Updates the counter after each edit, e.g. 15 characters shows "15/2000".
        viewBinding.setContent.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewBinding.tvLimit.text = "${s?.length ?: 0}/${maxLength}"
            }
        })
        // Clicking the button that matches the current mode styles the switch at startup. Because
        // showOld already has that value, the handler returns before calling onResume.
        if (model.showOld) viewBinding.picture.source.callOnClick() else viewBinding.picture.write.callOnClick()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume and on each manual onResume() call below. A non-empty
        // supplementPath not yet added here is read as "colourPath,binaryPath". Index 0 goes to
        // the old* lists and index 1 to path/picture. Degree 0 is added too, so all five lists
        // grow together.
        val taken = supplementPath
        // Comparing with takenPath stops the same capture from being added again on the many
        // manual onResume calls.
        if (taken.isNotEmpty() && taken != takenPath){
            takenPath = taken
            // For example, "a.jpg,b.jpg" adds a.jpg to oldPath and oldPicture and b.jpg to path
            // and picture. The value must contain a comma, or list[1] throws.
            val list = taken.split(",")
            model.oldPath.add(list[0])
            model.oldPicture.add(list[0])
            model.path.add(list[1])
            model.picture.add(list[1])
            model.degree.add(0)
        }
        // Slots are shown by count: two pictures make slots 1 and 2 visible and hide slot 3.
        viewBinding.picture.isVisible = model.picture.size>=1
        viewBinding.picture2.isVisible = model.picture.size>=2
        viewBinding.picture3.isVisible = model.picture.size>=3
        // showOld picks which version each slot shows; a missing index sets an empty path.
        if (model.showOld){
            viewBinding.picture.picture.setPath(model.oldPicture.getOrNull(0) ?: "")
            viewBinding.picture2.picture.setPath(model.oldPicture.getOrNull(1) ?: "")
            viewBinding.picture3.picture.setPath(model.oldPicture.getOrNull(2) ?: "")
        }else{
            viewBinding.picture.picture.setPath(model.picture.getOrNull(0) ?: "")
            viewBinding.picture2.picture.setPath(model.picture.getOrNull(1) ?: "")
            viewBinding.picture3.picture.setPath(model.picture.getOrNull(2) ?: "")
        }
    }

    override fun onBackPressed() {
        // Every back exit sets a result; only a save returns the model's edited lists.
        if (save){
            viewBinding.setContent.text?.let {
                // Turns the styled editor text back into HTML, with each line written as its own
                // paragraph.
                content = HtmlCompat.toHtml(it, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
            }
            // The result code is 0 in both branches, so the caller can only tell a save from a
            // plain back by comparing the returned data.
            setResult(0, Intent().putExtra("content", content)
                .putExtra("showOld",model.showOld)
                .putExtra("oldPath",model.oldPath)
                .putExtra("path",model.path)
                .putExtra("oldPicture",model.oldPicture)
                .putExtra("picture",model.picture)
                .putExtra("degree",model.degree)
            )
        }else{
            // Without saving, the launch snapshot goes back unchanged, including the content
            // string as it came in.
            setResult(0, Intent().putExtra("content", content)
                .putExtra("showOld",showOld)
                .putExtra("oldPath",oldPath)
                .putExtra("path",path)
                .putExtra("oldPicture",oldPicture)
                .putExtra("picture",picture)
                .putExtra("degree",degree)
            )
        }
        // The result must be set before super.onBackPressed(), which finishes the activity.
        super.onBackPressed()
    }

    companion object{
        /**
         * Maps the parameters onto the extras read in onCreate: colorSourcePath to oldPath,
         * binarySourcePath to path, colorPath to oldPicture, binaryPath to picture, and
         * isShowColor to showOld. Null lists arrive as empty lists.
         */
        @JvmStatic
        fun getIntent(context:Context,
                      title: String = "答案",
                      isShowColor:Boolean = true,
                      colorSourcePath:ArrayList<String>? = null,
                      binarySourcePath:ArrayList<String>? = null,
                      colorPath:ArrayList<String>? = null,
                      binaryPath:ArrayList<String>? = null,
                      degree:ArrayList<Int>? = null,
                      content:String? = null,
        ): Intent{
            return Intent(context,SupplementActivity::class.java)
                .putExtra("title",title).putExtra("showOld",isShowColor)
                .putExtra("oldPath",colorSourcePath)
                .putExtra("path",binarySourcePath)
                .putExtra("oldPicture",colorPath)
                .putExtra("picture",binaryPath)
                .putExtra("degree",degree)
                .putExtra("content",content)
        }
    }
}
