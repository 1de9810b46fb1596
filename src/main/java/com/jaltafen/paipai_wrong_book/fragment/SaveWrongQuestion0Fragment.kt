/*
 * Shows one question, picked by position from a list passed in, rendering its content and answer.
 * It exposes these, plus the typed remark, through GetContentAble. newInstance packs position and
 * list into the arguments, onCreate unpacks them, and onViewCreated fills the views and caches
 * content and answer for the getters. Knowledge, analysis, knowledge list and base model are
 * always null here.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.View
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.FragmentSaveWrongQuestion0Binding
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOcrQuestion2Bean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOcrQuestionBean
import com.jaltafen.paipai_wrong_book.utils.GetContentAble
import java.lang.reflect.Type

/**
 * Argument keys private to this file, shared only by newInstance and onCreate below.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SaveWrongQuestion0Fragment : BaseFragment2<FragmentSaveWrongQuestion0Binding>(),
    GetContentAble {

    private var position: Int = 0
    private var list: List<NewPatOcrOcrQuestionBean.Question>? = null

    private var content1: String? = null
    private var answer1: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 when the key is absent, so the first question is shown by default.
            position = it.getInt(ARG_PARAM1)
            val listType: Type =
                GsonUtils.getListType(NewPatOcrOcrQuestionBean.Question::class.java)
            list = GsonUtils.fromJson(it.getString(ARG_PARAM2), listType)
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
        // getOrNull turns a null list or an out-of-range position into a no-op, leaving the views
        // unfilled and content1 and answer1 null.
        list?.getOrNull(position)?.let {
            content1 = it.content
            // When setText2 returns true, the plain text view is cleared; otherwise the raw
            // content goes into the plain text view.
            if (viewBinding.flContent.mathViewContent.setText2(it.content)) {
                viewBinding.flContent.tvContent.setText("")
            } else {
                viewBinding.flContent.tvContent.setText(it.content)
            }

            answer1 = it.answer
            if (viewBinding.flAnswers.mathViewContent.setText2(it.answer)) {
                viewBinding.flAnswers.tvContent.setText("")
            } else {
                viewBinding.flAnswers.tvContent.setText(it.answer)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            position: Int,
            list: List<NewPatOcrOcrQuestionBean.Question>?
        ): SaveWrongQuestion0Fragment {
            return SaveWrongQuestion0Fragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, position)
                    // The list travels as a JSON string, and fragment arguments survive
                    // recreation, so onCreate can rebuild the list each time.
                    putString(ARG_PARAM2, GsonUtils.toJson(list))
                }
            }
        }
    }

    override fun getBaseModel(): CoreModel? {
        return null
    }

    override fun getContent(): String {
        // Empty until onViewCreated has found a question, since content1 is assigned only there.
        return content1 ?: ""
    }

    override fun getAnswer(): String? {
        return answer1
    }

    override fun getKnowledge(): String? {
        return null
    }

    override fun getAnalysis(): String? {
        return null
    }

    override fun getRemark(): String {
        // Read live from the remark field, so it depends on the view binding existing.
        return viewBinding.etRemark.text.toString()
    }

    override fun getKnowledgeList(): List<NewPatOcrOcrQuestion2Bean.Question.Knowledge>? {
        return null
    }

}
