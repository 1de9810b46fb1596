/*
 * Shows one stored problem on a detail screen and sends edits back as an UpdateProblem request.
 * initContent reads the activity-shared TitleDetailActivity3Model to fill the counts, date and
 * label ids into ProblemLabelModel, seeds two Problem3 entries in ProblemAIFragmentModel, and
 * renders the entry at selectedIndex. refreshProblemData copies the answer field's text into that
 * entry, and save then builds the request from the entry plus labelModel's picture, size and label
 * fields and passes it to labelModel.updateProblem. The uploadContent event builds the same
 * request from labelModel.problem, which save assigns, and the addSuccess event closes the screen.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.get
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.LabelConfig
import com.jaltafen.paipai_wrong_book.bean.Problem3
import com.jaltafen.paipai_wrong_book.databinding.FragmentProblemAiBinding
import com.jaltafen.paipai_wrong_book.extension.setHtml
import com.jaltafen.paipai_wrong_book.mmkv.labelConfig
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.model.ProblemAIFragmentModel
import com.jaltafen.paipai_wrong_book.model.ProblemLabelModel
import com.jaltafen.paipai_wrong_book.model.TitleDetailActivity3Model
import com.jaltafen.paipai_wrong_book.request.UpdateProblem
import com.jaltafen.paipai_wrong_book.view.ProblemContentView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProblemAIFragment : BaseFragment2<FragmentProblemAiBinding>() {
    /**
     * Fragment-scoped, so the seeded problems list and selectedIndex outlive a recreated view but
     * are not shared with the activity.
     */
    private val model by viewModels<ProblemAIFragmentModel>()
    override fun getBaseModel(): CoreModel = model
    private val labelModel by viewModels<ProblemLabelModel>()
    /**
     * Activity-scoped and shared with the host screen; it supplies the problem, its ids, the
     * picture lists and the rotation degrees read below.
     */
    private val parentModel by activityViewModels<TitleDetailActivity3Model>()
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Each uploadContent event re-sends labelModel.problem, so that property must already be
        // assigned, as save does, or a stale or default problem is sent.
        labelModel.uploadContent.observe(viewLifecycleOwner) {
            val problem = labelModel.problem
            // The grade id falls back to the user's selected grade and then to an empty string,
            // and the subject id falls back to labelModel.subjectId; each show flag becomes 1 when
            // true and 2 when false.
            labelModel.updateProblem(
                UpdateProblem(
                    parentModel.gradeId.ifEmpty { userGradeSelected?.id ?: "" },
                    parentModel.stemId,
                    problem.problem,
                    labelModel.contentPicture,
                    labelModel.contentWidth,
                    labelModel.contentHeight,
                    labelModel.oldContentPicture,
                    labelModel.oldContentWidth,
                    labelModel.oldContentHeight,
                    1,
                    problem.answer,
                    labelModel.answerPicture,
                    labelModel.answerWidth,
                    labelModel.answerHeight,
                    labelModel.oldAnswerPicture,
                    labelModel.oldAnswerWidth,
                    labelModel.oldAnswerHeight,
                    if (problem.showOldAnswerPicture) 1 else 2,
                    problem.remark,
                    labelModel.remarkPicture,
                    labelModel.remarkWidth,
                    labelModel.remarkHeight,
                    labelModel.oldRemarkPicture,
                    labelModel.oldRemarkWidth,
                    labelModel.oldRemarkHeight,
                    if (problem.showOldRemarkPicture) 1 else 2,
                    parentModel.subjectId.ifEmpty { labelModel.subjectId },
                    labelModel.sourceId,
                    labelModel.masteryId,
                    labelModel.knowledgeId,
                    labelModel.reasonId,
                    labelModel.topicTypeId,
                    labelModel.customId,
                    2
                )
            )
        }
        labelModel.addSuccess.observe(viewLifecycleOwner) {
            // If mActivity is null, nothing happens and the screen stays open.
            mActivity?.onBackPressed()
        }
        model.rotate.observe(viewLifecycleOwner) {
            // The flag makes this re-render happen once; later rotate events are ignored until
            // rotateCan is set back to true.
            if (model.rotateCan) {
                model.rotateCan = false
                // Only the stem is redrawn here; the answer field keeps its current content.
                refreshProblem()
            }
        }
        initContent()
    }

    private fun initContent() {
        // When the shared problem is still null, this block is skipped and labelModel keeps its
        // previous ids and config.
        parentModel.problem.value?.apply {
            viewBinding.problem.dccs.text = "答错${wrongNum}次"
            viewBinding.problem.ddcs.text = "答对${rightNum}次"
            createTime?.let {
                if (it.isNotEmpty()) {
                    // Keeps the part before the first space and turns dashes into dots, so a value
                    // of the form "Y-M-D hh:mm" shows as "Y.M.D"; an empty string leaves the
                    // previous date text.
                    viewBinding.problem.date.text = it.split(" ")[0].replace("-", ".")
                }
            }
            // Null ids from the problem become empty strings, so labelModel and the request
            // builders never receive null.
            labelModel.subjectId = subjectId ?: ""
            labelModel.subjectName = parentModel.subjectName
            labelModel.sourceId = sourceId ?: ""
            labelModel.masteryId = masterLevelId ?: ""
            labelModel.knowledgeId = knowledgeId ?: ""
            labelModel.reasonId = errorReason ?: ""
            labelModel.topicTypeId = errorTypeId ?: ""
            labelModel.customId = customId ?: ""
            // Runs after all the ids above are assigned and before labelConfig is set and
            // checkLabel is called.
            labelModel.init()
            // When labelConfig is null, a config built from four 8s is used instead.
            labelModel.labelConfig = labelConfig ?: LabelConfig(arrayListOf(8, 8, 8, 8))
            labelModel.checkLabel()
        }
        // Seeding only an empty list keeps a recreated view from appending duplicate entries to
        // the fragment-scoped model.
        if (model.problems.isEmpty()) {
            // Entry 0, labelled "原图", is built from the shared problem's stem, answer, remark and
            // picture lists; a missing problem gives empty text and false show flags.
            model.problems.add(
                Problem3(
                    0,
                    0,
                    "",
                    "原图",
                    parentModel.problem.value?.stemTitle ?: "",
                    parentModel.titlePaths,
                    parentModel.titlePictures,
                    parentModel.oldTitlePaths,
                    parentModel.oldTitlePictures,
                    parentModel.problem.value?.oldStemIsShow == "1",
                    parentModel.problem.value?.stemAnswer ?: "",
                    parentModel.answerPaths,
                    parentModel.answerPictures,
                    parentModel.oldAnswerPaths,
                    parentModel.oldAnswerPictures,
                    parentModel.problem.value?.oldAnswerIsShow == "1",
                    parentModel.problem.value?.remark ?: "",
                    parentModel.remarkPaths,
                    parentModel.remarkPictures,
                    parentModel.oldRemarkPaths,
                    parentModel.oldRemarkPictures,
                    parentModel.problem.value?.oldRemarkIsShow == "1",
                    false
                ).apply {
                    // Rotation degrees are copied once at seeding time; later changes to
                    // parentModel's degrees do not reach this entry.
                    degree = parentModel.degree
                    degreeAnswer = parentModel.degreeAnswer
                    degreeRemark = parentModel.degreeRemark
                })
            // Entry 1, labelled "识别", starts with the same content as entry 0 and differs only in
            // its first argument and label.
            model.problems.add(
                Problem3(
                    1,
                    0,
                    "",
                    "识别",
                    parentModel.problem.value?.stemTitle ?: "",
                    parentModel.titlePaths,
                    parentModel.titlePictures,
                    parentModel.oldTitlePaths,
                    parentModel.oldTitlePictures,
                    parentModel.problem.value?.oldStemIsShow == "1",
                    parentModel.problem.value?.stemAnswer ?: "",
                    parentModel.answerPaths,
                    parentModel.answerPictures,
                    parentModel.oldAnswerPaths,
                    parentModel.oldAnswerPictures,
                    parentModel.problem.value?.oldAnswerIsShow == "1",
                    parentModel.problem.value?.remark ?: "",
                    parentModel.remarkPaths,
                    parentModel.remarkPictures,
                    parentModel.oldRemarkPaths,
                    parentModel.oldRemarkPictures,
                    parentModel.problem.value?.oldRemarkIsShow == "1",
                    false
                ).apply {
                    degree = parentModel.degree
                    degreeAnswer = parentModel.degreeAnswer
                    degreeRemark = parentModel.degreeRemark
                })
        }
        // Both views render the entry at selectedIndex, which must be 0 or 1 here or the list
        // lookup throws.
        refreshProblem()
        refreshAnswer()
    }

    private fun refreshSource() {
        // Re-renders only the stem by delegating to refreshProblem.
        refreshProblem()
    }

    private fun refreshProblem() {
        // Structured content goes to the problem view; anything that is not valid JSON is shown as HTML text
        try {
            // Exactly one of the two views is visible afterward: the structured view when parsing
            // succeeds, the HTML text view otherwise.
            viewBinding.problem.text.visibility = View.GONE
            viewBinding.problem.problem.visibility = View.VISIBLE
            viewBinding.problem.problem.info = GsonUtils.fromJson(
                model.problems[model.selectedIndex].problem,
                object : TypeToken<ProblemContentView.Problem>() {}.type
            )
        } catch (e: Exception) {
            viewBinding.problem.problem.visibility = View.GONE
            viewBinding.problem.text.visibility = View.VISIBLE
            // Any parse failure, including malformed or plain text, falls through to HTML
            // rendering of the same string.
            viewBinding.problem.text.setHtml(
                model.problems[model.selectedIndex].problem
            )
        }
    }

    /**
     * Reads the field by position: child 1 of label.answer must be a LinearLayoutCompat whose
     * child 0 is an AppCompatEditText, otherwise nothing is copied; fewer than two children throws
     * IndexOutOfBoundsException.
     */
    fun refreshProblemData() {
        (((viewBinding.label.answer as ViewGroup)
            .get(1) as? LinearLayoutCompat)
            ?.get(0) as? AppCompatEditText)?.apply {
            // Overwrites the selected entry's answer with the raw field text, replacing any HTML
            // previously loaded into it.
            model.problems[model.selectedIndex].answer =
                text.toString()
        }
    }

    /**
     * Uses the same view path as refreshProblemData; a different layout silently leaves the field
     * unchanged.
     */
    private fun refreshAnswer() {
        val problem = model.problems[model.selectedIndex]
        ((viewBinding.label.answer as ViewGroup)
            .get(1) as? LinearLayoutCompat)
            ?.get(0)
            ?.apply {
                (this as? AppCompatEditText)
                    ?.apply {
                        // A blank answer, such as an empty string or only spaces, clears the field
                        // and shows the input hint instead of rendering HTML.
                        if (problem.answer.isBlank()) {
                            setText("")
                            hint = "输入参考答案..."
                        } else {
                            setHtml(problem.answer)
                        }
                    }
            }
    }

    fun save(time: Long = 0) {
        // Runs on the calling thread before the coroutine starts, so the answer field is read
        // before switching to the IO dispatcher.
        refreshProblemData()
        GlobalScope.launch(Dispatchers.IO) {
            // With the default of 0 there is no wait; a positive time in milliseconds delays the
            // request.
            delay(time)
            // The entry is looked up after the delay, so a selectedIndex change during the delay
            // decides which entry is sent.
            val problem = model.problems[model.selectedIndex]
            // Stored so that a later uploadContent event rebuilds its request from this same
            // entry.
            labelModel.problem = problem
            labelModel.run {
                // Unlike the uploadContent observer, this request passes a fixed literal as the
                // source id instead of labelModel.sourceId; the other fields follow the same
                // rules.
                updateProblem(
                    UpdateProblem(
                        parentModel.gradeId.ifEmpty { userGradeSelected?.id ?: "" },
                        parentModel.stemId,
                        problem.problem,
                        contentPicture,
                        contentWidth,
                        contentHeight,
                        oldContentPicture,
                        oldContentWidth,
                        oldContentHeight,
                        1,
                        problem.answer,
                        answerPicture,
                        answerWidth,
                        answerHeight,
                        oldAnswerPicture,
                        oldAnswerWidth,
                        oldAnswerHeight,
                        if (problem.showOldAnswerPicture) 1 else 2,
                        problem.remark,
                        remarkPicture,
                        remarkWidth,
                        remarkHeight,
                        oldRemarkPicture,
                        oldRemarkWidth,
                        oldRemarkHeight,
                        if (problem.showOldRemarkPicture) 1 else 2,
                        parentModel.subjectId.ifEmpty { labelModel.subjectId },
                        "7aae732a627340a688a02ce331111111",
                        labelModel.masteryId,
                        labelModel.knowledgeId,
                        labelModel.reasonId,
                        labelModel.topicTypeId,
                        labelModel.customId,
                        2
                    )
                )
            }
        }
    }
}
