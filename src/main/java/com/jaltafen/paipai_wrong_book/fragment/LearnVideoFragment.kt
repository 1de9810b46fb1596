/*
 * Shows the learn-video screen as two RecyclerViews. Each list gets its own spacing decoration and
 * its own adapter, and this fragment passes no data to either adapter. As in the practice
 * fragment, an Int given to newInstance is stored in the arguments Bundle and read into param1
 * during onCreate.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.View

import com.actor.myandroidframework.widget.BaseItemDecoration
import com.jaltafen.paipai_wrong_book.adapter.LearnVideoFragmentAdapter1
import com.jaltafen.paipai_wrong_book.adapter.LearnVideoFragmentAdapter2
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.FragmentLearnVideoBinding
import com.jaltafen.paipai_wrong_book.extension.getDp

private const val ARG_PARAM1 = "param1"

class LearnVideoFragment : BaseFragment2<FragmentLearnVideoBinding>() {

    /**
     * Null without arguments; 0 if arguments exist but lack the key.
     */
    private var param1: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getInt(ARG_PARAM1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //RecyclerView1展示数据
        viewBinding.recyclerView1.addItemDecoration(BaseItemDecoration(33.getDp(), 24.getDp()))
        // Both decorations take dp amounts converted to pixels by getDp; the first list uses 33
        // and 24, the second 11 and 34.
        viewBinding.recyclerView1.adapter = LearnVideoFragmentAdapter1()
        //RecyclerView2展示数据
        viewBinding.recyclerView2.addItemDecoration(BaseItemDecoration(11.getDp(), 34.getDp()))
        viewBinding.recyclerView2.adapter = LearnVideoFragmentAdapter2()
    }

    /**
     * Returns null, so no CoreModel is provided to the base class.
     */
    override fun getBaseModel(): CoreModel? {
        return null
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: Int) =
            LearnVideoFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                }
            }
    }
}
