/*
 * Runs a CameraX screen that previews the back camera, saves photos and passes collected pictures
 * to the next screen chosen by the current `mode`. `onCreate` wires the mode strip, the buttons,
 * the border-detection observers and the result launchers. Orientation comes from the
 * accelerometer and magnetic sensors through `sensorListener`, which rotates the on-screen
 * controls. Photos picked from the gallery or returned by the model go into `selectedPictures`.
 * The import button moves them into `papers` and calls `newPatOcrRectifyAndGo2Next`, which may
 * rectify the first picture before it routes by mode. `startCamera` must finish binding before
 * capture, flash and focusing can act, because they rely on `executor`, `imageCapture` and
 * `cameraControl`.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.MMKVUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.jaltafen.paipai_wrong_book.adapter.SwitchAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.CameraTakeOptionBean
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.common.engine.GlideEngine
import com.jaltafen.paipai_wrong_book.databinding.ActivityCameraBinding
import com.jaltafen.paipai_wrong_book.dialog.HelpDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog_tc_2btn
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.model.CameraActivityModel
import com.jaltafen.paipai_wrong_book.utils.Global
import com.jaltafen.paipai_wrong_book.utils.Goto
import com.welvalor.wrongbook.core.extension.blockQuickClicks
import com.welvalor.wrongbook.core.extension.getPicturesPath
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Owns all state for one capture session: the mode, the pending pictures, the rotation angles and
 * the CameraX handles.
 */
class CameraActivity : BaseActivity<ActivityCameraBinding>() {
    /**
     * Activity-scoped view model; it supplies the paper-border live data and the rectify and token
     * calls, and `baseModel` also exposes it.
     */
    private val model: CameraActivityModel by viewModels()

    /**
     * Upper bound on pictures per batch: checked against the shown count in `addSelectedPicture`
     * and against `papers.size` in `gotoAlbumOrPaper`, and used to cap the gallery picker.
     */
    private val SELECT_MAX = 5
    /**
     * Current capture mode, an index into `Global.MODE_NAMES`; read from the intent in `onCreate`
     * and rewritten by `switchCapture` when the strip settles on another item.
     */
    internal var mode = 0
    /**
     * Read lazily from the intent; false when the extra is absent, and forwarded to
     * `BorderActivity3` in mode 0.
     */
    private val isSupplement: Boolean by lazy { intent.getBooleanExtra("isSupplement",false) }
    /**
     * When false, `onCreate` hides the mode strip and shows the picture count and import button
     * instead, except in mode 6.
     */
    private val isCanSwitchMode: Boolean by lazy { intent.getBooleanExtra("isCanSwitchMode",true) }
    private val isShowImport: Boolean by lazy { intent.getBooleanExtra("isShowImport",true) }
    private var count = 0
    /**
     * Papers handed in by the caller; an empty list when the extra is missing.
     */
    private val cachePapers: ArrayList<Paper5> by lazy {
        intent.getParcelableArrayListExtra<Paper5>("papers")?:arrayListOf()
    }
    /**
     * Passed to `PaperActivity2` for modes without a dedicated route.
     */
    private val paperId: String? by lazy { intent.getStringExtra("paperId") }
    private val materialId: String? by lazy { intent.getStringExtra("materialId") }
    /**
     * Set in `refreshOrientationHint`: true when the target angle divided by 90 is odd, so 90 or
     * 270 gives true and 0 or 180 gives false.
     */
    private var vertical = true
    /**
     * Set only when the redress result comes back with `finish` set to true.
     */
    private var redressSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Mode must be read before the `when (mode)` block and the strip preselection below,
        // because both depend on it.
        mode = intent.getIntExtra("mode", 0)
        (getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.let { manager ->
            sensorManager = manager
            accelerometerSensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            magneticFieldSensor = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        }
        userVip
        // Fires after the model checks and redresses a border. A picture is queued only when the
        // model holds a server path and its `goto` flag is set; the current `rotationAngle` is
        // passed along. Otherwise it only logs the four points, and the catch absorbs an index
        // error when fewer than four exist.
        model.checkPaperBorderCoordinateAndRedress.observe(this) {
            if (model.cacheFWQPath.isNotEmpty()) {
                if (model.goto) {
                    addSelectedPicture(model.colorPath, rotationAngle)
                } else {
                    try {
                        LogUtils.error("onCreate: crop 1 checkPaperBorderCoordinateAndRedress ${model.points[0]} ${model.points[1]} ${model.points[2]} ${model.points[3]}")
                    } catch (e: java.lang.Exception) {

                    }
                }
            }
        }
        // Each result is eight floats, four (x, y) corners, drawn as a closed quadrilateral. Other
        // sizes leave the previous outline in place.
        model.checkPaperBorderCoordinate.observe(this) {
            if (it.size == 8) {
                viewBinding.paperBorderView.path.reset()
                viewBinding.paperBorderView.path.moveTo(it[0], it[1])
                viewBinding.paperBorderView.path.lineTo(it[2], it[3])
                viewBinding.paperBorderView.path.lineTo(it[4], it[5])
                viewBinding.paperBorderView.path.lineTo(it[6], it[7])
                viewBinding.paperBorderView.path.close()
                viewBinding.paperBorderView.invalidate()
            }

            // Requests the next detection from the current preview frame, so every result triggers
            // another check. The loop continues while the preview has a bitmap and the model keeps
            // posting.
            viewBinding.previewView.bitmap?.let {
                model.checkPaperBorderCoordinate(it)
            }
        }
        // Sets up the first UI for the starting mode: 5 turns on border detection, 6 hides the
        // album button and guide lines, and 10 shows the centre hint.
        when (mode) {
            5 -> {
                model.canCheckPaperBorderCoordinate = true
                viewBinding.paperBorderView.visibility = View.VISIBLE
                model.startCheck()
            }
            6 -> {
                viewBinding.ivImportAlbum.visibility = View.INVISIBLE
                viewBinding.linesView.visibility = View.INVISIBLE
            }
            10 -> {
                viewBinding.tvCenterHint.visibility = View.VISIBLE
            }
        }

        if (!isShowImport) {

        }
        // With switching disabled the strip is invisible, so the count and import button show the
        // current batch from the start.
        if (!isCanSwitchMode) {
            viewBinding.recyclerView.visibility = View.INVISIBLE
            if (mode != 6) {
                viewBinding.tvPaperCount.text = papers.size.toString()
                viewBinding.ivImportAlbum.visibility = View.VISIBLE
                viewBinding.tvPaperCount.visibility = View.VISIBLE
            }
        }
        // 初始化view
        viewBinding.tvCenterHint.text = verticalHint
        // A horizontal strip with a `LinearSnapHelper` centres one item at a time; the loop marks
        // the item whose mode equals the starting mode and scrolls to it.
        viewBinding.recyclerView.apply {
            layoutManager = switchLayoutManager
            adapter = switchAdapter
            switchSnapHelper.attachToRecyclerView(this)

            switchAdapter.getList().forEachIndexed { index, switchType ->
                if (mode == switchType.mode) {
                    switchAdapter.selectedIndex=index
                    this.layoutManager?.scrollToPosition(index)
                }
            }
            // Mode changes happen only here, once scrolling stops. The snapped view's position
            // becomes the selected index, and its `actionName` goes to `switchCapture`. Taps on an
            // item only scroll (see the adapter callback), so taps and swipes both end up on this
            // path.
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        switchSnapHelper.findSnapView(switchLayoutManager)
                            ?.let { snapView ->
                                switchAdapter.selectedIndex = switchLayoutManager.getPosition(snapView)
                                switchAdapter.notifyDataSetChanged()
                                val switchType = switchAdapter.getList()[switchAdapter.selectedIndex]
                                val action = switchType.actionName
                                switchCapture(action)
                            }
                    }
                }
            })
        }

        // 添加点击事件
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // `blockQuickClicks` drops rapid repeat taps. Each listed mode opens its own `HelpDialog`;
        // a mode with no branch opens nothing.
        viewBinding.ivHelp.setOnClickListener {
            if (blockQuickClicks()) return@setOnClickListener
            when (mode) {
                0 -> {
                    HelpDialog(5).show(supportFragmentManager)
                }
                1 -> {
                    HelpDialog(7).show(supportFragmentManager)
                }
                2 -> {
                    HelpDialog(6).show(supportFragmentManager)
                }
                3 -> {
                    HelpDialog(4).show(supportFragmentManager)
                }
                4 -> {
                    HelpDialog(8).show(supportFragmentManager)
                }
                5 -> {
                    HelpDialog(7).show(supportFragmentManager)
                }
                6 -> {
                    HelpDialog(14).show(supportFragmentManager)
                }
                7 -> {
                    HelpDialog(15).show(supportFragmentManager)
                }
            }
        }
        // The angle is snapshotted at the shutter press. The white overlay is shown, then cleared
        // on the main thread after 100 ms, and vibration and capture follow.
        viewBinding.ivCapture.setOnClickListener {
            captureRotationAngle = rotationAngle
            viewBinding.viewFlashEffect.alpha = 1f
            GlobalScope.launch(Dispatchers.IO) {
                // 拍照闪光效果短暂显示后隐藏
                delay(100L)
                withContext(Dispatchers.Main) {
                    viewBinding.viewFlashEffect.alpha = 0f
                }
            }
            vibrator()
            capture2()
        }
        // With nothing pending, the button asks for permission and opens the gallery. Otherwise
        // each pending path becomes a `Paper5` and the batch is forwarded. In modes 8 and 9 the
        // colour path equals the source path; in other modes it is left empty for rectification.
        // For example, two paths in mode 8 yield two papers whose paths match.
        viewBinding.ivImportAlbum.setOnClickListener {
            LogUtils.error("cachePicture.size: ${selectedPictures.size}")
            LogUtils.error("paperId $paperId")
            if (selectedPictures.isEmpty() && papers.isEmpty()) {
                checkPermission()
            } else {
                selectedPictures.forEach { papers.add(Paper5(sourcePath = it, colorPath = if (mode == 8 || mode == 9) it else "")) }
                selectedPictures.clear()
                newPatOcrRectifyAndGo2Next()
            }
        }
        // The torch is toggled from the camera's reported state rather than the button state.
        // Before the camera is bound, `cameraInfo` and `cameraControl` are null and nothing
        // happens apart from the button flip.
        viewBinding.ivFlash.setOnClickListener {
            try {
                viewBinding.ivFlash.isSelected = !viewBinding.ivFlash.isSelected
                val torchOn = cameraInfo?.torchState?.value == TorchState.ON
                cameraControl?.enableTorch(!torchOn)
            } catch (e: Exception) {

            }
        }
        viewBinding.previewView.setOnClickListener {
        }
        // Camera binding is asynchronous; `executor` is set right away, but `imageCapture` and
        // `cameraControl` stay null until the provider future completes.
        startCamera()

        // Launchers are registered in `onCreate`, before the activity starts, as the Activity
        // Result API requires. A returned URI is opened as a paper.
        fileResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                it.data?.let { data ->
                    data.data?.let { uri ->
                        Goto.byUriGotoPaper(
                            mActivity,
                            uri, true
                        )
                    }
                }
            }

        // The import screen's result is only logged; its `finish` flag has no effect here.
        importResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                LogUtils.error("onCreate importResult: finish ${it.data?.getBooleanExtra("finish", false) == true}")
            }
        // The returned paper list replaces `papers`. With `finish`, the batch is forwarded at once
        // through the import button; otherwise the count is shown and the button starts blinking.
        // A result without data is ignored.
        redressResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                it.data?.let {
                    val finish = it.getBooleanExtra("finish", false)
                    papers.clear()
                    it.getParcelableArrayListExtra<Paper5>("papers")?.forEach { it1->
                        papers.add(it1)
                    }
                    if (finish) {
                        redressSuccess = true
                        gotoAlbumOrPaper(true)
                    } else {
                        gotoAlbumOrPaper(false)
                    }
                }

            }
        // Shows help automatically the first time each mode is used.
        judgeShowHintDialog()

        serverOauthToken()
    }

    /**
     * One MMKV flag per mode name, defaulting to true, marks first use. It is cleared before the
     * help click so the dialog appears only once. Modes 8 and 9 are skipped, and a mode beyond
     * `MODE_NAMES` yields null and is skipped too.
     */
    private fun judgeShowHintDialog() {
        if (mode != 8 && mode != 9) {
            Global.MODE_NAMES.getOrNull(mode)?.let {
                if (MMKVUtils.getBoolean(it, true)) {
                    MMKVUtils.putBoolean(it, false)
                    viewBinding.ivHelp.callOnClick()
                }
            }
        }
    }

    private fun serverOauthToken() {
        model.serverOauthToken()
    }

    /**
     * Both sensors feed the same listener; registration here and removal in `onPause` keep sensor
     * events to the time the screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.error("onResume: ++++++++++++++++++++++++++++++++")
        accelerometerSensor?.also { accelerometer ->
            sensorManager?.registerListener(
                sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        magneticFieldSensor?.also { magneticField ->
            sensorManager?.registerListener(
                sensorListener, magneticField, SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    override fun onPause() {
        LogUtils.error("onPause: ++++++++++++++++++++++++++++++++ ")
        // Cancelling also triggers `onAnimationCancel`, which clears `rotateAnimator` so that a
        // new rotation can start after resume.
        rotateAnimator?.cancel()
        sensorManager?.unregisterListener(sensorListener)
        super.onPause()
    }

    /**
     * The blink loop runs in `GlobalScope`, outside any lifecycle, so only this cancel stops it.
     */
    override fun onDestroy() {
        blinkJob?.cancel()
        blinkJob = null
        super.onDestroy()
    }

    fun showLoading3() {
        showLoading()
    }

    /**
     * The `all` argument is accepted but not passed on; the base `hideLoading` is always called.
     */
    fun hideLoading3(all:Boolean = true) {
        hideLoading()
    }

    override val baseModel: CoreModel get() {
         return model
    }

    /**
     * Non-null only while a rotation is running; `refreshOrientationHint` will not start a second
     * one until the listener clears it.
     */
    var rotateAnimator: ValueAnimator? = null

    var rotateAnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            rotateAnimator = null
        }

        override fun onAnimationCancel(animation: Animator) {
            rotateAnimator = null
        }

        override fun onAnimationStart(animation: Animator) {

        }
    }

    /**
     * Animates five controls from the old angle to the new one over 600 ms. While an animation
     * runs, new angles are ignored and `rotationAngle` is not updated, so the next sensor event
     * retries. `rotationAngle` takes the target value as soon as the animator is built. For
     * example, 0 to 270 gives 270/90 = 3, which is odd, so `vertical` becomes true.
     */
    private fun refreshOrientationHint(currentAngle: Float) {
        if (currentAngle != rotationAngle) {
            LogUtils.error("currentAngle=$currentAngle")
            if (rotateAnimator == null) {
                rotateAnimator = ValueAnimator.ofFloat(rotationAngle, currentAngle).apply {
                    duration = 600L
                    addListener(rotateAnimatorListener)
                    addUpdateListener {
                        viewBinding.ivCapture.rotation = it.animatedValue as Float
                        viewBinding.ivImportAlbum.rotation = it.animatedValue as Float
                        viewBinding.ivFlash.rotation = it.animatedValue as Float
                        viewBinding.tvCenterHint.rotation = it.animatedValue as Float
                        viewBinding.ivBack.rotation = it.animatedValue as Float
                    }
                    rotationAngle = currentAngle
                    vertical = (rotationAngle.toInt() / 90) % 2 == 1
                    if (vertical) {
                        viewBinding.tvCenterHint.text = horizontalHint
                    } else {
                        viewBinding.tvCenterHint.text = verticalHint
                    }
                    start()
                }
            }
        }
    }

    /**
     * Keeps the latest accelerometer and magnetic readings and recomputes orientation after every
     * event of either type.
     */
    private val sensorListener = object : SensorEventListener {
        private var accelerometerValues = FloatArray(3) // 加速度传感器数据
        private var magneticFieldValues = FloatArray(3) // 地磁传感器数据
        // Degrees added to the azimuth when the reference angle is locked: 0 when the phone is
        // upright or upside down, -90 or 90 when tilted sideways. It keeps its last value while
        // the phone lies flat.
        private var offset = 0

        override fun onSensorChanged(event: SensorEvent?) {
            event?.let {
                when (it.sensor.type) {
                    Sensor.TYPE_ACCELEROMETER -> {
                        accelerometerValues = it.values
                    }
                    Sensor.TYPE_MAGNETIC_FIELD -> {
                        magneticFieldValues = it.values
                    }
                }
                calculateOrientation()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // Do nothing
        }

        // `getRotationMatrix` and `getOrientation` give azimuth, pitch and roll in radians. Only
        // the azimuth is converted to degrees; pitch and roll are compared in radians against
        // 0.35, about 20 degrees.
        private fun calculateOrientation() {
            val values = FloatArray(3)
            val R = FloatArray(9)
            SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues)
            SensorManager.getOrientation(R, values)

            values[0] =
                Math.toDegrees(values[0].toDouble()).toFloat() // 获取绕 Z 轴的旋转角度（水平方向的旋转角度）
            // values[1] 为绕 X 轴的旋转角度（前后倾斜角度）, values[2] 为绕 Y 轴的旋转角度（左右倾斜角度）

            // 根据传感器数据确定方向
            val firstAngle: Float = if ((Math.abs(values[1]) > Math.abs(values[2]))) { // 竖屏模式
                if (values[1] > 0.35f) { // 反向竖屏模式
                    offset = 0
                    180f
                } else if (values[1] < -0.35f) { // 正向竖屏模式
                    offset = 0
                    0f
                } else {
                    -1f
                }
            } else { // 横屏模式
                if (values[2] > 0.35f) { // 逆时针旋转90度（x轴朝上）
                    offset = -90
                    270f
                } else if (values[2] < -0.35f) { // 顺时针旋转90度（x轴朝下）
                    offset = 90
                    90f
                } else {
                    -1f
                }
            }
            // Wraps the azimuth into 0..359, so -30 becomes 330 and 365 becomes 5.
            var firstAngleInt = values[0].toInt()
            while (firstAngleInt >= 360) { // 保证在0-360范围内
                firstAngleInt -= 360
            }
            while (firstAngleInt < 0) {
                firstAngleInt += 360
            }

            // While tilted, the lock is re-enabled on every event (see the else branch), so the
            // reference keeps following the azimuth plus offset. Once the phone goes flat, the
            // first reading locks it and later flat readings are measured against it. An azimuth
            // of exactly 0 never locks.
            if (canLockCurrentAngle && firstAngleInt > 0) { // 锁定方向得方法,有界面进入时锁定
                canLockCurrentAngle = false
                lockCurrentAngle = firstAngleInt + offset
                while (lockCurrentAngle >= 360) { // 保证在0-360范围内
                    lockCurrentAngle -= 360
                }
                while (lockCurrentAngle < 0) {
                    lockCurrentAngle += 360
                }
            }

            // Flat phone: the angle turned since the lock, wrapped to 0..359, chooses the
            // rotation. Bands around 0, 90, 180 and 270 have gaps between them, where the angle
            // stays unchanged. For example, lock 100 and azimuth 190 give 90 and rotation 270;
            // lock 350 and azimuth 20 give 30, which is in a gap, so nothing changes.
            if (firstAngle == -1f) {
                val subAngle = (firstAngleInt - lockCurrentAngle).let {
                    if (it < 0) {
                        it + 360
                    } else {
                        it
                    }
                }
                if (subAngle > 330 || subAngle < 30) {  // 0度
                    refreshOrientationHint(0f)
                } else if (subAngle in 60..120) { // 90度
                    refreshOrientationHint(270f)
                } else if (subAngle in 150..210) { // 180度
                    refreshOrientationHint(180f)
                } else if (subAngle in 240..300) { // 270度
                    refreshOrientationHint(90f)
                }
            } else {
                canLockCurrentAngle = true
                refreshOrientationHint(firstAngle)
            }
        }
    }

    /**
     * Builds the strip in a fixed order of modes 2, 0, 5, 9, 8, then 10 unless `reviewMode` is
     * set, then 11. A tap only scrolls to the item; the scroll listener then performs the switch.
     */
    private val switchAdapter by lazy {
        val list: ArrayList<CameraTakeOptionBean> = arrayListOf(
            CameraTakeOptionBean(2, Global.MODE_NAMES[2]),
            CameraTakeOptionBean(0, Global.MODE_NAMES[0]),
            CameraTakeOptionBean(5, Global.MODE_NAMES[5]),
            CameraTakeOptionBean(9, Global.MODE_NAMES[9]),
            CameraTakeOptionBean(8, Global.MODE_NAMES[8]),
        )
        if (!reviewMode) {
            list.add(
                CameraTakeOptionBean(10, Global.MODE_NAMES[10]),
            )
        }
        list.add(
            CameraTakeOptionBean(11, Global.MODE_NAMES[11]),
        )
        SwitchAdapter(list) { position, _ ->
            // 点击模式后滚动到该项, 停止滚动时再切换模式
            viewBinding.recyclerView.smoothScrollToPosition(position)
        }
    }
    internal val switchLayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) }
    private val switchSnapHelper by lazy { LinearSnapHelper() }
    /**
     * Papers for the next screen. This list is cleared on every mode switch and after each
     * forward.
     */
    internal val papers by lazy {
        arrayListOf<Paper5>()
    }

    /**
     * Resets the batch, then sets up the border overlay, guide lines and centre hint for the
     * chosen action. Finally it maps the action name back to its mode number. A name with no
     * branch leaves `mode` unchanged.
     */
    internal fun switchCapture(action: String) {
        papers.clear()
        viewBinding.tvPaperCount.text = "0"
        viewBinding.tvPaperCount.visibility = View.INVISIBLE

        if (action == Global.MODE_NAMES[5]) {
            // With no preview bitmap yet, the flag and overlay keep their previous state, because
            // this whole block is skipped.
            viewBinding.previewView.bitmap?.let {
                model.canCheckPaperBorderCoordinate = true
                viewBinding.paperBorderView.visibility = View.VISIBLE
                model.checkPaperBorderCoordinate(it)
            }
        } else {
            model.canCheckPaperBorderCoordinate = false
            viewBinding.paperBorderView.visibility = View.INVISIBLE
        }
        if (action == Global.MODE_NAMES[6]) {
            viewBinding.linesView.visibility = View.INVISIBLE
        } else {
            viewBinding.linesView.visibility = View.VISIBLE
        }
        if (action == Global.MODE_NAMES[10]) {
            viewBinding.tvCenterHint.visibility = View.VISIBLE
        } else {
            viewBinding.tvCenterHint.visibility = View.INVISIBLE
        }

        when (action) {
            Global.MODE_NAMES[0] -> {
                mode = 0
                viewBinding.ivImportAlbum.visibility = View.VISIBLE
            }
            Global.MODE_NAMES[2] -> {
                mode = 2
                viewBinding.ivImportAlbum.visibility = View.VISIBLE
            }
            Global.MODE_NAMES[3] -> {
                mode = 3
                viewBinding.ivImportAlbum.visibility = View.VISIBLE
            }
            Global.MODE_NAMES[4] -> {
                mode = 4
                viewBinding.ivImportAlbum.visibility = View.VISIBLE
            }
            Global.MODE_NAMES[5] -> {
                mode = 5
                viewBinding.ivImportAlbum.visibility = View.VISIBLE
            }
            Global.MODE_NAMES[6] -> {
                mode = 6
                viewBinding.ivImportAlbum.visibility = View.INVISIBLE
            }
            Global.MODE_NAMES[7] -> {
                mode = 7
                viewBinding.ivImportAlbum.visibility = View.VISIBLE
            }
            Global.MODE_NAMES[8] -> {
                mode = 8
                viewBinding.ivImportAlbum.visibility = View.VISIBLE
            }
            Global.MODE_NAMES[9] -> {
                mode = 9
                viewBinding.ivImportAlbum.visibility = View.VISIBLE
            }
            Global.MODE_NAMES[10] -> {
                mode = 10
                viewBinding.ivImportAlbum.visibility = View.VISIBLE
            }
            Global.MODE_NAMES[11] -> {
                mode = 11
                viewBinding.ivImportAlbum.visibility = View.VISIBLE
            }
        }

        judgeShowHintDialog()
    }

    private fun addSelectedPicture(path: String, angle: Float) {
        LogUtils.error("goto: vertical ${vertical} angle ${angle}")
        // The limit is read from the count label, so it relies on `tvPaperCount` holding digits,
        // as set elsewhere in this class.
        if (viewBinding.tvPaperCount.text.toString().toInt() >= SELECT_MAX) {
            ToasterUtils.warning("试卷最多导入${SELECT_MAX}张图片")
            return
        }
        selectedPictures.add(path)
        LogUtils.error("goto: cachePicture.size: ${selectedPictures.size}")
    }

    /**
     * Shrinks the frozen frame to 10% about an absolute pivot, worked out from the distance
     * between the view and the import button, so the shrink ends over that button.
     */
    private fun startAnimation(view: View, importImageView: View) {
        val x =
            viewBinding.ivImportAlbum.x - view.x + (viewBinding.ivImportAlbum.width - view.width * 0.1f) / 2 + (view.width * 0.1f)
        val y = viewBinding.ivImportAlbum.y - view.y + (viewBinding.ivImportAlbum.height / 2)
        val scaleAnimation = ScaleAnimation(
            1f,
            0.1f,
            1f,
            0.1f,
            Animation.ABSOLUTE,
            x,
            Animation.ABSOLUTE,
            y
        )
        scaleAnimation.duration = 800L
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // `canShowLoading` is set by `capture2` outside mode 0 and cleared by
                // `gotoAlbumOrPaper`, so the spinner only appears if no result has come in first.
                if (canShowLoading) {
                    showLoading3()
                }
                // Outside mode 0, the import button takes the current preview frame as its
                // thumbnail.
                if (mode != 0) {
                    Glide.with(mActivity).load(viewBinding.previewView.bitmap).into(viewBinding.ivImportAlbum)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        view.startAnimation(scaleAnimation)
    }

    /**
     * With `gotoAlbum`, this reuses the import button's click, which forwards `papers` when it is
     * non-empty. Otherwise it hides the frozen frame, enforces the cap, shows the count and starts
     * the blink.
     */
    private fun gotoAlbumOrPaper(gotoAlbum:Boolean = false) {
        canShowLoading = false
        if (gotoAlbum) {
            viewBinding.ivImportAlbum.callOnClick()
        } else {
            viewBinding.ivPicture.visibility = View.INVISIBLE
            if (papers.size >= SELECT_MAX) {
                ToasterUtils.warning("试卷最多导入${SELECT_MAX}张图片")
                return
            }
            viewBinding.tvPaperCount.text = papers.size.toString()
            viewBinding.tvPaperCount.visibility = View.VISIBLE
            viewBinding.ivImportAlbum.setSelected(true)
            startDH()
        }
    }

    /**
     * Guards `startDH` so that only one blink loop is ever launched.
     */
    var startDH = false

    private var blinkJob: Job? = null

    /**
     * Toggles the import button's selected state every 500 ms on the main thread. The loop never
     * exits by itself; `onDestroy` cancels `blinkJob`.
     */
    private fun startDH() {
        if (startDH) {
            return
        }
        startDH = true
        // 导入按钮每 500ms 切换一次选中状态
        blinkJob = GlobalScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                viewBinding.ivImportAlbum.isSelected = true
            }
            delay(500L)
            while (true){
                launch(Dispatchers.Main) {
                    viewBinding.ivImportAlbum.isSelected = false
                }
                delay(500L)
                launch(Dispatchers.Main) {
                    viewBinding.ivImportAlbum.isSelected = true
                }
                delay(500L)
            }
        }
    }


    var canShowLoading = true

    /**
     * Freezes the frame in `ivPicture` and animates it toward the import button, then saves a
     * full-quality capture to the path from `getPicturesPath`. Nothing is saved when `executor` is
     * null. Mode 0 shows loading at once; other modes defer it to the end of the animation.
     * Callbacks run on the main executor and hide loading.
     */
    private fun capture2() {
        // 将预览画面在合适的时候冻结
        viewBinding.ivPicture.let {
            // 将当前预览Bitmap放大缩小到指定坐标结束
            Glide.with(it).load(viewBinding.previewView.bitmap).into(it)
            it.visibility = View.VISIBLE
            startAnimation(it, viewBinding.ivImportAlbum)
        }
        // 存储图片
        val outputDirectory = getPicturesPath()
        val file = File(outputDirectory)
        LogUtils.error("onImageSaved startSave: ${System.currentTimeMillis()}, $outputDirectory")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
        executor?.let { executor ->
            if (mode == 0) {
                showLoading3()
            } else {
                canShowLoading = true
            }
            try {
                imageCapture?.takePicture(
                    outputOptions,
                    executor,
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                            LogUtils.error("onImageSaved endSave: ${System.currentTimeMillis()}, ${file.absolutePath}")
                            hideLoading3()
                        }

                        override fun onError(exception: ImageCaptureException) {
                            hideLoading3()
                            ToasterUtils.error("图片保存失败")
                        }
                    }
                )
            } catch (e: Exception) {
                hideLoading3()
                ToasterUtils.error("图片保存失败")
            }
        }
    }

    /**
     * Opens the gallery when READ_MEDIA_IMAGES is granted. Otherwise an explanation dialog
     * requests it on confirm, and the gallery opens only if all requested permissions were
     * granted.
     */
    private fun checkPermission() {
        if (XXPermissions.isGranted(mActivity,"android.permission.READ_MEDIA_IMAGES")) {
            album()
        } else {
            val hintDialog = HintDialog_tc_2btn("存储权限",
                "“" + AppUtils.getAppName() + "”请求存储权限用于选取图片, 请您同意权限, 否则该功能将不可用。",
                sureListener = {
                    XXPermissions.with(this)
                        .permission("android.permission.READ_MEDIA_IMAGES")
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                if (allGranted) {
                                    album()
                                }
                            }
                        })
                })
            hintDialog.show(supportFragmentManager)
        }
    }

    /**
     * Mode 0 allows one image; every other mode allows several, up to `SELECT_MAX - count`. Chosen
     * paths are added to `selectedPictures` in a coroutine kept in `currentJob`; the import button
     * then forwards them.
     */
    internal fun album() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage()) // 参数1表示使用的类型 有图片 视频 音频 和所有类型 我们一般用图片 ofImage()
            .setImageEngine(GlideEngine.createGlideEngine()) // 参数1表示设置加载引擎 有 Glide版本和非Glide版本 看你导入的依赖类型
            .isDisplayCamera(false) // 参数1表示是否在列表中显示相机 默认是true 显示的
            .setSelectionMode(if (mode == 0) { // 1 单选, 2 多选
                1
            } else {
                2
            })
            .setMinSelectNum(0)
            .isGif(false) // (可选)是否显示长图/GIF。默认false，如果设置了true，则不会过滤长图/GIF
            .isOriginalSkipCompress(true) // 是否跳过原图压缩，默认false，如果设置了true，则不压缩原图
            .setMaxSelectNum(SELECT_MAX - count)
            .isDirectReturnSingle(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(arrayList: ArrayList<LocalMedia>?) { // 返回结果的集合
                    arrayList?.let {
                        if (it.isNotEmpty()) {
                            currentJob = GlobalScope.launch(Dispatchers.IO) {
                                it.forEach { media ->
                                    selectedPictures.add(media.availablePath)
                                }
                            }
                        }
                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Uses the main executor for the provider listener, capture callbacks and focus callbacks. The
     * provider is ready asynchronously. Both use cases target 16:9, and `unbindAll` comes before
     * binding so repeated calls do not stack use cases. The camera info and control saved here
     * drive the flash and focusing.
     */
    private fun startCamera() {
        val context = this // 获取当前上下文
        executor = ContextCompat.getMainExecutor(context)

        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            // Set up the Image Preview use case
            val preview = Preview.Builder()
                .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                .build()
            preview.setSurfaceProvider(viewBinding.previewView.surfaceProvider) // 直接将 PreviewView 绑定到 Preview 用例

            // Set up the Image Capture use case
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                .build()

            // Select back camera as default
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            // Unbind use cases before rebinding
            try {
                cameraProvider.unbindAll()
                // Bind use cases to camera lifecycle
                camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
                cameraInfo = camera?.cameraInfo
                cameraControl = camera?.cameraControl
            } catch (e: Exception) {
                // A bind failure leaves `camera`, `cameraInfo` and `cameraControl` null, which
                // turns the flash and focus calls into no-ops.
                LogUtils.error("startCamera: bind failed ${e.message}")
                ToasterUtils.error("相机启动失败")
            }
        }, executor)
    }

    private lateinit var fileResult: ActivityResultLauncher<Intent>

    /**
     * Holds the coroutine that copies gallery results into `selectedPictures`.
     */
    var currentJob: Job? = null


    /**
     * Reference azimuth in degrees, 0..359, once locked; -1 until the first lock.
     */
    private var lockCurrentAngle = -1
    private var canLockCurrentAngle = true
    private var sensorManager: SensorManager? = null
    private var accelerometerSensor: Sensor? = null
    private var magneticFieldSensor: Sensor? = null
    private var verticalHint: String = "平行纸面\n题目放在框内识别更准确"
    private var horizontalHint: String = "平行纸面\n题目放在框内识别更准确"

    /**
     * Target rotation of the controls: 0, 90, 180 or 270.
     */
    private var rotationAngle = 0f
    /**
     * Rotation at the last shutter press; it is not changed by later sensor updates.
     */
    private var captureRotationAngle = 0f
    private lateinit var redressResult: ActivityResultLauncher<Intent>
    private lateinit var importResult: ActivityResultLauncher<Intent>
    private var executor: Executor? = null
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null
    private var cameraControl: CameraControl? = null
    private var cameraInfo: CameraInfo? = null
    /**
     * Paths waiting to become papers; they are moved into `papers` and cleared by the import
     * button.
     */
    internal val selectedPictures :ArrayList<String> = arrayListOf()

    /**
     * 部分模式下首张图片未矫正时先矫正, 再按模式跳转到下一页
     */
    internal fun newPatOcrRectifyAndGo2Next() {
        // Modes 0, 10 and 11 need the first paper rectified first. The async call's callback runs
        // on the UI thread; it stores the result and calls this method again, and that second pass
        // skips straight to routing. An empty result shows an error and leaves `papers` as they
        // are.
        if (papers.isEmpty()) {
            return
        }
        if (mode == 0 || mode == 10 || mode == 11) {
            papers[0].let {
                if (!it.isRectify) {
                    model.newPatOcrRectify2(it.sourcePath) { rectifyPath: String? ->
                        runOnUiThread {
                            if (rectifyPath.isNullOrEmpty()) {
                                ToasterUtils.error("图片保存失败!")
                            } else {
                                it.colorPath = rectifyPath
                                it.isRectify = true
                                newPatOcrRectifyAndGo2Next()
                            }
                        }
                    }
                    return
                }
            }
        }

        // Routing: 0 opens `BorderActivity3` with the first paper; 8 and 9 pass the whole list; 10
        // and 11 open `LookActivity` with 1 or 2; every other mode opens `PaperActivity2` with
        // `paperId`.
        when (mode) {
            0 -> {
                papers.getOrNull(0)?.let {
                    BorderActivity3.start(
                        mActivity,
                        it.sourcePath,
                        it.colorPath,
                        "",
                        mode,
                        null,
                        isSupplement
                    )
                }
            }
            8 -> {
                TranslateActivity.start(mActivity, papers)
            }
            9 -> {
                OralQuestionActivity.start(mActivity,papers)
            }
            10, 11 -> {
                papers.getOrNull(0)?.let {
                    LookActivity.start(
                        mActivity, mode, if (mode == 10) {
                            1
                        } else {
                            2
                        }, it.sourcePath, it.colorPath, true
                    )
                }
            }
            else -> {
                startActivity(PaperActivity2.getIntent(mActivity, mode, true, paperId, papers))
            }
        }
        // Cleared after routing, so a later import starts a new batch.
        papers.clear()
    }

    /**
     * Opens `ImportActivity` with the camera flag; its result goes to `importResult`, which only
     * logs it.
     */
    private fun openFileBrowser() {
        try {
            importResult.launch(Intent(this, ImportActivity::class.java).putExtra("camera", true))
        } catch (e: java.lang.Exception) {
            ToasterUtils.warning("打开文件管理器失败")
        }
    }

    /**
     * Requests autofocus at the centre of the preview. After each successful focus it waits 3 s
     * and focuses again on the main thread, so the loop continues while focus keeps succeeding; a
     * failure or exception ends it. `executor!!` assumes `startCamera` has already run.
     */
    internal fun focusing() {
        try {
            LogUtils.error("focusing: 开始准备对焦")
            val meteringPointFactory = viewBinding.previewView.meteringPointFactory
            meteringPointFactory.createPoint(
                viewBinding.previewView.measuredWidth / 2f, 0f
            )
            val point = meteringPointFactory.createPoint(
                viewBinding.previewView.measuredWidth / 2f, viewBinding.previewView.measuredHeight / 2f
            )
            meteringPointFactory.createPoint(
                viewBinding.previewView.measuredWidth / 2f, viewBinding.previewView.measuredHeight.toFloat()
            )
            val action = FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF).build()
            cameraControl?.startFocusAndMetering(action)?.let { future ->
                future.addListener(Runnable {
                    try {
                        val s = future.get()
                        if (s.isFocusSuccessful) {
                            LogUtils.error("focusing: 对焦成功")
                            GlobalScope.launch(Dispatchers.IO) {
                                // 稍后重新对焦
                                delay(3000L)
                                withContext(Dispatchers.Main) {
                                    focusing()
                                }
                            }
                        } else {
                            LogUtils.error("focusing: 对焦失败")
                        }
                    } catch (e: Exception) {
                        LogUtils.error("focusing: 对焦抛异常")
                        for (stackTraceElement in e.stackTrace) {
                            LogUtils.error("focusing: $stackTraceElement")
                        }
                        e.printStackTrace()
                    }
                }, executor!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Autofocus with a 3-second auto-cancel. Success schedules the same 3-second refocus loop as
     * `focusing`; a null executor or camera control quietly skips the request.
     */
    private fun focusing2() {
        try {
            LogUtils.error("focusing: 开始准备对焦")
            val point = SurfaceOrientedMeteringPointFactory(1f, 1f).createPoint(
                viewBinding.previewView.measuredWidth / 2f, viewBinding.previewView.measuredHeight / 2f
            )
            val action = FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                .setAutoCancelDuration(3, TimeUnit.SECONDS).build()
            LogUtils.error("focusing: 开始准备对焦 2")
            cameraControl?.startFocusAndMetering(action)?.let { future ->
                LogUtils.error("focusing: 开始准备对焦 3")
                executor?.let { executor ->
                    LogUtils.error("focusing: 开始准备对焦 4")
                    future.addListener({
                        try {
                            LogUtils.error("focusing: 开始准备对焦 5")
                            val s = future.get()
                            if (s.isFocusSuccessful) {
                                LogUtils.error("focusing: 对焦成功")
                                GlobalScope.launch(Dispatchers.IO) {
                                    // 稍后重新对焦
                                    delay(3000L)
                                    withContext(Dispatchers.Main) {
                                        focusing2()
                                    }
                                }
                            } else {
                                LogUtils.error("focusing: 对焦失败")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, executor)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the launch intent. Every extra is always written, so the defaults here override the
     * fallback values in the lazy properties; for example `isShowImport` defaults to false here
     * but to true when the extra is absent.
     */
    companion object {
        @JvmStatic
        fun start(
            context: Context,
            mode: Int = 0,
            isShowImport: Boolean = false,
            isSupplement: Boolean = false,
            isCanSwitchMode: Boolean = true,
            papers: ArrayList<Paper5>? = null,
            paperId: String? = null,
            materialId: String? = null,
        ) {
            context.startActivity(
                Intent(context, CameraActivity::class.java)
                    .putExtra("mode", mode)
                    .putExtra("isShowImport", isShowImport)
                    .putExtra("isSupplement", isSupplement)
                    .putExtra("isCanSwitchMode", isCanSwitchMode) // 是否可以切换模式
                    .putExtra("papers", papers)
                    .putExtra("paperId", paperId)
                    .putExtra("materialId", materialId)
            )
        }
    }
}
