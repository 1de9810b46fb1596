/*
 * Runs a feedback screen where the user types a message, may attach images and may contact an
 * assistant over QQ. Image picking is gated on READ_MEDIA_IMAGES: a tap without permission shows
 * an explanation dialog and then requests the permission. On submit, checkAndUpload uploads the
 * selected files one at a time, records each returned file id in the adapter, and then posts the
 * text, contact and joined ids through the model. The model's feedback LiveData then reports
 * success and closes the screen.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.actor.picture_selector.adapter_recyclerview.AddLocalMediaAble
import com.actor.picture_selector.adapter_recyclerview.AddPicAdapter
import com.blankj.utilcode.util.AppUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityFeedbackBinding
import com.jaltafen.paipai_wrong_book.dialog.HintDialog_tc_2btn
import com.jaltafen.paipai_wrong_book.model.FeedbackActivityModel

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {
    private val model by viewModels<FeedbackActivityModel>()
    private val mAdapter = AddPicAdapter<String>(3, 1, object : AddLocalMediaAble.OnItemClickListener {
        override fun onItemClick(imageView: ImageView?, isDeleteIcon: Boolean, pos: Int): Boolean {
            // Returning true handles a non-delete tap here while permission is missing; false
            // leaves the tap to the adapter.
            if (!isDeleteIcon && !hasPermission) {
                val dialog = HintDialog_tc_2btn("存储权限", "“${AppUtils.getAppName()}”请求存储权限用于选取图片, 请您同意权限, 否则该功能将不可用。", sureListener = {
                    // 动态申请权限
                    XXPermissions.with(mActivity)
                        .permission(Permission.READ_MEDIA_IMAGES)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                if (allGranted) {
                                    // Replays the user's tap by clicking the first child of the
                                    // list's first item once the permission is granted.
                                    // hasPermission is set first so this replayed click passes the
                                    // check above instead of reopening the dialog.
                                    viewBinding.recyclerView.getChildAt(0).apply {
                                        if (this is ViewGroup) {
                                            hasPermission = true
                                            getChildAt(0)?.callOnClick()
                                        }
                                    }
                                }
                            }

                            // On denial, shows a toast and opens the permission settings screen,
                            // so the user can still grant the permission by hand.
                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                super.onDenied(permissions, doNotAskAgain)
                                ToasterUtils.info("请先获取权限")
                                XXPermissions.startPermissionActivity(mActivity)
                            }
                        })
                })
                dialog.show(supportFragmentManager)
                return true
            }
            return false
        }
    })
    /**
     * Read only when an item is tapped, so declaring it after mAdapter is fine. onCreate sets its
     * starting value and a granted request sets it to true.
     */
    private var hasPermission = false

    override val baseModel: CoreModel get() {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasPermission = XXPermissions.isGranted(mActivity, Permission.READ_MEDIA_IMAGES)
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        viewBinding.assistant.apply {
            icon.setBackgroundResource(R.drawable.ic_mine_feedback_assistant)
            des.setText("拍拍助理")
            content.setText("QQ：sampleqqid")
        }
        viewBinding.recyclerView.adapter = mAdapter
        // Fires after apiUserFeedback succeeds, and ends the screen with a toast.
        model.feedback.observe(this) {
            ToasterUtils.success("意见反馈成功")
            onBackPressed()
        }
        viewBinding.assistant.setOnClickListener {
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&version=1&uin=sampleqqid")
                )
                // The catch covers devices where nothing handles this QQ chat URI, so a failed
                // start only logs the error.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewBinding.stvSure.setOnClickListener {
            // 校验意见反馈有没有输入 -> 上传图片 -> 提交反馈
            val content = viewBinding.setContent.text.toString().trim()
            // Content is trimmed, so a message of only spaces counts as empty and nothing is
            // uploaded.
            if (content.isEmpty()) {
                ToasterUtils.info("请输入意见反馈")
                return@setOnClickListener
            }
            checkAndUpload()
        }
        viewBinding.setContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the raw, untrimmed length, and a null Editable counts as 0.
                val length = s?.length ?: 0
                viewBinding.tvLimit.text = "$length/200"
            }

        })
    }

    /**
     * Uploads at most one file per call: it finds the first selected file not yet uploaded, starts
     * its upload and returns. The upload callback stores the file id and calls this method again.
     * Submission runs only on a pass that finds nothing left to upload.
     */
    private fun checkAndUpload() {
        if (mAdapter.hasFileSelected()) {
            mAdapter.selectFiles.forEach {
                if (!mAdapter.hasUpload(it.realPath)) {
                    // 有文件未上传
                    model.apiUserFeedbackFile(it.realPath) { list ->
                        mAdapter.setUpload(it.realPath, list?.getOrNull(0)?.fileId)
                        this@FeedbackActivity.checkAndUpload()
                    }
                    return
                }
            }
        }
        // 全部上传完毕, 拼接结果提交反馈
        val alreadyUploadFiles = mAdapter.alreadyUploadFiles
        // Joins the ids with commas and no trailing comma. For three entries a, b and c, a comma
        // follows a (1<3) and b (2<3) but not c, giving "a,b,c". An empty map gives "".
        var i = 0
        var fileUploadIds = ""
        alreadyUploadFiles.onEach {
            i++
            fileUploadIds += it.value
            if (alreadyUploadFiles.size > i) {
                fileUploadIds += ","
            }
        }
        val content = viewBinding.setContent.text.toString().trim()
        // The contact field is optional and may be sent empty.
        val contact = viewBinding.setContact.text.toString().trim()
        model.apiUserFeedback(content, contact, fileUploadIds)
    }
}
