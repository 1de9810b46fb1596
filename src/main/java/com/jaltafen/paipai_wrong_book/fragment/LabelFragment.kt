/*
 * Shows a problem's labels as eight groups of wrapping chip lists whose clicks and long presses do
 * nothing. The activity-scoped model supplies the problem. Each change copies the problem's label
 * ids into this fragment's model and calls checkLabel. The model then fires one success LiveData
 * per group. Each signal redraws the adapter that shares that group's list and hides the group
 * when the list is empty. The loading indicator is cleared from the custom group's signal.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.base.BaseFragment
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.container.LabelFragmentContainer
import com.jaltafen.paipai_wrong_book.model.LabelFragmentModel
import com.jaltafen.paipai_wrong_book.model.TitleDetailActivity3Model
import com.jaltafen.paipai_wrong_book.response.Problem2

/**
 * Desc ：
 * 标签内容
 */
class LabelFragment: BaseFragment() {

    /**
     * Built once per fragment instance on first access and returned from onCreateView, so every
     * call hands back the same view; it needs an attached activity.
     */
    private val content by lazy {
        LabelFragmentContainer(requireActivity())
    }

    /**
     * Shared with the host activity, which owns the problem being shown and the subject name.
     */
    private val parentModel: TitleDetailActivity3Model by activityViewModels()
    /**
     * Scoped to this fragment; it holds the label lists the adapters display and the ids copied in
     * by refresh.
     */
    private val model: LabelFragmentModel by viewModels()

    var stemId = ""
    var title = ""
    var titlePicture = ""
    var answer = ""
    var answerPicture = ""
    var remark = ""
    var remarkPicture = ""
    var problemPath = ""
    var answerPath = ""
    var remarkPath = ""
    /**
     * Hands the fragment-scoped model to BaseFragment as its core model.
     */
    override val baseModel: CoreModel get() {
        return model
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return content
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData also delivers its current value to a new observer, so a recreated view reloads
        // the labels for the problem already set.
        parentModel.problem.observe(viewLifecycleOwner) {
            refresh(it)
        }

        // Each group container is expected to hold its list at child index 1; if that child is not
        // a RecyclerView, the group gets no adapter. FlexboxLayoutManager wraps the chips onto new
        // lines instead of one scrolling row.
        val subjectRecycleView = content.subject[1]
        if (subjectRecycleView is RecyclerView) {
            val manager = FlexboxLayoutManager(requireActivity())
            subjectRecycleView.layoutManager = manager
            // Reading subjectAdapter here creates it lazily, bound to model.subject.
            subjectRecycleView.adapter = subjectAdapter
        }

        val sourceRecycleView = content.source[1]
        if (sourceRecycleView is RecyclerView) {
            val manager = FlexboxLayoutManager(requireActivity())
            sourceRecycleView.layoutManager = manager
            sourceRecycleView.adapter = sourceAdapter
        }

        val masteryRecycleView = content.mastery[1]
        if (masteryRecycleView is RecyclerView) {
            val manager = FlexboxLayoutManager(requireActivity())
            masteryRecycleView.layoutManager = manager
            masteryRecycleView.adapter = masteryAdapter
        }

        val knowledgeRecycleView = content.knowledge[1]
        if (knowledgeRecycleView is RecyclerView) {
            val manager = FlexboxLayoutManager(requireActivity())
            knowledgeRecycleView.layoutManager = manager
            knowledgeRecycleView.adapter = knowledgeAdapter
        }

        val moreRecycleView = content.more[1]
        if (moreRecycleView is RecyclerView) {
            val manager = FlexboxLayoutManager(requireActivity())
            moreRecycleView.layoutManager = manager
            moreRecycleView.adapter = moreAdapter
        }

        val reasonRecycleView = content.reason[1]
        if (reasonRecycleView is RecyclerView) {
            val manager = FlexboxLayoutManager(requireActivity())
            reasonRecycleView.layoutManager = manager
            reasonRecycleView.adapter = reasonAdapter
        }

        val topicTypeRecycleView = content.topicType[1]
        if (topicTypeRecycleView is RecyclerView) {
            val manager = FlexboxLayoutManager(requireActivity())
            topicTypeRecycleView.layoutManager = manager
            topicTypeRecycleView.adapter = topicTypeAdapter
        }

        val customRecycleView = content.custom[1]
        if (customRecycleView is RecyclerView) {
            val manager = FlexboxLayoutManager(requireActivity())
            customRecycleView.layoutManager = manager
            customRecycleView.adapter = customAdapter
        }

        // Each adapter wraps the model's own list object, so once the model refills it a full
        // redraw is enough. An empty list hides the whole group, for example a problem with no
        // subject hides the subject row.
        model.subjectSuccess.observe(viewLifecycleOwner) {
            subjectAdapter.notifyDataSetChanged()
            content.subject.visibility = if (model.subject.isEmpty()) View.GONE else View.VISIBLE
        }

        model.sourceSuccess.observe(viewLifecycleOwner) {
            sourceAdapter.notifyDataSetChanged()
            content.source.visibility = if (model.source.isEmpty()) View.GONE else View.VISIBLE
        }

        model.masterySuccess.observe(viewLifecycleOwner) {
            masteryAdapter.notifyDataSetChanged()
            content.mastery.visibility = if (model.mastery.isEmpty()) View.GONE else View.VISIBLE
        }

        model.knowledgeSuccess.observe(viewLifecycleOwner) {
            knowledgeAdapter.notifyDataSetChanged()
            content.knowledge.visibility = if (model.knowledge.isEmpty()) View.GONE else View.VISIBLE
        }

        model.reasonSuccess.observe(viewLifecycleOwner) {
            reasonAdapter.notifyDataSetChanged()
            content.reason.visibility = if (model.reason.isEmpty()) View.GONE else View.VISIBLE
        }

        model.topicTypeSuccess.observe(viewLifecycleOwner) {
            topicTypeAdapter.notifyDataSetChanged()
            content.topicType.visibility = if (model.topicType.isEmpty()) View.GONE else View.VISIBLE
        }

        // Loading is hidden only in this observer, so the indicator stays up until the custom
        // group reports, whatever order the other groups arrive in.
        model.customSuccess.observe(viewLifecycleOwner) {
            customAdapter.notifyDataSetChanged()
            content.custom.visibility = if (model.custom.isEmpty()) View.GONE else View.VISIBLE
            hideLoading()
        }
    }

    /**
     * Maps each nullable id on the problem to an empty string so the model never sees null. The
     * subject name is read from the parent model, not the problem. checkLabel is called last, so
     * every id is already set when it runs.
     */
    private fun refresh(problem: Problem2) {
        model.subjectId = problem.subjectId ?: ""
        model.subjectName = parentModel.subjectName
        model.sourceId = problem.sourceId ?: ""
        model.masteryId = problem.masterLevelId ?: ""
        model.knowledgeId = problem.knowledgeId ?: ""
        model.knowledgeName = problem.knowledgeName ?: ""
        // The problem's errorReason feeds the reason group and errorTypeId feeds the topic type
        // group.
        model.reasonId = problem.errorReason ?: ""
        model.topicTypeId = problem.errorTypeId ?: ""
        model.customId = problem.customId ?: ""
        model.checkLabel()
    }

    /**
     * Lazy so the model is ready when the adapter is built. It receives the model's list itself,
     * not a copy taken here, so refills show after notifyDataSetChanged. Both listener callbacks
     * are empty.
     */
    private val subjectAdapter by lazy {
        LabelAdapter3(model.subject, object : LabelAdapter3.Listener{
            override fun onLabelClick(label: Content) {

            }

            override fun onLabelLongPress(label: Content) {

            }
        }, )
    }

    private val sourceAdapter by lazy {
        LabelAdapter3(model.source, object : LabelAdapter3.Listener{
            override fun onLabelClick(label: Content) {

            }

            override fun onLabelLongPress(label: Content) {

            }
        }, )
    }

    private val masteryAdapter by lazy {
        LabelAdapter3(model.mastery, object : LabelAdapter3.Listener{
            override fun onLabelClick(label: Content) {

            }

            override fun onLabelLongPress(label: Content) {

            }
        }, )
    }

    private val knowledgeAdapter by lazy {
        LabelAdapter3(model.knowledge, object : LabelAdapter3.Listener{
            override fun onLabelClick(label: Content) {

            }

            override fun onLabelLongPress(label: Content) {

            }
        }, )
    }

    /**
     * Built from model.knowledge, the same list object the knowledge adapter wraps.
     */
    private val moreAdapter by lazy {
        LabelAdapter3(model.knowledge, object : LabelAdapter3.Listener{
            override fun onLabelClick(label: Content) {

            }

            override fun onLabelLongPress(label: Content) {

            }
        }, )
    }

    /**
     * Backed by model.reason and redrawn by the reasonSuccess observer; its callbacks are empty
     * like the others.
     */
    private val reasonAdapter by lazy {
        LabelAdapter3(model.reason, object : LabelAdapter3.Listener{
            override fun onLabelClick(label: Content) {

            }

            override fun onLabelLongPress(label: Content) {

            }
        }, )
    }

    /**
     * Backed by model.topicType, which is filled from the problem's errorTypeId.
     */
    private val topicTypeAdapter by lazy {
        LabelAdapter3(model.topicType, object : LabelAdapter3.Listener{
            override fun onLabelClick(label: Content) {

            }

            override fun onLabelLongPress(label: Content) {

            }
        }, )
    }

    /**
     * Backed by model.custom; customSuccess redraws it and also ends the loading state.
     */
    private val customAdapter by lazy {
        LabelAdapter3(model.custom, object : LabelAdapter3.Listener{
            override fun onLabelClick(label: Content) {

            }

            override fun onLabelLongPress(label: Content) {

            }
        }, )
    }

}
