/*
 * Holds the edit screen's state for a photographed problem: image paths, rotation angle,
 * recognized title and the Problem2 being built. recognize() runs on the IO dispatcher. It rotates
 * the colour and binary image files in place, runs on-device OCR on the given bitmap and stores
 * the text as title. Unless isSupplement is set, that text goes to the problem search API, and the
 * original picture plus one entry per result are appended to problem. Every path, failures
 * included, ends by setting recognize to true.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.ImageUtils
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.extension.addColorBackground
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraCustom
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraKnowledge
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraMastery
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraReason
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraSource
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraSubject
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraTopicType
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.Problem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditActivityModel(application: Application) : CoreModel(application) {
    /**
     * Created on first use, which is the first getProblem call.
     */
    private val api by lazy { RetrofitClient.instance.create(CameraApi::class.java) }

    var paper: Paper5? = null
    var crop = ""
    var path = ""
    var colorPath = ""
    var binaryPath = ""
    var title = ""
    var answer = ""
    /**
     * problems, answers and secIds are parallel lists filled together from one search result each,
     * so index i in all three refers to the same result; getProblem relies on this when it reads
     * secIds[i] and answers[i].
     */
    val problems = arrayListOf<String>()
    val answers = arrayListOf<String>()
    val secIds = arrayListOf<String>()
    var isSupplement = false
    var screen = false
    /**
     * Every assignment in this class sets true, also after a failure, so it marks the end of
     * processing rather than success.
     */
    val recognize = MutableLiveData<Boolean>()
    /**
     * Applied to both image files during recognize; 0 skips rotation entirely.
     */
    var rotatePictureDegrees = 0f
    /**
     * Built once, on first access, from the stored camera label selections, with each missing
     * selection becoming an empty id; later label changes do not reach it.
     */
    val problem by lazy {
        Problem2(
            gradeId = userGradeSelected?.id ?: "",
            subjectId = labelCameraSubject?.id ?: "", subjectName = labelCameraSubject?.des ?: "",
            sourceId = labelCameraSource?.id ?: "", masteryId = labelCameraMastery?.id ?: "",
            knowledgeId = labelCameraKnowledge?.id ?: "", reasonId = labelCameraReason?.id ?: "",
            topicTypeId = labelCameraTopicType?.id ?: "", customId = labelCameraCustom?.id ?: ""
        )
    }

    fun recognize(bitmap: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val st = System.currentTimeMillis()
                LogUtils.error("imageProcessing: ST $st")
                LogUtils.error("recognize angle: $rotatePictureDegrees")
                // Rotation rewrites the files on disk; OCR below reads the bitmap argument, not
                // these files.
                rotateColorPicture()
                rotateBinaryPicture()
                LogUtils.error("imageProcessing title: $title")
                var text = ""
                var analyzer: MLTextAnalyzer? = null
                try {
                    // A fresh analyzer is made for each call, and the finally block stops it
                    // whether or not analysis throws.
                    analyzer = MLTextAnalyzer.Factory(MyApplication.app)
                        .setLocalOCRMode(1)
                        .setLanguage("zh")
                        .create()
                    val frame = MLFrame.fromBitmap(bitmap)
                    val blocks = analyzer!!.analyseFrame(frame)
                    // Block texts are joined in index order with no separator, so blocks "3x+1"
                    // and "=7" give "3x+1=7".
                    for (i in 0 until blocks.size()) {
                        blocks.keyAt(i)
                        val block = blocks.valueAt(i)
                        text += block.stringValue
                    }
                } catch (e: Exception) {
                    // An OCR failure leaves an empty title instead of aborting, so the search or
                    // signal still follows.
                    text = ""
                } finally {
                    analyzer?.stop()
                }
                title = text
                // Supplement mode only signals completion; problem gets no new entries.
                if (isSupplement) {
                    viewModelScope.launch(Dispatchers.Main) { recognize.value = true }
                } else {
                    getProblem(text)
                }

                val et = System.currentTimeMillis()
                LogUtils.error("imageProcessing: ET $et")
                LogUtils.error("imageProcessing: SUM ${(et - st) / 1000f}")
            } catch (e: Exception) {
                // Failures outside OCR, such as an image file that cannot be decoded during
                // rotation, clear the title. The flag is set on Main because LiveData.setValue
                // must run on the main thread.
                launch(Dispatchers.Main) {
                    title = ""
                    recognize.value = true
                }
            }
        }
    }

    /**
     * Sends the recognized text to the search API and fills problem from the results in complete.
     */
    private fun getProblem(content: String) {
        LogUtils.error("getProblem: ST ${System.currentTimeMillis()}")
        viewModelScope.launch(Dispatchers.IO) {
            get(api = {
                api.getProblem(Problem(content))
            }, success = { data ->
                if (!reviewMode) {
                    // In review mode the results are dropped, so complete adds only the
                    // original-picture entry.
                    data.forEach {
                        problems.add(it.content ?: "")
                        answers.add(it.answer ?: "")
                        secIds.add(it.secId ?: "")
                    }
                }
            }, complete = {
                val secId = if (secIds.isNotEmpty()) secIds[0] else ""
                // the original picture goes first, followed by one entry per recognized problem
                val original = Problem2.Content(0, "\u539f\u56fe", secId, false, true, title)
                original.addPath(colorPath, binaryPath)
                problem.problem.add(original)
                problem.answer.add(Problem2.Content())
                problems.forEachIndexed { i, content2 ->
                    val item = Problem2.Content(i + 1, "${i + 1}", secIds[i], true, false, content2)
                    // Every entry reuses the same two image paths. problem.problem and
                    // problem.answer stay aligned: index 0 is the original with an empty answer,
                    // and index i+1 holds problems[i] with answers[i]. For example, two results
                    // give three entries in each list.
                    item.addPath(colorPath, binaryPath)
                    problem.problem.add(item)
                    problem.answer.add(Problem2.Content(content = answers[i]))
                }
                recognize.value = true
            })
        }
    }

    /**
     * Decodes the colour file and rotates it with filtering. It passes the result through
     * addColorBackground and overwrites the same path as JPEG. A 90° turn of an 800x600 image
     * yields 600x800.
     */
    private fun rotateColorPicture() {
        if (rotatePictureDegrees == 0f) return
        val matrix = Matrix()
        matrix.setRotate(rotatePictureDegrees)
        val source = BitmapFactory.decodeFile(colorPath)
        val bitmap =
            Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        ImageUtils.save(bitmap.addColorBackground(), colorPath, Bitmap.CompressFormat.JPEG, true)
    }

    /**
     * Same steps as rotateColorPicture, applied to the binary image file.
     */
    private fun rotateBinaryPicture() {
        if (rotatePictureDegrees == 0f) return
        val matrix = Matrix()
        matrix.setRotate(rotatePictureDegrees)
        val source = BitmapFactory.decodeFile(binaryPath)
        val bitmap =
            Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        ImageUtils.save(bitmap.addColorBackground(), binaryPath, Bitmap.CompressFormat.JPEG, true)
    }
}
