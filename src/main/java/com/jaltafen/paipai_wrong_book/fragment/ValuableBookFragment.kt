/*
 * Hosts child fragments in its own container view and switches between them by hiding and showing.
 * onViewCreated either adopts a child that the fragment manager restored into R.id.content or adds
 * the learn-practice fragment as the first child. currentFragment tracks whichever child is on
 * screen.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.BaseFragment
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.ValuableBookFragmentContainer
import com.jaltafen.paipai_wrong_book.model.ProblemFragmentModel

class ValuableBookFragment : BaseFragment() {
    /**
     * Must be set before showFragment runs, because that method hides it first; onViewCreated sets
     * it on both paths.
     */
    private lateinit var currentFragment: Fragment

    val content by lazy {
        ValuableBookFragmentContainer(requireActivity())
    }

    private val model: ProblemFragmentModel by activityViewModels()
    private val learnPractice by lazy { LearnPracticeFragment() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = content

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the manager restores the old child, so adding another one would stack
        // two children in the same container.
        val restored = childFragmentManager.findFragmentById(R.id.content)
        if (restored != null) {
            currentFragment = restored
        } else {
            showFirstFragment(learnPractice)
        }
    }

    override val baseModel: CoreModel?
        get() = model

    override fun onResume() {
        super.onResume()
    }

    private fun showFirstFragment(fragment: Fragment) {
        try {
            currentFragment = fragment
            childFragmentManager.beginTransaction().apply {
                add(R.id.content, currentFragment)
                commitAllowingStateLoss()
            }
            // Runs the commit at once, so the child is attached before this method returns.
            childFragmentManager.executePendingTransactions()
        } catch (_: Exception) {
        }
    }

    private fun showFragment(fragment: BaseFragment) {
        try {
            // Switching to the child that is already visible does nothing.
            if (fragment.isVisible) {
                return
            }
            childFragmentManager.beginTransaction().apply {
                hide(currentFragment)
                currentFragment = fragment
                // A child that was added before is shown again and keeps its state; a new one is
                // added to the container.
                if (fragment.isAdded) {
                    show(currentFragment)
                } else {
                    add(R.id.content, currentFragment)
                }
                commitAllowingStateLoss()
            }
            childFragmentManager.executePendingTransactions()
        } catch (_: Exception) {
        }
    }
}
