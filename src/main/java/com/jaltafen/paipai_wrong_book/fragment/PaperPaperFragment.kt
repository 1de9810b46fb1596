package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.View
import com.actor.myandroidframework.widget.BaseItemDecoration
import com.jaltafen.paipai_wrong_book.adapter.PaperPaperFragmentAdapter
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.FragmentPaperPaperBinding
import com.jaltafen.paipai_wrong_book.extension.dp

private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [PaperPaperFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PaperPaperFragment : BaseFragment2<FragmentPaperPaperBinding>() {

    /**
     * This screen has no view model.
     */
    override fun getBaseModel(): CoreModel? = null



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding.recyclerView) {
            // Adds a 10dp gap between items and no other spacing.
            addItemDecoration(BaseItemDecoration(0F, 10.dp))
            // A new adapter is made each time the view is created.
            adapter = PaperPaperFragmentAdapter()
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment PaperPaperFragment.
         */
        @JvmStatic
        fun newInstance(param1: Int) =
            PaperPaperFragment().apply {
                // Arguments kept in the bundle survive fragment recreation, unlike constructor
                // parameters.
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                }
            }
    }
}
