/*
 * Applies a picked capture mode: stores it, clears album picks, scrolls the list to the adapter's
 * selection, then switches capture.
 */
package com.jaltafen.paipai_wrong_book.activity

import com.jaltafen.paipai_wrong_book.adapter.SwitchAdapter
import com.jaltafen.paipai_wrong_book.bean.CameraTakeOptionBean

class SwitchItemSelectListener(private val activity: CameraActivity) : (Int, CameraTakeOptionBean) -> Unit {
    override fun invoke(position: Int, item: CameraTakeOptionBean) {
        activity.mode = item.mode

        activity.selectedPictures.clear()
        activity.viewBinding.ivImportAlbum.isSelected = false

        // Scrolls to the adapter's selectedIndex rather than the clicked position; any adapter
        // that is not a SwitchAdapter skips scrolling.
        val switchAdapter = activity.viewBinding.recyclerView.adapter
        if (switchAdapter is SwitchAdapter) {
            activity.switchLayoutManager.scrollToPosition(switchAdapter.selectedIndex)
        }

        activity.switchCapture(item.actionName)
    }
}
