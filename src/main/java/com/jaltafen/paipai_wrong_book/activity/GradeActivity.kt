/*
 * Lets the user pick one grade from grouped lists held in GradeActivityModel, then either hands it
 * back to the caller or saves it through the model. Each onResume reloads the groups; the
 * contentSuccess observer removes placeholder entries and passes the groups to ParentAdapter3. A
 * tap marks the chosen item across all groups and stores it in model.selectedGrade, which the save
 * button reads. While isFirstLogin is true, back navigation is blocked, so saving must clear that
 * flag first.
 */
package com.jaltafen.paipai_wrong_book.activity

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
import com.jaltafen.paipai_wrong_book.model.GradeActivityModel

class GradeActivity() : BaseActivity<ActivityGrade2Binding>() {

    internal val model by viewModels<GradeActivityModel>()

    override val baseModel: CoreModel get() {
        return model
    }

    /**
     * The first callback handles selection and the second handles editing; items with an empty id
     * are never selected.
     */
    private val mAdapter: ParentAdapter3 by lazy {
        ParentAdapter3({
            LogUtils.error(GsonUtils.toJson(it))
            if (it.id.isNotEmpty()) {
                it.isSelected = true
                model.selectedGrade = it
                // Clears every other selection, so only items whose id equals the tapped one stay
                // selected, in every group.
                model.content.forEach { parentItem ->
                    parentItem.content.forEach { item ->
                        item.isSelected = item.id == it.id
                    }
                }
                viewBinding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }, {
            // Only items flagged isUpdate open EditActivity3; the rest show an info toast.
            if (it.isUpdate) {
                startActivity(
                    Intent(mActivity, EditActivity3::class.java)
                        .putExtra("id", it.id)
                        .putExtra("name", it.des)
                )
            } else {
                ToasterUtils.info("系统默认不能修改")
            }
        })
    }

    /**
     * True when launched with an "id" extra; save then returns the choice to the caller instead of
     * calling changeGrade.
     */
    private var isResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("recommend", false)) {
            model.showHint.value = true
        }
        // With no "id" extra, the stored userGradeSelected id is used, or "" if nothing is stored.
        val id = intent.getStringExtra("id") ?: ""
        if (id.isEmpty()) {
            model.gradeId = userGradeSelected?.id ?: ""
        } else {
            isResult = true
            model.gradeId = id
        }

        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        viewBinding.customView.setOnClickListener {
            InputDialog2("", "请输入名称", autoClose = true) {
                model.addAdultCheck(
                    id = "c8e03bf8c02c4ebeac62c923e0fc3bd5",
                    name = it
                )
            }
                .show(supportFragmentManager)
        }

        model.contentSuccess.observe(this) {
            var flag = false
            // Drop the placeholder "custom" entry from each group; its presence shows the custom button
            model.content.forEach { parentItem ->
                for (item in parentItem.content) {
                    // Breaking right after the removal stops the loop before the list iterator
                    // advances over a modified list; at most one placeholder is removed per group.
                    if (item.id.isEmpty() && item.des == "自定义") {
                        parentItem.content.remove(item)
                        flag = true
                        break
                    }
                }
            }
            mAdapter.setList(model.content)
            // The custom button shows only if some group had the placeholder.
            viewBinding.customView.visibility = if (flag) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        model.showHint.observe(this) {
            HintDialog6({
                model.setNeedRecommend()
            }, {
                model.addAdult()
            })
                .show(supportFragmentManager)
        }

        model.changeGrade.observe(this) {
            onBackPressed()
        }

        viewBinding.stvSave.setOnClickListener {
            // Save is refused with a warning unless at least one item in any group is selected.
            if (model.content.any { parent ->
                    parent.content.any { item ->
                        item.isSelected
                    }
                }.not()) {
                ToasterUtils.warning("请选择年级")
                return@setOnClickListener
            }
            // Must come before onBackPressed below, which refuses to close while isFirstLogin is
            // true.
            isFirstLogin = false
            if (isResult) {
                val intent = Intent()
                intent.putExtra("id", model.selectedGrade?.id ?: "")
                setResult(
                    RESULT_CANCELED,
                    intent.putExtra("des", model.selectedGrade?.des ?: "")
                )
                onBackPressed()
            } else {
                model.changeGrade(model.selectedGrade?.id ?: "")
            }
        }
        viewBinding.recyclerView.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        showLoading()
        // Runs on every resume, so returning from EditActivity3 reloads the edited list.
        model.getGrade()
    }

    override fun onBackPressed() {
        if (isFirstLogin) {
            ToasterUtils.warning("请点击保存")
        } else {
            super.onBackPressed()
        }
    }
}
