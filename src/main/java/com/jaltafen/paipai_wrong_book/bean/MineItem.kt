package com.jaltafen.paipai_wrong_book.bean

/**
 * One entry of an icon list (tabs, mine functions, practice entries). onClickAction runs when the
 * entry is tapped; onItemClick is the same action under the name the adapters use.
 */
data class MineItem(
    val id: Int,
    val resId: Int,
    val name: String,
    var subName: String = "",
    var visible: Boolean = true,
    val onClickAction: () -> Unit = {}
) {
    val onItemClick: () -> Unit
        get() = onClickAction
}
