/*
 * Shows a paged list of papers, filtered by grade, subject and import date, and lets the user open
 * a paper for preview or select papers and delete them in bulk. The filter state lives in a view
 * model shared with the host activity, and each filter popup writes into it and then calls
 * getDatas(true). getDatas requests a page from the model and passes the result to dealOnOk, which
 * replaces or appends adapter data and updates the empty-state views and load-more state. The
 * model's showClose live value switches the adapter between browse mode and delete mode.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.actor.myandroidframework.utils.BRVUtils
import com.jaltafen.paipai_wrong_book.activity.CameraActivity
import com.jaltafen.paipai_wrong_book.activity.PreviewActivity
import com.jaltafen.paipai_wrong_book.adapter.PaperAdapter2
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.databinding.FragmentPaperBinding
import com.jaltafen.paipai_wrong_book.dialog.DateDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog_tc_2btn
import com.jaltafen.paipai_wrong_book.mmkv.isLogin
import com.jaltafen.paipai_wrong_book.model.PaperFragmentModel
import com.jaltafen.paipai_wrong_book.popup.SelectMultiplePopup
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup2
import com.jaltafen.paipai_wrong_book.response.GetPaperList
import com.jaltafen.paipai_wrong_book.utils.PartShadowUtils
import com.xulin.extension.getDate
import com.xulin.extension.getDateFormat
import java.util.Calendar
import java.util.Date

class PaperFragment : BaseFragment2<FragmentPaperBinding>() {
    /**
     * Scoped to the host activity, so the filter fields and showClose are shared with any other
     * user of this model in the same activity.
     */
    private val model: PaperFragmentModel by activityViewModels()

    override fun getBaseModel(): CoreModel = model
    /**
     * In delete mode a tap only recounts the selection; otherwise it opens PreviewActivity with
     * the item's grade, subject and paper ids, blank grade and subject names, and type 0.
     */
    internal val mAdapter by lazy { PaperAdapter2{
        isDeletePage, item -> if(isDeletePage) setDeleteCount() else {
            startActivity(Intent(mActivity, PreviewActivity::class.java)
                .putExtra("gradeId", item.gradeId)
                .putExtra("gradeName","")
                .putExtra("subjectId", item.subjectId)
                .putExtra("subjectName","")
                .putExtra("type", 0)
                .putExtra("paperId",item.id)
                .putExtra("paperName",item.paperName))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //加载更多回调
        mAdapter.loadMoreModule.setOnLoadMoreListener { getDatas(false) }
        //下拉刷新回调
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is hidden at once rather than when the request finishes.
            viewBinding.swipeRefreshLayout.isRefreshing = false//取消刷新显示
            getDatas(true)
        }

        model.getPaperGrade()
        viewBinding.tvGrade.text = model.gradeName

        viewBinding.tvGrade.setOnClickListener {
            val location = intArrayOf(0, 0);
            viewBinding.line.getLocationInWindow(location);
            // gradeNormalView is lazy, so the popup is built on the first tap and preselects the
            // current gradeId.
            gradeNormalView.setGradeId(model.gradeId).show()
        }

        viewBinding.tvSubject.setOnClickListener {
            model.getPaperSubject()
            val selectList = model.subjectSelect
            //先全部设置为未选中
            selectList.forEach { it.isSelected = false }
            //再设置默认值
            if(model.subjectId.isEmpty()) selectList.getOrNull(0)?.isSelected = true
            else{
                // For example, subjectId ["3","5"] marks the entries with ids 3 and 5, and an id
                // with no matching entry is skipped.
                model.subjectId.forEach { ids -> selectList.firstOrNull { ids==it.id }?.isSelected = true }
            }

            // The lambdas clear the subject filter, rebuild it from the chosen entries, and reload
            // the first page, in that order of arguments.
            val subjectSelect = SelectMultiplePopup(
                "全部科目",
                model.subjectSelect,
                requireActivity(),
                null,
                {
                    model.subjectId = arrayListOf()
                    viewBinding.tvSubject.text = "全部科目"
                },
                {
                    // The list is rebuilt from scratch, and the labels are joined with no
                    // separator, so "A" and "B" display as "AB".
                    model.subjectId = arrayListOf()
                    var des = ""
                    it.forEach {
                        model.subjectId.add(it.id)
                        des += it.des
                    }
                    viewBinding.tvSubject.text = des
                },
                {
                    getDatas(true)
                }
            )
            subjectSelect.showAsDropDown(viewBinding.line)
        }

        viewBinding.tvDate.setOnClickListener {
            val selectList = model.dateSelect

            SelectSinglePopup2("导入时间", selectList, requireActivity()) {
                // Branches match on the entry's display text, and any text other than the three
                // listed opens the custom range dialogs.
                when(it.des){
                    "全部"->{
                        viewBinding.tvDate.text = "导入时间"
                        model.startDate =""
                        model.endDate = ""
                        getDatas(true)
                    }
                    "7天内"->{
                        viewBinding.tvDate.text = it.des
                        val date = getDate()
                        val calendar = Calendar.getInstance()
                        // Parsing the formatted date back gives a Calendar at the start of that
                        // day; if parsing returns null the current time is used.
                        calendar.time = getDateFormat("-").parse(date)?: Date()
                        // Calendar is lenient, so a day below 1 rolls back into the previous
                        // month: March 3 minus 7 gives day -4, which is February 24 in a non-leap
                        // year.
                        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 7) // 设置从当前日期减少七天
                        model.startDate =getDateFormat("-").format(calendar.time)
                        model.endDate = date
                        getDatas(true)
                    }
                    "30天内"->{
                        viewBinding.tvDate.text = it.des
                        val date = getDate()
                        val calendar = Calendar.getInstance()
                        calendar.time = getDateFormat("-").parse(date)?: Date()
                        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 30) // 设置从当前日期减少三十天
                        model.startDate =getDateFormat("-").format(calendar.time)
                        model.endDate = date
                        getDatas(true)
                    }
                    else->{
                        DateDialog.show(childFragmentManager,"请选择开始时间","下一步"){
                            // Keep the first choice, because inside the next lambda it refers to
                            // the end date.
                            val startDate = it
                            DateDialog.show(childFragmentManager,"请选择结束时间","完成"){
                                model.startDate = startDate
                                model.endDate = it
                                viewBinding.tvDate.text = "${model.startDate}-${model.endDate}"
                                getDatas(true)
                            }
                        }
                    }
                }
            }.showAsDropDown(viewBinding.line)
        }

        //添加试卷
        viewBinding.stvGo2Take.setOnClickListener {
            // checkNotLogin returns true when the user is not logged in, and the handler then
            // stops.
            if(checkNotLogin()) return@setOnClickListener
            CameraActivity.start(mActivity, 5, false, false, false, null, null, null)
        }
        viewBinding.recyclerView.adapter = mAdapter

        //进入编辑状态
        model.showClose.observe(viewLifecycleOwner){
            // The whole list is redrawn because every row's delete-mode appearance changes.
            mAdapter.isDeleteState = it
            mAdapter.notifyDataSetChanged()

            viewBinding.viewBottom.visibility = if(it) View.VISIBLE else View.GONE
            viewBinding.stvSelectAll.visibility = if(it) View.VISIBLE else View.GONE
            viewBinding.stvDelete.visibility = if(it) View.VISIBLE else View.GONE
        }


        viewBinding.stvSelectAll.setOnClickListener {
            // All items follow the button's new state, and setDeleteCount then recomputes it; on
            // an empty list the count is 0, so the button ends unselected again.
            it.isSelected = !it.isSelected
            mAdapter.data.forEach {paper->paper.isSelected = viewBinding.stvSelectAll.isSelected}
            mAdapter.notifyDataSetChanged()
            setDeleteCount()
        }
        viewBinding.stvDelete.setOnClickListener {
            // The first tap only enters delete mode, and a later tap asks for confirmation.
            if(mAdapter.isDeleteState){
                val dialog = HintDialog_tc_2btn("是否确认删除试卷？",
                    "试卷删除后将不可恢复",
                    "", "",
                    {
                        model.deletePaper(mAdapter.data){
                            //删除并更新数据
                            for(index in mAdapter.data.lastIndex downTo 0){
                                if(mAdapter.data[index].isSelected) mAdapter.removeAt(index)
                            }
                            // With refresh set to true, the callback's result is passed to
                            // setNewInstance and replaces the adapter list.
                            dealOnOk(true,it)
                        }
                    }, {})
                dialog.show(childFragmentManager)
            }else{
                model.showClose.value = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        getDatas(true)
    }

    //获取列表数据
    internal fun getDatas(isRefresh: Boolean) {
        // When the user is not logged in nothing is requested, and the current list stays as it
        // is.
        if(isLogin()){
            val page = BRVUtils.getPage(mAdapter, isRefresh ,model.pageSize)
            model.getPaperList(page, { dealOnOk(isRefresh,it) }, { mAdapter.loadMoreModule.loadMoreFail() })
        }
    }

    //数据获取成功后的处理
    internal fun dealOnOk(isRefresh: Boolean, it: GetPaperList?){
        //根据是刷新还是加载更多回调，给不同的处理
        if (isRefresh) mAdapter.setNewInstance(it)
        else it?.let { model -> mAdapter.addData(model) }
        if (mAdapter.data.isEmpty()){
            viewBinding.ivEmpty.visibility = View.VISIBLE
            viewBinding.stvGo2Take.visibility = View.VISIBLE
        }
        else{
            // INVISIBLE hides these views but keeps their layout space.
            viewBinding.ivEmpty.visibility = View.INVISIBLE
            viewBinding.stvGo2Take.visibility = View.INVISIBLE
        }
        //设置本次请求的 loadMore 状态
        BRVUtils.setLoadMoreState(mAdapter, it, model.pageSize)
    }

    internal fun setDeleteCount(){
        var count = 0
        // For example, 2 of 3 items selected shows a count of 2 with select-all off, and 3 of 3
        // turns select-all on.
        mAdapter.data.forEach { if(it.isSelected) count++ }
        viewBinding.stvDelete.text = "批量删除（$count）"
        if(count==0) viewBinding.stvSelectAll.isSelected = false
        else viewBinding.stvSelectAll.isSelected = count==mAdapter.data.size
    }

    /**
     * Function-typed wrappers: this one reloads the first page, and the two below change the grade
     * label and gradeId without reloading.
     */
    inner class RefreshPapers : () -> Unit {
        override fun invoke()  = getDatas(true)
    }
    inner class ResetGrade : () -> Unit {
        override fun invoke() =
            viewBinding.tvGrade.setText("全部年级").run { model.gradeId = "" }
    }

    inner class SelectGrade : (Content) -> Unit {
        override fun invoke(it: Content) =
            viewBinding.tvGrade.setText(it.des).run { model.gradeId = it.id }
    }

    //选择年级弹出框
    private val gradeNormalView by lazy {
        // Picking a grade updates the label and gradeId, then reloads from the first page.
        PartShadowUtils.getGradeNormalView(viewBinding.line, this, true, true) { content ->
            viewBinding.tvGrade.text = content.des
            model.gradeId = content.id
            getDatas(true)
        }
    }
}
