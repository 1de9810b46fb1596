/*
 * Acts as a pass-through for shortcut launches: an "id" extra of "camera" or "qr" is copied into a
 * new intent for MainActivity, and the activity then finishes so it does not stay on the back
 * stack. A missing or other id starts nothing, and the activity only finishes.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.os.Bundle
import com.hjq.permissions.XXPermissions
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.global.MyApplication

class ShortcutActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (intent.getStringExtra("id")) {
            "camera" -> {
                if (!XXPermissions.isGranted(mActivity, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA)) {
                    openHome("camera")
                } else openHome("camera")
            }
            "qr" -> {
                if (!XXPermissions.isGranted(mActivity, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA)) {
                    openHome("qr")
                } else openHome("qr")
            }
        }
        // Runs for every id, including unknown or missing ones.
        finish()
    }

    private fun openHome(id: String) {
        // The application context only names the target component, and because startActivity is
        // called on this activity, no new-task flag is needed.
        val intent = Intent(MyApplication.app, MainActivity::class.java).putExtra("id", id)
        startActivity(intent)
    }

    private fun openCamera() {
        CameraActivity.start(mActivity)
    }

    private fun openQR() {
    }
}
