/*
 * Shows a two-row permissions screen, one row for push notifications and one for personalized
 * recommendations. Tapping the notification row opens the system notification settings for this
 * app and, if that launch throws, the app details screen instead. Tapping the personalization row
 * passes the row's selected state to the model. The model's personalized LiveData drives the
 * second row, while onResume re-reads the first row from the system.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.SettingAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Setting
import com.jaltafen.paipai_wrong_book.container.QXActivityContainer
import com.jaltafen.paipai_wrong_book.model.QXActivityModel
import com.welvalor.wrongbook.core.extension.areNotificationsEnabled

class QXActivity : BaseActivity2() {

    private val qxContainer by lazy { QXActivityContainer(this) }
    override val statusBarView: View get() = qxContainer.statusBar
    override val container: View get() = qxContainer
    private val model: QXActivityModel by viewModels<QXActivityModel>()
    override val baseModel: CoreModel get() = model
    /**
     * Row order matters: index 0 is notifications and index 1 is personalization, and the observer
     * and onResume address the rows by those positions.
     */
    private val setting by lazy {
        ArrayList<Setting>().apply {
            add(Setting(R.drawable.ic_mine_print, "推送通知", true, this@QXActivity.areNotificationsEnabled()))
            add(Setting(R.drawable.ic_mine_print, "个性化推荐", true, false))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        qxContainer.back.setOnClickListener { onBackPressed() }
        qxContainer.content.layoutManager = LinearLayoutManager(this)
        qxContainer.content.adapter = SettingAdapter(setting) {
            // Rows are matched by their display name, so a label changed in the list above must
            // also be changed in these branches.
            when (it.name) {
                "推送通知" -> {
                    val intent = Intent()
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, applicationInfo.uid)
                        } else {
                            intent.putExtra("app_package", packageName)
                            intent.putExtra("app_uid", applicationInfo.uid)
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        // Fall back to the app details screen
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.putExtra("package", packageName)
                        startActivity(intent)
                    }
                }
                "个性化推荐" -> {
                    model.setPersonalized(it.selected)
                }
            }
        }
        // Each emission turns the second row's button flag on, replaces its selected state and
        // then redraws the whole list.
        model.personalized.observe(this, Observer {
            setting[1].button = true
            setting[1].selected = it
            qxContainer.content.adapter?.notifyDataSetChanged()
        })
        // Called only after the observer is registered, so the value it produces reaches the
        // second row.
        model.getPersonalized_2()
    }

    override fun onResume() {
        super.onResume()
        // The user can change notification permission in system settings and come back, so the
        // first row is refreshed on every resume.
        setting[0].selected = this.areNotificationsEnabled()
        qxContainer.content.adapter?.notifyDataSetChanged()
    }
}
