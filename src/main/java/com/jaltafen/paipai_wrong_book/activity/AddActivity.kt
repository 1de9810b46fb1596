/*
 * Shows a photo of a question with an adjustable crop box and lets the user crop it, delete it, or
 * save it. The user can switch between a color image and a black-and-white image. The screen
 * receives both image paths and an optional Paper5.Border, and keeps them in AddActivityModel;
 * showColor there decides which image refreshPicture draws. On save, a background coroutine crops
 * both images to the box, writes the box into the border in a 720dp-wide coordinate space, and
 * passes the color crop to EditActivityModel. When the recognize LiveData of that model fires, the
 * recognized question is merged into the border, returned as the activity result, and the screen
 * closes.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.exifinterface.media.ExifInterface
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.container.AddActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.HintDialog
import com.jaltafen.paipai_wrong_book.dialog.LabelDialog
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.model.AddActivityModel
import com.jaltafen.paipai_wrong_book.model.EditActivityModel
import com.welvalor.wrongbook.core.extension.getPicturesPath
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddActivity : BaseActivity2() {
    companion object{
        @JvmStatic
        fun getIntent(context: Context,
                      colorPath:String,
                      binaryPath:String,
                      showColor:Boolean=false,
                      border:Paper5.Border?=null): Intent {
            // The extra keys must match the ones read in onCreate. The cast to Parcelable selects
            // the Parcelable putExtra overload, and a null border is allowed: it means a new box,
            // for which delete stays hidden and save stops before recognition.
            return Intent(context, AddActivity::class.java)
                .putExtra("colorPath", colorPath)
                .putExtra("binaryPath", binaryPath)
                .putExtra("showColor", showColor)
                .putExtra("border",border as Parcelable?)
        }
    }

    /**
     * Built on first use, so every handler and property below works on the same view instance.
     */
    private val addContainer: AddActivityContainer by lazy {
        AddActivityContainer(this)
    }
    /**
     * Holds this screen's state (paths, showColor, border, problem); recognizeModel runs the
     * recognition and publishes its result through recognize.
     */
    private val model:AddActivityModel by viewModels()
    private val recognizeModel: EditActivityModel by viewModels()

    override val statusBarView: View get() {
        return addContainer.statusBar
    }

    override val container: View get() {
        return  addContainer
    }

    override val baseModel: CoreModel get() {
        return  model
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.showColor = intent.getBooleanExtra("showColor", false)
        model.colorPicture = intent.getStringExtra("colorPath")?:""
        model.binaryPicture = intent.getStringExtra("binaryPath")?:""
        // A null border is accepted here; every later use of model.border goes through a null
        // check.
        model.border = intent.getParcelableExtra("border")
        // The border's problem is adopted only when it already has a gradeId, i.e. labels were set
        // before; otherwise model.problem keeps its own value.
        model.border?.let {
            if (it.problem.gradeId.isNotEmpty()){
                model.problem = it.problem
            }
        }
        //根据是否显示彩色图选择
        if (model.showColor){
            selectedSource()
        }else{
            selectedWrite()
        }
        //已有框选时显示删除按钮
        if (model.border != null){
            // Deleting only makes sense for a box that already exists, so the button is shown only
            // when a border was passed in.
            addContainer.function.delete.visibility = View.VISIBLE
        }
        addContainer.back.setOnClickListener {
            onBackPressed()
        }
        // Fires after recognition is posted. Index 0 of the three lists gets the title, an empty
        // answer and a copy of the first secId (or "" if there is none). For example, secIds
        // ["s1","s2"] becomes ["s1","s1","s2"], which keeps the three lists the same length.
        recognizeModel.recognize.observe(this){
            //写入sec_id
            val secId = if (recognizeModel.secIds.isNotEmpty()) recognizeModel.secIds[0] else ""
            recognizeModel.problems.add(0,recognizeModel.title)
            recognizeModel.answers.add(0,"")
            recognizeModel.secIds.add(0,secId)
            LogUtils.error("BorderActivity onCreate problems: ${recognizeModel.problems}")
            LogUtils.error("BorderActivity onCreate answers: ${recognizeModel.answers}")
            LogUtils.error("BorderActivity onCreate secId: ${recognizeModel.secIds}")
            //找到对应的元素 //加一个问题
            model.border?.let {
                // Labels are copied from the recognition only when the border has none of its own,
                // so labels the user already set survive. The question text is always replaced,
                // while answers are appended to the existing list.
                if (it.problem.gradeId.isEmpty()){
                    it.problem.gradeId = recognizeModel.problem.gradeId
                    it.problem.subjectId = recognizeModel.problem.subjectId
                    it.problem.subjectName = recognizeModel.problem.subjectName
                    it.problem.sourceId = recognizeModel.problem.sourceId
                    it.problem.masteryId = recognizeModel.problem.masteryId
                    it.problem.knowledgeId = recognizeModel.problem.knowledgeId
                    it.problem.reasonId = recognizeModel.problem.reasonId
                    it.problem.typeId = recognizeModel.problem.typeId
                    it.problem.customId = recognizeModel.problem.customId
                }
                it.problem.problem = recognizeModel.problem.problem
                it.problem.answer.addAll(recognizeModel.problem.answer)
            }
            //刷新视图 刷新采集页面
            setResult(0, Intent().putExtra("border", model.border as Parcelable?))
            // setResult is called before onBackPressed so the border reaches the caller when the
            // screen finishes.
            onBackPressed()
        }
        //相应功能
        addContainer.function.also {
            //添加
            it.add.setOnClickListener {
                // The dialog edits model.problem; its confirm callback only shows a warning toast.
                LabelDialog(model.problem){
                    ToasterUtils.warning("完善中...")
                }.show(supportFragmentManager)
            }
            //删除
            it.delete.setOnClickListener {
                // On confirm, the border's index is set to -1 and the border is returned with the
                // same result code a save uses.
                HintDialog(
                    text = "确认删除吗？",
                    sure = {
                        model.border?.index = -1
                        setResult(0, Intent().putExtra("border", model.border as Parcelable?))
                        onBackPressed()
                    }
                ).show(supportFragmentManager)
            }
            //保存
            it.save.setOnClickListener {
                showLoading()
                // Decoding, cropping and saving the files run on the IO dispatcher so the UI
                // thread does not stall.
                GlobalScope.launch(Dispatchers.IO) {
                    //获取原始图片大小
                    val colorSize = addContainer.content.wholeImageRect
                    //获取裁剪大小
                    val border = addContainer.content.cropRect
                    //裁剪彩色图片
                    val colorBitmap = BitmapFactory.decodeFile(model.colorPicture)
                    val colorCropBitmap = colorBitmap?.let {
                        // The ratio maps the on-screen crop box to bitmap pixels, treating
                        // wholeImageRect.right/bottom as the displayed width/height. For example,
                        // a 3000px bitmap shown 1000 wide gives a ratio of 3, so a crop left of
                        // 100 becomes pixel 300.
                        val widthRatio = colorBitmap.width.toFloat() / colorSize.right.toFloat()
                        val heightRatio = colorBitmap.height.toFloat() / colorSize.bottom.toFloat()
                        //裁剪彩色图
                        Bitmap.createBitmap(
                            it,
                            (border.left * widthRatio).toInt(),
                            (border.top * heightRatio).toInt(),
                            ((border.right - border.left) * widthRatio).toInt(),
                            ((border.bottom - border.top) * heightRatio).toInt()
                        )
                    }
                    //裁剪黑白图片
                    val binaryBitmap = BitmapFactory.decodeFile(model.binaryPicture)
                    val binaryCropBitmap = binaryBitmap?.let {
                        // Uses the binary bitmap's own size against the same on-screen reference,
                        // so the crop lands in the same place even if the two files differ in
                        // resolution.
                        val widthRatio = binaryBitmap.width.toFloat() / colorSize.right.toFloat()
                        val heightRatio = binaryBitmap.height.toFloat() / colorSize.bottom.toFloat()
                        //裁剪黑白图
                        Bitmap.createBitmap(
                            it,
                            (border.left * widthRatio).toInt(),
                            (border.top * heightRatio).toInt(),
                            ((border.right - border.left) * widthRatio).toInt(),
                            ((border.bottom - border.top) * heightRatio).toInt()
                        )
                    }
                    // Converts the box into a space 720dp wide. For example, if getDp(720f) is
                    // 1440 and the view width is 1000, the ratio is 1.44 and left 100 is stored as
                    // 144. refreshPicture divides by the same ratio to restore the box.
                    val bitmapRatio =
                        getDp(720f).toFloat() / colorSize.right.toFloat()
                    val left = (border.left * bitmapRatio).toInt()
                    val top = (border.top * bitmapRatio).toInt()
                    val width = ((border.right - border.left) * bitmapRatio).toInt()
                    val height = ((border.bottom - border.top) * bitmapRatio).toInt()
                    //用来识别的图片
                    val identifyBitmap = colorCropBitmap?.copy(colorCropBitmap.config, true)
                    val colorPath = MyApplication.app.getPicturesPath()
                    ImageUtils.save(colorCropBitmap, colorPath, Bitmap.CompressFormat.JPEG, true)
                    val binaryPath = MyApplication.app.getPicturesPath()
                    ImageUtils.save(binaryCropBitmap, binaryPath, Bitmap.CompressFormat.JPEG, true)
                    // A new box with no border only gets its files written; loading is hidden and
                    // recognition is skipped.
                    if (model.border == null) {
                        ToasterUtils.warning("完善中...")
                        runOnUiThread { hideLoading() }
                        return@launch
                    } else {
                        // Stores the saved file paths and the 720dp-space geometry. Width and
                        // height are stored, not right and bottom.
                        model.border?.also { border ->
                            border.colorPath = colorPath
                            border.binaryPath = binaryPath
                            border.left = left
                            border.top = top
                            border.width = width
                            border.height = height
                        }
                    }
                    // Recognition runs only if the color image decoded. The paths are set on
                    // recognizeModel first, so they are in place when its result reaches the
                    // observer.
                    identifyBitmap?.also {
                        recognizeModel.colorPath = colorPath
                        recognizeModel.binaryPath = binaryPath
                        recognizeModel.recognize(it)
                    }
                }
            }
        }
        //切换
        addContainer.switch.also {
            // Each tab updates showColor and its styling, then redraws with the other image and
            // puts the crop box back.
            it.source.setOnClickListener {
                selectedSource()
                refreshPicture()
            }
            it.write.setOnClickListener {
                selectedWrite()
                refreshPicture()
            }
        }
        //获取图片
        refreshPicture()
    }

    /**
     * 刷新图片
     */
    private fun refreshPicture(){
        // Depends on showColor, so selectedSource or selectedWrite must have run first.
        val path = if (model.showColor) model.colorPicture else model.binaryPicture
        //图片裁剪
        BitmapFactory.decodeFile(path)?.also {
            // The view gets the EXIF data of the same file along with the decoded bitmap.
            addContainer.content.setImageBitmap(it,ExifInterface(path))
            model.border?.also {border->
                val colorSize = addContainer.content.wholeImageRect
                // Inverse of the save scaling. wholeImageRect is read after setImageBitmap so it
                // describes the image just set. For example, a stored left of 144 divided by 1.44
                // gives 100.
                val bitmapRatio = getDp(720f).toFloat() / colorSize.right.toFloat()
                val cropX = border.left / bitmapRatio
                val cropY = border.top / bitmapRatio
                // The border keeps width and height, so the right and bottom edges are rebuilt by
                // adding them to the scaled origin.
                val cropRight = border.width / bitmapRatio + cropX
                val cropBottom = border.height / bitmapRatio + cropY
                addContainer.content.setCropRect(
                    Rect(
                        cropX.toInt(), cropY.toInt(),
                        cropRight.toInt(), cropBottom.toInt()
                    )
                )
            }
        }
    }

    /**
     * 选中源图片
     */
    private fun selectedSource(){
        // Marks the color image as active: the source tab turns white-on-blue and the write tab
        // gray. Only the colors differ from selectedWrite; the corner radii of both tabs are the
        // same in both methods.
        model.showColor = true
        addContainer.switch.also {
            it.source.isSelected = true
            it.source.setTextColor(Color.WHITE)
            it.source.background = RoundRectDrawable(
                radii = floatArrayOf(
                    getDp(29f).toFloat(),
                    getDp(29f).toFloat(),
                    0f, 0f, 0f, 0f,
                    getDp(29f).toFloat(), getDp(29f).toFloat()
                ), color = Color.rgb(0x29, 0x6C, 0xD6)
            )
            it.write.setTextColor(Color.rgb(0x66, 0x66, 0x66))
            it.write.background = RoundRectDrawable(
                radii = floatArrayOf(
                    0f, 0f,
                    getDp(29f).toFloat(), getDp(29f).toFloat(),
                    getDp(29f).toFloat(), getDp(29f).toFloat(),
                    0f, 0f
                ),
                color = Color.rgb(0xCC, 0xCC, 0xCC)
            )
        }
    }

    /**
     * 选中黑白图片
     */
    private fun selectedWrite(){
        // Mirror of selectedSource: the write tab gets the blue background and white text, and the
        // source tab turns gray.
        model.showColor = false
        addContainer.switch.also {
            it.source.isSelected = false
            it.source.setTextColor(Color.rgb(0x66, 0x66, 0x66))
            it.source.background = RoundRectDrawable(
                radii = floatArrayOf(
                    getDp(29f).toFloat(),
                    getDp(29f).toFloat(),
                    0f, 0f, 0f, 0f,
                    getDp(29f).toFloat(), getDp(29f).toFloat()
                ),
                color = Color.rgb(0xCC, 0xCC, 0xCC)
            )
            it.write.setTextColor(Color.WHITE)
            it.write.background = RoundRectDrawable(
                radii = floatArrayOf(
                    0f, 0f,
                    getDp(29f).toFloat(), getDp(29f).toFloat(),
                    getDp(29f).toFloat(), getDp(29f).toFloat(),
                    0f, 0f
                ),
                color = Color.rgb(0x29, 0x6C, 0xD6)
            )
        }
    }
}
