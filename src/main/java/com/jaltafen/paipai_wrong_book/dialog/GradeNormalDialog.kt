package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.viewModels
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.ChildAdapter2
import com.jaltafen.paipai_wrong_book.adapter.ParentAdapter4
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.databinding.DialogGradeNormalBinding
import com.jaltafen.paipai_wrong_book.model.GradeNormalDialogModel
import com.xulin.display.extension.dp

/**
 * Bottom sheet for picking a grade: the education stages above, their grades below, gradeId
 * preselected. isFilter shows each grade's wrong-question count; isUserIsComment keeps the
 * "自定义" entry of the adult stages, which adds a grade by name. With change the grade is first
 * changed on the server (callback after that succeeds), otherwise callback runs at once.
 */
class GradeNormalDialog(
    private val gradeId: String,
    private val isFilter: Boolean = false,
    private val isUserIsComment: Boolean = false,
    private val change: Boolean = true,
    private val callback: (Content) -> Unit,
) : MyBaseDialogFragment(MATCH_PARENT, 758.dp, R.style.dialog_up_slip_anim, Gravity.BOTTOM) {

    private val viewBinding by lazy { DialogGradeNormalBinding.inflate(layoutInflater) }

    private val model: GradeNormalDialogModel by viewModels()

    override fun getBaseModel(): CoreModel = model

    private val childAdapter by lazy {
        ChildAdapter2 { content, isCustomer ->
            if (isCustomer) {
                InputDialog5("自定义年级", "请输入内容", showCancel = true, showSoftInput = true) { name ->
                    model.addAdultCheck(content.parentId, name)
                }.show(childFragmentManager)
            } else {
                // Stored before changeGrade so its observer hands this grade to the callback.
                model.selectedGrade = content
                if (change) {
                    model.changeGrade(content.id)
                } else {
                    callback(content)
                    dismiss()
                }
            }
        }
    }

    private val parentAdapter by lazy { ParentAdapter4(model.content) { childAdapter.setNewInstance(it.toMutableList()) } }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.ivClose.setOnClickListener { dismiss() }
        viewBinding.recyclerViewParent.adapter = parentAdapter
        viewBinding.recyclerViewChild.adapter = childAdapter
        model.contentSuccess.observe(viewLifecycleOwner) {
            parentAdapter.notifyDataSetChanged()
            // The first stage's grades are shown until another stage is picked.
            childAdapter.setNewInstance(model.content.firstOrNull()?.childs?.toMutableList())
        }
        model.changeGrade.observe(viewLifecycleOwner) {
            model.selectedGrade?.let(callback)
            dismiss()
        }
        model.showHint.observe(viewLifecycleOwner) {
            HintDialog6({ model.setNeedRecommend() }, { model.addAdult() }).show(childFragmentManager)
        }
        model.gradeId = gradeId
        model.isShowWrongNum = isFilter
        model.isShowCustom = isUserIsComment
        model.getGradeWrongNum()
    }
}
