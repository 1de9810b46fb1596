/*
 * Shows a settings screen: three entries are drawn by SettingAdapter into the container's list,
 * and tapping one opens the activity matched to its label. The back, account-cancel and logout
 * views get their own click handlers, and logout clears the login state before closing the screen.
 * Each time the screen resumes, the second entry's selected flag is refreshed from the
 * notification permission and the list is redrawn. The base class reaches the status bar, root
 * view and view model through the three overridden properties.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.SettingAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Setting
import com.jaltafen.paipai_wrong_book.container.SettingActivityContainer
import com.jaltafen.paipai_wrong_book.mmkv.exitLogin
import com.jaltafen.paipai_wrong_book.model.SettingActivityModel
import com.welvalor.wrongbook.core.extension.areNotificationsEnabled

class SettingActivity : BaseActivity2() {

    private val containerView by lazy {
        SettingActivityContainer(this)
    }
    private val model: SettingActivityModel by viewModels()
    /**
     * Both order and labels matter here: onResume updates the entry at index 1, and the click
     * handler matches on these exact label strings, so a reorder or rename must be made in both
     * places.
     */
    private val setting by lazy {
        arrayListOf(
            Setting(R.drawable.ic_mine_setting_gr, "个人设置"),
            Setting(R.drawable.ic_mine_setting_qx, "权限设置"),
            Setting(R.drawable.ic_mine_setting_dy, "打印设置")
        )
    }

    override val statusBarView: View get() = containerView.statusBar

    override val container: View get() = containerView

    override val baseModel: CoreModel get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        containerView.back.setOnClickListener { onBackPressed() }
        containerView.content.layoutManager = LinearLayoutManager(this)
        containerView.content.adapter = SettingAdapter(setting) {
            // A label that matches no branch does nothing when tapped.
            when (it.name) {
                "个人设置" -> startActivity(Intent(mActivity, PersonalInfoActivity::class.java))
                "权限设置" -> startActivity(Intent(mActivity, QXActivity::class.java))
                "打印设置" -> startActivity(Intent(mActivity, PrintSettingActivity::class.java))
            }
        }
        containerView.zxzh.setOnClickListener { startActivity(Intent(mActivity, UnsubscribeActivity::class.java)) }
        containerView.tcdl.setOnClickListener {
            // The login state is cleared before the screen closes.
            exitLogin()
            onBackPressed()
        }
        // Runs once per creation, not on every resume.
        model.getPersonalized_2()
    }

    override fun onResume() {
        super.onResume()
        // the second entry reflects whether notifications are allowed
        setting[1].selected = areNotificationsEnabled()
        // The flag is changed in place on the shared list, so the adapter must be told in order to
        // redraw it.
        containerView.content.adapter?.notifyDataSetChanged()
    }
}
