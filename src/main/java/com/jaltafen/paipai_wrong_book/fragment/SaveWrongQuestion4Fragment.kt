/*
 * Shows the captured question image instead of recognized text and collects the answer and remark
 * typed by the user. newInstance stores position and both image paths under param1 to param3, and
 * onCreate reads them back. onViewCreated wires buttons that only show warning toasts and loads
 * the image with Glide. No recognition happens here, so getContent returns an empty string and
 * getBaseModel returns null.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.View

import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.bumptech.glide.Glide
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.FragmentSaveWrongQuestion4Binding
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOcrQuestion2Bean
import com.jaltafen.paipai_wrong_book.utils.GetContentAble

class SaveWrongQuestion4Fragment : BaseFragment2<FragmentSaveWrongQuestion4Binding>(), GetContentAble {
    private var position: Int = 0
    /**
     * Filled in onCreate from the arguments set by newInstance.
     */
    private var colorImgPath: String? = null
    private var binaryImgPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("param1")
            colorImgPath = it.getString("param2")
            binaryImgPath = it.getString("param3")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.ivAddQuestion.setOnClickListener {
            ToasterUtils.warning("原题没拍完, 继续补拍")
        }
        viewBinding.ivReshotAnswer.setOnClickListener {
            ToasterUtils.warning("补充答案")
        }
        viewBinding.ivReshotRemark.setOnClickListener {
            ToasterUtils.warning("补充备注")
        }
        // The binary image is preferred here, the reverse of the order SaveWrongQuestion3Fragment
        // uses for recognition, and the colour image is loaded only when binaryImgPath is null.
        Glide.with(this).load(binaryImgPath ?: colorImgPath).into(viewBinding.ivQuestion)
    }

    /**
     * This screen extracts no text, so the content is always empty.
     */
    override fun getContent(): String
        = ""
    override fun getAnswer(): String
        = viewBinding.etAnswers.text.toString()
    override fun getAnalysis(): String?
        = null
    override fun getKnowledge(): String?
        = null
    override fun getRemark(): String?
        = viewBinding.etRemark.text.toString()
    override fun getKnowledgeList(): MutableList<NewPatOcrOcrQuestion2Bean.Question.Knowledge>?
        = null
    /**
     * Returns null because this fragment owns no view model to pass on to callers.
     */
    override fun getBaseModel(): CoreModel?
        = null

    companion object {
        @JvmStatic
        fun newInstance(position: Int, colorImgPath: String?, binaryImgPath: String?) =
            SaveWrongQuestion4Fragment().apply {
                // These keys must match the ones read back in onCreate.
                arguments = Bundle().apply {
                    putInt("param1", position)
                    putString("param2", colorImgPath)
                    putString("param3", binaryImgPath)
                }
            }
    }
}
