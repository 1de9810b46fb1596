/*
 * Shows a confirmation screen whose back icon returns to the previous screen and whose confirm
 * button opens UnsubscribeActivity, leaving this screen on the back stack beneath it.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.databinding.ActivityZxtsBinding

class ZXTSActivity: BaseActivity<ActivityZxtsBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        viewBinding.stvSure.setOnClickListener {
            startActivity(Intent(this, UnsubscribeActivity::class.java))
        }
    }
}
