/*
 * Shows one question picked by position from a list passed in, rendering its question text and
 * answer. It exposes these, plus analysis, knowledge list and the typed remark, through
 * GetContentAble. newInstance stores position and list as JSON in the arguments, and onCreate
 * restores them. onViewCreated fills the views and caches the text fields that the getters return.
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
import com.jaltafen.paipai_wrong_book.utils.GetContentAble
import java.lang.reflect.Type

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SaveWrongQuestion1Fragment : BaseFragment2<FragmentSaveWrongQuestion0Binding>(),
    GetContentAble {

    private var position: Int = 0
    private var list: List<NewPatOcrOcrQuestion2Bean.Question>? = null

    private var content1: String? = null
    private var answer1: String? = null
    private var analyze1: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 when the key is absent, so the first question is used by default.
            position = it.getInt(ARG_PARAM1)
            val listType: Type =
                GsonUtils.getListType(NewPatOcrOcrQuestion2Bean.Question::class.java)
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
        // getOrNull makes a null list or an out-of-range position a no-op, so the cached fields
        // stay null and getContent returns an empty string.
        list?.getOrNull(position)?.let {
            content1 = it.question
            // A true result from setText2 clears the plain text view; a false one puts the raw
            // question text there instead.
            if (viewBinding.flContent.mathViewContent.setText2(it.question)) {
                viewBinding.flContent.tvContent.setText("")
            } else {
                viewBinding.flContent.tvContent.setText(it.question)
            }

            answer1 = it.answer
            // analyze is cached but not displayed; it only leaves the fragment through
            // getAnalysis.
            analyze1 = it.analyze
            if (viewBinding.flAnswers.mathViewContent.setText2(it.answer)) {
                viewBinding.flAnswers.tvContent.setText("")
            } else {
                viewBinding.flAnswers.tvContent.setText(it.answer)
            }
        }
    }

    override fun getContent(): String {
        return content1 ?: ""
    }

    override fun getAnswer(): String? {
        return answer1
    }

    override fun getKnowledge(): String? {
        return null
    }

    override fun getAnalysis(): String? {
        return analyze1
    }

    override fun getRemark(): String {
        // Read live from the remark field, so it depends on the view binding existing.
        return viewBinding.etRemark.text.toString()
    }

    override fun getKnowledgeList(): List<NewPatOcrOcrQuestion2Bean.Question.Knowledge>? {
        // Read directly from the list rather than cached, so it does not wait for onViewCreated;
        // it is null for a missing question.
        return list?.getOrNull(position)?.knowledgeList
    }

    companion object {
        @JvmStatic
        fun newInstance(
            position: Int,
            list: List<NewPatOcrOcrQuestion2Bean.Question>?
        ): SaveWrongQuestion1Fragment {
            return SaveWrongQuestion1Fragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, position)
                    // The list is serialised to JSON because arguments survive fragment
                    // recreation, letting onCreate rebuild it.
                    putString(ARG_PARAM2, GsonUtils.toJson(list))
                }
            }
        }
    }

    override fun getBaseModel(): CoreModel? {
        return null
    }

}
