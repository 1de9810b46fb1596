/*
 * Shows one question bean, picked by position from a list passed in, rendering its stem and
 * explanation. It exposes them through GetContentAble, with the explanation serving as the answer.
 * newInstance stores position and list as JSON in the arguments, and onCreate restores them.
 * onViewCreated fills the views and caches the texts for the getters. getKnowledgeList converts
 * the bean's kpoints into the Knowledge type the interface expects.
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
import com.jaltafen.paipai_wrong_book.response.NewPatOcrXuekeSearchQuestionsBean
import com.jaltafen.paipai_wrong_book.utils.GetContentAble
import java.lang.reflect.Type

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SaveWrongQuestion2Fragment : BaseFragment2<FragmentSaveWrongQuestion0Binding>(),
    GetContentAble {

    private var position: Int = 0
    private var list: ArrayList<NewPatOcrXuekeSearchQuestionsBean>? = null

    private var content1: String? = null
    private var answer1: String? = null
    private var analyze1: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 when the key is absent, so the first entry is used by default.
            position = it.getInt(ARG_PARAM1)
            val listType: Type =
                GsonUtils.getListType(NewPatOcrXuekeSearchQuestionsBean::class.java)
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
        // getOrNull makes a null list or an out-of-range position a no-op, so nothing is shown and
        // getContent returns an empty string.
        list?.getOrNull(position)?.let {
            content1 = it.stem
            // A true result from setText2 clears the plain text view; a false one puts the raw
            // stem there instead.
            if (viewBinding.flContent.mathViewContent.setText2(it.stem)) {
                viewBinding.flContent.tvContent.setText("")
            } else {
                viewBinding.flContent.tvContent.setText(it.stem)
            }

            // The explanation fills the answer slot, both on screen and in getAnswer.
            answer1 = it.explanation
            if (viewBinding.flAnswers.mathViewContent.setText2(it.explanation)) {
                viewBinding.flAnswers.tvContent.setText("")
            } else {
                viewBinding.flAnswers.tvContent.setText(it.explanation)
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
        // Reads the field list here, before the local list declared below shadows it for the rest
        // of the method.
        val kpoints = list?.getOrNull(position)?.kpoints
        val list = ArrayList<NewPatOcrOcrQuestion2Bean.Question.Knowledge>()
        // Each kpoint's id and name, possibly null, are copied into a new Knowledge. A missing
        // question or missing kpoints yields an empty list, never null.
        kpoints?.forEach {
            list.add(NewPatOcrOcrQuestion2Bean.Question.Knowledge(it?.id, it?.name))
        }
        return list
    }

    companion object {
        @JvmStatic
        fun newInstance(
            position: Int,
            list: ArrayList<NewPatOcrXuekeSearchQuestionsBean>?
        ): SaveWrongQuestion2Fragment {
            return SaveWrongQuestion2Fragment().apply {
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
