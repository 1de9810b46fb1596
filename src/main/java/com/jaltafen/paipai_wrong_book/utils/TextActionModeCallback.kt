package com.jaltafen.paipai_wrong_book.utils

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * The text selection menu of a TextView: the system's items, plus "朗读" (read aloud) when a
 * [listener] is given, which then handles that item's click.
 */
open class TextActionModeCallback(private val listener: MenuItem.OnMenuItemClickListener?) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        listener?.let {
            menu.add(Menu.NONE, MENU_SPEAK, Menu.NONE, "朗读").setOnMenuItemClickListener(it)
        }
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) {
    }

    companion object {
        private const val MENU_SPEAK = Menu.FIRST
    }
}
