/*
 * Shows a bottom dialog where the user picks a grade and a subject from two snapping lists,
 * sharing all state through an activity-scoped SelectDialogModel. On view creation it turns the
 * model's saved ids into adapter positions and sets up scroll-idle listeners that move the
 * selection to the snapped item. It also observes refreshGrade and refreshSubject to reposition
 * the lists. Choosing a grade asks the model for that grade's subjects. Confirming copies the
 * highlighted entries into the model, clears the refresh signals, sets refresh to true and
 * dismisses; the two launchers open management screens and refresh the model's cached lists on
 * return.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.GradeActivity2
import com.jaltafen.paipai_wrong_book.activity.SubjectManagementActivity
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.SelectDialogContainer
import com.jaltafen.paipai_wrong_book.model.SelectDialogModel
import com.xulin.display.extension.dp

/**
 * Full-width dialog, 596dp tall, anchored to the bottom with the given animation style; these
 * values are passed to MyBaseDialogFragment.
 */
class SelectDialog(val listener: (id: Int) -> Unit) :
    MyBaseDialogFragment(
        MATCH_PARENT,
        596.dp,
        R.style.dialog_up_slip_anim,
        Gravity.BOTTOM
    ) {
    /**
     * The root view is the lazily built container, created on first access with the host activity
     * as context.
     */
    override fun view(): View {
        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns the stored gradeId into a list position, e.g. a match at grades[2] gives
        // selectedIndex 2; with no match the adapter keeps its own default index.
        if (model.gradeId.isNotEmpty()) {
            var index = 0
            for (grade in model.grades) {
                if (grade.id == model.gradeId) {
                    gradeAdapter.selectedIndex = index
                    break
                }
                index++
            }
        }
        // Same lookup for subjects, done before the lists are attached so the first scroll below
        // starts at the restored item.
        if (model.subjectId.isNotEmpty()) {

            var index = 0
            for (subject in model.subjects) {
                if (subject.id == model.subjectId) {
                    subjectAdapter.selectedIndex = index
                    break
                }
                index++
            }
        }

        container.recyclerViewGrade.apply {
            adapter = gradeAdapter
            // Relies on the container having set a layout manager already; the snap helper is
            // attached after the initial jump.
            layoutManager!!.scrollToPosition(gradeAdapter.selectedIndex)
            gradeSnapHelper.attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only when scrolling stops does the item centred by the snap helper become
                    // the selected grade, and the subjects are reloaded for it; gradeId itself is
                    // written only on confirm.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val view = gradeSnapHelper.findSnapView(layoutManager)
                        view?.let {
                            gradeAdapter.selectedIndex = layoutManager!!.getPosition(it)
                            gradeAdapter.notifyDataSetChanged()
                            model.getShowSubject(model.grades[gradeAdapter.selectedIndex].id)
                        }
                    }
                }
            })
        }
        container.recyclerViewSubject.apply {
            adapter = subjectAdapter
            layoutManager!!.scrollToPosition(subjectAdapter.selectedIndex)
            subjectSnapHelper.attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Unlike the grade list, a settled subject scroll writes subjectId and
                    // subjectName into the model straight away.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val view = subjectSnapHelper.findSnapView(layoutManager)
                        view?.let {
                            subjectAdapter.selectedIndex = layoutManager!!.getPosition(it)
                            val content = model.subjects[subjectAdapter.selectedIndex]
                            model.subjectId = content.id
                            model.subjectName = content.des
                            subjectAdapter.notifyDataSetChanged()
                        }
                    }
                }
            })
        }
        // The model can push an index to highlight; null values are ignored, which is why confirm
        // resets these signals to null.
        model.refreshGrade.observe(viewLifecycleOwner) {
            LogUtils.error("onViewCreated: refreshGrade ${it}")
            it?.let {
                container.recyclerViewGrade.apply {
                    gradeAdapter.selectedIndex = it
                    adapter?.notifyDataSetChanged()
                    layoutManager?.scrollToPosition(gradeAdapter.selectedIndex)
                }
            }
        }
        model.refreshSubject.observe(viewLifecycleOwner) {
            LogUtils.error("onViewCreated: refreshSubject ${it}")
            it?.let {
                container.recyclerViewSubject.apply {
                    subjectAdapter.selectedIndex = it
                    adapter?.notifyDataSetChanged()
                    layoutManager?.scrollToPosition(subjectAdapter.selectedIndex)
                }
            }
        }
        // Opens the grade screen with the currently highlighted grade's id.
        container.tvAddGrade.setOnClickListener {
            gradeResult.launch(
                Intent(requireActivity(), GradeActivity2::class.java).putExtra(
                    "id", model.grades[gradeAdapter.selectedIndex].id
                )
            )
        }
        // The subject screen is opened for the highlighted grade, not for the saved gradeId.
        container.tvAddSubject.setOnClickListener {
            subjectResult.launch(
                SubjectManagementActivity.getIntent(
                    requireActivity(), model.grades[gradeAdapter.selectedIndex].id
                )
            )
        }
        container.cancel.setOnClickListener {
            dismiss()
        }
        container.finish.setOnClickListener {
            // Refuses confirmation with a warning toast when either list is empty, before any
            // index lookup below.
            if (model.grades.isEmpty()) {
                ToasterUtils.warning("需要选中年级")
                return@setOnClickListener
            }
            if (model.subjects.isEmpty()) {
                ToasterUtils.warning("需要选中科目")
                return@setOnClickListener
            }
            model.grades[gradeAdapter.selectedIndex].apply {
                model.gradeId = id
                model.gradeName = des
            }
            model.subjects[subjectAdapter.selectedIndex].apply {
                model.subjectId = id
                model.subjectName = des
            }
            // Because the model is activity-scoped and LiveData replays its last value, clearing
            // these keeps a later dialog from reapplying a stale index.
            model.refreshGrade.value = null
            model.refreshSubject.value = null
            model.refresh.value = true
            dismiss()
        }
        // Adopts a returned grade id only if it is non-empty and differs from the current one,
        // then loads its subjects; the cached grade list is refreshed whatever the result.
        gradeResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            LogUtils.error("onViewCreated: gradeResult ")
            result.data?.let {
                val id = it.getStringExtra("id")
                if (id != null && id.isNotEmpty() && id != model.gradeId) {
                    model.gradeId = id
                    model.gradeName = result.data?.getStringExtra("des") ?: ""
                    model.getShowSubject(id)
                }
            }
            model.refreshCacheGrade()
        }
        // The subject screen's result data is not read; only the cached subject list is refreshed.
        subjectResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            LogUtils.error("onViewCreated: subjectResult ")
            model.refreshCacheSubject()
        }
        // Final step loads subjects for the initially selected grade; getOrNull skips this when
        // grades is empty.
        model.grades.getOrNull(gradeAdapter.selectedIndex)?.let { grade ->
            grade.id?.let { model.getShowSubject(it) }
        }
    }

    /**
     * Assigned near the end of onViewCreated; the click handlers that launch them run only after
     * that.
     */
    private lateinit var gradeResult: ActivityResultLauncher<Intent>
    private lateinit var subjectResult: ActivityResultLauncher<Intent>
    private val container by lazy { SelectDialogContainer(requireActivity()) }
    private val model by activityViewModels<SelectDialogModel>()
    override fun getBaseModel(): CoreModel = model
    /**
     * Adapters are built from the model's lists, so changes there show after notifyDataSetChanged;
     * their click callbacks are empty.
     */
    private val subjectAdapter by lazy { ContentAdapter(model.subjects) {} }
    private val subjectSnapHelper by lazy { LinearSnapHelper() }
    private val gradeAdapter by lazy { ContentAdapter(model.grades) {} }
    private val gradeSnapHelper by lazy { LinearSnapHelper() }
}
