/*
 * The main screen puts a five-slot bottom tab bar over a pager. The middle slot is a hidden
 * placeholder under a camera button. Creating the screen builds the tabs, runs version, login and
 * token checks, handles any launcher-shortcut extra and empties a pictures folder's parent
 * directory on a background thread. The camera and QR entry points both require login and camera
 * permission, asked through an explanatory dialog and then XXPermissions. The camera also requires
 * a selected subject. Scan results come back through onActivityResult and split into paper codes,
 * which contain a comma, and all other codes, which go to newPatAgentGetUser.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.baidu.ai.aip.auth.AuthService
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.material.tabs.TabLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.MainPaterAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.MineItem
import com.jaltafen.paipai_wrong_book.databinding.ActivityMainBinding
import com.jaltafen.paipai_wrong_book.dialog.HintDialog15
import com.jaltafen.paipai_wrong_book.dialog.HintDialog_tc_2btn
import com.jaltafen.paipai_wrong_book.dialog.UpdateDialog
import com.jaltafen.paipai_wrong_book.extension.decodeBase64
import com.jaltafen.paipai_wrong_book.fragment.HomeFragment
import com.jaltafen.paipai_wrong_book.fragment.WrongPaperFragment
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateVersionCode
import com.jaltafen.paipai_wrong_book.mmkv.apkDownloadPath
import com.jaltafen.paipai_wrong_book.mmkv.appVersionCode
import com.jaltafen.paipai_wrong_book.mmkv.baiduToken
import com.jaltafen.paipai_wrong_book.mmkv.exitLogin
import com.jaltafen.paipai_wrong_book.mmkv.isFirst
import com.jaltafen.paipai_wrong_book.mmkv.isLogin
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.model.MainActivityModel
import com.welvalor.wrongbook.core.extension.getPicturesPath
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainActivity : BaseActivity<ActivityMainBinding>() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context, exit: Boolean = false) {
            context.startActivity(Intent(context, MainActivity::class.java).putExtra("exit", exit))
        }
    }

    /**
     * Assigned in onCreate, so go2PaperFragment and openCamera must not run before it.
     */
    private lateinit var mAdapter: MainPaterAdapter
    /**
     * Exposed to BaseActivity as baseModel. Every server call below goes through it.
     */
    private val model: MainActivityModel by viewModels()
    override val baseModel: CoreModel
        get() = model

    /**
     * Tags the scan started in openQR so onActivityResult can recognise its result.
     */
    private val REQUEST_CODE_SCAN_ONE = 1001

    /**
     * One entry per tab, and an entry's index equals its tab position, because setCustomView reads
     * items[index].
     */
    private val items = ArrayList<MineItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.setStatusBarLightMode(mActivity, true)

        viewBinding.spaceCamera.visibility = View.VISIBLE
        viewBinding.spaceCamera.setOnClickListener {
            if (checkNotLogin())return@setOnClickListener
            // Mode 0 is passed on unchanged to CameraActivity.start, with subject switching left
            // allowed.
            checkPermission(0)
        }
        viewBinding.viewPager.setHorizontalScrollable(false)
        items.clear()
        items.add(MineItem(0, R.drawable.selector_tab_item_icon1, "首页"))
        items.add(MineItem(1, R.drawable.selector_tab_item_icon2, "试卷"))
        // Placeholder for the slot under the camera button: no icon and no label, and its tab view
        // is hidden below.
        items.add(MineItem(2, 0, ""))
        items.add(MineItem(3, R.drawable.selector_tab_item_icon3, "学习"))
        items.add(MineItem(4, R.drawable.selector_tab_item_icon4, "我的"))
        // Passes items.lastIndex, which is 4 here: one less than the five tabs, since slot 2 has
        // no page.
        mAdapter = MainPaterAdapter(supportFragmentManager, items.lastIndex)
        viewBinding.viewPager.adapter = mAdapter
        // Five tabs are added so the count matches items; a sixth would index past the list in
        // setCustomView.
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab())
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab())
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab())
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab())
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab())

        viewBinding.tabLayout.setCustomView(this, R.layout.item_main_activity_tablayout) { index, view ->
            if (index == 2) {
                view.visibility = View.INVISIBLE
            } else {
                val iv = view.findViewById<ImageView>(R.id.iv)
                val tv = view.findViewById<TextView>(R.id.tv)
                val item = items[index]
                iv.setImageResource(item.resId)
                tv.text = item.name
            }
        }

        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs 1 and 3 need a login. When it is missing, the selection is bounced back to
                // tab 0 and the pager is not moved.
                if ((tab?.position == 1 || tab?.position == 3) && checkNotLogin()) {
                    viewBinding.tabLayout.getTabAt(0)?.select()
                    return
                }
                if (tab != null && tab.position != 2) {
                    // Tab positions above the placeholder shift down by one page: tab 3 shows page
                    // 2 and tab 4 shows page 3. Tabs 0 and 1 map straight to pages 0 and 1.
                    // Selecting tab 2 is ignored.
                    if ((tab?.position ?: 0) > 2) {
                        viewBinding.viewPager.currentItem = tab?.position?.minus(1) ?: 0
                    } else {
                        viewBinding.viewPager.currentItem = tab?.position ?: 0
                    }
                    // The first real selection raises the limit from 1 to items.lastIndex (4), so
                    // later switches keep the pages alive. It only changes while the limit is
                    // still 1.
                    if (viewBinding.viewPager.offscreenPageLimit == 1)viewBinding.viewPager.offscreenPageLimit = items.lastIndex
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        refresh()
        // Handles a shortcut that launched the activity cold. onNewIntent covers one that arrives
        // while it is already running.
        openShortcut(intent)

        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Unit>() {
            override fun doInBackground() {
                // Deletes everything inside the parent of the pictures path, on an IO thread so
                // onCreate does not block. The empty onSuccess means nothing waits for it.
                FileUtils.deleteAllInDir(File(getPicturesPath()).parentFile)
            }

            override fun onSuccess(result: Unit?) {
            }
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        openShortcut(intent)
    }

    /** A launcher shortcut's action, handed on by ShortcutActivity under "id". */
    private fun openShortcut(intent: Intent?) {
        // A missing intent, a missing "id" or any other value does nothing.
        when (intent?.getStringExtra("id")) {
            "camera" -> checkPermission(0)
            "qr" -> openQR()
        }
    }

    private fun refresh() {
        // On the first run the whole version and token block is skipped, and only the area fetch
        // below can still happen.
        if (!isFirst()) {
            //不等于第一次判断软件是否更新
            val versionCode = AppUtils.getAppVersionCode().toLong()
            // Example: stored 12, installed 11. A pending update is shown, the version is fetched
            // with an empty callback, and the method returns, so no token or area fetch happens
            // this time.
            if (appUpdateVersionCode > versionCode) {
                //检测到了App新版本
                showUpdateDialog(true)
                model.getAppVersion {  }
                return
            } else if (appUpdateVersionCode == versionCode) {
                // Installed version equals the pending one, so the pending-update record and its
                // download path are cleared.
                appUpdateVersionCode = 0
                apkDownloadPath = ""
            }

            // The installed version is newer than the last one recorded, so it is recorded and
            // exitLogin is called before isLogin is checked below.
            if (appVersionCode < versionCode) {
                //检测到了App新版本本地安装
                appVersionCode = versionCode
                exitLogin()
            }
            model.getAppVersion { showUpdateDialog(it) }
            // GlobalScope runs the token request off the main thread and is not tied to this
            // activity's lifecycle. The result is written straight into baiduToken.
            GlobalScope.launch(Dispatchers.IO) {
                baiduToken = AuthService.getAuth()
            }
        }
        if (isLogin()){
            model.getArea()
        }
    }

    /** 检测是否需要更新 */
    private fun showUpdateDialog(isShowUpdateDialog: Boolean) {
        if (isShowUpdateDialog) {
            val updateDialog = UpdateDialog()
            updateDialog.show(supportFragmentManager)
        }
    }

    /**
     * Selecting tab 1 runs the listener above, which can bounce back to tab 0 without a login. The
     * pager is then still set to page 1, and the fragment call is skipped when the cast gives
     * null.
     */
    fun go2PaperFragment(isJump2CtjFragment: Boolean) {
        viewBinding.tabLayout.getTabAt(1)?.select()
        viewBinding.viewPager.currentItem = 1
        (mAdapter.getFragment(1) as WrongPaperFragment?)?.go2PaperFragment(isJump2CtjFragment)
    }

    /**
     * With permission already granted the camera opens at once. Otherwise the dialog explains the
     * request first, and the system prompt appears only after the user confirms it.
     */
    fun checkPermission(mode:Int, isCanSwitchMode: Boolean = true) {
        if (!XXPermissions.isGranted(this, Permission.CAMERA)) {
            HintDialog_tc_2btn(
                "相机权限",
                "“${AppUtils.getAppName()}”请求相机权限用于拍照并识别, 请您同意权限, 否则该功能将不可用。",
                sureListener = {
                    XXPermissions.with(this@MainActivity)
                        .permission(Permission.CAMERA)
                        .request(object : OnPermissionCallback {

                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                // The camera opens only when all requested permissions were
                                // granted.
                                if (allGranted) {
                                    openCamera(mode, isCanSwitchMode)
                                }
                            }

                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                // A denial shows a toast and then opens the system permission
                                // settings.
                                super.onDenied(permissions, doNotAskAgain)
                                ToasterUtils.info("请先获取权限")
                                //没有相机权限跳转系统权限管理
                                XXPermissions.startPermissionActivity(mActivity)
                            }
                        })
                }
            ).show(supportFragmentManager)
        } else {
            openCamera(mode, isCanSwitchMode)
        }
    }

    fun openCamera(mode: Int, isCanSwitchMode: Boolean) {
        //判断是否选择了科目
        var count = 0
        // A null userSubject or null contents leaves count at 0 and takes the add-subject path.
        userSubject?.contents?.forEach {
            if (it.isSelected) {
                count++
            }
        }
        if (count == 0) {
            //没有找到选中的科目, 提示选择科目
            HintDialog15("请先添加一个科目", "录题前需要存在一个科目", "放弃录题", "点击添加", {
                (mAdapter.getFragment(0) as? HomeFragment)?.showGradeDialog()
            }).show(supportFragmentManager)
        } else {
            CameraActivity.start(mActivity, mode, isCanSwitchMode = isCanSwitchMode)
        }
    }

    fun openQR() {
        // Login is checked before permissions, so a logged-out user never sees the permission
        // dialog.
        if (checkNotLogin())return
        if (XXPermissions.isGranted(this, Permission.CAMERA, Permission.READ_MEDIA_IMAGES)) {
            // Only QR and DataMatrix codes are decoded.
            val options = HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                .create()
            //拉起界面开始扫描
            ScanUtil.startScan(mActivity, REQUEST_CODE_SCAN_ONE, options)
        } else {
            HintDialog_tc_2btn(
                "相机权限",
                "“${AppUtils.getAppName()}”请求相机权限用于扫描并识别试卷, 以及请求媒体权限用于从相册选取二维码, 请您同意权限, 否则该功能将不可用。",
                sureListener = {
                    XXPermissions.with(this@MainActivity)
                        .permission(Permission.CAMERA, Permission.READ_MEDIA_IMAGES)
                        .request(object : OnPermissionCallback {

                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                if (allGranted) {
                                    // Re-entering openQR checks login and permissions again before
                                    // starting the scan.
                                    openQR()
                                }
                            }

                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                super.onDenied(permissions, doNotAskAgain)
                                ToasterUtils.info("请先获取权限")
                                //没有相机权限跳转系统权限管理
                                XXPermissions.startPermissionActivity(mActivity)
                            }
                        })
                }
            ).show(supportFragmentManager)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SCAN_ONE) {
                //从data中获取扫码结果
                val hmsScan: HmsScan? = data.getParcelableExtra("SCAN_RESULT")
                if (hmsScan != null) {
                    val originalValue = hmsScan.originalValue; //普通处理方式
                    LogUtils.error(originalValue)
                    if (originalValue.isNullOrEmpty()) {
                        return
                    }
                    // A paper code has the form "<base64 title>,<index>". For "T,2" the title is T
                    // decoded and the index is 2. For "T,q" the index falls back to 0. Text after
                    // a second comma is ignored.
                    if (originalValue.contains(",")) {
                        //是试卷二维码
                        try {
                            val split = originalValue.split(",")
                            val title = split[0].decodeBase64
                            val index = split[1].toIntOrNull() ?: 0
                            // CorrectingActivity opens only once getPaper calls back, with "home"
                            // set to true.
                            model.getPaper(title) {
                                startActivity(
                                    Intent(
                                        mActivity, CorrectingActivity::class.java
                                    ).putExtra("title", title).putExtra("index", index).putExtra("home", true)
                                )
                            }
                        } catch (e: Exception) {
                            // Any exception thrown while parsing the code ends here with a warning
                            // toast, and no request is made.
                            e.printStackTrace()
                            ToasterUtils.warning("未识别到批阅的试卷")
                        }
                    } else {
                        //老师二维码
                        newPatAgentGetUser(originalValue)
                    }
                }
            }
        }
    }

    private fun newPatAgentGetUser(userProxyId: String) {
        // A null result does nothing. isPay "2" sends the user to PayVipActivity with the scanned
        // id. Any other value shows the returned content as a warning.
        model.newPatAgentGetUser(userProxyId) {
            if (it != null) {
                if (it.isPay == "2") {
                    //未授权教师, 提示跳转授权
                    PayVipActivity.start(mActivity, userProxyId = userProxyId)
                } else {
                    ToasterUtils.warning(it.content)
                }
            }
        }
    }

    fun showCameraHint() {
        // Vibrates, then plays the hint view's animation.
        vibrator()
        viewBinding.hint.hintAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logged as an error entry so it shows in the app's logs.
        LogUtils.error("MainActivity.onDestroy()")
    }

    override fun onBackPressed() {
        // Defers to the default behaviour, which can end up in the finish override below.
        super.onBackPressed()
    }

    override fun finish() {
        // Shows the home screen instead of calling super.finish(), so this method never closes the
        // activity itself.
        ActivityUtils.startHomeActivity()
    }

}
