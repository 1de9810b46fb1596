package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jaltafen.paipai_wrong_book.base.CoreModel

/**
 * Base of the app's dialog fragments. The window takes the width, height, window animation,
 * gravity and dim amount (alpha) given here; the content is view() unless a subclass overrides
 * onCreateView; while getBaseModel()'s loading is true the loading dialog shows.
 */
open class MyBaseDialogFragment(
    width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    animStyle: Int = 0,
    gravity: Int = Gravity.CENTER,
    alpha: Float = 0.2f,
) : DialogFragment() {

    private val windowWidth = width
    private val windowHeight = height
    private val windowAnimStyle = animStyle
    private val windowGravity = gravity
    private val dimAmount = alpha

    /**
     * One loading dialog at a time; hideLoading drops it.
     */
    private var loading: GifLoadingDialog2? = null

    /**
     * The content view; subclasses that inflate in onCreateView leave it null.
     */
    open fun view(): View? = null

    open fun getBaseModel(): CoreModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = view()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBaseModel()?.loading?.observe(viewLifecycleOwner) {
            if (it) showLoading() else hideLoading()
        }
    }

    /**
     * The window is set up before super.onStart shows it, so the size and the enter animation
     * apply from the first frame.
     */
    override fun onStart() {
        dialog?.window?.apply {
            setBackgroundDrawable(null)
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.also {
                it.width = windowWidth
                it.height = windowHeight
                it.windowAnimations = windowAnimStyle
                it.gravity = windowGravity
                it.dimAmount = dimAmount
            }
        }
        super.onStart()
    }

    open fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }

    protected fun showLoading() {
        try {
            loading = loading ?: GifLoadingDialog2(requireActivity())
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

    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
    }
}
