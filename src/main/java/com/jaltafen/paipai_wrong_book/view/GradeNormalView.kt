/*
 * Shows a drop-down popup for picking a grade from a two-level list, with parent grades in one
 * list and their child grades in another. A view model shared with the host holds the data and the
 * selection. onCreate sets up the observers and adapters, copies gradeId and show into the model,
 * then calls getGradeWrongNum while a loading dialog is shown. Picking a child either hands it to
 * listener and closes the popup, or, when change is set, asks the model to change the grade and
 * reports the pick once changeGrade fires.
 */
package com.jaltafen.paipai_wrong_book.view

import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.hjq.shape.layout.ShapeConstraintLayout
import com.lxj.xpopup.impl.PartShadowPopupView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.ChildAdapter2
import com.jaltafen.paipai_wrong_book.adapter.ParentAdapter4
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.dialog.GifLoadingDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog6
import com.jaltafen.paipai_wrong_book.dialog.InputDialog5
import com.jaltafen.paipai_wrong_book.model.GradeNormalDialogModel
import com.xulin.display.extension.getDp

class GradeNormalView(
    val activity: AppCompatActivity,
    val fragment: Fragment?,
    private val show: Boolean = false,
    val change: Boolean = false,
    val listener: (Content) -> Unit,
) : PartShadowPopupView(activity) {

    /**
     * Scoped to the fragment when one is passed, otherwise to the activity, so the popup and its
     * host share one model instance.
     */
    private val model by fragment?.viewModels<GradeNormalDialogModel>()
        ?: activity.viewModels<GradeNormalDialogModel>()

    private var recyclerViewParent: RecyclerView? = null
    private var recyclerViewChild: RecyclerView? = null

    /**
     * Tapping a parent row replaces the child list with whatever the adapter passes back.
     */
    private val parentAdapter by lazy { ParentAdapter4(model.content, { it ->
        childAdapter.setNewInstance(it.toMutableList()) }) }
    internal val childAdapter by lazy {
        // When the flag is set, a text input opens instead of selecting, and the entered text goes
        // to addAdultCheck with the item's parentId.
        ChildAdapter2({ it, isCustomer ->
            if (isCustomer) {
                InputDialog5("自定义年级", "请输入内容",
                    showCancel = true,
                    showSoftInput = true,
                    listener = { text -> model.addAdultCheck(it.parentId, text) }
                ).show((fragment?.childFragmentManager ?: activity.supportFragmentManager))
            } else {
                // Stored before the request so the changeGrade observer can report this same item
                // when the model answers.
                model.selectedGrade = it
                if (change) {
                    model.changeGrade(it.id)
                    loadDialog = GifLoadingDialog()
                    loadDialog?.show(fragment?.childFragmentManager ?: activity.supportFragmentManager)
                } else {
                    listener(it)
                    dismiss()
                }
            }
        })
    }
    internal var loadDialog: GifLoadingDialog? = null
    /**
     * Stays empty unless setGradeId runs, and is copied into the model only in onCreate.
     */
    private var gradeId = ""

    override fun onCreate() {
        super.onCreate()

        findViewById<ShapeConstraintLayout>(R.id.cons).let {
            it.shapeDrawableBuilder.setTopLeftRadius(0f)
            it.shapeDrawableBuilder.setTopRightRadius(0f)
            it.shapeDrawableBuilder.intoBackground()
        }
        findViewById<View>(R.id.tv_title).visibility = View.GONE
        findViewById<View>(R.id.iv_close).visibility = View.GONE

        recyclerViewParent = findViewById(R.id.recycler_view_parent)
        recyclerViewChild = findViewById(R.id.recycler_view_child)

        // Each content load closes the loading dialog, refreshes the parents and shows the first
        // parent's children, so content must be non-empty here.
        model.contentSuccess.observe(fragment ?: activity) {
            loadDialog?.dismiss()
            loadDialog = null

            parentAdapter.notifyDataSetChanged()
            childAdapter.setNewInstance(model.content[0].childs?.toMutableList())
        }

        // Reports selectedGrade if one was stored, then closes the popup.
        model.changeGrade.observe(fragment ?: activity) {
            loadDialog?.dismiss()
            loadDialog = null

            model.selectedGrade?.let { listener(it) }
            dismiss()
        }

        // The hint dialog's two actions call setNeedRecommend and addAdult.
        model.showHint.observe(fragment ?: activity) {
            HintDialog6(
                { model.setNeedRecommend() },
                { model.addAdult() },
            ).show(fragment?.childFragmentManager ?: activity.supportFragmentManager)
        }

        recyclerViewParent?.adapter = parentAdapter
        recyclerViewChild?.adapter = childAdapter
        // Both fields are set before getGradeWrongNum so the request sees them.
        model.gradeId = gradeId
        model.isShowWrongNum = show
        model.getGradeWrongNum()
        // Kept in loadDialog so the observers above can dismiss it.
        GifLoadingDialog().also { loadDialog = it }
            .show(fragment?.childFragmentManager ?: activity.supportFragmentManager)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_grade_normal
    }


    override fun getPopupHeight(): Int {
        return 758.getDp()
    }

    /**
     * Returns this for chaining, and it only takes effect if called before onCreate.
     */
    fun setGradeId(gradeId: String): GradeNormalView {
        this.gradeId = gradeId
        return this
    }
}
