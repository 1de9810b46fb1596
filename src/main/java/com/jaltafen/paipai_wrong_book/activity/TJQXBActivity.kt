/*
 * Shares the user's invitation picture to WeChat, its timeline, QQ or DingTalk, or saves it to the
 * album. onCreate asks the model to create the code. Each qrCode value is downloaded with Glide on
 * the IO dispatcher and copied to getPicturesPath(), and the copy's path is kept in qrPath.
 * share() and save() both refuse to act until qrPath is set. share() sends that file as an image
 * through ACTION_SEND. save() decodes the file and writes it to the album.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityTjqxbBinding
import com.jaltafen.paipai_wrong_book.extension.getUri
import com.jaltafen.paipai_wrong_book.model.TJQXBActivityModel
import com.jaltafen.paipai_wrong_book.utils.Global
import com.welvalor.wrongbook.core.extension.getPicturesPath
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 邀请好友：分享自己的邀请码图片到微信、朋友圈、QQ、钉钉，或保存到相册。
 */
class TJQXBActivity : BaseActivity<ActivityTjqxbBinding>() {

    private val model by viewModels<TJQXBActivityModel>()
    override val baseModel: CoreModel get() = model

    /**
     * The invitation picture saved in the app's pictures folder; null until it has loaded.
     */
    private var qrPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener { onBackPressed() }
        viewBinding.view3.text = "分享者权益：\n1.分享后用户下载登录后得2元\n2.下载的用户录入第一个题目得2元\n3.用户购买VIP后，得10%佣金"
        viewBinding.ivWechat.setOnClickListener { share(Intent().setPackage(WECHAT)) }
        // The timeline entry targets one exact activity; the other buttons only restrict the
        // package and let that app choose its own share screen.
        viewBinding.ivPyq.setOnClickListener { share(Intent().setComponent(ComponentName(WECHAT, WECHAT_TIMELINE))) }
        viewBinding.ivQq.setOnClickListener { share(Intent().setPackage(QQ)) }
        viewBinding.ivDd.setOnClickListener { share(Intent().setPackage(DINGTALK)) }
        viewBinding.ivDownload.setOnClickListener { save() }
        // Every emission reloads, and a failed reload sets qrPath back to null even if an earlier
        // picture had loaded.
        model.qrCode.observe(this) { load(it) }
        model.createXcxQrCode()
    }

    private fun load(source: String) {
        lifecycleScope.launch {
            qrPath = withContext(Dispatchers.IO) {
                try {
                    // submit().get() blocks until the file is ready, which is why it runs inside
                    // withContext(Dispatchers.IO).
                    val file = Glide.with(mActivity).asFile().load(source).submit().get()
                    // Overwrite is true, so a later load replaces the file already at that path.
                    file.copyTo(File(getPicturesPath()), true).absolutePath
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // This runs back on the main thread after withContext returns, so the toast is shown
            // from there.
            if (qrPath == null) ToasterUtils.warning("邀请码获取失败")
        }
    }

    private fun share(intent: Intent) {
        // qrPath is a mutable property, so it is read once into a local to get a stable,
        // smart-cast value.
        val path = qrPath
        if (path == null) {
            ToasterUtils.info("邀请码加载中，请稍后")
            return
        }
        // Action, MIME type and stream are filled in here, so each button only chooses the target
        // app.
        intent.action = Intent.ACTION_SEND
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_STREAM, path.getUri(Global.PAPER_FILE_PROVIDER))
        // The read-permission grant lets the receiving app open the Uri made through
        // PAPER_FILE_PROVIDER.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToasterUtils.warning("未安装该应用")
        }
    }

    private fun save() {
        val path = qrPath
        if (path == null) {
            ToasterUtils.info("邀请码加载中，请稍后")
            return
        }
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                // An undecodable file gives a null bitmap and counts as a failed save; otherwise a
                // non-null result from save2Album counts as success.
                BitmapFactory.decodeFile(path)?.let {
                    ImageUtils.save2Album(it, getPicturesPath(), Bitmap.CompressFormat.JPEG, true) != null
                } ?: false
            }
            if (saved) ToasterUtils.success("保存成功") else ToasterUtils.warning("保存失败")
        }
    }

    private companion object {
        const val WECHAT = "com.tencent.mm"
        const val WECHAT_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI"
        const val QQ = "com.tencent.mobileqq"
        const val DINGTALK = "com.alibaba.android.rimet"
    }
}
