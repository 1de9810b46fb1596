/*
 * Builds the learn-practice menu grid. When the view is created, it fills a list of MineItem
 * entries and hands it to a LearnPracticeFragmentAdapter on the binding's RecyclerView. Which
 * entries are built depends on the persisted reviewMode flag. Each entry carries a click lambda
 * that starts one activity through mActivity. An Int passed to newInstance travels in the
 * arguments Bundle and is read back into param1 in onCreate.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.actor.myandroidframework.widget.BaseItemDecoration
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.ErrorActivity
import com.jaltafen.paipai_wrong_book.activity.ExpandActivity
import com.jaltafen.paipai_wrong_book.activity.FormulaActivity
import com.jaltafen.paipai_wrong_book.activity.HistoryActivity
import com.jaltafen.paipai_wrong_book.activity.TipsActivity
import com.jaltafen.paipai_wrong_book.adapter.LearnPracticeFragmentAdapter
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.MineItem
import com.jaltafen.paipai_wrong_book.databinding.FragmentLearnPracticeBinding
import com.jaltafen.paipai_wrong_book.extension.getDp
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode

private const val ARG_PARAM1 = "param1"

class LearnPracticeFragment : BaseFragment2<FragmentLearnPracticeBinding>() {

    /**
     * Stays null when the fragment has no arguments; if arguments exist but lack the key,
     * Bundle.getInt yields 0.
     */
    private var param1: Int? = null
    /**
     * The list lives on the fragment instance, not the view, so it persists across view
     * recreations and is rebuilt from scratch in onViewCreated.
     */
    private val items = ArrayList<MineItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getInt(ARG_PARAM1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //item数据填充
        items.clear()
        // The list is cleared first because the fragment instance can outlive its view; without
        // the clear, a recreated view would list every entry twice. Review mode builds four
        // entries (ids 0 to 3) with no TipsActivity entry, while the other branch builds five (ids
        // 0 to 4).
        if (reviewMode) {//审核模式
            items.add(MineItem(0,R.drawable.ic_review_main_word_formula, "易错题", onClickAction = {
                startActivity(Intent(mActivity, FormulaActivity::class.java))
            }))
            items.add(MineItem(1, R.drawable.ic_review_main_word_expand,"思维拓展", onClickAction = {
                startActivity(Intent(mActivity, ExpandActivity::class.java))
            }))
            items.add(MineItem(2, R.drawable.ic_review_main_word_history,"精选题", onClickAction = {
                startActivity(Intent(mActivity, HistoryActivity::class.java))
            }))
            items.add(MineItem(3, R.drawable.ic_review_main_word_error,"专辑", onClickAction = {
                startActivity(Intent(mActivity, ErrorActivity::class.java))
            }))
        }else{//真实模式
            items.add(MineItem(0, R.drawable.icon_gsdq,"公式大全", onClickAction = {
                startActivity(Intent(mActivity, FormulaActivity::class.java))
            }))
            items.add(MineItem(1, R.drawable.icon_swtz,"思维拓展", onClickAction = {
                startActivity(Intent(mActivity, ExpandActivity::class.java))
            }))
            items.add(MineItem(2, R.drawable.icon_gxct,"共性错题", onClickAction = {
                startActivity(Intent(mActivity, TipsActivity::class.java))
            }))
            items.add(MineItem(3, R.drawable.icon_lnzt,"历年真题", onClickAction = {
                startActivity(Intent(mActivity, HistoryActivity::class.java))
            }))
            items.add(MineItem(4, R.drawable.icon_yczj,"易错专辑", onClickAction = {
                startActivity(Intent(mActivity, ErrorActivity::class.java))
            }))
        }
        //RecyclerView展示数据
        viewBinding.recyclerView.addItemDecoration(BaseItemDecoration(34.getDp(), 20.getDp()))
        // setList receives the list only after one of the branches has filled it completely, so
        // the adapter never sees a partial list.
        val adapter = LearnPracticeFragmentAdapter()
        adapter.setList(items)
        viewBinding.recyclerView.adapter = adapter
    }

    /**
     * Returns null, so this fragment supplies no CoreModel to BaseFragment2.
     */
    override fun getBaseModel(): CoreModel? {
        return null
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: Int) =
            LearnPracticeFragment().apply {
                // Keeping the value in arguments rather than a field lets the framework restore it
                // when it recreates the fragment.
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                }
            }
    }
}
