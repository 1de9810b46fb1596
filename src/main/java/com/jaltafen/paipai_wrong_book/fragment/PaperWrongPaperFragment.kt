package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.View
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.actor.myandroidframework.widget.BaseItemDecoration
import com.jaltafen.paipai_wrong_book.adapter.PaperWrongPaperFragmentAdapter
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.FragmentPaperWrongPaperBinding
import com.jaltafen.paipai_wrong_book.extension.dp

private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [PaperWrongPaperFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PaperWrongPaperFragment : BaseFragment2<FragmentPaperWrongPaperBinding>() {
    private var param1: Int? = null

    override fun getBaseModel(): CoreModel? = null

    /**
     * The fragment owns this lazy adapter. The same instance is attached again when the view is
     * recreated.
     */
    private val mAdapter by lazy {
        PaperWrongPaperFragmentAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 if the key is missing. param1 stays null only when there is no
            // bundle at all.
            param1 = it.getInt(ARG_PARAM1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
           // These filter labels only show a warning toast naming the filter.
           tvSubject.setOnClickListener { ToasterUtils.warning("科目") }
           tvGenerateTime.setOnClickListener { ToasterUtils.warning("生成时间") }
           tvCheckState.setOnClickListener { ToasterUtils.warning("批改状态") }
           tvZjfs.setOnClickListener { ToasterUtils.warning("组卷方式") }

            // Adds a 10dp gap between items.
            recyclerView.addItemDecoration(BaseItemDecoration(0F, 10.dp))
            recyclerView.adapter = mAdapter

           tvDelete.text = "确认删除  ${0}"
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment PaperWrongPaperFragment.
         */
        @JvmStatic
        fun newInstance(param1: Int) =
            PaperWrongPaperFragment().apply {
                // The value goes into the bundle, so onCreate can read it back after recreation.
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                }
            }
    }


}
