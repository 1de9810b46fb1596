// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.fragment.ActorBaseFragment (library not
// served): a Fragment with mActivity, the activity it is attached to.
package com.actor.myandroidframework.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

open class ActorBaseFragment : Fragment() {

    /**
     * Set in onAttach.
     */
    lateinit var mActivity: FragmentActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }
}
