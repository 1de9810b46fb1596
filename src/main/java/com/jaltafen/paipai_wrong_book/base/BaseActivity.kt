/*
 * Base for ViewBinding screens. In onCreate it clears the window background and styles the status
 * and navigation bars from overridable getters through ImmersionBar. When a subclass supplies
 * baseModel, it mirrors that model's loading LiveData into a GIF loading dialog that is created
 * lazily. showLoading and hideLoading share that dialog, and onDestroy dismisses it.
 */
package com.jaltafen.paipai_wrong_book.base

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.viewbinding.ViewBinding

import com.actor.myandroidframework.activity.ViewBindingActivity
import com.blankj.utilcode.util.VibrateUtils
import com.gyf.immersionbar.ImmersionBar
import com.jaltafen.paipai_wrong_book.activity.LoginActivity
import com.jaltafen.paipai_wrong_book.dialog.GifLoadingDialog2
import com.jaltafen.paipai_wrong_book.mmkv.isLogin

/**
 * Activity 基类
 */

open class BaseActivity<VB : ViewBinding> : ViewBindingActivity<VB>() {

    /**
     * Subclasses override these getters. They are read only inside onCreate, so later changes to
     * their values do not restyle the bars.
     */
    open val navigationBarColor get() = Color.WHITE
    //透明的白色
    open val statusBarColor get() = 0x00FFFFFF
    open val statusBarView: View? get() = null
    open val statusBarDarkFont get() = true
    open val baseModel: CoreModel? get() = null
    private var loading: GifLoadingDialog2? = null

    /**
     * Vibrates for 30 milliseconds through VibrateUtils.
     */
    fun vibrator() {
        VibrateUtils.vibrate(30)
    }

    /**
     * Creates the dialog on first use and reuses it until hideLoading clears it. Any exception
     * from building or showing the dialog is printed, not thrown.
     */
    fun showLoading() {
        try {
            if (loading == null) {
                loading = GifLoadingDialog2(mActivity)
            }
            loading?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nulling the field after dismiss means the next showLoading builds a fresh dialog.
     */
    fun hideLoading() {
        try {
            loading?.dismiss()
            loading = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setBackgroundDrawable(null)

        ImmersionBar.with(this)
            .statusBarColorInt(statusBarColor)
            .statusBarDarkFont(statusBarDarkFont)
            .navigationBarColorInt(navigationBarColor)
            .autoNavigationBarDarkModeEnable(true)
            .statusBarView(statusBarView)
            .init()
        // The observer is bound to this activity's lifecycle; true shows the dialog and false
        // hides it. With no baseModel, nothing is observed.
        baseModel?.loading?.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Dismisses the dialog before super.onDestroy so it is closed while the activity still exists.
     */
    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }


    /**
     * When the user is not logged in, opens LoginActivity and returns true so callers can return
     * early. Otherwise it returns false without side effects.
     */
    fun checkNotLogin(): Boolean {
        return if (isLogin()) {
            false
        } else {
            LoginActivity.start(mActivity)
            true
        }
    }
}
