/*
 * Shows a bottom-anchored dialog with two snapping vertical lists, one for grades and one for
 * subjects, and reports the chosen pair to the listener as "gradeId,subjectId". It writes the
 * given ids into the activity-scoped model, refreshes it, and preselects the matching rows. Each
 * list then gets its adapter, layout manager and snap helper. When a list stops scrolling, the
 * snapped row becomes the selection, and a grade change asks the model to reload subjects for that
 * grade. The refreshGrade and refreshSubject LiveData values re-apply selection and scroll
 * position. Two launchers open the grade and subject management screens and reload the model's
 * cached lists when those screens return.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.GradeActivity2
import com.jaltafen.paipai_wrong_book.activity.SubjectManagementActivity
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter36
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.SelectDialog3Container
import com.jaltafen.paipai_wrong_book.model.SelectDialog3Model
import com.xulin.display.extension.dp

/**
 * A null gradeId or subjectId becomes an empty string in onViewCreated, which skips preselection
 * for that list.
 */
class SelectDialog3(
    val gradeId: String?,
    val subjectId: String?,
    val listener: (String) -> Unit
) : MyBaseDialogFragment(
    -1,
    596.dp,
    R.style.dialog_up_slip_anim,
    Gravity.BOTTOM
) {

    /**
     * Built on first access through view(), so the activity must already be attached.
     */
    private val container by lazy {
        SelectDialog3Container(requireActivity())
    }
    /**
     * Scoped to the host activity, so its ids, lists and LiveData outlive this dialog and are
     * shared with anything else using the same activity's model.
     */
    private val model: SelectDialog3Model by activityViewModels()


    override fun view(): View = container

    /**
     * The click callback is empty; the selection changes only when scrolling settles or a LiveData
     * observer fires.
     */
    private val subjectAdapter by lazy {
        ContentAdapter36(model.subjects) {

        }
    }
    private val subjectLayoutManager by lazy {
        LinearLayoutManager(context)
    }
    private val subjectSnapHelper by lazy {
        LinearSnapHelper()
    }
    private val gradeAdapter by lazy {
        ContentAdapter36(model.grades) {

        }
    }
    private val gradeLayoutManager by lazy {
        LinearLayoutManager(context)
    }
    private val gradeSnapHelper by lazy {
        LinearSnapHelper()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ids go into the model before refresh() and before the lookups below; an empty id
        // leaves that list's selection at the adapter's default.
        model.gradeId = gradeId.orEmpty()
        model.subjectId = subjectId.orEmpty()
        model.refresh()

        // Preselect the first grade/subject matching the given ids
        if (model.gradeId.isNotEmpty()) {
            // This is a linear scan where the first match wins; for grade ids [a, b, c] and
            // gradeId "b", selectedIndex becomes 1.
            for ((index, grade) in model.grades.withIndex()) {
                if (grade.id == model.gradeId) {
                    gradeAdapter.selectedIndex = index
                    break
                }
            }
        }
        if (model.subjectId.isNotEmpty()) {
            for ((index, subject) in model.subjects.withIndex()) {
                if (subject.id == model.subjectId) {
                    subjectAdapter.selectedIndex = index
                    break
                }
            }
        }
        // These values are posted before the observers exist; once registered, each observer
        // receives the latest value and applies selection, redraw and scroll.
        model.refreshGrade.value = gradeAdapter.selectedIndex
        model.refreshSubject.value = subjectAdapter.selectedIndex

        container.grade.apply {
            adapter = gradeAdapter
            layoutManager = gradeLayoutManager
            layoutManager?.scrollToPosition(gradeAdapter.selectedIndex)
        }
        gradeSnapHelper.attachToRecyclerView(container.grade)
        container.grade.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The selection is read only when scrolling goes idle, after the snap animation
                // has settled on one row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView: View? = subjectSnapHelper.findSnapView(gradeLayoutManager)
                    if (snapView != null) {
                        // The snapped view's adapter position becomes the selection.
                        gradeAdapter.selectedIndex = gradeLayoutManager.getPosition(snapView)
                        gradeAdapter.notifyDataSetChanged()
                        // Subjects are reloaded for the newly snapped grade; this branch does not
                        // write model.gradeId.
                        model.refreshSubject(model.grades[gradeAdapter.selectedIndex].id)
                    }
                }

            }
        })

        container.subject.apply {
            adapter = subjectAdapter
            layoutManager = subjectLayoutManager
            layoutManager?.scrollToPosition(subjectAdapter.selectedIndex)
        }
        subjectSnapHelper.attachToRecyclerView(container.subject)
        container.subject.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView: View? = subjectSnapHelper.findSnapView(subjectLayoutManager)
                    if (snapView != null) {
                        // Unlike the grade list, a settled subject writes its id and name straight
                        // into the model.
                        subjectAdapter.selectedIndex = subjectLayoutManager.getPosition(snapView)
                        val subject = model.subjects[subjectAdapter.selectedIndex]
                        model.subjectId = subject.id
                        model.subjectName = subject.des
                        subjectAdapter.notifyDataSetChanged()
                    }
                }

            }
        })

        model.refreshGrade.observe(viewLifecycleOwner) {
            LogUtils.error("onViewCreated: refreshGrade $it")
            // Null values, which the confirm button posts before dismissing, are ignored here.
            it?.let { index ->
                container.grade.apply {
                    gradeAdapter.selectedIndex = index
                    adapter?.notifyDataSetChanged()
                    layoutManager?.scrollToPosition(gradeAdapter.selectedIndex)
                }
            }

        }

        model.refreshSubject.observe(viewLifecycleOwner) {
            LogUtils.error("onViewCreated: refreshSubject $it")
            // The subject list follows the same steps as the grade list: set the index, redraw,
            // then scroll to it.
            it?.let { index ->
                container.subject.apply {
                    subjectAdapter.selectedIndex = index
                    adapter?.notifyDataSetChanged()
                    layoutManager?.scrollToPosition(subjectAdapter.selectedIndex)
                }
            }

        }

        // The management screen receives the currently selected grade's id under the "id" extra.
        container.addGrade.setOnClickListener {
            gradeResult.launch(
                Intent(
                    requireActivity(),
                    GradeActivity2::class.java
                ).putExtra("id", model.grades[gradeAdapter.selectedIndex].id)
            )
        }
        container.addSubject.setOnClickListener {
            subjectResult.launch(SubjectManagementActivity.getIntent(requireActivity(),model.grades[gradeAdapter.selectedIndex].id))
        }
        container.cancel.setOnClickListener {
            dismiss()
        }
        container.sure.setOnClickListener {
            // Both lists are checked before the selected indices are used to read ids below.
            if (model.grades.isEmpty()) {
                ToasterUtils.warning("需要选中年级")
                return@setOnClickListener
            }
            if (model.subjects.isEmpty()) {
                ToasterUtils.warning("需要选中科目")
                return@setOnClickListener
            }
            val gradeId = model.grades[gradeAdapter.selectedIndex].id
            val subjectId = model.subjects[subjectAdapter.selectedIndex].id
            // Ids are joined with a comma, so grade "g1" and subject "s2" give "g1,s2".
            listener.invoke("$gradeId,$subjectId")
            // The indices are cleared so the shared model does not replay them to later observers;
            // refresh is set to true for other observers of the model.
            model.refreshGrade.value = null
            model.refreshSubject.value = null
            model.refresh.value = true
            dismiss()
        }

        // The grade id and name are adopted only when the returned id is non-empty and differs
        // from the model's current id; the cached grades are reloaded in every case, including
        // when no data comes back.
        gradeResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LogUtils.error("onViewCreated: gradeResult ")
            it.data?.let { intent ->
                intent.getStringExtra("id")
                    ?.let { gradeId ->
                        if (gradeId.isNotEmpty() && gradeId != model.gradeId) {
                            model.gradeId = gradeId
                            model.gradeName = it.data?.getStringExtra("des").orEmpty()
                            model.refreshSubject(gradeId)
                        }
                    }
            }
            model.refreshCacheGrade()
        }
        // The returned data is not read; only the cached subjects are reloaded.
        subjectResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LogUtils.error("onViewCreated: subjectResult ")
            model.refreshCacheSubject()
        }
    }

    /**
     * These launchers are assigned at the end of onViewCreated; the click handlers that use them
     * run only after that method returns.
     */
    private lateinit var gradeResult: ActivityResultLauncher<Intent>
    private lateinit var subjectResult: ActivityResultLauncher<Intent>


    /**
     * The base class receives this dialog's shared model.
     */
    override fun getBaseModel(): CoreModel = model
}
