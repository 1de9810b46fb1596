// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.fragment.ActorBaseFragment (library not
// served): a Fragment with mActivity, the activity it is attached to, and the visibility callback
// fragmentVisibleAndActivityCreated its pager pages override.
package com.actor.myandroidframework.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

open class ActorBaseFragment : Fragment() {

    /**
     * Set in onAttach.
     */
    lateinit var mActivity: FragmentActivity

    private var firstVisible = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    /**
     * Told, once the activity is created, each time this fragment becomes visible to the user or
     * stops being so: when it resumes or pauses while its page is the shown one, and when a pager
     * shows or leaves its page while it is resumed. isFirstVisibleToUser is true the first time
     * only.
     */
    open fun fragmentVisibleAndActivityCreated(isVisibleToUser: Boolean, isFirstVisibleToUser: Boolean) {
    }

    private fun visibleChanged(isVisibleToUser: Boolean) {
        fragmentVisibleAndActivityCreated(isVisibleToUser, isVisibleToUser && firstVisible)
        if (isVisibleToUser) firstVisible = false
    }

    override fun onResume() {
        super.onResume()
        @Suppress("DEPRECATION")
        if (userVisibleHint && !isHidden) visibleChanged(true)
    }

    override fun onPause() {
        super.onPause()
        @Suppress("DEPRECATION")
        if (userVisibleHint && !isHidden) visibleChanged(false)
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        @Suppress("DEPRECATION")
        val changed = userVisibleHint != isVisibleToUser
        @Suppress("DEPRECATION")
        super.setUserVisibleHint(isVisibleToUser)
        if (changed && isResumed) visibleChanged(isVisibleToUser)
    }
}
