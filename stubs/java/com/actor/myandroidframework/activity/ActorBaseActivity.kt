// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.activity.ActorBaseActivity (library not
// served): an AppCompatActivity with mActivity (itself), the screen orientation it asks for in onCreate,
// the getText/isEmpty helpers its subclasses call on their input fields, and onViewClicked, the click
// hook its layouts name in android:onClick="onViewClicked".
package com.actor.myandroidframework.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

open class ActorBaseActivity : AppCompatActivity() {

    /**
     * This activity (a field for Java callers too).
     */
    @JvmField
    val mActivity: AppCompatActivity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = getScreenOrientation()
    }

    /**
     * The orientation requested in onCreate; portrait unless overridden.
     */
    open fun getScreenOrientation(): Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /**
     * Called with the clicked view by the views whose layout sets android:onClick="onViewClicked";
     * does nothing unless overridden.
     */
    open fun onViewClicked(view: View) {
    }

    /**
     * The text of a TextView, or of anything else as a string; "" for null.
     */
    fun getText(obj: Any?): String = when (obj) {
        null -> ""
        is TextView -> obj.text?.toString() ?: ""
        else -> obj.toString()
    }

    /**
     * Whether any of objs has no text (see getText).
     */
    fun isEmpty(vararg objs: Any?): Boolean = objs.any { getText(it).isEmpty() }
}
