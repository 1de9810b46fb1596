// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.activity.ActorBaseActivity (library not
// served): an AppCompatActivity with mActivity (itself) and the screen orientation it asks for in onCreate.
package com.actor.myandroidframework.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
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
}
