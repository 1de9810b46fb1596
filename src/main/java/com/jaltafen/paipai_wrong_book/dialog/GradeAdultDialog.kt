/*
 * Shows a bottom sheet of grades grouped under parent entries, loaded through GradeActivity2Model,
 * and hands the grade the user picks back to the caller. onViewCreated sets up the model,
 * observers and adapter, then starts loading. Tapping an entry with an id marks it selected,
 * stores it on the model and asks the model to change grade. When that change is reported, the
 * stored grade goes to the listener and the dialog closes.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.EditActivity6
import com.jaltafen.paipai_wrong_book.adapter.ParentAdapter3
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.databinding.DialogGradeAdultBinding
import com.jaltafen.paipai_wrong_book.model.GradeActivity2Model
import com.xulin.display.extension.dp

class GradeAdultDialog(private val gradeId: String, private val listener: (Content) -> Unit) : MyBaseDialogFragment(ViewGroup.LayoutParams.MATCH_PARENT, 758.dp, R.style.dialog_up_slip_anim, Gravity.BOTTOM) {
    lateinit var viewBinding: DialogGradeAdultBinding
    private val mAdapter: ParentAdapter3 by lazy {
        ParentAdapter3({
            LogUtils.error(GsonUtils.toJson(it))
            if (it.id.length > 0) {
                model.selectedGrade = it
                // Clears the flag in every group so that only the entry whose id matches the
                // tapped one stays selected, then redraws the whole list.
                model.content.forEach { item1 ->
                    item1.content.forEach { item2 ->
                        item2.isSelected = item2.id == it.id
                    }
                }
                viewBinding.recyclerView.adapter?.notifyDataSetChanged()

                // The listener is not called here; it runs only once the changeGrade LiveData
                // emits.
                model.changeGrade(it.id)
            } else {
                // An entry without an id is a placeholder: ask for a name and add it
                val inputDialog = InputDialog2("", "请输入名称") { name ->
                    model.addAdultCheck(it.parentId, name)
                }
                inputDialog.show(childFragmentManager)
            }
        }, {
            // Only entries marked as updatable open the editor, with their id and des passed as
            // extras; the rest show a toast.
            if (it.isUpdate) {
                startActivity(
                    Intent(requireActivity(), EditActivity6::class.java).putExtra("id", it.id).putExtra("name", it.des)
                )
            } else {
                ToasterUtils.info("系统默认不能修改")
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogGradeAdultBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    internal val model: GradeActivity2Model by viewModels()

    override fun getBaseModel(): CoreModel? {
        return model
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before getGrade at the end of this method.
        model.gradeId = gradeId
        viewBinding.ivClose.setOnClickListener {
            dismiss()
        }
        model.contentSuccess.observe(this) {
            // Fills the list from model.content, not from the emitted value.
            mAdapter.setList(model.content)
        }
        model.showHint.observe(this) {
            // Confirming calls setNeedRecommend, while cancelling calls addAdult.
            val hintDialog = HintDialog6(sure = {
                model.setNeedRecommend()
            }, cancel = {
                model.addAdult()

            })
            hintDialog.show(childFragmentManager)
        }
        model.changeGrade.observe(this) {
            val singleObj = model.selectedGrade
            // If no grade was tapped, the dialog still closes without calling the listener.
            if (null != singleObj) {
                listener(singleObj)
            }
            dismiss()
        }

        viewBinding.recyclerView.adapter = mAdapter
        model.getGrade()
    }

}
