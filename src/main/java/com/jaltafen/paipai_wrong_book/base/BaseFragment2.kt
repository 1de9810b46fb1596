/*
 * Base fragment that shows or hides a lazily created loading dialog as the subclass's CoreModel
 * loading LiveData changes, and dismisses it when the view is destroyed. It also relays hide/show
 * to onPause/onResume and offers vibration, activity launch and a login gate.
 */
package com.jaltafen.paipai_wrong_book.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.actor.myandroidframework.fragment.ViewBindingFragment
import com.blankj.utilcode.util.VibrateUtils
import com.jaltafen.paipai_wrong_book.activity.LoginActivity
import com.jaltafen.paipai_wrong_book.dialog.GifLoadingDialog2
import com.jaltafen.paipai_wrong_book.mmkv.isLogin

abstract class BaseFragment2<VB : ViewBinding> : ViewBindingFragment<VB>() {

    fun vibrator() {
        VibrateUtils.vibrate(30)
    }

    abstract fun getBaseModel(): CoreModel?

    private var loading: GifLoadingDialog2? = null

    protected fun showLoading() {
        try {
            // Reuses one dialog, so repeated true values don't stack dialogs; errors from show are
            // only printed.
            loading = loading ?: GifLoadingDialog2(mActivity)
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so no updates arrive after onDestroyView; a null model
        // means nothing is observed.
        getBaseModel()?.loading?.observe(viewLifecycleOwner) {
            if (it) showLoading() else hideLoading()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hide/show transitions don't move the fragment lifecycle, so onPause and onResume are
            // called here directly.
            onPause()
        } else {
            onResume()
        }
    }

    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
    }

    fun <T : Activity> startActivity(activityClazz: Class<T>) {
        super.startActivity(Intent(mActivity, activityClazz))
    }


    /**
     * 描述：检查是否登陆了，一般用于跳转页面之前做判断
     * @return 返回true表示没有登陆，false表示已经登陆
     */
    fun checkNotLogin(): Boolean {
        // When not logged in, this opens the login screen and returns true so the caller stops its
        // navigation.
        return if (isLogin()) {
            false
        } else {
            LoginActivity.start(mActivity)
            true
        }
    }
}
