/*
 * Lists the PDF, JPEG, PNG and Word files found under one chat app's download folder, chosen by
 * the "title" extra, and opens the tapped one. onCreate wires the views and observers, then walks
 * the folders on the IO dispatcher with findFolder and searchPDF, collecting entries in scanned.
 * It then copies them into contents, the adapter's list, on the main thread. Opening a file goes
 * through model.save first, and onResume refreshes the free-use count shown in the hint.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.actor.myandroidframework.utils.LogUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter3
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content3
import com.jaltafen.paipai_wrong_book.container.ListActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.HintDialog12
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.model.ListActivityModel
import com.jaltafen.paipai_wrong_book.utils.Goto
import com.xulin.extension.getDateFormat
import java.text.NumberFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ListActivity : BaseActivity2() {

    private val listContainer by lazy { ListActivityContainer(this) }
    override val container: View get() = listContainer

    override val baseModel: CoreModel get() = model
    private val model: ListActivityModel by viewModels()

    private lateinit var phoneFileResult: ActivityResultLauncher<Intent>

    /**
     * contents backs the adapter and is changed only on the main thread; scanned is filled by the
     * background scan, kept newest first, and copied over once the scan ends.
     */
    private val contents = ArrayList<Content3>()
    private val scanned = ArrayList<Content3>()
    private val adapter by lazy {
        // Each tap runs inside model.save. Word entries (type 2) go through model.word, and the
        // value it hands to its block is opened. Every other type opens its own uri directly.
        ContentAdapter3(contents) {
            if (it.type == 2) {
                model.save {
                    model.word(it.uri) {
                        Goto.byUriGotoPaper(this@ListActivity, this, false)
                    }
                }
            }else{
                model.save {
                    Goto.byUriGotoPaper(this@ListActivity, it.uri, false)
                }
            }
        }
    }

    private val pageTitle by lazy {
        // A missing extra becomes an empty title, which matches no scan branch, so the list stays
        // empty.
        intent.getStringExtra("title") ?: ""
    }

    override val statusBarView: View get() = listContainer.statusBar

    /**
     * The qq package name is put into the tree URI for both the QQ and WeChat pages.
     */
    private val qq = "com.tencent.mobileqq"
    private val wx = "com.tencent.mm"
    private val dd = "com.alibaba.android.rimet"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listContainer.title.text = pageTitle
        listContainer.back.setOnClickListener {
            onBackPressed()
        }
        // Each count update rewrites the hint text: VIP users get a fixed message, others see
        // model.sum and model.surplus.
        model.count.observe(this) {
            if (userVip) {
                listContainer.hint.vip.text = "您已是VIP用户，可无限使用"
            } else {
                listContainer.hint.vip.text =
                    "此功能为VIP功能，限时免费使用${model.sum}次，剩${model.surplus}次"
            }
        }
        // Each emission of save shows the dialog pointing to PayVipActivity.
        model.save.observe(this) {
            val dialog12 =
                HintDialog12("免费次数已经使用完毕，请前往VIP充值界面进行充值。", sure = {
                    startActivity(Intent(mActivity, PayVipActivity::class.java))
                })
            dialog12.show(supportFragmentManager)
        }
        // Registered in onCreate, because launchers must be registered before the activity reaches
        // STARTED. A returned data URI opens the paper; a result without data does nothing.
        phoneFileResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                it.data?.data?.let { uri ->
                    Goto.byUriGotoPaper(this, uri, false)
                }
            }
        listContainer.content.adapter = adapter
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Both titles open the same tree URI. QQ then descends Tencent/QQfile_recv. WeChat
                // descends a folder named by wx, then MicroMsg/Download.
                if (pageTitle == "来自QQ" || pageTitle == "来自微信") {
                    val uri =
                        Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F$qq")
                    DocumentFile.fromTreeUri(this@ListActivity, uri)?.let { file ->
                        when (pageTitle) {
                            "来自QQ" -> findFolder(file, "Tencent") {
                                findFolder(it, "QQfile_recv") {
                                    searchPDF(it)
                                }
                            }
                            "来自微信" -> findFolder(file, wx) {
                                findFolder(it, "MicroMsg") {
                                    findFolder(it, "Download") {
                                        searchPDF(it)
                                    }
                                }
                            }
                        }
                    }
                } else if (pageTitle == "来自钉钉") {
                    // DingTalk is looked up as a direct child of the external storage root,
                    // through a file-backed DocumentFile instead of a tree URI.
                    val storage =
                        DocumentFile.fromFile(Environment.getExternalStorageDirectory())
                    findFolder(storage, "DingTalk") {
                        searchPDF(it)
                    }
                }
            } catch (e: Exception) {
            }
            // This runs after a failed scan too, so loading is always hidden. The scanned entries
            // are moved into the list and the adapter notified once, on the main thread.
            launch(Dispatchers.Main) {
                contents.addAll(scanned)
                listContainer.content.adapter?.notifyDataSetChanged()
                hideLoading()
            }
        }
    }

    /**
     * Looks only at direct children and matches names ignoring case. It calls listener for the
     * first match and then stops. If nothing matches or the input is not a directory, listener is
     * never called.
     */
    private fun findFolder(documentFile: DocumentFile, name: String, listener: (DocumentFile) -> Unit) {
        if (documentFile.isDirectory) {
            documentFile.listFiles().forEach {
                if (it.isDirectory) {
                    LogUtils.error("findFolder: ${it.name}")
                } else {
                    LogUtils.error("findFolder: ${it.name}")
                }
                if (it.name.equals(name, true)){
                    listener.invoke(it)
                    return
                }
            }
        }
    }

    /**
     * Recurses depth-first through every subdirectory and adds each supported non-empty file to
     * scanned, keeping the list in descending lastModified order.
     */
    private fun searchPDF(documentFile: DocumentFile) {
        if (documentFile.isDirectory) {
            LogUtils.error("searchPDF: ${documentFile.name}")
        }else{
            LogUtils.error("searchPDF: type ${documentFile.type} --- name ${documentFile.name}")
        }
        if (documentFile.isDirectory) {
            documentFile.listFiles().forEach { file ->
                searchPDF(file)
            }
        } else {
            val length = documentFile.length()
            LogUtils.error("searchPDF: length $length")
            // Files whose length is zero or less are skipped, and so are those whose length can't
            // be read.
            if (length <= 0) return
            val fileName: String
            val img: Int
            // The type code picks the click path in the adapter: 1 for PDF, 0 for JPEG/PNG, 2 for
            // docx/doc, -1 for anything else. The MIME type comes from the DocumentFile.
            val type = when {
                documentFile.type?.contains("pdf") == true -> {
                    fileName = "pdf"
                    img = R.drawable.ic_camera_import_paper_list_pdf
                    1
                }
                documentFile.type == "image/jpeg" -> {
                    fileName = "jpg"
                    img = R.drawable.ic_camera_import_paper_list_picture
                    0
                }
                documentFile.type == "image/png" -> {
                    fileName = "png"
                    img = R.drawable.ic_camera_import_paper_list_picture
                    0
                }
                documentFile.type == "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> {
                    fileName = "docx"
                    img = R.drawable.ic_camera_import_paper_list_word
                    2
                }
                documentFile.type == "application/msword" -> {
                    fileName = "doc"
                    img = R.drawable.ic_camera_import_paper_list_word
                    2
                }
                else -> {
                    fileName = ""
                    img = -1
                    -1
                }
            }
            // An empty fileName marks an unsupported type, so that file is left out.
            if (fileName.isNotEmpty()) {
                val lastModified = documentFile.lastModified()
                // With no display name, a placeholder plus the matched extension is used instead.
                val fileNameStr = documentFile.name ?: "损坏文件.$fileName"
                val format = NumberFormat.getInstance().apply {
                    maximumFractionDigits = 2
                    minimumFractionDigits = 2
                }
                // Bytes are shown as megabytes with exactly two decimals in the default locale,
                // e.g. 1572864 bytes gives 1.50MB.
                val size = "${format.format(length.toDouble() / 1024 / 1024)}MB"
                val timeDate = getDateFormat("-").format(Date(lastModified))
                val content = Content3(
                    type,
                    icon = img,
                    name = fileNameStr,
                    size = size,
                    date = timeDate,
                    timestamp = lastModified,
                    uri = documentFile.uri
                )
                if (scanned.isNotEmpty()) {
                    // insert before the trailing run of entries that are not newer than this file
                    var index = -1
                    var i = scanned.lastIndex
                    // For example, with timestamps [300, 200, 100] and a new file at 250, the loop
                    // sets index to 2, then 1, and stops at 300. Insertion at 1 gives [300, 250,
                    // 200, 100]. A tie with 200 would also land at 1, ahead of the existing entry.
                    while (i > -1 && lastModified >= scanned[i].timestamp) {
                        index = i
                        i--
                    }
                    // index stays -1 when the last entry is newer, so the file is appended as the
                    // oldest.
                    if (index == -1) {
                        scanned.add(content)
                    } else {
                        scanned.add(index, content)
                    }
                } else {
                   scanned.add(content)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the hint shows the remaining count after a
        // purchase or a use.
        model.count()
    }
}
