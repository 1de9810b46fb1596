/*
 * Runs the app's launch sequence. It sets display metrics, asks the model for the app version, and
 * routes onward only once that version callback arrives. On a first launch the welcome dialog
 * shows; after agreement come the announcement and the guide, then MainActivity. Otherwise the
 * announcement is requested from onCreate and MainActivity opens directly. Two flags gate open(),
 * but the countdown flag is set at once, so only the version result decides when routing happens.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivitySplashBinding
import com.jaltafen.paipai_wrong_book.dialog.AnnouncementDialog
import com.jaltafen.paipai_wrong_book.dialog.GuideDialog
import com.jaltafen.paipai_wrong_book.dialog.WelcomeDialog
import com.jaltafen.paipai_wrong_book.global.Helper
import com.jaltafen.paipai_wrong_book.mmkv.guide
import com.jaltafen.paipai_wrong_book.mmkv.isFirst
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.model.SplashActivityModel
import com.xulin.display.core.DisplayMetrics

class SplashActivity: BaseActivity<ActivitySplashBinding>() {

    private val model by viewModels<SplashActivityModel>()

    private val countDownTimer by lazy { }

    private var isGetVersion = false
    private var isCountDownFinish = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs ahead of anything the base class does there.
        DisplayMetrics.getDisplayMetrics(this, 720F)
        super.onCreate(savedInstanceState)
        isCountDownFinish = true

        model.getAppVersion {
                review ->
            isGetVersion = true
            LogUtils.error("review: $review")
            // The server value is applied only while the stored flag is true, so it can switch
            // review mode off but never back on; stored false with review true stays false.
            if (reviewMode) {
                reviewMode = review
            }
            open()
        }

        if (!isFirst) {
            openAnnouncement()
        }

    }

    private fun open() {
        // Both flags must be set; isCountDownFinish is already true from onCreate, so the call
        // from the version callback is the one that proceeds.
        if (isGetVersion && isCountDownFinish) {
            if (isFirst) {
                showPrivacyPolicy()
            } else {
                Helper.getInstance()
                go2MainActivity()
            }
        }
    }

    private fun showPrivacyPolicy() {
        // Agreeing runs the same Helper setup as a normal launch, then the announcement and the
        // guide; declining closes the splash without reaching MainActivity.
        val dialog = WelcomeDialog(onAgree = {
            Helper.getInstance()
            openAnnouncement()
            showGuide()
        }, onNotAgree = { finish() })

        dialog.show(supportFragmentManager)

    }

    private fun showGuide() {
        try {
            // The guide flag is cleared only when the guide reports completion, right before
            // leaving for MainActivity.
            val dialog = GuideDialog(onComplete = {
                guide = false
                go2MainActivity()
            })

            dialog.show(supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun go2MainActivity() {
        // Finishing before starting removes the splash from the back stack, so Back in
        // MainActivity does not return here.
        finish()
        startActivity(Intent(this, MainActivity::class.java))

    }

    private fun openAnnouncement() {
        // The dialog is built and shown only inside the model's callback, using the data it passes
        // in.
        model.openAnnouncement {
            val dialog = AnnouncementDialog(it, onClose = {
            })
            dialog.show(supportFragmentManager)
        }

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Hands BaseActivity the same SplashActivityModel instance this activity uses.
     */
    override val baseModel: CoreModel get() =model

}
