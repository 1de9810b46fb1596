package com.jaltafen.paipai_wrong_book.utils.svg

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The app's Glide entry point, written by hand in place of the one Glide's annotation processor
 * generates: each with(…) is Glide.with(…). No SVG decoder is registered, so an .svg source fails
 * to load like any undecodable image.
 */
object GlideApp {

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun with(activity: Activity): RequestManager = Glide.with(activity)

    @JvmStatic
    fun with(activity: FragmentActivity): RequestManager = Glide.with(activity)

    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)
}
