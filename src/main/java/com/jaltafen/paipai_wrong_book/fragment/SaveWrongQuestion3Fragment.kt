/*
 * Shows a question's recognized text and collects the answer and remark the user types, handing
 * them out through the GetContentAble getters. newInstance stores the arguments under param1 to
 * param4, and onCreate reads them back. onViewCreated wires the buttons, which only show a warning
 * toast, and renders the text. If no OCR text was passed in, onResume or the fragment becoming
 * visible asks the view model to recognize the image. The callback stores the result in originOcr
 * and renders it again.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.FragmentSaveWrongQuestion3Binding
import com.jaltafen.paipai_wrong_book.model.SaveWrongQuestion3FragmentModel
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOcrQuestion2Bean
import com.jaltafen.paipai_wrong_book.utils.GetContentAble

class SaveWrongQuestion3Fragment : BaseFragment2<FragmentSaveWrongQuestion3Binding>(), GetContentAble {
    /**
     * These fields are filled in onCreate from the keys written by newInstance, and originOcr may
     * be replaced later by the recognition result.
     */
    private var position: Int = 0
    private var originOcr: String? = null
    private var colorImgPath: String? = null
    private var binaryImgPath: String? = null
    /**
     * viewModels() scopes this model to the fragment, and getBaseModel returns the same instance.
     */
    private val model: SaveWrongQuestion3FragmentModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("param1")
            originOcr = it.getString("param2")
            colorImgPath = it.getString("param3")
            binaryImgPath = it.getString("param4")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.ivReshotAnswer.setOnClickListener {
            ToasterUtils.warning("补充答案")
        }
        viewBinding.ivReshotRemark.setOnClickListener {
            ToasterUtils.warning("补充备注")
        }
        inflateContent()
    }

    private fun inflateContent() {
        // setText3 decides which view shows the text: if it returns true, the plain TextView is
        // emptied so the text does not appear twice; if it returns false, the raw string goes into
        // the TextView instead.
        if (viewBinding.flContent.mathViewContent.setText3(originOcr)) {
            viewBinding.flContent.tvContent.text = ""
        } else {
            viewBinding.flContent.tvContent.text = originOcr
        }
    }

    override fun onResume() {
        super.onResume()
        // Both onResume and the visibility callback trigger recognition, and the guard inside
        // newPatOcrRecognition decides whether a request is actually made.
        newPatOcrRecognition()
    }

    override fun fragmentVisibleAndActivityCreated(isVisibleToUser: Boolean, isFirstVisibleToUser: Boolean) {
        super.fragmentVisibleAndActivityCreated(isVisibleToUser, isFirstVisibleToUser)
        if (isVisibleToUser) {
            newPatOcrRecognition()
        }
    }

    /**
     * Set only inside the recognition callback, so it stays false until a result, possibly null,
     * arrives.
     */
    private var isNewPatOcrRecognition = false

    /**
     * Recognizes the image once when no OCR text was passed in.
     */
    private fun newPatOcrRecognition() {
        // A request starts only when the text is missing and no earlier recognition has finished.
        // For example, originOcr = null with the flag false starts one, while any non-empty
        // argument skips recognition entirely.
        if (originOcr.isNullOrEmpty() and !isNewPatOcrRecognition) {
            // The colour image is preferred, and the binary one is used only when colorImgPath is
            // null.
            val path = colorImgPath ?: binaryImgPath ?: ""
            model.newPatOcrRecognition(path) {
                isNewPatOcrRecognition = true
                // A null result leaves originOcr null, but the flag set above still blocks any
                // retry.
                originOcr = it?.content
                inflateContent()
            }
        }
    }

    /**
     * Returns the passed-in or recognized text, or an empty string when neither exists.
     */
    override fun getContent(): String
        = originOcr ?: ""
    override fun getAnswer(): String
        = viewBinding.etAnswers.text.toString()
    override fun getAnalysis(): String?
        = null
    override fun getKnowledge(): String?
        = null
    /**
     * Reads the remark typed into the edit text, so it returns a string even though the type
     * allows null.
     */
    override fun getRemark(): String?
        = viewBinding.etRemark.text.toString()
    override fun getKnowledgeList(): MutableList<NewPatOcrOcrQuestion2Bean.Question.Knowledge>?
        = null
    override fun getBaseModel(): CoreModel
        = model

    companion object {
        @JvmStatic
        fun newInstance(
            position: Int,
            originOcr: String?,
            colorImgPath: String?,
            binaryImgPath: String?,
        ) = SaveWrongQuestion3Fragment().apply {
            // These keys must match the ones read back in onCreate.
            arguments = Bundle().apply {
                putInt("param1", position)
                putString("param2", originOcr)
                putString("param3", colorImgPath)
                putString("param4", binaryImgPath)
            }
        }
    }
}
