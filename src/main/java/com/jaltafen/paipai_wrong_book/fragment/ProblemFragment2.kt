/*
 * Shows the user's generated papers in a paged, pull-to-refresh list, filtered by creation date,
 * subject, marking state and composition mode. Each filter popup writes its choice into the
 * activity-scoped ProblemFragmentModel and then calls getDatas(true), which asks the model for a
 * page and hands the result to dealOnOk. The model's showClose flag switches the list into delete
 * mode, where rows are ticked, counted by setDeleteCount and removed after confirmation. onResume
 * re-syncs the subject selection with the model and always reloads from the first page.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.actor.myandroidframework.utils.BRVUtils
import com.jaltafen.paipai_wrong_book.activity.CorrectingActivity
import com.jaltafen.paipai_wrong_book.activity.PaperDetailActivity
import com.jaltafen.paipai_wrong_book.activity.WrongProblemActivity
import com.jaltafen.paipai_wrong_book.adapter.PaperAdapter
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.Fragment2ProblemBinding
import com.jaltafen.paipai_wrong_book.dialog.DateDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog_tc_2btn
import com.jaltafen.paipai_wrong_book.mmkv.getUserSubject
import com.jaltafen.paipai_wrong_book.mmkv.isLogin
import com.jaltafen.paipai_wrong_book.model.ProblemFragmentModel
import com.jaltafen.paipai_wrong_book.popup.SelectMultiplePopup
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup2
import com.jaltafen.paipai_wrong_book.response.GetPaper2
import com.xulin.extension.getDate
import com.xulin.extension.getDateFormat
import java.util.Calendar
import java.util.Date

class ProblemFragment2: BaseFragment2<Fragment2ProblemBinding>() {

    /**
     * Scoped to the hosting activity, so filter values, paging size and the showClose flag are
     * shared with it and outlive this fragment's view.
     */
    private val model: ProblemFragmentModel by activityViewModels()
    private val mAdapter by lazy {
        // The first callback receives a flag: when true a row's tick changed, so the delete count
        // is recomputed; otherwise the paper detail screen opens.
        PaperAdapter({ isDelete,paper ->
            if (isDelete){
                setDeleteCount()
            }else{
                startActivity(Intent(mActivity, PaperDetailActivity::class.java)
                    .putExtra("title",paper.paperName)
                    .putExtra("name",paper.subjectName)
                    .putExtra("isCorrect",(paper.checkNoNum?:0)==0))
            }
        },{
            // The second callback opens the correcting screen for that paper, with home set to
            // true.
            startActivity(Intent(mActivity, CorrectingActivity::class.java)
                .putExtra("title",it.paperName)
                .putExtra("home",true))
        })
    }

    /**
     * Hands the fragment's model to BaseFragment2.
     */
    override fun getBaseModel(): CoreModel {
        return model
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Delete mode is driven only by this LiveData; rebinding every row lets the adapter redraw
        // its tick boxes, and the bottom bar, select-all and delete buttons appear or hide with
        // it.
        model.showClose.observe(viewLifecycleOwner){
            mAdapter.isDeleteState=it
            mAdapter.notifyDataSetChanged()
            viewBinding.viewBottom.visibility=if (it) View.VISIBLE else View.GONE
            viewBinding.stvSelectAll.visibility=if (it) View.VISIBLE else View.GONE
            viewBinding.stvDelete.visibility=if (it) View.VISIBLE else View.GONE
        }

        //列表
        viewBinding.recyclerView.adapter = mAdapter
        // Load-more asks for the next page and appends, while refresh resets to page one.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            getDatas(false)
        }
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is dismissed at once; the reload itself runs without a progress
            // indicator.
            viewBinding.swipeRefreshLayout.isRefreshing = false
            getDatas(true)
        }

        //选择生成时间
        viewBinding.date.setOnClickListener {
            SelectSinglePopup2("生成时间", model.dateSelect,mActivity,null,{
                // Branches on the chosen option's des text; any option other than the three named
                // ones falls through to a custom two-step date range.
                when(it.des){
                    "全部"->{
                        viewBinding.date.text="生成时间"
                        // Empty start and end dates clear the date filter.
                        model.startDate=""
                        model.endDate=""
                        getDatas(true)
                    }
                    "7天内"->{
                        viewBinding.date.text=it.des
                        val now = getDate()
                        val calendar = Calendar.getInstance()
                        calendar.time = getDateFormat("-").parse(now) ?: Date()
                        // Calendar is lenient by default, so a negative day rolls back into the
                        // earlier month: a date of 3 March minus 7 becomes 24 February in a
                        // non-leap year.
                        calendar[Calendar.DAY_OF_MONTH] -= 7
                        val startDate = getDateFormat("-").format(calendar.time)
                        model.startDate=startDate
                        model.endDate=now
                        getDatas(true)
                    }
                    "30天内"->{
                        viewBinding.date.text=it.des
                        val now = getDate()
                        val calendar = Calendar.getInstance()
                        calendar.time = getDateFormat("-").parse(now) ?: Date()
                        calendar[Calendar.DAY_OF_MONTH] -= 30
                        val startDate = getDateFormat("-").format(calendar.time)
                        model.startDate=startDate
                        model.endDate=now
                        getDatas(true)
                    }
                    else->{
                        // The end-date dialog only opens after a start date is picked, and the
                        // model is updated only when both are chosen.
                        DateDialog.show(childFragmentManager,"请选择开始时间", "下一步"){
                            val startDate=it
                            DateDialog.show(childFragmentManager,"请选择结束时间", "完成"){
                                model.startDate=startDate
                                model.endDate=it
                                viewBinding.date.text=model.startDate+"-"+model.endDate
                                getDatas(true)
                            }
                        }
                    }
                }
            }).showAsDropDown(viewBinding.line)
        }
        //选择科目
        viewBinding.subject.setOnClickListener {
            // Before opening the popup, the selection flags are rebuilt from model.subjectId; with
            // no ids, the first entry is marked.
            val subject = model.subjectSelect
            subject.forEach {
                it.isSelected=false
            }
            if (model.subjectId.isEmpty()){
                subject.getOrNull(0)?.isSelected=true
            }else{
                model.subjectId.forEach {
                    for (item in subject){
                        if (it==item.id){
                            item.isSelected=true
                            break
                        }
                    }
                }
            }
            SelectMultiplePopup("全部科目", model.subjectSelect,requireActivity(),null,{
                // This callback resets to all subjects with an empty id list.
                model.subjectId= arrayListOf()
                viewBinding.subject.text="全部科目"
            },{
                // Selected subjects replace the id list; their names are joined with no separator,
                // so two subjects "A" and "B" show as "AB".
                model.subjectId= arrayListOf()
                var name=""
                it.forEach {
                    model.subjectId.add(it.id)
                    name+=it.des
                }
                viewBinding.subject.text=name
            },{
                // The third callback reloads from page one.
                getDatas(true)
            }).showAsDropDown(viewBinding.line)
        }
        //选择状态
        viewBinding.state.setOnClickListener {
            // Clearing the state sets stateId to empty, otherwise the chosen item's id is stored;
            // the reload is left to the third callback.
            SelectSinglePopup("批改状态", model.stateSelect,requireActivity(),null,{
                viewBinding.state.text="批改状态"
                model.stateId=""
            },{
                viewBinding.state.text=it.des
                model.stateId=it.id
            },{
                getDatas(true)
            }).showAsDropDown(viewBinding.line)
        }
        //选择组卷方式
        viewBinding.mode.setOnClickListener {
            // Same pattern as the state filter, writing into modeId.
            SelectSinglePopup("组卷方式", model.modeSelect,requireActivity(),null,{
                viewBinding.mode.text="组卷方式"
                model.modeId=""
            },{
                viewBinding.mode.text=it.des
                model.modeId=it.id
            },{
                getDatas(true)
            }).showAsDropDown(viewBinding.line)
        }
        //去重练
        viewBinding.stvGo2Take.setOnClickListener {
            // Stops here when the user is not logged in.
            if (checkNotLogin())return@setOnClickListener
            val user = getUserSubject()
            // Walks the locally stored subject list and starts WrongProblemActivity for every
            // selected subject with a positive count, so several selected subjects start several
            // screens; a count that is not a number counts as 0.
            user?.contents?.let {
                for ( item in it){
                    if (item.isSelected){
                        if ((item.count.toIntOrNull()?:0)>0){
                            WrongProblemActivity.start(mActivity,item.id,item.des)
                        }
                    }
                }
            }
        }
        //全选
        viewBinding.stvSelectAll.setOnClickListener {
            // The button's own selected state is flipped first and then copied onto every row.
            it.isSelected = !it.isSelected
            mAdapter.data.forEach { item->
                item.isSelected=viewBinding.stvSelectAll.isSelected
            }
            mAdapter.notifyDataSetChanged()
            setDeleteCount()
        }
        //删除
        viewBinding.stvDelete.setOnClickListener {
            // The first tap only enters delete mode; once in it, a tap asks for confirmation.
            if (mAdapter.isDeleteState){
                HintDialog_tc_2btn(
                    title = "是否确认删除错题？",
                    content = "错题删除后将不可恢复",
                    sureListener = {
                        model.deletePaper(mAdapter.data){
                            // Rows are removed from the end backwards so that removing one does
                            // not shift the indices still to be checked.
                            for (i in mAdapter.data.lastIndex downTo 0){
                                if (mAdapter.data[i].isSelected){
                                    mAdapter.removeAt(i)
                                }
                            }
                            setDeleteCount()
                            // Reloading from the first page re-runs the empty-view and load-more
                            // checks for what is left after the deletion.
                            getDatas(true)
                        }
                    }
                ).show(childFragmentManager)
            }else{
                model.showClose.value=true
            }
        }
    }

    /**
     * Runs on every return to the fragment, so the list is always reloaded from page one.
     */
    override fun onResume() {
        super.onResume()
        //选择科目
        val subject = model.subjectSelect
        subject.forEach {
            it.isSelected=false
        }
        if (model.subjectId.isEmpty()){
            subject.getOrNull(0)?.isSelected=true
            viewBinding.subject.text="全部科目"
        }else{
            // Unlike the click handler, the label is overwritten per match, so with ids for
            // subjects 1 and 3 it ends up showing only subject 3's name.
            for (i in model.subjectId) {
                for (item in subject){
                    if (i==item.id){
                        item.isSelected=true
                        viewBinding.subject.text=item.des
                        break
                    }
                }
            }
        }
        getDatas(true)
    }

    private fun getDatas(refresh: Boolean) {
        // When not logged in, nothing is requested and the list keeps its contents.
        if (isLogin()){
            // BRVUtils.getPage derives the page number from the adapter, the refresh flag and
            // model.pageSize.
            model.getPaper(BRVUtils.getPage(mAdapter, refresh, model.pageSize),{
                dealOnOk(refresh, it)
            },{
                // On failure the load-more footer is put into its failed state.
                mAdapter.loadMoreModule.loadMoreFail()
            })
        }
    }

    private fun dealOnOk(refresh: Boolean, list: MutableList<GetPaper2.GetPaperItem>?) {
        if (refresh) {
            // A refresh replaces the whole list; a later page is appended, and a null page adds
            // nothing.
            mAdapter.setNewInstance(list)
        } else {
            list?.let { mAdapter.addData(it) }
        }
        if (mAdapter.data.isEmpty()){
            // An empty list shows the empty image and the practice button; INVISIBLE hides them
            // but keeps their layout space.
            viewBinding.ivEmpty.visibility=View.VISIBLE
            viewBinding.stvGo2Take.visibility=View.VISIBLE
        }else{
            viewBinding.ivEmpty.visibility=View.INVISIBLE
            viewBinding.stvGo2Take.visibility=View.INVISIBLE
        }
        // The list and pageSize are passed on so BRVUtils can set the load-more state.
        BRVUtils.setLoadMoreState(mAdapter, list, model.pageSize)
    }

    private fun setDeleteCount(){
        // Counts ticked rows, e.g. 3 of 5 ticked shows 3 on the delete button and leaves
        // select-all off, while 5 of 5 turns it on.
        var count=0
        mAdapter.data.forEach { item->
            if (item.isSelected){
                count++
            }
        }
        viewBinding.stvDelete.text="批量删除（$count）"
        // The select-all flag is set only when every row is selected.
        if (count==0){
            viewBinding.stvSelectAll.isSelected=false
        }else if (count==mAdapter.data.size){
            viewBinding.stvSelectAll.isSelected=true
        }else{
            viewBinding.stvSelectAll.isSelected=false
        }
    }
}
