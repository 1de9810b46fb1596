/*
 * Shows the pictures handed in through the launch Intent, sends the current one's colorPath for
 * OCR translation through TranslateActivityModel, and fills the source and result text views with
 * the regions returned. start serializes the Paper5 list to JSON, and onCreate parses it back into
 * imgPaths. getCurrentItem picks the entry at currentPos, and both setContent and translate use
 * it. When the request succeeds, the response is stored in data and dealResult builds the texts.
 * The copy and speak buttons act on whatever text the two views hold, and speech is stopped in
 * onStop.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.databinding.ActivityTranslateBinding
import com.jaltafen.paipai_wrong_book.model.TranslateActivityModel
import com.jaltafen.paipai_wrong_book.response.NewPatOcrImgTranslationBean
import com.jaltafen.paipai_wrong_book.utils.TextActionModeCallback
import com.jaltafen.paipai_wrong_book.utils.TextToSpeechUtils

class TranslateActivity : BaseActivity<ActivityTranslateBinding>() {
    private val model: TranslateActivityModel by viewModels()

    companion object {
        @JvmStatic
        fun start(context: Context, imgPaths: List<Paper5>) {
            // The list travels as a JSON string under the "SOURCE_IMG_PATH" key, which onCreate
            // reads back with the same key.
            context.startActivity(
                Intent(context, TranslateActivity::class.java)
                    .putExtra("SOURCE_IMG_PATH", GsonUtils.toJson(imgPaths))
            )
        }
    }

    /**
     * Filled from the Intent extra; it stays null when the extra is missing.
     */
    private var imgPaths: ArrayList<Paper5>? = null
    private var size = 0
    private var currentPos = 0
    /**
     * The last translation response, written in the translate callback before dealResult reads it.
     */
    private var data: NewPatOcrImgTranslationBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, imgPaths stays null and getCurrentItem returns null. setContent then
        // hands Glide a null model, and translate sends no request.
        intent.getStringExtra("SOURCE_IMG_PATH")?.let {
            val list: ArrayList<Paper5>? =
                GsonUtils.fromJson(it, GsonUtils.getListType(Paper5::class.java))
            imgPaths = list
            size = list?.size ?: 0
        }
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        viewBinding.tvCopySource.setOnClickListener {
            ClipboardUtils.copyText(viewBinding.tvSource.text)
            ToasterUtils.success("复制成功")
        }
        viewBinding.tvCopyResult.setOnClickListener {
            ClipboardUtils.copyText(viewBinding.tvResult.text)
            ToasterUtils.success("复制成功")
        }
        viewBinding.ivSpeakSource.setOnClickListener {
            TextToSpeechUtils.speak(viewBinding.tvSource.text)
        }
        viewBinding.ivSpeakResult.setOnClickListener {
            TextToSpeechUtils.speak(viewBinding.tvResult.text)
        }
        viewBinding.ivReTake.setOnClickListener {
            finish()
        }

        // The custom selection menu is only installed on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewBinding.tvSource.apply {
                customSelectionActionModeCallback =
                    object : TextActionModeCallback(
                        MenuItem.OnMenuItemClickListener {
                            val start = viewBinding.tvSource.selectionStart
                            val end = viewBinding.tvSource.selectionEnd
                            // Selection ends may be reversed or negative, so min and max order
                            // them and coerceAtLeast clamps them to 0. For example, start 10 and
                            // end 4 gives subSequence(4, 10), and -1 and -1 gives an empty string.
                            val text =
                                viewBinding.tvSource.text.subSequence(
                                    minOf(start, end).coerceAtLeast(0),
                                    maxOf(start, end).coerceAtLeast(0)
                                ).toString()
                            LogUtils.error(text)
                            TextToSpeechUtils.speak(text)
                            true
                        }
                    ) {
                    }
            }
        }
        // Both calls read getCurrentItem, so imgPaths must already be parsed above.
        setContent()
        translate()
    }

    private fun setContent() {
        Glide.with(this)
            .load(getCurrentItem()?.colorPath)
            .into(viewBinding.iv)
    }

    private fun translate() {
        getCurrentItem()?.let {
            // The callback's it is the response, shadowing the Paper5 it of the outer let.
            model.newPatOcrOcrImgTranslation(it.colorPath) {
                this@TranslateActivity.data = it
                LogUtils.error(GsonUtils.toJson(this@TranslateActivity.data))
                if (it.isSuccess()) {
                    dealResult()
                } else {
                    ToasterUtils.warning(it.msg)
                }
            }
        }
    }

    private fun getCurrentItem(): Paper5? {
        // getOrNull returns null for an index out of range or an empty list instead of throwing.
        return imgPaths?.getOrNull(currentPos)
    }

    /**
     * Each region adds one line to each builder, and a null region or null field adds an empty
     * line. For example, two regions with contexts "a" and "b" give "a\nb\n".
     */
    private fun dealResult() {
        val sb = StringBuilder()
        val sb2 = StringBuilder()
        data?.resRegions?.forEach {
            sb.append("${it?.context ?: ""}\n")
            sb2.append("${it?.tranContent ?: ""}\n")
        }
        viewBinding.tvSource.text = sb
        viewBinding.tvResult.text = sb2
    }

    override val baseModel: CoreModel get() {
        return model
    }

    override fun onStop() {
        super.onStop()
        // Speech is cut off whenever the activity is no longer visible.
        TextToSpeechUtils.stop()
    }

}
