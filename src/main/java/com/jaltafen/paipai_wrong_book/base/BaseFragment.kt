/*
 * Base fragment that shows or hides a lazily created GIF loading dialog, driven by the loading
 * LiveData of its required baseModel. It observes that LiveData through the view lifecycle and
 * dismisses the dialog in onDestroyView. It also logs visibility hints and turns hide and show
 * changes into onPause and onResume calls.
 */
package com.jaltafen.paipai_wrong_book.base

import android.os.Bundle
import android.view.View

import com.actor.myandroidframework.fragment.ActorBaseFragment
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.VibrateUtils
import com.jaltafen.paipai_wrong_book.dialog.GifLoadingDialog2

abstract class BaseFragment : ActorBaseFragment() {
    /**
     * Abstract, so every subclass must declare it, but it may return null to skip loading
     * observation.
     */
    abstract val baseModel: CoreModel?
    private var loading: GifLoadingDialog2? = null

    fun vibrator() {
        VibrateUtils.vibrate(30)
    }

    /**
     * Only subclasses can drive the dialog. It is built on the first call and reused until
     * hideLoading nulls it.
     */
    protected fun showLoading() {
        try {
            if (loading == null) {
                loading = GifLoadingDialog2(mActivity)
            }
            loading?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun hideLoading() {
        try {
            loading?.dismiss()
            loading = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs each visibility change at error level with the class name and the flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.errorFormat("%s: isVisibleToUser = %b", javaClass.name, isVisibleToUser)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses viewLifecycleOwner rather than the fragment, so the observer is removed with the
        // view and a recreated view does not stack a second one.
        baseModel?.loading?.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Calls onPause or onResume directly, so those overrides run when the fragment is hidden or
     * shown even though its lifecycle state does not change.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            //隐藏的时候
            onPause()
        } else {
            //显示的时候
            onResume()
        }
    }

    /**
     * Dismisses the dialog before the view is torn down, matching the view-scoped observer.
     */
    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
    }
}
