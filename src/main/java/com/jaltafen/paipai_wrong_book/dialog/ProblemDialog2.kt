/*
 * Loads one wrong question from the server and lays it out in a bottom sheet. The sheet's height
 * is getAppScreenHeight() / 4 * 3 in integer math, so 2400 px gives 1800. onViewCreated turns on
 * the model's loading flag, which the base class observes to show its loading dialog, and then
 * starts the request in the model's scope. On success loading is cleared and the sections are
 * built; on failure loading is cleared and the error message is toasted. Sections are appended to
 * the content layout, which view() wraps in a ScrollView so long questions scroll.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ScreenUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.extension.setHtml
import com.jaltafen.paipai_wrong_book.extension.setPath
import com.jaltafen.paipai_wrong_book.model.HintDialogModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.response.Problem2
import com.xulin.display.extension.dp
import kotlinx.coroutines.launch

/**
 * Bottom sheet with one stored wrong question, loaded by its stem id: the stem, the answer and the
 * remark, each as text and picture where it has them.
 */
class ProblemDialog2(private val stemId: String) :
    MyBaseDialogFragment(MATCH_PARENT, ScreenUtils.getAppScreenHeight() / 4 * 3, R.style.dialog_up_slip_anim, Gravity.BOTTOM) {

    companion object {
        /**
         * Uses the base show, which tags the fragment with the class's simple name.
         */
        fun show(manager: FragmentManager, stemId: String) {
            ProblemDialog2(stemId).show(manager)
        }
    }

    /**
     * Scoped to this fragment by viewModels. getBaseModel returns it, so the base class observes
     * its loading flag.
     */
    private val model: HintDialogModel by viewModels()

    override fun getBaseModel(): CoreModel = model

    /**
     * Created on first access in view() and reused afterwards; part appends every section to it.
     */
    private val content by lazy {
        LinearLayout(requireActivity()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32.dp, 24.dp, 32.dp, 24.dp)
        }
    }

    override fun view(): View = ScrollView(requireActivity()).apply {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(content)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the launch, so the loading dialog is up for the whole request.
        model.showLoading()
        model.viewModelScope.launch {
            // get takes the request, a success handler and a failure handler; each handler clears
            // loading itself.
            model.get({ RetrofitClient.create(CoreApi::class.java).getWrongProblem(stemId) }, { problem ->
                model.hideLoading()
                showProblem(problem)
            }, {
                model.hideLoading()
                ToasterUtils.warning(it.message)
            })
        }
    }

    private fun showProblem(problem: Problem2) {
        // The call order is the display order: stem, then answer, then remark.
        part("题目", problem.stemTitle, problem.stemImgPath)
        part("答案", problem.stemAnswer, problem.answerImgPath)
        part("备注", problem.remark, problem.remarkImgPath)
    }

    private fun part(title: String, text: String?, picture: String?) {
        // A section with neither text nor picture is skipped completely, header included.
        if (text.isNullOrEmpty() && picture.isNullOrEmpty()) return
        content.addView(AppCompatTextView(requireActivity()).apply {
            this.text = title
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(0xFF333333.toInt())
            setPadding(0, 16.dp, 0, 8.dp)
        })
        if (!text.isNullOrEmpty()) {
            content.addView(AppCompatTextView(requireActivity()).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
                setTextColor(0xFF666666.toInt())
                setHtml(text)
            })
        }
        if (!picture.isNullOrEmpty()) {
            content.addView(AppCompatImageView(requireActivity()).apply {
                adjustViewBounds = true
                // Full width plus adjustViewBounds lets the height follow the picture's aspect
                // ratio. A 1000×500 picture in a 600 px wide view becomes 300 px tall.
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                setPath(picture)
            })
        }
    }
}
