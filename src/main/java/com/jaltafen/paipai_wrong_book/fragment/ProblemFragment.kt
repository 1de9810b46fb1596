/*
 * Shows one wrong-book question and lets the user edit it: a content area with up to three
 * question pictures or the question text, seven tag lists, answer and remark editors, and paper
 * and question-number pickers. In onViewCreated the Problem2 from the arguments goes into the
 * fragment-scoped model. Result launchers registered there write the values that other screens
 * return into model.problem and the model's lists. They then set the model's LiveData flags, and
 * the observers turn those flags into adapter refreshes. Typed answer and remark text reaches
 * model.problem only when SupplementActivity is opened or refreshProblemData runs.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.get
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.CameraActivity
import com.jaltafen.paipai_wrong_book.activity.ConfigActivity
import com.jaltafen.paipai_wrong_book.activity.SupplementActivity
import com.jaltafen.paipai_wrong_book.activity.TitleDetailActivity
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.base.BaseFragment
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.LabelConfig
import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.container.ProblemFragmentContainer
import com.jaltafen.paipai_wrong_book.dialog.HintDialog12
import com.jaltafen.paipai_wrong_book.dialog.PaperDialog
import com.jaltafen.paipai_wrong_book.dialog.ProblemDialog
import com.jaltafen.paipai_wrong_book.extension.setHtml
import com.jaltafen.paipai_wrong_book.extension.setPath
import com.jaltafen.paipai_wrong_book.mmkv.getLabelConfig
import com.jaltafen.paipai_wrong_book.model.TitleDetailActivityModel
import com.jaltafen.paipai_wrong_book.view.LongPressView
import com.jaltafen.paipai_wrong_book.view.PictureView
import com.jaltafen.paipai_wrong_book.view.ProblemContentView
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The no-argument constructor is the one the system calls when it recreates the fragment. State
 * must therefore travel through arguments, not through constructor fields.
 */
class ProblemFragment() : BaseFragment() {

    /**
     * Stores the question under the key "problem", which is the key the lazy `problem` property
     * reads back. Both places must use the same key.
     */
    constructor(problem: Problem2) : this() {
        arguments = Bundle().apply { putParcelable("problem", problem) }
    }

    /**
     * Kept in the arguments, so a fragment that the system recreates gets its question back.
     */
    val problem: Problem2 by lazy { requireArguments().getParcelable<Problem2>("problem")!! }

    /**
     * Because this is lazy, onCreateView returns the same container instance each time it runs.
     * All rows and child views below are reached through it.
     */
    val container by lazy { ProblemFragmentContainer(requireActivity()) }
    /**
     * Shared with the host activity and read here only for screenOrientation, which picks the
     * width of the paper and question-number dialogs.
     */
    private val parentModel: TitleDetailActivityModel by activityViewModels()
    /**
     * Scoped to this fragment, so each question page keeps its own tag lists, selections and
     * rotation jobs. It is also what baseModel hands to BaseFragment.
     */
    internal val model: TitleDetailActivityModel by viewModels()

    /**
     * All launchers are assigned in onViewCreated. As lateinit properties they throw
     * UninitializedPropertyAccessException if launched before that. The internal ones can be
     * launched from other classes in the module.
     */
    private lateinit var configResult: ActivityResultLauncher<Intent>
    internal lateinit var subjectResult: ActivityResultLauncher<Intent>
    internal lateinit var sourceResult: ActivityResultLauncher<Intent>
    internal lateinit var knowledgeResult: ActivityResultLauncher<Intent>
    internal lateinit var customUpdateResult: ActivityResultLauncher<Intent>
    internal lateinit var reasonUpdateResult: ActivityResultLauncher<Intent>
    private lateinit var answerResult: ActivityResultLauncher<Intent>
    private lateinit var noteResult: ActivityResultLauncher<Intent>

    /**
     * Each adapter wraps the model's list object directly. Result callbacks change those lists in
     * place and then set the matching success LiveData, whose observer calls notifyDataSetChanged.
     * The adapters are lazy, so they are built on first use, after the model is available.
     */
    private val subjectAdapter by lazy { LabelAdapter3(model.subject, subjectAdapterListener()) }
    private val sourceAdapter by lazy { LabelAdapter3(model.source, sourceAdapterListener()) }
    private val masteryAdapter by lazy { LabelAdapter3(model.mastery, masteryAdapterListener()) }
    private val knowledgeAdapter by lazy { LabelAdapter3(model.knowledge, knowledgeAdapterListener()) }
    private val reasonAdapter by lazy { LabelAdapter3(model.reason, reasonAdapterListener()) }
    private val topicTypeAdapter by lazy { LabelAdapter3(model.topicType, topicTypeAdapterListener()) }
    private val customAdapter by lazy { LabelAdapter3(model.custom, customAdapterListener()) }


    /**
     * Returns the fragment-scoped model, so anything BaseFragment does through baseModel acts on
     * the same state this fragment edits.
     */
    override val baseModel: CoreModel get() {
        return model
    }

    /**
     * The prebuilt container becomes the root view, and the inflater and parent are not used.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigns the same Problem2 reference, so later edits made through model.problem also show
        // up through the `problem` property.
        model.problem = problem
        // With no stored config, all four entries are 8, the value of View.GONE, so refresh hides
        // the knowledge, reason, topic-type and custom rows by default.
        model.labelConfig = getLabelConfig() ?: LabelConfig(arrayListOf(8, 8, 8, 8))
        model.labelConfig?.let { refresh(it) }

        // Each label row holds its content view at child index 1. The `is` check leaves a row
        // unwired if its layout has something else there. FlexboxLayoutManager lets the tags wrap
        // onto several lines.
        if (container.label.subject[1] is RecyclerView) {
            (container.label.subject[1] as RecyclerView).also {
                it.layoutManager = FlexboxLayoutManager(requireActivity())
                it.adapter = subjectAdapter
            }
        }

        if (container.label.source[1] is RecyclerView) {
            (container.label.source[1] as RecyclerView).also {
                it.layoutManager = FlexboxLayoutManager(requireActivity())
                it.adapter = sourceAdapter
            }
        }

        if (container.label.mastery[1] is RecyclerView) {
            (container.label.mastery[1] as RecyclerView).also {
                it.layoutManager = FlexboxLayoutManager(requireActivity())
                it.adapter = masteryAdapter
            }
        }

        if (container.label.knowledge[1] is RecyclerView) {
            (container.label.knowledge[1] as RecyclerView).also {
                it.layoutManager = FlexboxLayoutManager(requireActivity())
                it.adapter = knowledgeAdapter
            }
        }

        if (container.label.reason[1] is RecyclerView) {
            (container.label.reason[1] as RecyclerView).also {
                it.layoutManager = FlexboxLayoutManager(requireActivity())
                it.adapter = reasonAdapter
            }
        }

        if (container.label.topicType[1] is RecyclerView) {
            (container.label.topicType[1] as RecyclerView).also {
                it.layoutManager = FlexboxLayoutManager(requireActivity())
                it.adapter = topicTypeAdapter
            }
        }

        if (container.label.custom[1] is RecyclerView) {
            (container.label.custom[1] as RecyclerView).also {
                it.layoutManager = FlexboxLayoutManager(requireActivity())
                it.adapter = customAdapter
            }
        }

        // The answer row holds an edit text at child 0 and a button at child 1. The edit text
        // starts out with the current answer's raw text.
        if (container.label.answer[1] is LinearLayoutCompat) {
            (container.label.answer[1] as LinearLayoutCompat).also {
                if (it[0] is AppCompatEditText) {
                    (it[0] as AppCompatEditText).setText(model.problem.currentAnswer().text)
                }

                // Copies what the user typed into the answer before launching, so
                // SupplementActivity receives the current text together with the colour flag, the
                // four path lists and the rotation degrees. answerResult handles its result.
                it[1].setOnClickListener {
                    val answer = model.problem.currentAnswer()
                    if (container.label.answer[1] is LinearLayoutCompat) {
                        (container.label.answer[1] as LinearLayoutCompat).let { layout ->
                            if (layout[0] is AppCompatEditText) {
                                val content = (layout[0] as AppCompatEditText).text.toString()
                                answer.text = content
                            }
                        }
                    }
                    answerResult.launch(SupplementActivity.getIntent(mActivity, "答案", answer.showColor, answer.colorSourcePath, answer.binarySourcePath, answer.colorPath, answer.binaryPath, answer.degree, answer.text))
                }
            }
        }

        // Same layout and flow as the answer row, but it edits problem.remark and returns through
        // noteResult.
        if (container.label.remark[1] is LinearLayoutCompat) {
            (container.label.remark[1] as LinearLayoutCompat).also {
                if (it[0] is AppCompatEditText) {
                    (it[0] as AppCompatEditText).setText(model.problem.remark.text)
                }

                it[1].setOnClickListener {
                    val remark = model.problem.remark
                    if (container.label.remark[1] is LinearLayoutCompat) {
                        (container.label.remark[1] as LinearLayoutCompat).let { layout ->
                            if (layout[0] is AppCompatEditText) {
                                val content = (layout[0] as AppCompatEditText).text.toString()
                                remark.text = content
                            }
                        }
                    }
                    noteResult.launch(SupplementActivity.getIntent(mActivity, "备注", remark.showColor, remark.colorSourcePath, remark.binarySourcePath, remark.colorPath, remark.binaryPath, remark.degree, remark.text))
                }
            }
        }

        // Each success flag triggers a full refresh of its own list. The flag's value is ignored,
        // so any emission redraws.
        model.subjectSuccess.observe(this) {
            subjectAdapter.notifyDataSetChanged()
        }
        model.sourceSuccess.observe(this) {
            sourceAdapter.notifyDataSetChanged()
        }
        model.masterySuccess.observe(this) {
            masteryAdapter.notifyDataSetChanged()
        }
        model.knowledgeSuccess.observe(this) {
            knowledgeAdapter.notifyDataSetChanged()
        }
        model.reasonSuccess.observe(this) {
            reasonAdapter.notifyDataSetChanged()
        }
        model.topicTypeSuccess.observe(this) {
            topicTypeAdapter.notifyDataSetChanged()
        }
        // The loading indicator is hidden only when the custom list reports success.
        model.customSuccess.observe(this) {
            customAdapter.notifyDataSetChanged()
            hideLoading()
        }
        // Shows the selected paper as parentDes followed directly by des. If no paper is selected,
        // the text is left unchanged.
        model.classLabel.observe(viewLifecycleOwner) {
            val paper = model.selectedPaper
            if (paper != null) {
                if (container.label.classPaper.getChildAt(0) is AppCompatTextView) {
                    (container.label.classPaper.getChildAt(0) as AppCompatTextView).also {
                        it.text = paper.parentDes + paper.des
                    }
                }
            }
        }
        // Passes the question's subject id and name to the host activity's save. Nothing happens
        // when the host is not a TitleDetailActivity.
        model.addSuccess.observe(this) {
            if (mActivity != null) {
                if (mActivity is TitleDetailActivity) {
                    (mActivity as TitleDetailActivity).save(model.problem.subjectId, model.problem.subjectName)
                }
            }
        }

        // Applies only a result that carries a "config" extra. A cancelled screen or a missing
        // extra keeps the current config and row visibility.
        configResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data != null) {
                val labelConfig: LabelConfig? = it.data!!.getParcelableExtra("config")
                if (labelConfig != null) {
                    model.labelConfig = labelConfig
                    refresh(labelConfig)
                }
            }
        }

        // Results without data are ignored, and missing extras become empty strings. Choosing the
        // subject that is already set changes nothing, so neither the refresh nor checkLabel runs.
        subjectResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data == null) return@registerForActivityResult
            val id = it.data?.getStringExtra("id") ?: ""
            val des = it.data?.getStringExtra("des") ?: ""
            if (id != model.problem.subjectId) {
                model.problem.subjectId = id
                model.problem.subjectName = des
                var needAdd = true
                // Clears every selection except the entry whose id matches, so at most entries
                // with that id stay selected. A match also means no new entry is added.
                model.subject.forEach { e ->
                    if (id == e.id) {
                        e.isSelected = true
                        needAdd = false
                    } else {
                        e.isSelected = false
                    }
                }
                if (needAdd) {
                    // A subject that is not yet in the list replaces the entry at size - 2 and is
                    // inserted at the front, so the list length stays the same and the last entry
                    // keeps its place. For example, with four entries the one at index 2 is
                    // dropped. With a single entry nothing is removed and the list grows.
                    if (model.subject.size > 1) {
                        model.subject.removeAt(model.subject.size - 2)
                    }
                    model.subject.add(0, Content(id = id, des = des, isSelected = true))
                }
                // The adapter refresh comes through the observer. checkLabel then runs against the
                // updated list.
                model.subjectSuccess.value = true
                model.checkLabel()
            }
        }

        // Follows the same steps as the subject result, but it stores only the id on the question,
        // keeps no name, and does not call checkLabel.
        sourceResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data == null) return@registerForActivityResult
            val id = it.data?.getStringExtra("id") ?: ""
            val des = it.data?.getStringExtra("des") ?: ""
            if (id != model.problem.sourceId) {
                model.problem.sourceId = id
                var needAdd = true
                model.source.forEach { e ->
                    if (id == e.id) {
                        e.isSelected = true
                        needAdd = false
                    } else {
                        e.isSelected = false
                    }
                }
                // A new source drops the entry at size - 2 and goes in at index 0. For example, in
                // a list of five, the entry at index 3 is removed.
                if (needAdd) {
                    model.source.removeAt(model.source.size - 2)
                    model.source.add(
                        0,
                        Content(id = id, des = des, isSelected = true),
                    )
                }
                model.sourceSuccess.value = true
            }
        }

        // Besides the knowledge id, every part in problem.problem gets the returned secId as its
        // id.
        knowledgeResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data == null) return@registerForActivityResult
            val id = it.data?.getStringExtra("id") ?: ""
            val secId = it.data?.getStringExtra("secId") ?: ""
            val des = it.data?.getStringExtra("des") ?: ""
            if (id != model.problem.knowledgeId) {
                model.problem.knowledgeId = id
                model.problem.problem.forEach {
                    it.id = secId
                }
                // Unlike subject and source, this does not look for an existing entry or clear
                // other selections. A changed id always puts a new selected entry at the front.
                if (model.knowledge.size > 1) {
                    model.knowledge.removeAt(model.knowledge.size - 2)
                }
                model.knowledge.add(0, Content(id = id, des = des, isSelected = true))
                model.knowledgeSuccess.value = true
            }
        }

        // Whatever the result, the reason and custom screens only cause the model to recheck its
        // labels.
        reasonUpdateResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            model.checkLabel()
        }

        customUpdateResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            model.checkLabel()
        }


        // Maps the extras back onto the answer: content to text, showOld to showColor (true by
        // default), oldPath and path to the colour and binary source paths, oldPicture and picture
        // to the display paths, and degree to the rotations. A missing list becomes an empty list.
        answerResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data != null) {
                val answer = model.problem.currentAnswer()
                answer.text = it.data?.getStringExtra("content") ?: ""
                answer.showColor = it.data?.getBooleanExtra("showOld", true) ?: true
                answer.colorSourcePath = it.data?.getStringArrayListExtra("oldPath") ?: ArrayList()
                answer.binarySourcePath = it.data?.getStringArrayListExtra("path") ?: ArrayList()
                answer.colorPath = it.data?.getStringArrayListExtra("oldPicture") ?: ArrayList()
                answer.binaryPath = it.data?.getStringArrayListExtra("picture") ?: ArrayList()
                answer.degree = it.data?.getIntegerArrayListExtra("degree") ?: ArrayList()
                if (container.label.answer[1] is LinearLayoutCompat) {
                    (container.label.answer[1] as LinearLayoutCompat).let { layout ->
                        if (layout[0] is AppCompatEditText) {
                            val editText = (layout[0] as AppCompatEditText)
                            // Blank text clears the field. Other text is rendered through setHtml,
                            // while the first fill in onViewCreated used plain setText.
                            if (answer.text.isBlank()) {
                                editText.setText("")
                            } else {
                                editText.setHtml(answer.text)
                            }
                        }
                        // The button icon reflects whether the answer now has any colour source
                        // picture.
                        if (layout[1] is AppCompatImageView) {
                            (layout[1] as AppCompatImageView).also { image ->
                                if (answer.colorSourcePath.isEmpty()) {
                                    image.setImageResource(R.drawable.ic_camera_problem_pztj)
                                } else {
                                    image.setImageResource(R.drawable.ic_camera_problem_djck)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Follows the same mapping and refresh as the answer result, but it writes to
        // problem.remark and the remark row.
        noteResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data != null) {
                val remark = model.problem.remark
                remark.text = it.data?.getStringExtra("content") ?: ""
                remark.showColor = it.data?.getBooleanExtra("showOld", true) ?: true
                remark.colorSourcePath = it.data?.getStringArrayListExtra("oldPath") ?: ArrayList()
                remark.binarySourcePath = it.data?.getStringArrayListExtra("path") ?: ArrayList()
                remark.colorPath = it.data?.getStringArrayListExtra("oldPicture") ?: ArrayList()
                remark.binaryPath = it.data?.getStringArrayListExtra("picture") ?: ArrayList()
                remark.degree = it.data?.getIntegerArrayListExtra("degree") ?: ArrayList()
                if (container.label.remark[1] is LinearLayoutCompat) {
                    (container.label.remark[1] as LinearLayoutCompat).let { layout ->
                        if (layout[0] is AppCompatEditText) {
                            val editText = (layout[0] as AppCompatEditText)
                            if (remark.text.isBlank()) {
                                editText.setText("")
                            } else {
                                editText.setHtml(remark.text)
                            }
                        }

                        if (layout[1] is AppCompatImageView) {
                            (layout[1] as AppCompatImageView).also { image ->
                                if (remark.colorSourcePath.isEmpty()) {
                                    image.setImageResource(R.drawable.ic_camera_problem_pztj)
                                } else {
                                    image.setImageResource(R.drawable.ic_camera_problem_djck)
                                }
                            }
                        }
                    }
                }
            }
        }

        // rotateCan gates the redraw, so one rotation emission causes at most one refreshProblem
        // until the flag is set true again.
        model.rotate.observe(this) {
            if (model.rotateCan) {
                model.rotateCan = false
                refreshProblem()
            }
        }

        // The three tabs are mutually exclusive. Each click selects one and calls refreshLabel(0).
        // That restyles the tabs and sets how the current part is shown: the write tab shows
        // pictures from binaryPath, the source tab shows pictures from colorPath, and the identify
        // tab shows text.
        container.problem.also { problem ->
            problem.writeLabel.setOnClickListener {
                problem.writeLabel.isSelected = true
                problem.sourceLabel.isSelected = false
                problem.identifyLabel.isSelected = false
                refreshLabel(0)
            }
            problem.sourceLabel.setOnClickListener {
                problem.writeLabel.isSelected = false
                problem.sourceLabel.isSelected = true
                problem.identifyLabel.isSelected = false
                refreshLabel(0)
            }
            problem.identifyLabel.setOnClickListener {
                problem.writeLabel.isSelected = false
                problem.sourceLabel.isSelected = false
                problem.identifyLabel.isSelected = true
                refreshLabel(0)
            }

            // Deleting is left to the host activity. Nothing happens when the host is not a
            // TitleDetailActivity.
            problem.delete.setOnClickListener {
                if (mActivity != null) {
                    if (mActivity is TitleDetailActivity) {
                        (mActivity as TitleDetailActivity).delete()
                    }
                }
            }

            // Binds each picture view to its position in the current part's path lists, from 0 to
            // 2.
            setProblemPictureListener(problem.picture, 0)
            setProblemPictureListener(problem.picture2, 1)
            setProblemPictureListener(problem.picture3, 2)

            // Capturing is allowed only while there are fewer than three source pictures, which
            // matches the three picture views. Otherwise a warning toast is shown.
            problem.capture.setOnClickListener {
                if (model.problem.currentProblem().colorSourcePath.size < 3) {
                    CameraActivity.start(mActivity, 0)
                } else {
                    ToasterUtils.warning("原题图片暂时最多只支持三张")
                }
            }
        }

        container.label.also { label ->
            label.config.setOnClickListener {
                configResult.launch(
                    Intent(requireActivity(), ConfigActivity::class.java)
                        .putExtra("config", model.labelConfig)
                )
            }

            // The dialog is 620 dp wide when parentModel.screenOrientation is true and 990 dp
            // otherwise. It lists model.circlePaper, and the listener receives the label
            // container.
            label.classPaper.setOnClickListener {
                PaperDialog(
                    getDp(if (parentModel.screenOrientation) 620 else 990),
                    model.circlePaper,
                    paperDialogListener(label)
                ).show(childFragmentManager)
            }

            // Needs a selected paper with a non-null child list. Only an ArrayList of children
            // opens the dialog. Any other list type does nothing and shows no toast.
            label.classProblem.setOnClickListener {
                if (model.selectedPaper == null) {
                    ToasterUtils.warning("请先选择试卷名称")
                    return@setOnClickListener
                }
                val childs = model.selectedPaper?.childs
                if (childs == null) {
                    ToasterUtils.warning("没有题号可以选择")
                    return@setOnClickListener
                }
                if (childs is ArrayList) {
                    ProblemDialog(getDp(if (parentModel.screenOrientation) 620 else 990), childs, problemDialogListener(label)).show(childFragmentManager)
                }
            }
        }

        // Loads the subject list and checks labels only after all observers and launchers are in
        // place, so their first results are handled. initContent then draws the question.
        model.initSubject()
        model.checkLabel()

        initContent()
    }

    /**
     * A single click rotates picture `index` by 90 through the model. Long-pressing either arrow
     * calls the model's rotateRight or rotateLeft on press. On release it cancels the job stored
     * in rotateRightLaunch or rotateLeftLaunch and sets it to null, so the next press starts
     * clean.
     */
    private fun setProblemPictureListener(view: PictureView, index: Int) {
        view.rotate.also { rotate ->
            rotate.rotate.setOnClickListener {
                model.rotate(index, 90)
            }
            rotate.rotateRight.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateRight(index)
                }

                override fun rotateEnd() {
                    model.rotateRightLaunch?.cancel()
                    model.rotateRightLaunch = null
                }

            })
            rotate.rotateLeft.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateLeft(index)
                }

                override fun rotateEnd() {
                    model.rotateLeftLaunch?.cancel()
                    model.rotateLeftLaunch = null
                }
            })
        }

        // At least one source picture must remain. With two or more, a confirmation dialog runs
        // pictureDeleteListener for this part and index.
        view.delete.setOnClickListener {
            val problem = model.problem.currentProblem()
            if (problem.colorSourcePath.size < 2) {
                ToasterUtils.warning("最少保留一张图片")
            } else {
                HintDialog12("是否确认删除?", sure = pictureDeleteListener(problem, index)).show(childFragmentManager)
            }
        }
    }


    private fun initContent() {
        refreshProblem()
    }

    /**
     * Adds a colour and binary path pair to the current part and redraws the content area right
     * away.
     */
    fun addProblemPicture(colorPath: String, binaryPath: String) {
        model.problem.currentProblem().addPath(colorPath, binaryPath)
        refreshProblem()
    }

    /**
     * The current part's show flag chooses between the picture view and the text view.
     */
    internal fun refreshProblem() {
        if (model.problem.currentProblem().show) {
            refreshContentPicture()
        } else {
            refreshContentText()
        }
    }

    /**
     * Shows the capture button and hides both text views. Only source counts of 1, 2 or 3 change
     * the picture visibilities, so a count of 0 or more than 3 leaves them as they were.
     */
    private fun refreshContentPicture() {
        container.problem.also { problems ->
            val problem2 = model.problem.currentProblem()

            problems.text.visibility = View.GONE
            problems.problem.visibility = View.GONE
            problems.capture.visibility = View.VISIBLE

            when (problem2.colorSourcePath.size) {
                1 -> {
                    problems.picture.visibility = View.VISIBLE
                    problems.picture2.visibility = View.GONE
                    problems.picture3.visibility = View.GONE
                }
                2 -> {
                    problems.picture.visibility = View.VISIBLE
                    problems.picture2.visibility = View.VISIBLE
                    problems.picture3.visibility = View.GONE
                }
                3 -> {
                    problems.picture.visibility = View.VISIBLE
                    problems.picture2.visibility = View.VISIBLE
                    problems.picture3.visibility = View.VISIBLE
                }
            }

            // Pictures are indexed by the number of colour sources, so the chosen list needs at
            // least that many entries. For example, two sources with showColor false show
            // binaryPath[0] and binaryPath[1], and the third view stays hidden.
            val paths = if (problem2.showColor) problem2.colorPath else problem2.binaryPath

            if (problem2.colorSourcePath.size > 0) {
                (container.problem.picture.picture as ImageView).setPath(paths[0])
            }

            if (problem2.colorSourcePath.size > 1) {
                (container.problem.picture2.picture as ImageView).setPath(paths[1])
            }

            if (problem2.colorSourcePath.size > 2) {
                (container.problem.picture3.picture as ImageView).setPath(paths[2])
            }
        }
    }


    /**
     * Hides every picture view and the capture button, since the text mode never shows pictures.
     */
    private fun refreshContentText() {
        container.problem.also { problems ->
            val problem2 = model.problem.currentProblem()
            problems.picture.visibility = View.GONE
            problems.picture2.visibility = View.GONE
            problems.picture3.visibility = View.GONE
            problems.capture.visibility = View.GONE

            // Structured JSON content is shown in the content view, anything else as HTML text
            try {
                // The content view is made visible before parsing. If parsing throws, the catch
                // switches back to the plain text view, so exactly one of the two stays visible.
                problems.text.visibility = View.GONE
                problems.problem.visibility = View.VISIBLE
                problems.problem.info = GsonUtils.fromJson(problem2.text, object : TypeToken<ProblemContentView.Problem>() {}.type)
            } catch (e: Exception) {
                problems.problem.visibility = View.GONE
                problems.text.visibility = View.VISIBLE
                problems.text.setHtml(problem2.text)
            }
        }
    }

    /**
     * Any index above 0 clears all three tab selections. Every call site in this class passes 0,
     * so the tab the user clicked stays selected.
     */
    private fun refreshLabel(index: Int) {
        container.problem.also { problem ->
            if (index > 0) {
                problem.writeLabel.isSelected = false
                problem.sourceLabel.isSelected = false
                problem.identifyLabel.isSelected = false
            }

            // Resets all three tabs to the unselected colour with no background before restyling,
            // so a tab that was selected earlier does not keep its highlight.
            problem.writeLabel.setTextColor(-10066330)
            problem.writeLabel.background = null
            problem.sourceLabel.setTextColor(-10066330)
            problem.sourceLabel.background = null
            problem.identifyLabel.setTextColor(-10066330)
            problem.identifyLabel.background = null

            if (container.problem.writeLabel.isSelected) {
                container.problem.writeLabel.setTextColor(-0x1)
                // The first tab gets radii in the first two and last two slots of the array, the
                // last tab in the middle four, and the middle tab none. Together they look like
                // one rounded bar.
                container.problem.writeLabel.background =
                    RoundRectDrawable(-0xfc9f03, floatArrayOf(getDp(10f), getDp(10f), 0f, 0f, 0f, 0f, getDp(10f), getDp(10f)))
            }

            if (container.problem.sourceLabel.isSelected) {
                container.problem.sourceLabel.setTextColor(-0x1)
                container.problem.sourceLabel.background =
                    RoundRectDrawable(-0xfc9f03, floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f))
            }

            if (container.problem.identifyLabel.isSelected) {
                container.problem.identifyLabel.setTextColor(-0x1)
                container.problem.identifyLabel.background =
                    RoundRectDrawable(-0xfc9f03, floatArrayOf(0f, 0f, getDp(10f), getDp(10f), getDp(10f), getDp(10f), 0f, 0f))
            }

            // Sets which part is current before the show flags are written, so currentProblem()
            // below refers to part `index`.
            model.problem.problemIndex = index

            // Only index 0 maps the selected tab onto the part's show and showColor. If no tab is
            // selected, the flags keep their old values.
            if (index == 0) {
                if (problem.writeLabel.isSelected) {
                    model.problem.currentProblem().show = true
                    model.problem.currentProblem().showColor = false
                } else if (problem.sourceLabel.isSelected) {
                    model.problem.currentProblem().show = true
                    model.problem.currentProblem().showColor = true
                } else if (problem.identifyLabel.isSelected) {
                    model.problem.currentProblem().show = false
                }
            }

            refreshProblem()
        }
    }

    /**
     * Uses config entries 0 to 3 directly as visibility values for the knowledge, reason,
     * topic-type and custom rows, so the list needs at least four entries. The subject, source and
     * mastery rows are not affected.
     */
    private fun refresh(config: LabelConfig) {
        val contents = config.contents
        container.label.knowledge.visibility = contents[0]
        container.label.reason.visibility = contents[1]
        container.label.topicType.visibility = contents[2]
        container.label.custom.visibility = contents[3]
    }

    /**
     * Copies the typed answer and remark text into model.problem and sets classId to the selected
     * question number's id, or an empty string if none is selected. Callers must run it before
     * reading the question for saving.
     */
    fun refreshProblemData() {
        container.label.also { label ->
            if (label.answer[1] is LinearLayoutCompat) {
                (label.answer[1] as LinearLayoutCompat).also {
                    if (it[0] is AppCompatEditText) {
                        val content = (it[0] as AppCompatEditText).text.toString()
                        model.problem.currentAnswer().text = content
                    }
                }
            }
            if (label.remark[1] is LinearLayoutCompat) {
                (label.remark[1] as LinearLayoutCompat).also {
                    if (it[0] is AppCompatEditText) {
                        val content = (it[0] as AppCompatEditText).text.toString()
                        model.problem.remark.text = content
                    }
                }
            }

            model.problem.classId = model.selectedProblem?.id ?: ""
        }
    }

    /**
     * A subject list with exactly one entry counts as no subject chosen. It shows a warning, hides
     * the host activity's loading indicator and returns.
     */
    private fun save(time: Long = 0) {
        if (model.subject.size == 1) {
            ToasterUtils.warning("需要选择科目")
            if (mActivity != null) {
                if (mActivity is TitleDetailActivity) {
                    (mActivity as TitleDetailActivity).hideLoading()
                }
            }
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
        }
    }

}
