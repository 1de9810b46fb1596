/*
 * Shows one wrong-book problem inside a host activity and lets the user edit its stem pictures,
 * answer, remark and label choices, then builds an UpdateProblem for the label model to send. Two
 * Problem3 entries are built once from the activity-scoped TitleDetailActivity3Model and stored in
 * ProblemNormalFragmentModel.problems, and selectedIndex picks the entry that every refresh method
 * draws. Three toggle views pick whether the stem shows current pictures, old pictures, or parsed
 * text. Label lists live in ProblemLabelModel and are redrawn by seven LabelAdapter3 instances
 * whenever the matching LiveData emits. Activity result launchers and the supplementPath value
 * read in onResume bring edits from other screens back into the selected entry.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.CameraActivity
import com.jaltafen.paipai_wrong_book.activity.ConfigActivity
import com.jaltafen.paipai_wrong_book.activity.SupplementActivity
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.LabelConfig
import com.jaltafen.paipai_wrong_book.bean.Problem3
import com.jaltafen.paipai_wrong_book.databinding.FragmentProblemNormalBinding
import com.jaltafen.paipai_wrong_book.dialog.HintDialog12
import com.jaltafen.paipai_wrong_book.extension.setHtml
import com.jaltafen.paipai_wrong_book.extension.setPath
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraCustom
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraKnowledge
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraReason
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraTopicType
import com.jaltafen.paipai_wrong_book.mmkv.labelConfig
import com.jaltafen.paipai_wrong_book.mmkv.supplementPath
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.model.ProblemLabelModel
import com.jaltafen.paipai_wrong_book.model.ProblemNormalFragmentModel
import com.jaltafen.paipai_wrong_book.model.TitleDetailActivity3Model
import com.jaltafen.paipai_wrong_book.request.UpdateProblem
import com.jaltafen.paipai_wrong_book.utils.svg.GlideApp
import com.jaltafen.paipai_wrong_book.view.MyImageView
import com.jaltafen.paipai_wrong_book.view.ProblemContentView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The activity result launchers are assigned inside onViewCreated, so none of the lateinit
 * launcher fields may be read before the view has been created.
 */
class ProblemNormalFragment : BaseFragment2<FragmentProblemNormalBinding>() {

    /**
     * Returned from getBaseModel, so the base fragment works with this model; it holds the
     * problems list, selectedIndex and the rotate flag.
     */
    val model by viewModels<ProblemNormalFragmentModel>()
    /**
     * Holds the seven label lists, the chosen label ids, the picture sizes sent on save, and the
     * LiveData that drive the adapters below.
     */
    val labelModel by viewModels<ProblemLabelModel>()

    override fun getBaseModel(): CoreModel = model

    /**
     * Scoped to the host activity, so it is shared with that activity; it supplies the loaded
     * problem, the grade, stem and subject ids, and the picture lists used to seed the two
     * Problem3 entries.
     */
    private val parentModel by activityViewModels<TitleDetailActivity3Model>()

    /**
     * Created lazily on first use in onViewCreated; each adapter receives the model's list for its
     * label group and a listener that holds a reference to this fragment.
     */
    private val subjectAdapter by lazy { LabelAdapter3(labelModel.subject, ProblemNormalFragmentSubjectListener(this)) }

    private val sourceAdapter by lazy { LabelAdapter3(labelModel.source, SourceLabelListener(this)) }

    private val masteryAdapter by lazy { LabelAdapter3(labelModel.mastery, MasteryLabelListener(this)) }

    private val knowledgeAdapter by lazy { LabelAdapter3(labelModel.knowledge, KnowledgeLabelListener(this)) }

    private val reasonAdapter by lazy { LabelAdapter3(labelModel.reason, ReasonLabelListener(this)) }

    private val topicTypeAdapter by lazy { LabelAdapter3(labelModel.topicType, ProblemNormalFragmentTopicTypeListener(this)) }

    private val customAdapter by lazy { LabelAdapter3(labelModel.custom, CustomLabelListener(this)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Write mode is selected before anything is drawn, so if the activity has no problem
        // loaded, initContent skips its mode choice and refreshProblem still has one toggle
        // selected.
        viewBinding.stvWriteLabel.isSelected = true
        // The subject header and list stay hidden here, although the subject adapter is still
        // attached and the subject id is still sent with the update.
        viewBinding.includeLabels.tv1.visibility = View.GONE
        viewBinding.includeLabels.recyclerViewSubject.visibility = View.GONE
        viewBinding.includeLabels.recyclerViewSubject.adapter = subjectAdapter
        viewBinding.includeLabels.recyclerViewSource.adapter = sourceAdapter
        viewBinding.includeLabels.recyclerViewMasterLevel.adapter = masteryAdapter
        viewBinding.includeLabels.recyclerViewKnowledge.adapter = knowledgeAdapter
        viewBinding.includeLabels.recyclerViewWrongReason.adapter = reasonAdapter
        viewBinding.includeLabels.recyclerViewWrongType.adapter = topicTypeAdapter
        viewBinding.includeLabels.recyclerViewCustom.adapter = customAdapter

        viewBinding.llAnswer.setOnClickListener {
            // Edits always go to the entry at selectedIndex; the dialog title, both picture sets,
            // rotation degrees and text are passed so the editor starts from the current state,
            // and the result returns through answerResult.
            val problem = model.problems[model.selectedIndex]
            answerResult.launch(SupplementActivity.getIntent(mActivity, "答案", problem.showOldAnswerPicture, problem.oldAnswerPath, problem.answerPath, problem.oldAnswerPicture, problem.answerPicture, problem.degreeAnswer, problem.answer))
        }
        viewBinding.llRemark.setOnClickListener {
            // Same hand-off as the answer block but for the remark fields; the result returns
            // through noteResult.
            val problem = model.problems[model.selectedIndex]
            noteResult.launch(SupplementActivity.getIntent(mActivity, "备注", problem.showOldRemarkPicture, problem.oldRemarkPath, problem.remarkPath, problem.oldRemarkPicture, problem.remarkPicture, problem.degreeRemark, problem.remark))
        }

        // Each label group has its own success LiveData; an emission only triggers a full redraw
        // of that one adapter.
        labelModel.subjectSuccess.observe(viewLifecycleOwner) {
            subjectAdapter.notifyDataSetChanged()
        }
        labelModel.sourceSuccess.observe(viewLifecycleOwner) {
            sourceAdapter.notifyDataSetChanged()
        }
        labelModel.masterySuccess.observe(viewLifecycleOwner) {
            masteryAdapter.notifyDataSetChanged()
        }
        labelModel.knowledgeSuccess.observe(viewLifecycleOwner) {
            knowledgeAdapter.notifyDataSetChanged()
        }
        labelModel.reasonSuccess.observe(viewLifecycleOwner) {
            reasonAdapter.notifyDataSetChanged()
        }
        labelModel.topicTypeSuccess.observe(viewLifecycleOwner) {
            topicTypeAdapter.notifyDataSetChanged()
        }
        // Of the seven label observers, only the custom one ends the loading indicator.
        labelModel.customSuccess.observe(viewLifecycleOwner) {
            customAdapter.notifyDataSetChanged()
            hideLoading()
        }
        labelModel.uploadContent.observe(viewLifecycleOwner) {
            // The text fields come from labelModel.problem, not from the fragment's own problems
            // list, while picture names and sizes come from labelModel fields.
            val value = labelModel.problem
            // Grade falls back from the activity's grade to the stored user grade and then to an
            // empty string. The stem flag is 1 only in source mode, and the last flag is 2 only in
            // identify mode: with identify selected both are 2, with write selected they are 2 and
            // 1. The answer and remark flags are 1 when the old pictures are shown, else 2.
            // Subject uses the activity's id when it is not empty, else the one chosen in this
            // screen.
            labelModel.updateProblem(
                    UpdateProblem(
                            parentModel.gradeId.ifEmpty { userGradeSelected?.id ?: "" },
                            parentModel.stemId,
                            value.problem,
                            labelModel.contentPicture,
                            labelModel.contentWidth,
                            labelModel.contentHeight,
                            labelModel.oldContentPicture,
                            labelModel.oldContentWidth,
                            labelModel.oldContentHeight,
                            if (viewBinding.stvSourceLabel.isSelected) 1 else 2,
                            value.answer,
                            labelModel.answerPicture,
                            labelModel.answerWidth,
                            labelModel.answerHeight,
                            labelModel.oldAnswerPicture,
                            labelModel.oldAnswerWidth,
                            labelModel.oldAnswerHeight,
                            if (value.showOldAnswerPicture) 1 else 2,
                            value.remark,
                            labelModel.remarkPicture,
                            labelModel.remarkWidth,
                            labelModel.remarkHeight,
                            labelModel.oldRemarkPicture,
                            labelModel.oldRemarkWidth,
                            labelModel.oldRemarkHeight,
                            if (value.showOldRemarkPicture) 1 else 2,
                            parentModel.subjectId.ifEmpty { labelModel.subjectId },
                            labelModel.sourceId,
                            labelModel.masteryId,
                            labelModel.knowledgeId,
                            labelModel.reasonId,
                            labelModel.topicTypeId,
                            labelModel.customId,
                            if (viewBinding.stvSourceLabel.isSelected || viewBinding.stvWriteLabel.isSelected) 1 else 2
                    )
            )
        }
        // A successful update closes this screen through the host activity's back handling.
        labelModel.addSuccess.observe(viewLifecycleOwner) {
            mActivity?.onBackPressed()
        }
        // Every launcher is registered here, in onViewCreated, which runs before the fragment is
        // started, as the Activity Result API requires, and also before any click listener can
        // call launch.
        configResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Nothing changes when the config screen returns without a config extra. When one is
            // returned, the four label ids are reset to the stored camera defaults, or to empty
            // strings, and the section visibility is redrawn.
            it.data?.getParcelableExtra<LabelConfig>("config")?.let {
                labelModel.labelConfig = it
                labelModel.knowledgeId = labelCameraKnowledge?.id ?: ""
                labelModel.reasonId = labelCameraReason?.id ?: ""
                labelModel.topicTypeId = labelCameraTopicType?.id ?: ""
                labelModel.customId = labelCameraCustom?.id ?: ""
                refresh(it)
            }
        }
        subjectResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled pick with no data, or a pick of the id already chosen, leaves the list
            // untouched.
            if (it.data == null) return@registerForActivityResult
            val id = it.data?.getStringExtra("id") ?: ""
            val name = it.data?.getStringExtra("des") ?: ""
            if (id != labelModel.subjectId) {
                labelModel.subjectId = id
                labelModel.subjectName = name
                // The flag stays true only when no existing entry has the returned id. In that
                // case the element second from the end is removed and the new entry is put at the
                // front, so the size stays the same and the last element keeps its place. Example:
                // [A, B, C, D] with new id X gives [X, A, B, D].
                var have = true
                labelModel.subject.forEach {
                    if (id == it.id) {
                        it.isSelected = true
                        have = false
                    } else {
                        it.isSelected = false
                    }
                }
                if (have) {
                    labelModel.subject.removeAt(labelModel.subject.size - 2)
                    labelModel.subject.add(0, Content(id, des = name, isSelected = true))
                }
                labelModel.subjectSuccess.value = true
                // Changing the subject re-runs the label check, which the source branch below does
                // not do.
                labelModel.checkLabel()
            }
        }
        sourceResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data == null) return@registerForActivityResult
            val id = it.data?.getStringExtra("id") ?: ""
            val name = it.data?.getStringExtra("des") ?: ""
            // Same select-or-insert rule as the subject branch, but only the id is stored; the
            // returned name is used only for the new entry.
            if (id != labelModel.sourceId) {
                labelModel.sourceId = id
                var have = true
                labelModel.source.forEach {
                    if (id == it.id) {
                        it.isSelected = true
                        have = false
                    } else {
                        it.isSelected = false
                    }
                }
                if (have) {
                    labelModel.source.removeAt(labelModel.source.size - 2)
                    labelModel.source.add(0, Content(id, des = name, isSelected = true))
                }
                labelModel.sourceSuccess.value = true
            }
        }
        knowledgeResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data == null) return@registerForActivityResult
            val id = it.data?.getStringExtra("id") ?: ""
            val secId = it.data?.getStringExtra("secId") ?: ""
            val name = it.data?.getStringExtra("des") ?: ""
            // Unlike subject and source, this branch never looks for a matching entry: the new
            // choice is always put at the front. The second-to-last element is removed only when
            // the list has more than one element, so the list grows by one when it starts with a
            // single element, e.g. [L] becomes [X, L].
            if (id != labelModel.knowledgeId) {
                labelModel.knowledgeId = id
                labelModel.knowledgeSecId = secId
                if (labelModel.knowledge.size > 1) {
                    labelModel.knowledge.removeAt(labelModel.knowledge.size - 2)
                }
                labelModel.knowledge.add(0, Content(id, des = name, isSelected = true))
                labelModel.knowledgeSuccess.value = true
            }
        }
        // Both update launchers re-run the label check whatever the result code or data, so the
        // label lists are checked again after the other screen closes.
        reasonUpdateResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            labelModel.checkLabel()
        }
        customUpdateResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            labelModel.checkLabel()
        }
        answerResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Results without data are ignored. When a key is missing, showOld defaults to true
            // and each list defaults to an empty list, and the answer area is then redrawn from
            // the updated entry.
            it.data?.let {
                val problem = model.problems[model.selectedIndex]
                problem.answer = it.getStringExtra("content") ?: ""
                problem.showOldAnswerPicture = it.getBooleanExtra("showOld", true)
                problem.oldAnswerPath = it.getStringArrayListExtra("oldPath") ?: arrayListOf()
                problem.answerPath = it.getStringArrayListExtra("path") ?: arrayListOf()
                problem.oldAnswerPicture = it.getStringArrayListExtra("oldPicture") ?: arrayListOf()
                problem.answerPicture = it.getStringArrayListExtra("picture") ?: arrayListOf()
                problem.degreeAnswer = it.getIntegerArrayListExtra("degree") ?: arrayListOf()

                refreshAnswer()
            }
        }
        noteResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Same field mapping as the answer result, applied to the remark fields of the
            // selected entry; the remark block is then rebuilt the same way refreshRemark builds
            // it.
            it.data?.let {
                val problem = model.problems[model.selectedIndex]
                problem.remark = it.getStringExtra("content") ?: ""
                problem.showOldRemarkPicture = it.getBooleanExtra("showOld", true)
                problem.oldRemarkPath = it.getStringArrayListExtra("oldPath") ?: arrayListOf()
                problem.remarkPath = it.getStringArrayListExtra("path") ?: arrayListOf()
                problem.oldRemarkPicture = it.getStringArrayListExtra("oldPicture") ?: arrayListOf()
                problem.remarkPicture = it.getStringArrayListExtra("picture") ?: arrayListOf()
                problem.degreeRemark = it.getIntegerArrayListExtra("degree") ?: arrayListOf()
                viewBinding.llRemark.apply {
                    // Clears the children without requesting a layout pass; the addView calls that
                    // follow do request one.
                    removeAllViewsInLayout()
                    AppCompatTextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
                        setTextColor(0xFF666666.toInt())
                        setHintTextColor(0xFF999999.toInt())
                        setPadding(10.dp, 10.dp, 10.dp, 10.dp)
                        background = RoundRectDrawable(0xFFE9E9E9.toInt(), 8f.dp)
                        hint = "输入备注..."
                        minHeight = 122.dp
                    }.run {
                        addView(this)
                        layoutParams?.apply {
                            if (this is LinearLayoutCompat.LayoutParams) {
                                width = 632.dp
                                height = -2
                                bottomMargin = 18.dp
                            }
                        }
                    }
                    // The number of image views is taken from the old remark pictures, but when
                    // showOld is false the paths come from remarkPicture, so that list must hold
                    // at least as many entries. Example: two old pictures with showOld false reads
                    // remarkPicture[0] and [1]. Zero or more than three old pictures fall through
                    // to the add-photo tile.
                    when (problem.oldRemarkPicture.size) {
                        1 -> {
                            MyImageView(context).run {
                                addView(this)
                                layoutParams?.apply {
                                    if (this is LinearLayoutCompat.LayoutParams) {
                                        width = 632.dp
                                        height = -2
                                    }
                                }
                                if (problem.showOldRemarkPicture) {
                                    setPath(problem.oldRemarkPicture[0])
                                } else {
                                    setPath(problem.remarkPicture[0])
                                }
                            }
                        }
                        2 -> {
                            val image1 = MyImageView(context).apply {
                                addView(this)
                                layoutParams?.apply {
                                    if (this is LinearLayoutCompat.LayoutParams) {
                                        width = 632.dp
                                        height = -2
                                        // Only the images above the last one get a bottom margin,
                                        // which keeps the gap between pictures and none under the
                                        // block.
                                        bottomMargin = 10.dp
                                    }
                                }
                            }
                            val image2 = MyImageView(context).apply {
                                addView(this)
                                layoutParams?.apply {
                                    if (this is LinearLayoutCompat.LayoutParams) {
                                        width = 632.dp
                                        height = -2
                                    }
                                }
                            }
                            if (problem.showOldRemarkPicture) {
                                image1.setPath(problem.oldRemarkPicture[0])
                                image2.setPath(problem.oldRemarkPicture[1])
                            } else {
                                image1.setPath(problem.remarkPicture[0])
                                image2.setPath(problem.remarkPicture[1])
                            }
                        }
                        3 -> {
                            val image1 = MyImageView(context).apply {
                                addView(this)
                                layoutParams?.apply {
                                    if (this is LinearLayoutCompat.LayoutParams) {
                                        width = 632.dp
                                        height = -2
                                        bottomMargin = 10.dp
                                    }
                                }
                            }
                            val image2 = MyImageView(context).apply {
                                addView(this)
                                layoutParams?.apply {
                                    if (this is LinearLayoutCompat.LayoutParams) {
                                        width = 632.dp
                                        height = -2
                                        bottomMargin = 10.dp
                                    }
                                }
                            }
                            val image3 = MyImageView(context).apply {
                                addView(this)
                                layoutParams?.apply {
                                    if (this is LinearLayoutCompat.LayoutParams) {
                                        width = 632.dp
                                        height = -2
                                    }
                                }
                            }
                            if (problem.showOldRemarkPicture) {
                                image1.setPath(problem.oldRemarkPicture[0])
                                image2.setPath(problem.oldRemarkPicture[1])
                                image3.setPath(problem.oldRemarkPicture[2])
                            } else {
                                image1.setPath(problem.remarkPicture[0])
                                image2.setPath(problem.remarkPicture[1])
                                image3.setPath(problem.remarkPicture[2])
                            }
                        }
                        else -> {
                            AppCompatImageView(context).run {
                                setImageResource(R.drawable.ic_core_problem_pztj)
                                word("拍照添加")
                                setPadding(212.dp, 35.dp, 212.dp, 35.dp)
                                background = RoundRectDrawable(0xFFDAE8FF.toInt(), 8f.dp)
                                addView(this)
                                layoutParams?.apply {
                                    if (this is LinearLayoutCompat.LayoutParams) {
                                        width = 632.dp
                                        height = 122.dp
                                    }
                                }
                            }
                        }
                    }
                    // The text view is always the first child added, so this check holds; a blank
                    // remark sets empty text so the hint shows, otherwise the remark is rendered
                    // with setHtml.
                    if (this[0] is AppCompatTextView) {
                        if (problem.remark.isBlank()) {
                            (this[0] as TextView).setText("")
                        } else {
                            (this[0] as TextView).setHtml(problem.remark)
                        }
                    }
                }
            }
        }
        model.rotate.observe(viewLifecycleOwner) {
            // rotateCan works as a one-shot gate: the stem is redrawn only when the flag is set,
            // and the flag is cleared at once, so later emissions do nothing until something sets
            // it again.
            if (model.rotateCan) {
                model.rotateCan = false
                refreshProblem()
            }
        }

        // The three toggles are mutually exclusive, and each resets the selection to entry 0 and
        // redraws the stem in the new mode.
        viewBinding.stvWriteLabel.setOnClickListener {
            viewBinding.stvWriteLabel.isSelected = true
            viewBinding.stvSourceLabel.isSelected = false
            viewBinding.stvIdentifyLabel.isSelected = false
            refreshLabel(0)
        }
        viewBinding.stvSourceLabel.setOnClickListener {
            viewBinding.stvWriteLabel.isSelected = false
            viewBinding.stvSourceLabel.isSelected = true
            viewBinding.stvIdentifyLabel.isSelected = false
            refreshLabel(0)
        }
        viewBinding.stvIdentifyLabel.setOnClickListener {
            viewBinding.stvWriteLabel.isSelected = false
            viewBinding.stvSourceLabel.isSelected = false
            viewBinding.stvIdentifyLabel.isSelected = true
            refreshLabel(0)
        }

        // The index passed here is the picture slot that the delete button removes, so slots 1 to
        // 3 map to list positions 0 to 2.
        viewBinding.ivPictureProblem1.setProblemPictureListener(viewBinding.ivDelete1, 0)
        viewBinding.ivPictureProblem2.setProblemPictureListener(viewBinding.ivDelete2, 1)
        viewBinding.ivPictureProblem3.setProblemPictureListener(viewBinding.ivDelete3, 2)
        viewBinding.ivCapture.setOnClickListener {
            // The limit counts current stem paths. The captured picture does not come back through
            // a result: it arrives through supplementPath, which onResume reads.
            if (model.problems[model.selectedIndex].problemPath.size < 3) {
                CameraActivity.start(mActivity, 0, false)
            } else ToasterUtils.warning("原题图片暂时最多只支持三张")
        }
        viewBinding.ivLabelConfig.setOnClickListener {
            // The current config is passed out so the config screen starts from it; the choice
            // returns through configResult.
            configResult.launch(Intent(mActivity, ConfigActivity::class.java)
                    .putExtra("config", labelModel.labelConfig))
        }

        initContent()
    }

    override fun onResume() {
        super.onResume()
        // The stored value holds two comma-separated parts: the first goes to the old path and
        // picture lists, the second to the current ones, and a rotation of 0 is added so all five
        // lists keep the same length. Example: "a,b" adds b to problemPath and problemPicture and
        // a to the two old lists.
        val path = supplementPath
        if (path.isNotEmpty()) {
            // Cleared before use, so each captured picture is added only once even if onResume
            // runs again.
            supplementPath = ""
            val result = path.split(",")
            // The casts need the lists to be ArrayList instances at runtime; any other list type
            // makes the cast throw ClassCastException.
            val problem = model.problems[model.selectedIndex]
            (problem.problemPath as ArrayList).add(result[1])
            (problem.problemPicture as ArrayList).add(result[1])
            (problem.oldProblemPath as ArrayList).add(result[0])
            (problem.oldProblemPicture as ArrayList).add(result[0])
            problem.degree.add(0f)
            refreshProblem()
        }
    }

    /**
     * Assigned in onViewCreated; reading any of these lateinit launchers before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subjectResult: ActivityResultLauncher<Intent>
    lateinit var sourceResult: ActivityResultLauncher<Intent>

    lateinit var reasonUpdateResult: ActivityResultLauncher<Intent>
    lateinit var customUpdateResult: ActivityResultLauncher<Intent>

    /**
     * Deleting needs at least two pictures, so one always remains, and a confirm dialog runs
     * before anything changes. The size check inside the dialog callback ignores a slot that is no
     * longer in range when the user confirms. All four picture lists and the rotation list shrink
     * at the same index so they stay aligned. Example: pictures [p0, p1, p2] with index 1 gives
     * [p0, p2].
     */
    private fun AppCompatImageView.setProblemPictureListener(delete: AppCompatImageView, index: Int) {
        delete.setOnClickListener {
            val problem = model.problems[model.selectedIndex]
            if (problem.problemPath.size < 2) {
                ToasterUtils.warning("最少保留一张图片")
            } else {
                HintDialog12("是否确认删除?", sure = {
                    if (index < problem.problemPath.size) {
                        if (index == problem.problemPath.size - 1) {
                            // Removing the last slot uses dropLast on each list and removeLast on
                            // the degree list; any other slot is filtered out by index.
                            problem.problemPath = ArrayList(problem.problemPath.dropLast(1))
                            problem.problemPicture = ArrayList(problem.problemPicture.dropLast(1))
                            problem.oldProblemPath = ArrayList(problem.oldProblemPath.dropLast(1))
                            problem.oldProblemPicture = ArrayList(problem.oldProblemPicture.dropLast(1))
                            problem.degree.removeLast()
                        } else {
                            problem.problemPath = problem.problemPath.filterIndexed { i, _ -> i != index }
                            problem.problemPicture = ArrayList(problem.problemPicture.filterIndexed { i, _ -> i != index })
                            problem.oldProblemPath = problem.oldProblemPath.filterIndexed { i, _ -> i != index }
                            problem.oldProblemPicture = ArrayList(problem.oldProblemPicture.filterIndexed { i, _ -> i != index })
                            problem.degree.removeAt(index)
                        }
                        refreshProblem()
                    }
                }).show(childFragmentManager)
            }
        }
    }

    /**
     * Runs only from onViewCreated, after every launcher and listener is set, because the mode
     * choice below fires click listeners that redraw the view.
     */
    private fun initContent() {
        parentModel.problem.value?.let {
            viewBinding.tvDccs.text = "答错${it.wrongNum}次"
            viewBinding.tvDdcs.text = "答对${it.rightNum}次"
            // Only the part before the first space is shown, with hyphens turned into dots; an
            // empty or null create time leaves the date view as laid out.
            it.createTime?.takeIf { it.isNotEmpty() }?.let {
                viewBinding.tvDate.text = it.split(" ")[0].replace("-", ".")
            }
            // Label ids are copied from the loaded problem, with null turned into an empty string,
            // before labelModel.init runs, so init starts from the problem's current choices.
            labelModel.subjectId = it.subjectId ?: ""
            labelModel.subjectName = parentModel.subjectName
            labelModel.sourceId = it.sourceId ?: ""
            labelModel.masteryId = it.masterLevelId ?: ""
            labelModel.knowledgeId = it.knowledgeId ?: ""
            labelModel.knowledgeName = it.knowledgeName ?: ""
            labelModel.reasonId = it.errorReason ?: ""
            labelModel.topicTypeId = it.errorTypeId ?: ""
            labelModel.customId = it.customId ?: ""

            labelModel.init()
            // The fallback config holds four 8s, which is View.GONE, so with no stored config
            // refresh hides all four optional label sections.
            labelModel.labelConfig = labelConfig ?: LabelConfig(arrayListOf(8, 8, 8, 8))
            labelModel.labelConfig?.let { refresh(it) }
            labelModel.checkLabel()
        }

        // Entries are built only while the list is empty, so entries that survive in the view
        // model are not replaced. Both entries start from the same activity data and differ only
        // in their first argument and their title string.
        if (model.problems.isEmpty()) {
            model.problems.add(Problem3(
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
                degree = parentModel.degree
                degreeAnswer = parentModel.degreeAnswer
                degreeRemark = parentModel.degreeRemark
            })
            model.problems.add(Problem3(
                    1,
                    0,
                    "",
                    "文字",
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

        parentModel.problem.value?.let {
            // Mode choice: when isShow is not 1, identify mode is used; otherwise a stem flag of
            // "1" picks source mode, and anything else picks write mode. callOnClick runs the
            // toggle's listener, which also selects entry 0.
            when {
                it.isShow != 1 -> viewBinding.stvIdentifyLabel.callOnClick()
                it.oldStemIsShow == "1" -> viewBinding.stvSourceLabel.callOnClick()
                else -> viewBinding.stvWriteLabel.callOnClick()
            }
        }

        // The stem is drawn again here, then the answer and remark areas are drawn for the
        // selected entry.
        refreshProblem()
        refreshAnswer()
        refreshRemark()
    }

    /**
     * Used by both picture modes: it hides the two text views and shows the capture button. Slots
     * are shown by the current picture count even in source mode, which draws the old pictures.
     * Example: two pictures show slots 1 and 2 and both delete buttons; with one picture the first
     * delete button is hidden, which matches the one-picture minimum.
     */
    private fun refreshContentPicture() {
        viewBinding.mathCssViewProblem.visibility = View.GONE
        viewBinding.problem.visibility = View.GONE
        viewBinding.ivCapture.visibility = View.VISIBLE

        val size = model.problems[model.selectedIndex].problemPicture.size

        viewBinding.ivPictureProblem1.isVisible = size >= 1
        viewBinding.ivDelete1.isVisible = size > 1

        viewBinding.ivPictureProblem2.isVisible = size >= 2
        viewBinding.ivDelete2.isVisible = viewBinding.ivPictureProblem2.isVisible

        viewBinding.ivPictureProblem3.isVisible = size >= 3
        viewBinding.ivDelete3.isVisible = viewBinding.ivPictureProblem3.isVisible
    }

    /**
     * Only forwards to refreshProblem.
     */
    private fun refreshSource() {
        refreshProblem()
    }

    /**
     * Picks the stem view from the selected toggle: current pictures, old pictures, or, in
     * identify mode, the problem text parsed as JSON into ProblemContentView.Problem. If parsing
     * throws, the raw text is shown in the math view instead, and a failure there is only printed.
     */
    fun refreshProblem() {
        if (viewBinding.stvWriteLabel.isSelected) {
            refreshContentPicture()
            val problem = model.problems[model.selectedIndex]
            if (problem.problemPicture.size > 0) viewBinding.ivPictureProblem1.setPath(problem.problemPicture[0])
            if (problem.problemPicture.size > 1) viewBinding.ivPictureProblem2.setPath(problem.problemPicture[1])
            if (problem.problemPicture.size > 2) viewBinding.ivPictureProblem3.setPath(problem.problemPicture[2])
        } else if (viewBinding.stvSourceLabel.isSelected) {
            refreshContentPicture()
            val problem = model.problems[model.selectedIndex]
            if (problem.oldProblemPicture.size > 0) viewBinding.ivPictureProblem1.setPath(problem.oldProblemPicture[0])
            if (problem.oldProblemPicture.size > 1) viewBinding.ivPictureProblem2.setPath(problem.oldProblemPicture[1])
            if (problem.oldProblemPicture.size > 2) viewBinding.ivPictureProblem3.setPath(problem.oldProblemPicture[2])
        } else {
            viewBinding.ivPictureProblem1.visibility = View.GONE
            viewBinding.ivDelete1.visibility = View.GONE
            viewBinding.ivPictureProblem2.visibility = View.GONE
            viewBinding.ivDelete2.visibility = View.GONE
            viewBinding.ivPictureProblem3.visibility = View.GONE
            viewBinding.ivDelete3.visibility = View.GONE
            viewBinding.ivCapture.visibility = View.GONE
            try {
                viewBinding.mathCssViewProblem.visibility = View.GONE
                viewBinding.problem.visibility = View.VISIBLE
                // The anonymous TypeToken subclass keeps the generic target type so Gson can parse
                // into ProblemContentView.Problem.
                viewBinding.problem.info = GsonUtils.fromJson(model.problems[model.selectedIndex].problem, object : TypeToken<ProblemContentView.Problem>() {}.type)
            } catch (e: Exception) {
                // Not structured content: show the raw text instead
                e.printStackTrace()
                viewBinding.problem.visibility = View.GONE
                viewBinding.mathCssViewProblem.visibility = View.VISIBLE
                try {
                    viewBinding.mathCssViewProblem.setText2(model.problems.getOrNull(model.selectedIndex)?.problem)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }

    /**
     * Each answer slot is shown only when the current answer list has a non-empty entry at that
     * index, but when showOldAnswerPicture is set the image loaded is the old picture at the same
     * index. The placeholder view is shown only when there are no current answer pictures.
     * Example: two current pictures show slots 1 and 2 and hide slot 3 and the placeholder.
     */
    private fun refreshAnswer() {
        val problem = model.problems[model.selectedIndex]
        viewBinding.mathCssViewAnswer.setText2(problem.answer)
        viewBinding.sivAnswer.isVisible = problem.answerPicture.isEmpty()
        problem.answerPicture.getOrNull(0).let {
            if (it.isNullOrEmpty()) {
                viewBinding.ivPictureAnswer1.visibility = View.GONE
            } else {
                viewBinding.ivPictureAnswer1.visibility = View.VISIBLE
                GlideApp.with(mActivity).load(if (problem.showOldAnswerPicture) problem.oldAnswerPicture.getOrNull(0) else problem.answerPicture.getOrNull(0)).into(viewBinding.ivPictureAnswer1)
            }
        }
        problem.answerPicture.getOrNull(1).let {
            if (it.isNullOrEmpty()) {
                viewBinding.ivPictureAnswer2.visibility = View.GONE
            } else {
                viewBinding.ivPictureAnswer2.visibility = View.VISIBLE
                GlideApp.with(mActivity).load(if (problem.showOldAnswerPicture) problem.oldAnswerPicture.getOrNull(1) else problem.answerPicture.getOrNull(1)).into(viewBinding.ivPictureAnswer2)
            }
        }
        problem.answerPicture.getOrNull(2).let {
            if (it.isNullOrEmpty()) {
                viewBinding.ivPictureAnswer3.visibility = View.GONE
            } else {
                viewBinding.ivPictureAnswer3.visibility = View.VISIBLE
                GlideApp.with(mActivity).load(if (problem.showOldAnswerPicture) problem.oldAnswerPicture.getOrNull(2) else problem.answerPicture.getOrNull(2)).into(viewBinding.ivPictureAnswer3)
            }
        }
    }

    /**
     * Builds the remark block from scratch each time: a text view with a hint, then one to three
     * image views or the add-photo tile, chosen by the number of old remark pictures, and finally
     * fills the text from the remark.
     */
    private fun refreshRemark() {
        val problem = model.problems[model.selectedIndex]
        viewBinding.llRemark.apply {
            removeAllViewsInLayout()
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
                setTextColor(0xFF666666.toInt())
                setHintTextColor(0xFF999999.toInt())
                setPadding(10.dp, 10.dp, 10.dp, 10.dp)
                background = RoundRectDrawable(0xFFE9E9E9.toInt(), 8f.dp)
                hint = "输入备注..."
                minHeight = 122.dp
            }.run {
                addView(this)
                layoutParams?.apply {
                    if (this is LinearLayoutCompat.LayoutParams) {
                        width = 632.dp
                        height = -2
                        bottomMargin = 18.dp
                    }
                }
            }
            when (problem.oldRemarkPicture.size) {
                1 -> {
                    MyImageView(context).run {
                        addView(this)
                        layoutParams?.apply {
                            if (this is LinearLayoutCompat.LayoutParams) {
                                width = 632.dp
                                height = -2
                            }
                        }
                        if (problem.showOldRemarkPicture) {
                            setPath(problem.oldRemarkPicture[0])
                        } else {
                            setPath(problem.remarkPicture[0])
                        }
                    }
                }
                2 -> {
                    val image1 = MyImageView(context).apply {
                        addView(this)
                        layoutParams?.apply {
                            if (this is LinearLayoutCompat.LayoutParams) {
                                width = 632.dp
                                height = -2
                                bottomMargin = 10.dp
                            }
                        }
                    }
                    val image2 = MyImageView(context).apply {
                        addView(this)
                        layoutParams?.apply {
                            if (this is LinearLayoutCompat.LayoutParams) {
                                width = 632.dp
                                height = -2
                            }
                        }
                    }
                    if (problem.showOldRemarkPicture) {
                        image1.setPath(problem.oldRemarkPicture[0])
                        image2.setPath(problem.oldRemarkPicture[1])
                    } else {
                        image1.setPath(problem.remarkPicture[0])
                        image2.setPath(problem.remarkPicture[1])
                    }
                }
                3 -> {
                    val image1 = MyImageView(context).apply {
                        addView(this)
                        layoutParams?.apply {
                            if (this is LinearLayoutCompat.LayoutParams) {
                                width = 632.dp
                                height = -2
                                bottomMargin = 10.dp
                            }
                        }
                    }
                    val image2 = MyImageView(context).apply {
                        addView(this)
                        layoutParams?.apply {
                            if (this is LinearLayoutCompat.LayoutParams) {
                                width = 632.dp
                                height = -2
                                bottomMargin = 10.dp
                            }
                        }
                    }
                    val image3 = MyImageView(context).apply {
                        addView(this)
                        layoutParams?.apply {
                            if (this is LinearLayoutCompat.LayoutParams) {
                                width = 632.dp
                                height = -2
                            }
                        }
                    }
                    if (problem.showOldRemarkPicture) {
                        image1.setPath(problem.oldRemarkPicture[0])
                        image2.setPath(problem.oldRemarkPicture[1])
                        image3.setPath(problem.oldRemarkPicture[2])
                    } else {
                        image1.setPath(problem.remarkPicture[0])
                        image2.setPath(problem.remarkPicture[1])
                        image3.setPath(problem.remarkPicture[2])
                    }
                }
                else -> {
                    AppCompatImageView(context).run {
                        setImageResource(R.drawable.ic_core_problem_pztj)
                        word("拍照添加")
                        setPadding(212.dp, 35.dp, 212.dp, 35.dp)
                        background = RoundRectDrawable(0xFFDAE8FF.toInt(), 8f.dp)
                        addView(this)
                        layoutParams?.apply {
                            if (this is LinearLayoutCompat.LayoutParams) {
                                width = 632.dp
                                height = 122.dp
                            }
                        }
                    }
                }
            }
            // Guards the cast: the first child is the text view added above, and a blank remark
            // leaves only the hint showing.
            if (this[0] is AppCompatTextView) {
                if (problem.remark.isBlank()) {
                    (this[0] as TextView).setText("")
                } else {
                    (this[0] as TextView).setHtml(problem.remark)
                }
            }
        }
    }

    /**
     * Moves the selected flag from the old entry to the new one so exactly one entry is marked,
     * then redraws the stem; every call in this class passes 0.
     */
    private fun refreshLabel(position: Int) {
        model.problems[model.selectedIndex].selected = false
        model.selectedIndex = position
        model.problems[model.selectedIndex].selected = true
        refreshSource()
    }

    /**
     * contents must hold at least four visibility codes, mapped in order to knowledge, reason,
     * topic type and custom; each code goes to the header, the second label and the list of that
     * section. Example: [0, 8, 8, 0] shows knowledge and custom and hides the other two.
     */
    private fun refresh(it: LabelConfig) {
        val ints = it.contents
        viewBinding.includeLabels.tv4.setVisibility(ints[0])
        viewBinding.includeLabels.tv44.setVisibility(ints[0])
        viewBinding.includeLabels.recyclerViewKnowledge.setVisibility(ints[0])

        viewBinding.includeLabels.tv5.setVisibility(ints[1])
        viewBinding.includeLabels.tv55.setVisibility(ints[1])
        viewBinding.includeLabels.recyclerViewWrongReason.setVisibility(ints[1])

        viewBinding.includeLabels.tv6.setVisibility(ints[2])
        viewBinding.includeLabels.tv66.setVisibility(ints[2])
        viewBinding.includeLabels.recyclerViewWrongType.setVisibility(ints[2])

        viewBinding.includeLabels.tv7.setVisibility(ints[3])
        viewBinding.includeLabels.tv77.setVisibility(ints[3])
        viewBinding.includeLabels.recyclerViewCustom.setVisibility(ints[3])
    }

    lateinit var knowledgeResult: ActivityResultLauncher<Intent>
    private lateinit var configResult: ActivityResultLauncher<Intent>
    private lateinit var answerResult: ActivityResultLauncher<Intent>
    private lateinit var noteResult: ActivityResultLauncher<Intent>

    /**
     * The work runs on the IO dispatcher in GlobalScope, so it is tied to no lifecycle and keeps
     * running after the fragment's view is gone; time is passed unchanged to saveAfterDelay and
     * defaults to 0.
     */
    fun save(time: Long = 0) {
        GlobalScope.launch(Dispatchers.IO) {
            this@ProblemNormalFragment.saveAfterDelay(time)
        }
    }
}
