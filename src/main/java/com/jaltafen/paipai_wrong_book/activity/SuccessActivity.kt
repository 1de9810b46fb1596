/*
 * Displays a completion screen that can show custom tip text and offers two ways on: viewing the
 * subject's wrong problems, or continuing to the camera, which falls back to an upgrade dialog
 * when the model refuses. The subject id and name come from the intent, and a missing name is
 * looked up in the stored subject list. It also turns Alipay order data from the pay model into a
 * payment call, and may show a welfare dialog. A once-only calendar flow saves MMKV flags,
 * requests calendar permission, re-enters itself with isCheck = true once granted, and then adds
 * two weekly recurring reminders.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.actor.ali_pay.ALiPayUtils
import com.actor.myandroidframework.utils.MMKVUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SnackbarUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivitySuccessBinding
import com.jaltafen.paipai_wrong_book.dialog.FirstDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog2
import com.jaltafen.paipai_wrong_book.dialog.SpaceDialog
import com.jaltafen.paipai_wrong_book.mmkv.showTutorial
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.model.PayVipActivityModel
import com.jaltafen.paipai_wrong_book.model.SuccessActivityModel
import com.jaltafen.paipai_wrong_book.utils.CalendarReminderUtils
import com.xulin.extension.date
import com.xulin.extension.getWeek
import java.util.Calendar
import java.util.Date

class SuccessActivity : BaseActivity<ActivitySuccessBinding>() {
    private val model by viewModels<SuccessActivityModel>()
    private val payModel by viewModels<PayVipActivityModel>()
    /**
     * Both are read from the intent in onCreate; a missing extra becomes "" through orEmpty, so
     * later code only has to test for emptiness.
     */
    private var subjectId = ""
    private var subjectName = ""
    /**
     * Gate for check(). Once cleared, the hint dialog cannot show again for this activity
     * instance, even if the stored date changes.
     */
    var check: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subjectId = intent.getStringExtra("subjectId").orEmpty()
        subjectName = intent.getStringExtra("subjectName").orEmpty()
        // An empty or absent tip leaves the layout's default text in place.
        intent.getStringExtra("tipContent")?.apply {
            if (isNotEmpty()) {
                viewBinding.tvContent.text = this
            }
        }
        // Without a subject id there is nothing to open, so the error-view button is hidden and
        // its listener can never fire.
        if (subjectId.isEmpty()) {
            viewBinding.stvViewError.isVisible = false
        } else {
            if (subjectName.isEmpty()) {
                // When several subjects share the id, the last match wins. With no match, or no
                // stored subjects, the name stays "".
                userSubject?.contents?.forEach {
                    if (subjectId == it.id) {
                        subjectName = it.des
                    }
                }
            }
        }

        // Each emitted value is passed to the Alipay SDK as the order data. The snackbar is
        // dismissed after both success and failure.
        payModel.aliPay.observe(this) {
            ALiPayUtils.payV2(this, it, true) { _, success ->
                if (success) {
                    ToasterUtils.success("支付成功")
                } else {
                    ToasterUtils.warning("支付失败")
                }
                SnackbarUtils.dismiss()
            }
        }

        viewBinding.stvViewError.setOnClickListener {
            // Every open activity is finished before the wrong-problem screen starts, so back
            // navigation cannot return here.
            ActivityUtils.finishAllActivities()
            startActivity(
                Intent(
                    this,
                    WrongProblemActivity::class.java
                ).putExtra("subjectId", subjectId)
                    .putExtra("subjectName", subjectName)
            )
        }
        viewBinding.stvSure.setOnClickListener {
            // The model decides by callback: true clears the stack and opens the camera, while
            // false shows the space dialog leading to the VIP page.
            model.openCamera {
                if (it) {
                    ActivityUtils.finishAllActivities()
                    CameraActivity.start(mActivity)
                } else {
                    openSpace()
                }
            }
        }

        // Writes the MMKV-backed tutorial flag each time this screen is created.
        showTutorial = false
        model.getCameraWelfare {
            if (it) {
                FirstDialog {
                }.show(supportFragmentManager)
            }
        }
        model.yhltsl.observe(this) {
            // The 5/10/15 thresholds for non-VIP users do nothing here
            if ((it != 5 && it != 10 && it != 15) || userVip) {
                if (it in 41..49) {
                    userVip
                }
            }
        }
        // Called after the observers are registered, so the value it delivers reaches them.
        model.getUserVip()
    }

    /**
     * Back always goes to MainActivity and finishes this screen, instead of returning to whatever
     * started it.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Hands this screen's view model to BaseActivity.
     */
    override val baseModel: CoreModel get() = model

    /**
     * Returns false and shows the hint dialog only when three conditions hold: the saved date
     * differs from today's `date`, the instance gate is still set, and the flag is still true.
     * Otherwise it returns true. The date is saved before the dialog shows, so cancelling it still
     * suppresses it for that date.
     */
    private fun check(): Boolean {
        val addCalendarDate = MMKVUtils.getString("ADD_CALENDAR_EVENT_DATE", "") ?: ""
        if (addCalendarDate != date && check && MMKVUtils.getBoolean(ADD_CALENDAR_EVENT, true)) {
            check = false
            MMKVUtils.putString("ADD_CALENDAR_EVENT_DATE", date)
            HintDialog2(
                text = "【温馨提示】为了方便提醒您录入错题，并定期回顾，请在随后弹出的授权提示中选择允许使用日历权限。",
                cancelText = "取消",
                sureText = "同意",
                sure = {
                    addCalendarEvent()
                }
            ).show(supportFragmentManager)
            return false
        }
        return true
    }

    /**
     * The flag is cleared on entry, so the flow runs at most once per install. The recursive call
     * from onGranted must pass isCheck = true to get past this guard a second time.
     */
    private fun addCalendarEvent(isCheck: Boolean = false) {
        if (MMKVUtils.getBoolean(ADD_CALENDAR_EVENT, true) || isCheck) {
            MMKVUtils.putBoolean(ADD_CALENDAR_EVENT, false)
            if (!XXPermissions.isGranted(
                    this,
                    android.Manifest.permission.READ_CALENDAR,
                    android.Manifest.permission.WRITE_CALENDAR
                )
            ) {
                // Only onGranted with allGranted re-enters this method. A denial shows a toast and
                // opens the app's permission settings instead.
                XXPermissions.with(this)
                    .permission(
                        android.Manifest.permission.READ_CALENDAR,
                        android.Manifest.permission.WRITE_CALENDAR
                    )
                    .request(object : OnPermissionCallback {

                        override fun onGranted(
                            permissions: MutableList<String>,
                            allGranted: Boolean
                        ) {
                            if (allGranted) {
                                addCalendarEvent(true)
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            super.onDenied(permissions, doNotAskAgain)
                            ToasterUtils.info("请先获取权限")
                            XXPermissions.startPermissionActivity(this@SuccessActivity)
                        }
                    })
            } else {
                // Any exception raised by the date arithmetic or by CalendarReminderUtils is
                // caught and ignored.
                try {
                    // Pick the first dates of the 17:30 and the 10:00 weekly reminders
                    val week = getWeek(date) - 1
                    // One Calendar is reused for both dates. Resetting calendar.time to date2
                    // drops the day shift already applied to date1.
                    var date1 = Date()
                    var date2 = Date()
                    val calendar: Calendar = Calendar.getInstance()
                    // week 0: date1 is today + 3 at 17:30, and date2 is today at 10:00, which may
                    // already be past.
                    if (week == 0) {
                        calendar.time = date1
                        calendar[Calendar.HOUR_OF_DAY] = 17
                        calendar[Calendar.MINUTE] = 30
                        calendar[Calendar.SECOND] = 0
                        // Calendar is lenient by default, so an overflowing day rolls into the
                        // next month. For example, the 30th + 3 in a 31-day month becomes the 2nd.
                        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 3
                        date1 = calendar.time
                        calendar.time = date2
                        calendar[Calendar.HOUR_OF_DAY] = 10
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        date2 = calendar.time
                    } else if (week == 3) {
                        calendar.time = date1
                        calendar[Calendar.HOUR_OF_DAY] = 17
                        calendar[Calendar.MINUTE] = 30
                        calendar[Calendar.SECOND] = 0
                        date1 = calendar.time
                        calendar.time = date2
                        calendar[Calendar.HOUR_OF_DAY] = 10
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 4
                        date2 = calendar.time
                    } else if (week == 5) {
                        calendar.time = date1
                        calendar[Calendar.HOUR_OF_DAY] = 17
                        calendar[Calendar.MINUTE] = 30
                        calendar[Calendar.SECOND] = 0
                        date1 = calendar.time
                        calendar.time = date2
                        calendar[Calendar.HOUR_OF_DAY] = 10
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 2
                        date2 = calendar.time
                    } else if (week > 5) {
                        calendar.time = date1
                        calendar[Calendar.HOUR_OF_DAY] = 17
                        calendar[Calendar.MINUTE] = 30
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 4
                        date1 = calendar.time
                        calendar.time = date2
                        calendar[Calendar.HOUR_OF_DAY] = 10
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 1
                        date2 = calendar.time
                    } else if (week > 3) {
                        calendar.time = date1
                        calendar[Calendar.HOUR_OF_DAY] = 17
                        calendar[Calendar.MINUTE] = 30
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 1
                        date1 = calendar.time
                        calendar.time = date2
                        calendar[Calendar.HOUR_OF_DAY] = 10
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 3
                        date2 = calendar.time
                    } else if (week > 0) {
                        calendar.time = date1
                        calendar[Calendar.HOUR_OF_DAY] = 17
                        calendar[Calendar.MINUTE] = 30
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 3 - week
                        date1 = calendar.time
                        calendar.time = date2
                        calendar[Calendar.HOUR_OF_DAY] = 10
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 7 - week
                        date2 = calendar.time
                    }

                    // Both titles are passed for deletion before the two events are added.
                    CalendarReminderUtils.deleteCalendarEvent(
                        this,
                        "《拍拍错题本》提醒（详情）\n拍试卷， 拍笔记， 拍错题"
                    )
                    CalendarReminderUtils.deleteCalendarEvent(
                        this,
                        "《拍拍错题本》录题提醒\n不要忘记为孩子录入孩子做错的题目哦，持之以恒，方成大器！"
                    )
                    // This uses an iCalendar RRULE: the event repeats every week on Wednesday and
                    // Friday at 17:30, starting from date1.
                    CalendarReminderUtils.addCalendarEvent(
                        this,
                        "《拍拍错题本》提醒（详情）\n拍试卷， 拍笔记， 拍错题",
                        "每一个学霸背后都有一个默默为孩子整理错题，整理试卷，整理笔记的伟大父母。",
                        date1.time,
                        0,
                        "FREQ=WEEKLY;INTERVAL=1;BYHOUR=17;BYMINUTE=30;BYSECOND=0;BYDAY=WE,FR"
                    )
                    // This second RRULE repeats every Sunday at 10:00, starting from date2. Both
                    // events share the same title and description.
                    CalendarReminderUtils.addCalendarEvent(
                        this,
                        "《拍拍错题本》提醒（详情）\n拍试卷， 拍笔记， 拍错题",
                        "每一个学霸背后都有一个默默为孩子整理错题，整理试卷，整理笔记的伟大父母。",
                        date2.time,
                        0,
                        "FREQ=WEEKLY;INTERVAL=1;BYHOUR=10;BYMINUTE=0;BYSECOND=0;BYDAY=SU"
                    )
                } catch (_: Exception) {
                }
            }
        }
    }


    /**
     * The dialog's action opens the VIP purchase page; this screen stays open beneath it.
     */
    fun openSpace() {
        SpaceDialog {
            startActivity(Intent(mActivity, PayVipActivity::class.java))
        }.show(supportFragmentManager)
    }

    companion object {
        /**
         * MMKV key for the once-only calendar flag. It is read with a default of true, so it
         * counts as unset until the flow first runs.
         */
        private const val ADD_CALENDAR_EVENT = "ADD_CALENDAR_EVENT_1"

        /**
         * Null arguments are put as null extras, which onCreate turns into "". A null tipContent
         * keeps the default tip text.
         */
        @JvmStatic
        fun start(
            context: Context,
            subjectId: String?,
            subjectName: String?,
            tipContent: String? = null
        ) {
            context.startActivity(
                Intent(context, SuccessActivity::class.java)
                    .putExtra("subjectId", subjectId)
                    .putExtra("subjectName", subjectName)
                    .putExtra("tipContent", tipContent)
            )
        }
    }
}
