/*
 * Shows the profile from stored user fields. These fields are read again in onResume and after
 * each model event. Name, phone, school and account closing each open their own screen, and the
 * grade is changed through a dialog. Changing the avatar runs as a chain: permission check,
 * explanation dialog, system request, album picker and model.changeAvatar. The changeAvatar
 * observer then toasts and redraws.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.actor.picture_selector.utils.PictureSelectorUtils
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.PersonalInfoActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.GradeNormalDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog_tc_2btn
import com.jaltafen.paipai_wrong_book.mmkv.userAvatar
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.mmkv.userName
import com.jaltafen.paipai_wrong_book.mmkv.userPhone
import com.jaltafen.paipai_wrong_book.mmkv.userSchool
import com.jaltafen.paipai_wrong_book.model.PersonalInfoActivityModel
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * 个人信息：头像（从相册选一张上传）、姓名、绑定手机号、年级、学校、注销账号。
 */
class PersonalInfoActivity : BaseActivity2() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonalInfoActivity::class.java))
        }
    }

    override val container by lazy { PersonalInfoActivityContainer(this) }
    override val statusBarView: View get() = container.statusBar
    private val model by viewModels<PersonalInfoActivityModel>()
    override val baseModel: CoreModel get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container.back.setOnClickListener { onBackPressed() }
        // The avatar picker opens only after the permission check below.
        container.avatar.setOnClickListener { checkPermission() }
        container.name.setOnClickListener { startActivity(Intent(this, NameActivity::class.java)) }
        container.phone.setOnClickListener { startActivity(Intent(this, PhoneActivity::class.java)) }
        container.school.setOnClickListener { startActivity(Intent(this, SchoolActivity::class.java)) }
        // The dialog starts from the stored grade id, or "" when no grade is stored.
        container.grade.setOnClickListener {
            // The dialog saves the grade on the server and locally before calling back.
            GradeNormalDialog(userGradeSelected?.id.orEmpty(), callback = { refresh() })
                .show(supportFragmentManager)
        }
        container.unsubscribe.setOnClickListener { startActivity(Intent(this, ZXTSActivity::class.java)) }

        // The observed value itself is not used. refresh reads the stored user fields again.
        model.user.observe(this) { refresh() }
        model.changeAvatar.observe(this) {
            ToasterUtils.success("头像修改成功")
            refresh()
        }
        // The user is fetched once per creation. The observer above redraws the screen when the
        // fetch answers.
        model.getUser()
    }

    /**
     * Also after each return from the edit screens, which store what they changed.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        // The placeholder shows while userAvatar loads or when it cannot be loaded. circleCrop
        // makes the picture round.
        Glide.with(this).load(userAvatar).placeholder(R.mipmap.ic_launcher_rect).circleCrop()
            .into(container.avatar.content)
        container.name.content.text = userName
        container.phone.content.text = userPhone
        // With no stored grade the row shows "".
        container.grade.content.text = userGradeSelected?.des.orEmpty()
        container.school.content.text = userSchool
    }

    /**
     * Picking from the album needs READ_MEDIA_IMAGES; the reason is shown before the system asks.
     */
    private fun checkPermission() {
        // When the permission is already granted, the picker opens with no dialog.
        if (XXPermissions.isGranted(mActivity, Permission.READ_MEDIA_IMAGES)) {
            selectAvatar()
            return
        }
        HintDialog_tc_2btn(
            "存储权限",
            "“${AppUtils.getAppName()}”请求存储权限用于选取图片, 请您同意权限, 否则该功能将不可用。",
            sureListener = {
                XXPermissions.with(mActivity)
                    .permission(Permission.READ_MEDIA_IMAGES)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            // Only a full grant opens the picker. A denial does nothing on this
                            // screen.
                            if (allGranted) selectAvatar()
                        }
                    })
            }).show(supportFragmentManager)
    }

    private fun selectAvatar() {
        // The picker's answer arrives in the listener below.
        PictureSelectorUtils.create(this, null).selectImage(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // The upload reads a file, so the real path, not a content:// one.
                    val path = result?.firstOrNull()?.realPath
                    // An empty pick or a missing real path uploads nothing.
                    if (!path.isNullOrEmpty()) model.changeAvatar(path)
                }

                // Cancelling the picker leaves the avatar as it was.
                override fun onCancel() {
                }
            })
    }
}
