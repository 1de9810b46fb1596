// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.dialog.BaseDialog (library not served):
// a Dialog whose subclass gives its layout; onCreate sets it as content (0 = the subclass sets its own)
// and makes the window as wide as the screen allows (the theme's insets stay as margins).
package com.actor.myandroidframework.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class BaseDialog(context: Context) : Dialog(context) {

    /**
     * The content layout, or 0 when the subclass calls setContentView itself.
     */
    @get:LayoutRes
    abstract val layoutResId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (layoutResId != 0) {
            setContentView(layoutResId)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Whether back and a touch outside close the dialog.
     */
    fun setCancelAble(cancelAble: Boolean) {
        setCancelable(cancelAble)
        setCanceledOnTouchOutside(cancelAble)
    }
}
