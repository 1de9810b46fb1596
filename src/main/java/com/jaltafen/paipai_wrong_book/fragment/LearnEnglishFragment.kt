/*
 * Displays a list through a RecyclerView filled by LearnEnglishFragmentAdapter and spaced by an
 * item decoration. newInstance stores one integer in the arguments Bundle. onCreate reads that
 * integer back into param1, so the value is available again whenever the fragment is recreated
 * from its arguments.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.actor.myandroidframework.widget.BaseItemDecoration
import com.jaltafen.paipai_wrong_book.adapter.LearnEnglishFragmentAdapter
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.FragmentLearnEnglishBinding
import com.jaltafen.paipai_wrong_book.extension.dp

private const val ARG_PARAM1 = "param1"

class LearnEnglishFragment : BaseFragment2<FragmentLearnEnglishBinding>() {
    /**
     * Null until onCreate finds arguments, and stays null when the fragment was built without
     * newInstance.
     */
    private var param1: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the Bundle lacks the key, getInt gives 0 rather than null.
            param1 = it.getInt(ARG_PARAM1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.recyclerView.apply {
            addItemDecoration(BaseItemDecoration(34.dp, 20.dp))
            adapter = LearnEnglishFragmentAdapter()
        }
    }

    override fun getBaseModel(): CoreModel? {
        // No CoreModel backs this screen, so the base class receives null.
        return null
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment LearnEnglishFragment.
         */
        @JvmStatic
        fun newInstance(param1: Int) =
            LearnEnglishFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                }
            }
    }
}
