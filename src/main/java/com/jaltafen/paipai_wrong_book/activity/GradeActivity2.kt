/*
 * Lets the user pick one grade from grouped lists, either to save it as the user's grade or to
 * hand it back to the screen that opened it. onCreate reads the intent to choose the mode and
 * whether to show the recommendation dialog. onResume asks the model for grades, and
 * contentSuccess fills the adapter. Tapping an item makes it the only selection and stores it in
 * model.selectedGrade. Save then either returns it through setResult or calls model.changeGrade,
 * whose changeGrade event closes the screen. While isFirstLogin is set, back is refused until a
 * save.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltafen.paipai_wrong_book.adapter.ParentAdapter3
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityGrade2Binding
import com.jaltafen.paipai_wrong_book.dialog.HintDialog6
import com.jaltafen.paipai_wrong_book.dialog.InputDialog2
import com.jaltafen.paipai_wrong_book.mmkv.isFirstLogin
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.model.GradeActivity2Model

class GradeActivity2 : BaseActivity<ActivityGrade2Binding>() {

    /**
     * Hands the activity's view model to BaseActivity through the property it requires.
     */
    override val baseModel: CoreModel get() = model

    /**
     * True when a non-empty "id" extra was passed, meaning the choice goes back to the caller
     * rather than being saved.
     */
    private var isResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.run {
            if (this.getBooleanExtra("recommend", false)) {
                model.showHint.value = true
            }
            var id = this.getStringExtra("id")
            if (id == null) id = ""
            // A missing or empty id falls back to the stored userGradeSelected id, or to an empty
            // string if none is stored.
            if (id.isEmpty()) model.gradeId = userGradeSelected?.id ?: "" else {
                isResult = true
                model.gradeId = id
            }
        }

        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        viewBinding.customView.setOnClickListener {
            // The entered name is passed to addAdultCheck along with a fixed id string.
            InputDialog2(
                text = "",
                hint = "请输入名称",
                listener = { model.addAdultCheck("c8e03bf8c02c4ebeac62c923e0fc3bd5", it) }
            ).show(supportFragmentManager)
        }
        model.contentSuccess.observe(this) {
            var isExit = true
            // Drop the placeholder "custom" entry from each group; show the custom button only if one was found
            model.content.forEach { group ->
                for (item in group.content) {
                    // Removes at most one such entry per group. The break stops the loop from
                    // carrying on over the list it has just changed.
                    if (item.id!!.isEmpty() && item.des == "自定义") {
                        group.content.remove(item)
                        isExit = false
                        break
                    }
                }
            }
            mAdapter.setList(model.content)
            viewBinding.customView.visibility = if (isExit) View.GONE else View.VISIBLE
        }
        // Fires when the "recommend" extra set showHint. Cancel calls setNeedRecommend and confirm
        // calls addAdult.
        model.showHint.observe(this) {
            HintDialog6(
                cancel = { model.setNeedRecommend() },
                sure = { model.addAdult() }
            ).show(supportFragmentManager)
        }
        model.changeGrade.observe(this) {
            onBackPressed()
        }
        viewBinding.stvSave.setOnClickListener {
            // Save needs at least one selected item in any group, otherwise it shows a warning and
            // stops.
            var notSelected = true
            model.content.forEach {
                it.content.forEach {
                    if (notSelected && it.isSelected) {
                        notSelected = false
                    }
                }
            }
            if (notSelected) {
                ToasterUtils.warning("请选择年级")
                return@setOnClickListener
            }
            // Cleared before leaving, because onBackPressed blocks exit while this flag is true.
            isFirstLogin = false
            if (isResult) {
                setResult(Activity.RESULT_CANCELED, Intent().putExtra("id", model.selectedGrade?.id ?: "").putExtra("des", model.selectedGrade?.des ?: ""))
                onBackPressed()
            } else model.changeGrade(model.selectedGrade?.id ?: "")
        }
        viewBinding.recyclerView.adapter = mAdapter
    }

    /**
     * Runs on every resume, so grades reload after returning from EditActivity6.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        model.getGrade()
    }

    override fun onBackPressed() {
        if (isFirstLogin) {
            ToasterUtils.warning("请点击保存")
        } else {
            super.onBackPressed()
        }
    }

    internal val model: GradeActivity2Model by viewModels()
    private val mAdapter: ParentAdapter3 by lazy {
        ParentAdapter3({
            LogUtils.error(GsonUtils.toJson(it))
            // Items with an empty id are ignored. Otherwise only items whose id matches stay
            // selected across all groups.
            if (it.id!!.isNotEmpty()) {
                it.isSelected = true
                model.selectedGrade = it
                for (i in model.content) {
                    for (i2 in i.content) {
                        if (i2.id == it.id) i2.isSelected = true else i2.isSelected = false
                    }
                }
                viewBinding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }, {
            // Only items flagged isUpdate open the editor, with their id and des. The others show
            // an info toast.
            if (it.isUpdate) startActivity(
                Intent(
                    mActivity,
                    EditActivity6::class.java
                ).putExtra("id", it.id).putExtra("name", it.des)
            ) else ToasterUtils.info("系统默认不能修改")
        })
    }
}
