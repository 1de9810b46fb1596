/*
 * Reads the stored update values (version name, notes, mandatory flag, URL, last APK path) and
 * switches the button row between a download state and an install state. download streams the
 * response into an app files directory on the IO dispatcher and pushes whole-percent progress to
 * the main thread. Back on the main thread it records the file path, switches to the install
 * button and calls install. A failed install returns to the download state. The download coroutine
 * lives in the view lifecycle scope.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.lifecycle.lifecycleScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.databinding.DialogUpdateBinding
import com.jaltafen.paipai_wrong_book.extension.install
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.apkDownloadPath
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateContent
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateMandatory
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateUrl
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateVersionName
import com.xulin.display.extension.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * The app update stored by the version check: "更新" downloads the APK from appUpdateUrl with a
 * progress bar, then hands it to the installer ("安装" hands it over again). An APK downloaded
 * before is offered for installing at once. A mandatory update has no cancel and back does not
 * close it; cancelling stops a running download.
 */
class UpdateDialog : MyBaseDialogFragment(600.dp, WRAP_CONTENT, R.style.dialog_down_slip_anim) {

    private val viewBinding by lazy { DialogUpdateBinding.inflate(layoutInflater) }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = !appUpdateMandatory
        // trim removes the trailing space when the version name is empty.
        viewBinding.tvTitle.text = "发现新版本 $appUpdateVersionName".trim()
        viewBinding.tvContent.text = appUpdateContent
        viewBinding.stvCancel.visibility = if (appUpdateMandatory) View.GONE else View.VISIBLE
        viewBinding.tvHint.visibility = View.GONE
        viewBinding.progressBar.visibility = View.GONE
        // Install is offered at once only if a path is stored and still names an existing file; a
        // deleted APK falls back to the download button.
        showInstall(apkDownloadPath.isNotEmpty() && File(apkDownloadPath).isFile)
        viewBinding.stvCancel.setOnClickListener { dismiss() }
        viewBinding.stvSure.setOnClickListener { download() }
        viewBinding.stvInstall.setOnClickListener { install() }
    }

    private fun showInstall(show: Boolean) {
        viewBinding.stvInstall.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.stvSure.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun install() {
        // When install reports false, the stored file is treated as unusable: a warning appears
        // and the download button comes back.
        if (!MyApplication.app.install(apkDownloadPath)) {
            ToasterUtils.warning("安装失败，请重新下载")
            showInstall(false)
        }
    }

    private fun download() {
        // Read once into a local, so the whole download uses one URL.
        val url = appUpdateUrl
        if (url.isEmpty()) {
            ToasterUtils.warning("下载地址为空")
            return
        }
        // Disabled until the download ends either way, so a second tap cannot start another
        // download into the same file.
        viewBinding.stvSure.isEnabled = false
        viewBinding.tvHint.text = "正在下载"
        viewBinding.tvHint.visibility = View.VISIBLE
        viewBinding.progressBar.progress = 0
        viewBinding.progressBar.visibility = View.VISIBLE
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // filesDir is used then.
        val dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: requireContext().filesDir
        // Named by version, so downloading the same version again overwrites the earlier file.
        val file = File(dir, "update_${appUpdateVersionName}.apk")
        viewLifecycleOwner.lifecycleScope.launch {
            val done = withContext(Dispatchers.IO) {
                try {
                    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                        val body = response.body
                        // A non-success status or a missing body means failure. Leaving through
                        // the return still closes the response through use.
                        if (!response.isSuccessful || body == null) return@withContext false
                        // contentLength is -1 when the server sends no length; then percent stays
                        // 0 until the bar is set to 100 at the end.
                        val total = body.contentLength()
                        var read = 0L
                        var shown = 0
                        file.outputStream().use { out ->
                            body.byteStream().use { input ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    out.write(buffer, 0, n)
                                    read += n
                                    // The bar is updated only when the whole percent changes.
                                    val percent = if (total > 0) (read * 100 / total).toInt() else 0
                                    // For example, total 2,000,000 and read 1,010,000 give 50.
                                    // Because percent only rises, the main thread is entered at
                                    // most 100 times.
                                    if (percent != shown) {
                                        shown = percent
                                        // Views may only be touched on the main thread, so each
                                        // new percent is posted there.
                                        withContext(Dispatchers.Main) { viewBinding.progressBar.progress = percent }
                                    }
                                }
                            }
                        }
                        // Reached only after the whole stream has been copied.
                        true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Network and file errors become false here instead of leaving the coroutine.
                    false
                }
            }
            // Back on the main thread after withContext; the button is enabled again whether or
            // not the download worked.
            viewBinding.stvSure.isEnabled = true
            if (done) {
                // Stored before install, so the install button and a later opening of this dialog
                // can find the file.
                apkDownloadPath = file.path
                // Set explicitly because with an unknown length the bar never moved.
                viewBinding.progressBar.progress = 100
                viewBinding.tvHint.text = "下载完成"
                showInstall(true)
                install()
            } else {
                // The partial file is removed, and the stored path is left unchanged on this
                // branch.
                file.delete()
                viewBinding.tvHint.text = "下载失败，请重试"
                ToasterUtils.warning("下载失败，请重试")
            }
        }
    }
}
