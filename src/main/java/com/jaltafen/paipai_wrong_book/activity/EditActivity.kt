/*
 * Lets the user paint over a photographed page before it is recognized, with one brush layer on
 * the colour image and one on the binarized image. The start helper packs the paper as JSON;
 * onCreate unpacks it into EditActivityModel, and loadOpenCV decodes both images off the main
 * thread and then builds two stacked DoodleView layers and the toolbar handlers. Next saves the
 * active doodle, and onSaved merges the strokes into both images, writes them back to their paths
 * and calls model.recognize. The recognize observer registered in onCreate then opens either
 * SupplementActivity or TitleDetailActivity and finishes this screen.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.exifinterface.media.ExifInterface
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleParams
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleItem
import cn.hzw.doodle.core.IDoodleSelectableItem
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.databinding.ActivityEditBinding
import com.jaltafen.paipai_wrong_book.dialog.HelpDialog
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.supplementPath
import com.jaltafen.paipai_wrong_book.model.EditActivityModel
import com.jaltafen.paipai_wrong_book.utils.DoodleOnTouchGestureListener
import com.jaltafen.paipai_wrong_book.view.DoodleView
import com.xulin.display.extension.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditActivity : BaseActivity<ActivityEditBinding>(), IDoodleListener,
    DoodleOnTouchGestureListener.ISelectionListener {

    /**
     * Source and binary layers each own a view, its IDoodle, params, gesture listener, detector
     * and bitmap; they are lateinit because they are only assigned once loadOpenCV has decoded the
     * files.
     */
    lateinit var sourceDoodleView: DoodleView
    lateinit var sourceDoodle: IDoodle
    lateinit var sourceDoodleParams: DoodleParams
    private lateinit var sourceGestureListener: DoodleOnTouchGestureListener
    private lateinit var sourceDetector: DoodleTouchDetector
    private lateinit var sourceDoodleBitmap: Bitmap

    lateinit var binaryDoodleView: DoodleView
    lateinit var binaryDoodle: IDoodle
    lateinit var binaryDoodleParams: DoodleParams
    private lateinit var binaryGestureListener: DoodleOnTouchGestureListener
    private lateinit var binaryDetector: DoodleTouchDetector
    private lateinit var binaryDoodleBitmap: Bitmap

    /**
     * Shared with BaseActivity through baseModel so base-class helpers act on this same instance.
     */
    private val model: EditActivityModel by viewModels()

    /**
     * These lazy extras are only forwarded to TitleDetailActivity; when an extra is absent, such
     * as when the screen is opened through start, they read as false or 0.
     */
    private val auto by lazy { intent.getBooleanExtra("auto", false) }

    private val import by lazy { intent.getBooleanExtra("import", false) }
    /**
     * When true, loadOpenCV presses Next by itself once the views are ready, so a page from a
     * multi-page batch goes straight on to recognition.
     */
    internal val multiple by lazy { intent.getBooleanExtra("multiple", false) }
    private val multipleIndex by lazy { intent.getIntExtra("multipleIndex", 0) }
    private val multipleCount by lazy { intent.getIntExtra("multipleCount", 0) }

    override val baseModel: CoreModel get() {
        return model
    }

    companion object {
        /**
         * Only screen, isSupplement, angle and paper are set here; paper travels as a Gson JSON
         * string and is parsed back in onCreate.
         */
        @JvmStatic
        fun start(
            context: Context,
            screen: Boolean = true,
            isSupplement: Boolean,
            angle : Float = 0f,
            paper: Paper5
        ) {
            context.startActivity(//
                Intent(context, EditActivity::class.java) //
                    .putExtra("screen", screen) //
                    .putExtra("isSupplement", isSupplement)
                    .putExtra("angle", angle)
                    .putExtra("paper", GsonUtils.toJson(paper))
            )
        }
    }

    /**
     * Copies the intent extras into the model before anything reads it, registers the recognize
     * observer, then shows loading while the bitmaps are decoded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.screen = intent.getBooleanExtra("screen", false) //  是否是扫描过来的
        model.isSupplement = intent.getBooleanExtra("isSupplement", false) //  是否是补充资料
        model.rotatePictureDegrees = intent.getFloatExtra("angle", 0f) //  旋转角度
        val paperStr = intent.getStringExtra("paper") ?: ""
        LogUtils.error("paper=${paperStr}")
        // A missing extra turns into an empty string, so model.paper and both paths can end up
        // empty and the decode in loadOpenCV then returns null.
        model.paper = GsonUtils.fromJson(paperStr, Paper5::class.java)
        model.colorPath = model.paper?.colorPath ?: "" //  原图路径
        model.binaryPath = model.paper?.binaryPath ?: "" //  二值化图路径

        if (reviewMode) viewBinding.ivHelp.visibility =
            View.INVISIBLE//  审核模式下隐藏帮助图标

        // Undo and redo start in the disabled tint with isSelected false; their click handlers act
        // only while isSelected is true.
        viewBinding.undo.setColorFilter(0xff474747.toInt()) // 默认不可用
        viewBinding.redo.setColorFilter(0xff474747.toInt()) // 默认不可用

        viewBinding.tvBack.setOnClickListener { onBackPressed() } // 退出
        viewBinding.ivHelp.setOnClickListener {
            HelpDialog(5).show(supportFragmentManager)
        } // 帮助

        // Fires after onSaved has written both images and called model.recognize, so colorPath and
        // binaryPath already hold the edited pictures.
        model.recognize.observe(this) {
            if (model.isSupplement) { //  补充资料
                // Supplement mode skips the question flow and only records both paths, joined by a
                // comma, for SupplementActivity.
                supplementPath = "${model.colorPath},${model.binaryPath}"
                startActivity(SupplementActivity.getIntent(mActivity))
                finish()
                return@observe
            }
            // The recognized title goes first as an extra problem with an empty answer, and the
            // first existing subject id is repeated for it. For example, secIds ["7","9"] becomes
            // ["7","7","9"], while an empty list becomes [""].
            var secId = ""
            if (model.secIds.isNotEmpty()) secId = model.secIds[0]
            model.problems.add(0, model.title)
            model.answers.add(0, "")
            model.secIds.add(0, secId)
            startActivity(//
                Intent(mActivity, TitleDetailActivity::class.java) //
                    .putExtra("problem", model.problem) // 第1个题
                    .putExtra("sourcePath", model.colorPath) // 将排版的原始路径传递过去
                    .putExtra("path", model.binaryPath) // 将排版的路径传递过去
                    .putExtra("title", model.title)
                    .putExtra("answer", model.answer)
                    .putExtra("problems", model.problems) //  后续题
                    .putExtra("answers", model.answers) //  后续答案
                    .putExtra("secId", model.secIds) //  后续科目ID
                    .putExtra("screen", model.screen) //  是否是扫描过来的
                    .putExtra("multiple", multiple) //  是否多个页面
                    .putExtra("multipleIndex", multipleIndex) //  多个页面的第n个
                    .putExtra("multipleCount", multipleCount) //  多个页面的总数
                    .putExtra("import", import) //  是否导入
                    .putExtra("auto", auto)  //  是否自动跳转
            )
            finish()
        }
        showLoading()
        loadOpenCV()
    }

    /**
     * Decodes both image files on an IO coroutine, then switches to Main to build the views and
     * wire the toolbar, since views may only be touched on the main thread.
     */
    private fun loadOpenCV() {
        GlobalScope.launch(Dispatchers.IO) {
            val matrix = Matrix()
            // The EXIF degree is only logged here; matrix stays the identity, so createBitmap
            // copies each decoded image with its pixels unrotated.
            val degree = readPictureDegree(model.colorPath)
            LogUtils.error("loadOpenCV: degree $degree")
            LogUtils.error("loadOpenCV: rotate ${degree + 0f}")
            val sourceBitmap = BitmapFactory.decodeFile(model.colorPath)
            if (sourceBitmap != null) {
                sourceDoodleBitmap = Bitmap.createBitmap(
                    sourceBitmap,
                    0,
                    0,
                    sourceBitmap.width,
                    sourceBitmap.height,
                    matrix,
                    true,
                )
            }
            val binaryBitmap = BitmapFactory.decodeFile(model.binaryPath)
            if (binaryBitmap != null) {
                binaryDoodleBitmap = Bitmap.createBitmap(
                    binaryBitmap,
                    0,
                    0,
                    binaryBitmap.width,
                    binaryBitmap.height,
                    matrix,
                    true
                )
            }
            launch(Dispatchers.Main) {
                initSourceDoodleView()
                initBinaryDoodleView()
                // Both layers fill the same FrameLayout; only the visible one receives touches and
                // is used by undo, redo and setDoodleScale.
                viewBinding.content.addView(
                    sourceDoodleView,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                viewBinding.content.addView(
                    binaryDoodleView,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                sourceDoodleView.visibility = View.VISIBLE
                binaryDoodleView.visibility = View.INVISIBLE

                // Undo removes one item from whichever layer is visible, greys itself out once
                // that layer has no items left, and always enables redo because an undone item can
                // now be redone.
                viewBinding.undo.setOnClickListener {
                    vibrator()
                    if (viewBinding.undo.isSelected) {
                        if (sourceDoodleView.visibility == View.VISIBLE) {
                            sourceDoodle.undo(1)
                            if (sourceDoodle.itemCount == 0) {
                                viewBinding.undo.isSelected = false
                                viewBinding.undo.setColorFilter(0xff474747.toInt()) // 不可用
                            }
                        } else {
                            binaryDoodle.undo(1)
                            if (binaryDoodle.itemCount == 0) {
                                viewBinding.undo.isSelected = false
                                viewBinding.undo.setColorFilter(0xff474747.toInt()) // 不可用
                            }
                        }
                        viewBinding.redo.setColorFilter(0xffffffff.toInt()) // 可用
                        viewBinding.redo.isSelected = true
                    }
                }
                // Mirrors undo: redo disables itself when redoItemCount reaches 0 and always
                // re-enables undo.
                viewBinding.redo.setOnClickListener {
                    vibrator()
                    if (viewBinding.redo.isSelected) {
                        if (sourceDoodleView.visibility == View.VISIBLE) {
                            sourceDoodle.redo(1)
                            if (sourceDoodle.redoItemCount == 0) {
                                viewBinding.redo.isSelected = false
                                viewBinding.redo.setColorFilter(0xff474747.toInt()) // 不可用
                            }
                        } else {
                            binaryDoodle.redo(1)
                            if (binaryDoodle.redoItemCount == 0) {
                                viewBinding.redo.isSelected = false
                                viewBinding.redo.setColorFilter(0xff474747.toInt()) // 不可用
                            }
                        }
                        viewBinding.undo.setColorFilter(0xffffffff.toInt()) // 可用
                        viewBinding.undo.isSelected = true
                    }
                }

                // Switches back to the colour layer and rebuilds the undo and redo states from
                // that layer's own counts, because the two layers keep separate histories.
                viewBinding.rubber.setOnClickListener {
                    colorMode = true
                    vibrator()
                    viewBinding.rubber.setColorFilter(0xff296CD6.toInt())
                    binaryDoodleView.visibility = View.INVISIBLE
                    sourceDoodleView.visibility = View.VISIBLE
                    if (sourceDoodle.itemCount > 0) {
                        viewBinding.undo.isSelected = true
                        viewBinding.undo.setColorFilter(0xffffffff.toInt()) // 可用
                    } else {
                        viewBinding.undo.isSelected = false
                        viewBinding.undo.setColorFilter(0xff474747.toInt())
                    }
                    if (sourceDoodle.redoItemCount > 0) {
                        viewBinding.redo.isSelected = true
                        viewBinding.redo.setColorFilter(0xffffffff.toInt()) // 可用
                    } else {
                        viewBinding.redo.isSelected = false
                        viewBinding.redo.setColorFilter(0xff474747.toInt()) // 不可用
                    }
                }

                // The rectangle tool uses a fixed 2dp size that is not divided by doodleScale,
                // unlike the round brushes.
                viewBinding.rectangular.setOnClickListener {
                    vibrator()
                    sourceDoodle.shape = DoodleShape.FILL_RECT
                    sourceDoodle.size = 2f.dp
                    binaryDoodle.shape = DoodleShape.FILL_RECT
                    binaryDoodle.size = 2f.dp

                    viewBinding.rectangular.setColorFilter(0xff296CD6.toInt())
                    viewBinding.circleBig.setColorFilter(0xffffffff.toInt())
                    viewBinding.circleMiddle.setColorFilter(0xffffffff.toInt())
                    viewBinding.circleSmall.setColorFilter(0xffffffff.toInt())
                }

                // Each round brush stores its on-screen width in the params and divides it by the
                // current zoom, so the stroke looks equally wide at any zoom. For example, 44dp at
                // doodleScale 2 gives a doodle size of 22dp in image units.
                viewBinding.circleBig.setOnClickListener {
                    vibrator()
                    sourceDoodleParams.mPaintPixelSize = 44f.dp
                    sourceDoodle.shape = DoodleShape.HAND_WRITE
                    sourceDoodle.size = sourceDoodleParams.mPaintPixelSize / sourceDoodleView.doodleScale
                    binaryDoodleParams.mPaintPixelSize = 44f.dp
                    binaryDoodle.shape = DoodleShape.HAND_WRITE
                    binaryDoodle.size = binaryDoodleParams.mPaintPixelSize / binaryDoodleView.doodleScale

                    viewBinding.rectangular.setColorFilter(0xffffffff.toInt())
                    viewBinding.circleBig.setColorFilter(0xff296CD6.toInt())
                    viewBinding.circleMiddle.setColorFilter(0xffffffff.toInt())
                    viewBinding.circleSmall.setColorFilter(0xffffffff.toInt())
                }

                viewBinding.circleMiddle.setOnClickListener {
                    vibrator()


                    sourceDoodleParams.mPaintPixelSize = 32f.dp
                    sourceDoodle.shape = DoodleShape.HAND_WRITE
                    sourceDoodle.size = sourceDoodleParams.mPaintPixelSize / sourceDoodleView.doodleScale
                    binaryDoodleParams.mPaintPixelSize = 32f.dp
                    binaryDoodle.shape = DoodleShape.HAND_WRITE
                    binaryDoodle.size = binaryDoodleParams.mPaintPixelSize / binaryDoodleView.doodleScale

                    viewBinding.rectangular.setColorFilter(0xffffffff.toInt())
                    viewBinding.circleBig.setColorFilter(0xffffffff.toInt())
                    viewBinding.circleMiddle.setColorFilter(0xff296CD6.toInt())
                    viewBinding.circleSmall.setColorFilter(0xffffffff.toInt())
                }

                viewBinding.circleSmall.setOnClickListener {
                    vibrator()
                    sourceDoodleParams.mPaintPixelSize = 20f.dp
                    sourceDoodle.shape = DoodleShape.HAND_WRITE
                    sourceDoodle.size = sourceDoodleParams.mPaintPixelSize / sourceDoodleView.doodleScale
                    binaryDoodleParams.mPaintPixelSize = 20f.dp
                    binaryDoodle.shape = DoodleShape.HAND_WRITE
                    binaryDoodle.size = binaryDoodleParams.mPaintPixelSize / binaryDoodleView.doodleScale

                    viewBinding.rectangular.setColorFilter(0xffffffff.toInt())
                    viewBinding.circleBig.setColorFilter(0xffffffff.toInt())
                    viewBinding.circleMiddle.setColorFilter(0xffffffff.toInt())
                    viewBinding.circleSmall.setColorFilter(0xff296CD6.toInt())
                }

                // save() on the chosen doodle triggers the onSaved callback, which performs the
                // merge and the recognition; loading stays shown until this screen is finished.
                viewBinding.stvNext.setOnClickListener { // 下一步
                    showLoading()
                    if (colorMode) sourceDoodle.save()
                    else binaryDoodle.save()
                }
                // The 600 ms delay runs before the default brush is selected. circleMiddle is
                // clicked so both layers get HAND_WRITE at 32dp scaled by their zoom, and only
                // then is loading hidden or Next pressed for multiple pages.
                launch(Dispatchers.IO) {
                    delay(600)
                    launch(Dispatchers.Main) {
                        viewBinding.circleMiddle.callOnClick()
                        hideLoading()
                        if (multiple) viewBinding.stvNext.callOnClick()
                    }
                }
            }
        }

    }

    /**
     * Requires sourceDoodleBitmap to be assigned already. The wrapper is also the IDoodle, so
     * sourceDoodleView and sourceDoodle refer to the same object.
     */
    internal fun initSourceDoodleView() {
        sourceDoodleView = DoodleViewWrapper(this, sourceDoodleBitmap, false, this).apply {
            sourceDoodle = this@apply
        }
        sourceDoodleParams = DoodleParams().apply {
            mPaintPixelSize = 32f.dp
        }
        // 画笔触摸
        sourceGestureListener = DoodleOnTouchGestureListener(sourceDoodleView, this)
        sourceDetector = DoodleTouchDetector(this, sourceGestureListener)
        // The colour layer paints opaque white at a starting size of 32dp, before any zoom is
        // applied.
        sourceDoodle.color = DoodleColor(Color.WHITE)
        sourceDoodle.size = sourceDoodleParams.mPaintPixelSize
        sourceDoodle.pen = DoodlePen.BRUSH
        sourceDoodle.shape = DoodleShape.HAND_WRITE
        sourceDoodleView.setDefaultTouchDetector(sourceDetector)
    }

    /**
     * Same setup as the source layer, but for binaryDoodleBitmap.
     */
    internal fun initBinaryDoodleView() {
        binaryDoodleView = DoodleViewWrapper(this, binaryDoodleBitmap, false, this).apply {
            binaryDoodle = this@apply
        }
        binaryDoodleParams = DoodleParams().apply {
            mPaintPixelSize = 32f.dp
        }
        // 画笔触摸
        binaryGestureListener = DoodleOnTouchGestureListener(binaryDoodleView, this)
        binaryDetector = DoodleTouchDetector(this, binaryGestureListener)
        // Alpha 0x80 makes the binary-layer brush semi-transparent, so the page stays visible
        // under the strokes.
        binaryDoodle.color = DoodleColor(0x80296CD6.toInt())
        binaryDoodle.size = binaryDoodleParams.mPaintPixelSize
        binaryDoodle.pen = DoodlePen.BRUSH
        binaryDoodle.shape = DoodleShape.HAND_WRITE
        binaryDoodleView.setDefaultTouchDetector(binaryDetector)
    }

    // 画笔相关回调
    override fun onReady(doodle: IDoodle?) { }

    /**
     * Chooses which doodle Next saves; the rubber button sets it to true.
     */
    var colorMode = true
    /**
     * Runs on IO. The saved doodle output is drawn at the origin onto mutable copies of both
     * views' base bitmaps, so the same strokes land on the colour and the binary image whichever
     * layer produced them.
     */
    override fun onSaved(doodle: IDoodle?, doodleBitmap: Bitmap, callback: Runnable?) {
        GlobalScope.launch(Dispatchers.IO) {

            val t1 = System.currentTimeMillis()
            LogUtils.error("onSaved: ST $t1")
            val binaryD = binaryDoodleView.mBitmap
            val binaryBitmap = binaryD.copy(binaryDoodleView.mBitmap.config, true)
            val sourceD = sourceDoodleView.mBitmap
            val sourceBitmap = sourceD.copy(sourceDoodleView.mBitmap.config, true)

            val binaryPen = Canvas(binaryBitmap)
            binaryPen.drawBitmap(doodleBitmap, 0f, 0f, null)
            val colorPen = Canvas(sourceBitmap)
            colorPen.drawBitmap(
                doodleBitmap,
                0f,
                0f,
                null
            )
            // ImageUtils.save is called with recycle set to true, which frees the bitmap it
            // writes, so this copy is what keeps a usable colour bitmap for recognize.
            val useForBitmap = sourceBitmap.copy(sourceBitmap.config, true)
            // Both images overwrite their original files as JPEG, so the recognize observer and
            // the next screen read the edited pictures from the same paths.
            ImageUtils.save(
                binaryBitmap,
                model.binaryPath,
                Bitmap.CompressFormat.JPEG,
                true,
            )
            ImageUtils.save(
                sourceBitmap,
                model.colorPath,
                Bitmap.CompressFormat.JPEG,
                true,
            )

            model.recognize(useForBitmap)
            val t2 = System.currentTimeMillis()
            LogUtils.error("onSaved: ET $t2")
            LogUtils.error("onSaved: SUM ${(t2 - t1).toFloat() / 1000}")
        }
    }

    /**
     * Couples each layer to this screen: it keeps the brush size constant on screen while zooming
     * and enables undo whenever a stroke is added.
     */
    private inner class DoodleViewWrapper(
        context: Context, bitmap: Bitmap, optimizeDrawing: Boolean, listener: IDoodleListener
    ) : DoodleView(context, bitmap, optimizeDrawing, listener) {
        /**
         * The new size is applied to whichever layer is visible, using its stored on-screen size,
         * since that is the layer being zoomed.
         */
        override fun setDoodleScale(scale: Float, px: Float, py: Float) {
            super.setDoodleScale(scale, px, py)
            if (sourceDoodleView.visibility == View.VISIBLE) {
                sourceDoodle.size = sourceDoodleParams.mPaintPixelSize / scale
            } else {
                binaryDoodle.size = binaryDoodleParams.mPaintPixelSize / scale
            }
        }

        /**
         * Any new item makes undo available; undo's own handler disables it again when the count
         * drops back to 0.
         */
        override fun addItem(item: IDoodleItem) {
            super.addItem(item)
            viewBinding.undo.setColorFilter(0xffffffff.toInt()) // 可用
            viewBinding.undo.isSelected = true // 可用
        }


    }

    /**
     * Read by BaseActivity when it styles the status bar.
     */
    override val statusBarDarkFont: Boolean get() {
        return false//  状态栏使用浅色字体
    }

    /**
     * Maps the EXIF orientation to 0, 90, 180 or 270 degrees. Any other value, including mirrored
     * orientations, and any exception while reading give 0.
     */
    private fun readPictureDegree(path: String): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(path)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return degree
    }

    /**
     * Item selection callbacks from DoodleOnTouchGestureListener are accepted but do nothing on
     * this screen.
     */
    override fun onSelectedItem(
        doodle: IDoodle?,
        selectableItem: IDoodleSelectableItem?,
        selected: Boolean
    ) {

    }

    /**
     * Creating a selectable item on tap is likewise ignored, so only brush strokes are added.
     */
    override fun onCreateSelectableItem(doodle: IDoodle?, x: Float, y: Float) {

    }

}
