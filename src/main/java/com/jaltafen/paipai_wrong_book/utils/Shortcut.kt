package com.jaltafen.paipai_wrong_book.utils

import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.jaltafen.paipai_wrong_book.activity.ShortcutActivity
import com.jaltafen.paipai_wrong_book.global.MyApplication

/**
 * The launcher shortcuts of a logged-in user: "拍错题" (id camera) and "扫一扫" (id qr). Each opens
 * ShortcutActivity with its id in the extra "id".
 */
fun initShortcut() {
    val context = MyApplication.app
    val shortcuts = listOf("camera" to "拍错题", "qr" to "扫一扫").map { (id, label) ->
        ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(label)
            .setIntent(
                Intent(context, ShortcutActivity::class.java)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("id", id)
            )
            .build()
    }
    ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
}

/**
 * Removes the shortcuts of initShortcut (on logout).
 */
fun clearShortcut() {
    ShortcutManagerCompat.removeAllDynamicShortcuts(MyApplication.app)
}
