/*
 * Base for screens that supply their own content view instead of a ViewBinding. Right after
 * super.onCreate it installs container, or layoutRes when container is null, then applies the same
 * window clearing, bar styling and loading-dialog wiring as BaseActivity. If neither content
 * property is overridden, no content view is set here. The loading dialog is created lazily by
 * showLoading, cleared by hideLoading and dismissed in onDestroy.
 */
package com.jaltafen.paipai_wrong_book.base

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.actor.myandroidframework.activity.ActorBaseActivity
import com.blankj.utilcode.util.VibrateUtils
import com.gyf.immersionbar.ImmersionBar
import com.jaltafen.paipai_wrong_book.activity.LoginActivity
import com.jaltafen.paipai_wrong_book.dialog.GifLoadingDialog2
import com.jaltafen.paipai_wrong_book.mmkv.isLogin

/**
 * Activity 基类
 */

abstract class BaseActivity2 : ActorBaseActivity() {

    /**
     * These getters are read only during onCreate; subclasses override them to restyle the bars.
     */
    open val navigationBarColor get() = Color.WHITE
    //透明的白色
    open val statusBarColor get() = 0x00FFFFFF
    open val statusBarView: View? get() = null
    open val statusBarDarkFont get() = true
    open val baseModel: CoreModel? get() = null
    /**
     * In onCreate this takes precedence over layoutRes, which holds a layout resource ID.
     */
    open val container: View? get() = null
    open val layoutRes: Int? get() = null
    private var loading: GifLoadingDialog2? = null

    fun vibrator() {
        VibrateUtils.vibrate(30)
    }

    /**
     * Builds the dialog once and reuses it; exceptions are printed rather than thrown.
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
        // The elvis branch runs only when container is null, because let on a non-null view yields
        // Unit. A non-null layoutRes then goes to the resource-ID overload of setContentView.
        container?.let(::setContentView) ?: layoutRes?.let(::setContentView)

        window.setBackgroundDrawable(null)

        ImmersionBar.with(this)
            .statusBarColorInt(statusBarColor)
            .statusBarDarkFont(statusBarDarkFont)
            .navigationBarColorInt(navigationBarColor)
            .autoNavigationBarDarkModeEnable(true)
            .statusBarView(statusBarView)
            .init()
        // Bound to this activity's lifecycle: true shows the loading dialog and false dismisses
        // and drops it.
        baseModel?.loading?.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Both overrides only delegate to super.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }


    /**
     * Returns true after launching LoginActivity when not logged in, and false otherwise.
     */
    fun checkNotLogin(): Boolean {
        return if (isLogin()) {
            false
        } else {
            LoginActivity.start(mActivity)
            true
        }
    }

    /**
     * Dismisses the dialog before the activity finishes its teardown.
     */
    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
