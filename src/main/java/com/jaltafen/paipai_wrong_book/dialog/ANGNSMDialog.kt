/*
 * Reuses the two-button hint layout as a one-button help dialog. onViewCreated sets the title and
 * a newline-joined list of what each paper-screen button does, hides the cancel button, and makes
 * the confirm button run callback before closing.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.databinding.DialogHintTc2btnBinding
import com.xulin.display.extension.dp

/**
 * "按钮功能说明": what the buttons of the paper screen do. "我知道了" runs callback and closes.
 */
class ANGNSMDialog(private val callback: () -> Unit) :
    MyBaseDialogFragment(620.dp, WRAP_CONTENT, R.style.dialog_down_slip_anim) {

    private val viewBinding by lazy { DialogHintTc2btnBinding.inflate(layoutInflater) }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvTitle.text = "按钮功能说明"
        viewBinding.tvContent.text = listOf(
            "原图/手写：切换显示彩色原图或擦除笔迹后的图片",
            "裁剪：调整当前图片的边框",
            "旋转：把当前图片旋转90度",
            "擦除：擦掉图片上的笔迹",
            "排序：调整图片的顺序",
            "删除：删除当前图片",
            "添加：继续拍照添加图片",
            "导出：导出为Word、PDF或图片",
            "保存：保存试卷到错题本",
        ).joinToString("\n")
        // With cancel hidden, the sure button's listener is the only place in this class that
        // calls callback.
        viewBinding.stvCancel.visibility = View.GONE
        viewBinding.stvSure.text = "我知道了"
        viewBinding.stvSure.setOnClickListener {
            callback()
            dismiss()
        }
    }
}
