/*
 * The screen lists five import sources and routes each tap to a different way of getting a file: a
 * mini-program upload helper, the system document picker, an explicit picker activity inside
 * WPS_PACKAGE_NAME, or ListActivity once a storage permission is in place. Picker results come
 * back through launchers registered in onCreate and are handed to Goto.byUriGotoPaper. The two
 * ListActivity routes differ: openList needs a persisted tree-URI grant for `uri`, obtained
 * through HelpDialog and the system folder picker, while openDDList needs all-files access on API
 * 30+. cacheTitle carries the tapped label across those permission round-trips so the list still
 * opens with the right title.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.Settings
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter2
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.container.ImportActivityContainer
import com.jaltafen.paipai_wrong_book.container.ReadWechatDirectoryContainer
import com.jaltafen.paipai_wrong_book.dialog.HelpDialog
import com.jaltafen.paipai_wrong_book.extension.getFileType
import com.jaltafen.paipai_wrong_book.utils.Goto
import com.jaltafen.paipai_wrong_book.utils.WeChatUtils1

class ImportActivity : BaseActivity2() {
    companion object {
        /**
         * Fully qualified activity class inside WPS_PACKAGE_NAME; pairing the two in setClassName
         * makes the picker intent explicit, so it resolves only when that exact component is
         * installed.
         */
        const val WPS_FILE_SELECT_CLASS_NAME = "cn.wps.moffice.main.fileselect.FileSelectActivity"
        const val WPS_PACKAGE_NAME = "cn.wps.moffice_eng"
    }

    /**
     * Holds the overlay view added by addFlowLayoutOnWindow so the same instance can still be
     * referenced after it is attached to the WindowManager.
     */
    private var functionView: ReadWechatDirectoryContainer? = null
    /**
     * Built on first access; statusBarView and container below read through it, so whichever of
     * them is touched first creates the layout.
     */
    private val container2 by lazy { ImportActivityContainer(this) }
    override val statusBarView get() = container2.statusBar
    override val container get() = container2
    /**
     * Each Content label doubles as the routing key in the click lambda, so a label changed here
     * without its matching when branch leaves that entry doing nothing.
     */
    private val adapter by lazy {
        ContentAdapter2(
            arrayListOf(
                Content(
                    des = "来自微信",
                    iconUrlInt = R.drawable.ic_camera_import_paper_wx,
                ),
                Content(
                    des = "来自QQ", iconUrlInt = R.drawable.ic_camera_import_paper_qq
                ),
                Content(
                    des = "来自钉钉", iconUrlInt = R.drawable.ic_camera_import_paper_dingding
                ),
                Content(
                    des = "来自手机", iconUrlInt = R.drawable.ic_camera_import_paper_phone
                ),
                Content(
                    des = "来自WPS", iconUrlInt = R.drawable.ic_camera_import_paper_wps
                )
            )
        ) {
            when (it.des) {
                "来自微信" -> {
                    // Unlike the other branches, this one needs no launcher or permission step on
                    // this screen.
                    WeChatUtils1.uploadFile2MiniProgram()
                }

                "来自手机" -> {
                    // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for one openable document of
                    // the type getFileType returns for ".pdf"; launch throws when no activity can
                    // handle the intent, and the catch turns that into a warning toast.
                    try {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = getFileType(".pdf")
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        phoneFileResult.launch(intent)
                    } catch (e: Exception) {
                        ToasterUtils.warning("打开文件管理器失败")
                    }
                }

                "来自WPS" -> {
                    try {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = getFileType(".pdf")
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        // The explicit class name means the result depends on that component
                        // accepting ACTION_GET_CONTENT; if the package is absent, launch throws
                        // and the catch shows the warning.
                        intent.setClassName(
                            WPS_PACKAGE_NAME,
                            WPS_FILE_SELECT_CLASS_NAME
                        )
                        wpsFileResult.launch(intent)
                    } catch (e: Exception) {
                        ToasterUtils.warning("打开WPS失败")
                    }

                }

                "来自QQ" -> {
                    // Goes through the persisted tree-URI check in checkPermission before
                    // ListActivity opens.
                    openList(it.des)
                }

                "来自钉钉" -> {
                    // Goes through the all-files-access check instead of the tree-URI grant.
                    openDDList(it.des)
                }
            }
        }
    }
    /**
     * Assigned in onCreate; touching it earlier makes lateinit throw.
     */
    internal lateinit var phoneFileResult: ActivityResultLauncher<Intent>
    internal lateinit var wpsFileResult: ActivityResultLauncher<Intent>
    /**
     * Read lazily from the launching intent on first access; a missing extra gives false.
     */
    val camera by lazy { intent.getBooleanExtra("camera", false) }
    /**
     * Percent-encoded tree URI of the external storage documents provider: %3A is ':' and %2F is
     * '/', so this names primary:Android/data.
     */
    private val dataPath = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"
    private val qqPath = "com.tencent.mobileqq"
    /**
     * Appending %2F plus qqPath names the folder primary:Android/data/<qqPath>; checkPermission
     * and guideResult compare persisted grants against this exact string.
     */
    private val uri = Uri.parse("$dataPath%2F$qqPath")

    private lateinit var permissionResult: ActivityResultLauncher<Intent>
    private lateinit var permissionResult2: ActivityResultLauncher<Intent>
    /**
     * Last tapped label; the permission callbacks call openList or openDDList with the default
     * title, so this value is what reaches ListActivity after a round-trip.
     */
    private var cacheTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container2.back.setOnClickListener {
            onBackPressed()
        }
        // All launchers are registered here because AndroidX requires registerForActivityResult
        // before the activity reaches STARTED; a cancelled picker yields null data, and the let
        // then skips navigation.
        phoneFileResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                it.data?.data?.let {
                    Goto.byUriGotoPaper(this, it, false)
                }
            }
        wpsFileResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                it.data?.data?.let {
                    Goto.byUriGotoPaper(this, it, false)
                }
            }
        permissionResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Only the read and write bits may be passed to takePersistableUriPermission, so
                // the returned flags are masked: READ|WRITE|PERSISTABLE|PREFIX becomes READ|WRITE.
                // The grant survives restarts, which is why checkPermission searches
                // persistedUriPermissions.
                it.data?.data?.also { uri ->
                    it.data?.flags?.let { flags ->
                        var takeFlags = flags and
                                (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        contentResolver.takePersistableUriPermission(uri, takeFlags)
                        // Re-running the check closes the loop: if the user picked the folder at
                        // uri, the grant now matches and ListActivity opens; picking any other
                        // folder shows the dialog again.
                        checkPermission()
                    }
                }
            }
        permissionResult2 =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Access is re-read from Environment rather than taken from the result; if it is
                // still not granted, nothing happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                    openDDList(check = false)
                }
            }
        // On return, opens the list for each persisted grant whose URI string equals uri; this
        // forEach has no early return, unlike the one in checkPermission.
        guideResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val list = contentResolver.persistedUriPermissions
            list.forEach {
                if (uri.toString() == it.uri.toString()) {
                    openList(check = false)
                }
            }
        }
        container2.content.adapter = adapter
        // Only logs the outcome; the picker entry for WPS_PACKAGE_NAME stays in the list either
        // way.
        if (isInstall(this, WPS_PACKAGE_NAME)) {
            LogUtils.error("onCreate: WPS英文版本 已经安装了")
        } else {
            LogUtils.error("onCreate: WPS英文版本 没有安装")
        }
    }

    private lateinit var guideResult: ActivityResultLauncher<Intent>
    /**
     * Linear scan of getInstalledPackages with a case-insensitive name match, logging every
     * package it sees and returning on the first match.
     */
    private fun isInstall(context: Context, packageName: String): Boolean {
        val installedPackages = context.packageManager.getInstalledPackages(0)
        for (pInfo in installedPackages) {
            LogUtils.error("isInstall: ${pInfo.packageName}")
            if (pInfo.packageName.equals(packageName, ignoreCase = true)) return true
        }
        return false
    }

    private fun checkPermission() {
        try {
            val list = contentResolver.persistedUriPermissions
            // The return inside forEach is a non-local return from checkPermission because forEach
            // is inline, so a matching grant opens ListActivity and skips the dialog.
            list.forEach {
                if (uri.toString() == it.uri.toString()) {
                    openList(check = false)
                    return
                }
            }
            // Shown only when no matching grant exists; confirming it opens the system folder
            // picker preset to the target folder, and the pick goes to permissionResult.
            val helpDialog = HelpDialog(13, "开始授权") {
                DocumentFile.fromTreeUri(this@ImportActivity, uri)?.apply {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    // PERSISTABLE is needed so the grant can later be taken with
                    // takePersistableUriPermission; PREFIX applies it to any URI that starts with
                    // the granted one.
                    intent.flags =
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                    // uri here is the DocumentFile's own uri
                    intent.putExtra(
                        DocumentsContract.EXTRA_INITIAL_URI, uri
                    )
                    permissionResult.launch(intent)
                }
            }
            helpDialog.show(supportFragmentManager)

        } catch (e: Exception) {
            // Any exception from the grant lookup or from building and showing the dialog ends
            // here with a generic toast.
            ToasterUtils.warning("当前系统不支持导入功能，请升级系统")
        }
    }

    /**
     * check=true routes through checkPermission; the callbacks pass false once the grant is
     * confirmed, which goes straight to ListActivity.
     */
    private fun openList(title: String = cacheTitle, check: Boolean = true) {
        cacheTitle = title
        if (check) {
            checkPermission()
        } else {
            startActivity(
                Intent(
                    mActivity, ListActivity::class.java
                ).putExtra("title", title)
            )
        }

    }

    private fun openDDList(title: String = cacheTitle, check: Boolean = true) {
        cacheTitle = title
        // Below API 30 (R) there is no all-files-access gate, so the list opens directly;
        // check=false from permissionResult2 also skips the gate.
        if (check && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // Opens the per-app settings page for this package; the return leaves opening
                // ListActivity to the permissionResult2 callback.
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:${packageName}")
                permissionResult2.launch(intent)
                return
            }
        }
        startActivity(
            Intent(
                mActivity, ListActivity::class.java
            ).putExtra("title", title)
        )
    }

    /**
     * Builds a full-screen, non-cancelable dialog that hosts a ReadWechatDirectoryContainer on a
     * transparent overlay window.
     */
    fun showPopupWindow() {
        val builder = AlertDialog.Builder(this@ImportActivity)
        val dialog = builder.create()
        dialog.setCancelable(false)
        val readWechatDirectoryContainer = ReadWechatDirectoryContainer(this@ImportActivity)
        dialog.setView(readWechatDirectoryContainer)
        val window = dialog.window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            // An application-overlay window type needs the draw-over-apps permission, which is why
            // canDrawOverlays is checked before show.
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            window.setBackgroundDrawableResource(R.color.trans)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            window.setAttributes(lp)
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Without the permission, the settings screen opens and the method returns, so the
            // dialog is not shown and the key and dismiss listeners below are never attached; the
            // caller must invoke it again after the permission is granted.
            if (!Settings.canDrawOverlays(this@ImportActivity)) {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return
            } else {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        } else {
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
        // setCancelable(false) stops the back key from closing the dialog by itself, so this
        // listener dismisses it explicitly; returning false leaves the key event unconsumed.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
                return false
            }
        })
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
            }
        })
    }

    /**
     * Attaches a second overlay view straight to the WindowManager rather than through a dialog,
     * laid out from the top-left at full width and wrap-content height.
     */
    private fun addFlowLayoutOnWindow() {

        val mWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val mParams = WindowManager.LayoutParams()
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        // FLAG_NOT_FOCUSABLE keeps key input going to the windows behind the overlay;
        // FLAG_LAYOUT_NO_LIMITS lets it extend past the screen edges.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        mParams.gravity = Gravity.TOP or Gravity.LEFT
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        mParams.format = PixelFormat.TRANSPARENT
        functionView = ReadWechatDirectoryContainer(this@ImportActivity)
        // The view stays attached until it is removed through the same WindowManager; functionView
        // keeps the reference that removeView would need.
        mWindowManager.addView(functionView, mParams)
    }

}
