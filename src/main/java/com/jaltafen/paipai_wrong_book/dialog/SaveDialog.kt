/*
 * Lets the user confirm or edit a paper name, subject and grade, then passes them to the label or
 * sure callback. Constructor values seed the activity-scoped SelectDialogModel, whose observed
 * refresh value updates both text views. Both confirm paths reject an empty trimmed name, pass
 * name, grade id, grade name, subject id and subject name in that order, then dismiss.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.databinding.DialogSaveBinding
import com.jaltafen.paipai_wrong_book.extension.getPaperName
import com.jaltafen.paipai_wrong_book.mmkv.setLabelCameraSubject
import com.jaltafen.paipai_wrong_book.model.SelectDialogModel

class SaveDialog(
    val paperName: String,
    val gradeId: String?,
    val subjectId: String?,
    val label: (String, String, String, String, String) -> Unit,
    val sure: (String, String, String, String, String) -> Unit
) : MyBaseDialogFragment(
    -1,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    R.style.dialog_down_slip_anim
) {
    private lateinit var viewBinding: DialogSaveBinding
    /**
     * Scoped to the host activity, so every fragment of that activity requesting SelectDialogModel
     * gets this same instance.
     */
    private val selectModel by activityViewModels<SelectDialogModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DialogSaveBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.error("paperName=$paperName, gradeId=$gradeId, subjectId=$subjectId")
        selectModel.paperName = paperName
        // Null ids become empty strings because the model fields and both callbacks take non-null
        // String.
        selectModel.gradeId = gradeId ?: ""
        selectModel.subjectId = subjectId ?: ""
        selectModel.refresh()
        selectModel.refresh.observe(viewLifecycleOwner) {
            LogUtils.error("selectModel.refresh.observe: $it")
            // The name is rebuilt from the subject name when it is still empty or when refresh
            // emits true; a blank paperName becomes getPaperName(subjectName), while a non-empty
            // one survives a false emission.
            if (selectModel.paperName.isEmpty()) {
                selectModel.paperName = getPaperName(selectModel.subjectName)
            } else if (it) {
                selectModel.paperName = getPaperName(selectModel.subjectName)
            }
            viewBinding.tvSubjectGrade.text = selectModel.subjectName + "/" + selectModel.gradeName
            viewBinding.tvPaperName.text = selectModel.paperName
        }
        viewBinding.tvSubjectGrade.setOnClickListener {
            // The callback is empty; the subject/grade text changes only through the refresh
            // observer above.
            SelectDialog { }.show(childFragmentManager)
        }
        viewBinding.tvPaperName.setOnClickListener {
            // The edited name arrives as the lambda's receiver and is written to the model and the
            // text view directly, bypassing the observer.
            InputDialog3(
                "修改试卷名称",
                selectModel.paperName,
                "请输入试卷名称",
                sure = {
                    selectModel.paperName = this
                    viewBinding.tvPaperName.text = selectModel.paperName
                })
                .show(childFragmentManager)
        }

        viewBinding.ivLabel.setOnClickListener {
            // Validation uses the shown trimmed text, not selectModel.paperName, so
            // whitespace-only names are rejected and the callback receives the trimmed form.
            val text = viewBinding.tvPaperName.text.toString().trim()
            if (text.isEmpty()) {
                ToasterUtils.warning("请输入试卷名称")
                return@setOnClickListener
            }
            label(
                text,
                selectModel.gradeId,
                selectModel.gradeName,
                selectModel.subjectId,
                selectModel.subjectName
            )
            dismiss()
        }
        viewBinding.ivClose.setOnClickListener {
            dismiss()
        }
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        viewBinding.stvSure.setOnClickListener {
            val text = viewBinding.tvPaperName.text.toString().trim()
            if (text.isEmpty()) {
                ToasterUtils.warning("请输入试卷名称")
                return@setOnClickListener
            }
            // Unlike the label path, confirming also stores the chosen subject through
            // setLabelCameraSubject before calling sure.
            setLabelCameraSubject(
                Content(
                    selectModel.subjectId,
                    des = selectModel.subjectName
                )
            )
            sure(
                text,
                selectModel.gradeId,
                selectModel.gradeName,
                selectModel.subjectId,
                selectModel.subjectName
            )
            dismiss()
        }
    }

    /**
     * Exposes the shared selection model as this dialog's base model.
     */
    override fun getBaseModel(): CoreModel = selectModel

}
