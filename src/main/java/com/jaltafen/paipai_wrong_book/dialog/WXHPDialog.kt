/*
 * Shows a confirmation dialog whose HintDialogModel is handed to the base class through
 * getBaseModel. Cancel only dismisses, while sure runs the callback and then dismisses.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.actor.myandroidframework.utils.MMKVUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.WXHPDialogContainer
import com.jaltafen.paipai_wrong_book.model.HintDialogModel
import com.xulin.display.extension.getDp

/**
 * The callback defaults to a no-op, so a dialog built without arguments just dismisses on either
 * button.
 */
class WXHPDialog(val sure: () -> Unit = {}) : MyBaseDialogFragment(604.getDp(), 684.getDp(), R.style.dialog_down_slip_anim) {
    private val container by lazy { WXHPDialogContainer(requireActivity()) }
    override fun view(): View = container
    // viewModels() ties the model to this fragment, so it is created on first access and cleared
    // along with the fragment.
    private val model: HintDialogModel by viewModels()
    override fun getBaseModel(): CoreModel = model

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MMKVUtils.getBoolean("camera_import_dialog_hp", false)
        container.cancel.setOnClickListener {
            dismiss()
        }
        container.sure.setOnClickListener {
            sure()
            dismiss()
        }
    }
}
