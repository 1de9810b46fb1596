/*
 * Shows a slide-up sheet for confirming the subject and grade of a paper before saving. It seeds
 * the activity-scoped SelectDialogModel with the constructor values, calls refresh(), and redraws
 * the subject/grade label whenever the model's refresh LiveData emits. The label and confirm
 * buttons read the model's current selection, pass it to the caller's callbacks and close the
 * sheet. Non-VIP users also see a banner that opens PayVipActivity.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.actor.myandroidframework.utils.LogUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.databinding.DialogSave2Binding
import com.jaltafen.paipai_wrong_book.extension.getPaperName
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraSubject
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.model.SelectDialogModel

/**
 * Both callbacks get an empty paperId from this dialog, plus the grade and subject read from the
 * model at the moment of the tap.
 */
class SaveDialog2(
    val paperName: String,
    val gradeId: String?,
    val subjectId: String?,
    val label: (paperId: String?, gradeId: String?, gradeName: String?, subjectId: String?, subjectName: String?) -> Unit,
    val sure: (paperId: String?, gradeId: String?, gradeName: String?, subjectId: String?, subjectName: String?) -> Unit
) :
    MyBaseDialogFragment(
        android.view.WindowManager.LayoutParams.MATCH_PARENT,
        android.view.WindowManager.LayoutParams.WRAP_CONTENT,
        R.style.dialog_down_slip_anim
    ) {
    private lateinit var viewBinding: DialogSave2Binding
    /**
     * activityViewModels() scopes the model to the host activity, so its fields outlive this
     * dialog and can hold values from an earlier use.
     */
    private val selectModel: SelectDialogModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DialogSave2Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.error("paperName=${paperName}, gradeId=${gradeId}, subjectId=${subjectId}")
        selectModel.paperName = paperName
        // Null ids are stored as empty strings.
        selectModel.gradeId = gradeId?:""
        selectModel.subjectId = subjectId?:""
        // The three fields are set before refresh() so the refresh starts from this dialog's
        // values, not stale ones.
        selectModel.refresh()
        if(userVip){
            viewBinding.ktvipbj.visibility = View.GONE
            viewBinding.ktvipan.visibility = View.GONE
        } else {
            viewBinding.ktvipbj.visibility = View.VISIBLE
            viewBinding.ktvipan.visibility = View.VISIBLE
        }
        // The observer is bound to the view lifecycle. For example, a nonempty paper name with it
        // == false is kept, while an empty one is always replaced.
        selectModel.refresh.observe(viewLifecycleOwner) {
            LogUtils.error("selectModel.refresh.observe: $it")
            // Derive the paper name from the subject when it is empty or when a refresh asks for it
            if (selectModel.paperName.isNotEmpty()){
                if (it)
                    selectModel.paperName = selectModel.subjectName.getPaperName()
            } else {
                selectModel.paperName = selectModel.subjectName.getPaperName()
            }
            // Shown as subject name, a slash, then grade name.
            viewBinding.tvSubjectGrade.setText("${selectModel.subjectName}/${selectModel.gradeName}")
        }
        viewBinding.tvSubjectGrade.setOnClickListener {
            SelectDialog {

            }.show(childFragmentManager)
        }
        viewBinding.ivLabel.setOnClickListener {
            label.invoke("", selectModel.gradeId, selectModel.gradeName, selectModel.subjectId, selectModel.subjectName)
            dismiss()
        }
        viewBinding.ivClose.setOnClickListener {
            dismiss()
        }
        viewBinding.stvSure.setOnClickListener {
            // The preference is written before the callback runs, so the callback already sees the
            // new subject.
            labelCameraSubject = Content(selectModel.subjectId, "", selectModel.subjectName, "", false, false)
            sure("", selectModel.gradeId, selectModel.gradeName, selectModel.subjectId, selectModel.subjectName)
            dismiss()
        }
        viewBinding.ktvipbj.setOnClickListener {
            startActivity(Intent(context, PayVipActivity::class.java))
        }
    }

    /**
     * Hands the shared model to the base dialog.
     */
    override fun getBaseModel(): CoreModel = selectModel

}
