package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Environment
import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.extension.addColorBackground
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.response.Problem2
import com.xulin.display.extension.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/**
 * One stored wrong question (by stemId), shared by TitleDetailActivity3 and its pages. For stem,
 * answer and remark: *Paths are the local unrotated files, *Pictures the shown (rotated) ones, the
 * old* lists the colour originals, and the degree lists each picture's rotation.
 */
class TitleDetailActivity3Model(application: Application) : CoreModel(application) {

    val api: CoreApi by lazy { RetrofitClient.instance.create(CoreApi::class.java) }

    var stemId = ""
    var gradeId = ""
    var subjectId = ""
    var subjectName = ""
    var screenOrientation = false
    var maxWidth = 640.dp

    val problem = MutableLiveData<Problem2>()
    val deletePaper = MutableLiveData<Boolean>()
    val rotate = MutableLiveData<Int>()
    val uploadContent = MutableLiveData<Boolean>()

    // 1 shows the pictures, 2 the recognised text
    var isShow = 1

    var title: Spanned? = null
    var titlePaths = arrayListOf<String>()
    var titlePictures = arrayListOf<String>()
    var oldTitlePaths = arrayListOf<String>()
    var oldTitlePictures = arrayListOf<String>()
    var titlePictureHeight = arrayListOf<Int>()
    var degree = arrayListOf<Float>()
    var showOldProblemPicture = false

    var answer: Spanned? = null
    var answerPaths = arrayListOf<String>()
    var answerPictures = arrayListOf<String>()
    var oldAnswerPaths = arrayListOf<String>()
    var oldAnswerPictures = arrayListOf<String>()
    var degreeAnswer = arrayListOf<Int>()
    var showOldAnswerPicture = false

    var remark: Spanned? = null
    var remarkPaths = arrayListOf<String>()
    var remarkPictures = arrayListOf<String>()
    var oldRemarkPaths = arrayListOf<String>()
    var oldRemarkPictures = arrayListOf<String>()
    var degreeRemark = arrayListOf<Int>()
    var showOldRemarkPicture = false

    // The uploaded pictures' urls and sizes, comma-separated in picture order
    var contentPicture = ""
    var contentWidth = ""
    var contentHeight = ""
    var oldContentPicture = ""
    var oldContentWidth = ""
    var oldContentHeight = ""
    var answerPicture = ""
    var answerWidth = ""
    var answerHeight = ""
    var oldAnswerPicture = ""
    var oldAnswerWidth = ""
    var oldAnswerHeight = ""
    var remarkPicture = ""
    var remarkWidth = ""
    var remarkHeight = ""
    var oldRemarkPicture = ""
    var oldRemarkWidth = ""
    var oldRemarkHeight = ""

    var rotateLeftLaunch: Job? = null
    var rotateRightLaunch: Job? = null
    var rotateAnswerLeftLaunch: Job? = null
    var rotateAnswerRightLaunch: Job? = null
    var rotateRemarkLeftLaunch: Job? = null
    var rotateRemarkRightLaunch: Job? = null

    /**
     * Loads the question and its pictures; problem is set once all are downloaded.
     */
    fun problem() {
        showLoading()
        viewModelScope.launch {
            get({ requestProblem(this@TitleDetailActivity3Model) }, {
                ProblemResetLauncher(this@TitleDetailActivity3Model)(this, it)
            })
        }
    }

    /**
     * Downloads the question's pictures (blocking: call it off the main thread) and fills the lists.
     */
    fun loadProblemDetail(problem: Problem2) {
        applyProblem(viewModelScope, problem, this)
    }

    fun deletePaper() {
        showLoading()
        viewModelScope.launch {
            update({ deletePaperRequest(this@TitleDetailActivity3Model) }, {
                hideLoadingAfterDelete(this@TitleDetailActivity3Model)
                markPaperDeleted(this@TitleDetailActivity3Model)
            })
        }
    }

    // A long press rotates by one degree every 300 ms until the job is cancelled
    fun rotateLeft(index: Int) {
        if (rotateLeftLaunch != null) return
        rotateLeftLaunch = repeatOnMain { RotateLeftTask(this, index).run() }
    }

    fun rotateRight(index: Int) {
        if (rotateRightLaunch != null) return
        rotateRightLaunch = repeatOnMain { RotateRightTask(this, index).run() }
    }

    fun rotateAnswerLeft(index: Int, listener: () -> Unit) {
        if (rotateAnswerLeftLaunch != null) return
        rotateAnswerLeftLaunch = repeatOnMain { RotateAnswerLeftTask(this, index, listener).run() }
    }

    fun rotateAnswerRight(index: Int, listener: () -> Unit) {
        if (rotateAnswerRightLaunch != null) return
        rotateAnswerRightLaunch = repeatOnMain { RotateAnswerRightTask(this, index, listener).run() }
    }

    fun rotateRemarkLeft(index: Int, listener: () -> Unit) {
        if (rotateRemarkLeftLaunch != null) return
        rotateRemarkLeftLaunch = repeatOnMain { RotateRemarkLeftTask(this, index, listener).run() }
    }

    fun rotateRemarkRight(index: Int, listener: () -> Unit) {
        if (rotateRemarkRightLaunch != null) return
        rotateRemarkRightLaunch = repeatOnMain { RotateRemarkRightTask(this, index, listener).run() }
    }

    private fun repeatOnMain(step: () -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        while (true) {
            launch(Dispatchers.Main) { step() }
            delay(300)
        }
    }

    /**
     * Turns stem picture index by value degrees (the total kept within a turn), for both the shown
     * and the original picture; rotate then posts index.
     */
    fun rotate(index: Int, value: Float) {
        showLoading()
        degree[index] = (degree[index] + value) % 360f
        val angle = degree[index]
        viewModelScope.launch(Dispatchers.IO) {
            val picture = rotateFile(titlePaths[index], angle)
            val oldPicture = if (index < oldTitlePaths.size) rotateFile(oldTitlePaths[index], angle) else null
            launch(Dispatchers.Main) {
                // Only the job of the latest angle stores its pictures.
                if (degree[index] == angle) {
                    titlePictures[index] = picture
                    if (oldPicture != null) oldTitlePictures[index] = oldPicture
                    RotateFinisher(this@TitleDetailActivity3Model, index).run()
                } else hideLoading()
            }
        }
    }

    fun rotateAnswer(index: Int, value: Int, listener: () -> Unit) {
        if (answerPictures.isEmpty()) return
        showLoading()
        degreeAnswer[index] = (degreeAnswer[index] + value) % 360
        val angle = degreeAnswer[index].toFloat()
        viewModelScope.launch(Dispatchers.IO) {
            val picture = rotateFile(answerPaths[index], angle)
            val oldPicture = if (index < oldAnswerPaths.size) rotateFile(oldAnswerPaths[index], angle) else null
            launch(Dispatchers.Main) {
                // Only the job of the latest angle stores its pictures.
                if (degreeAnswer[index].toFloat() == angle) {
                    answerPictures[index] = picture
                    if (oldPicture != null) oldAnswerPictures[index] = oldPicture
                    RotateAnswerFinisher(listener, this@TitleDetailActivity3Model).run()
                } else hideLoading()
            }
        }
    }

    fun rotateRemark(index: Int, value: Int, listener: () -> Unit) {
        if (remarkPictures.isEmpty()) return
        showLoading()
        degreeRemark[index] = (degreeRemark[index] + value) % 360
        val angle = degreeRemark[index].toFloat()
        viewModelScope.launch(Dispatchers.IO) {
            val picture = rotateFile(remarkPaths[index], angle)
            val oldPicture = if (index < oldRemarkPaths.size) rotateFile(oldRemarkPaths[index], angle) else null
            launch(Dispatchers.Main) {
                // Only the job of the latest angle stores its pictures.
                if (degreeRemark[index].toFloat() == angle) {
                    remarkPictures[index] = picture
                    if (oldPicture != null) oldRemarkPictures[index] = oldPicture
                    RotateRemarkFinisher(listener, this@TitleDetailActivity3Model).run()
                } else hideLoading()
            }
        }
    }

    /**
     * Saves source turned by angle as a new file (under the app's Downloads folder from Android Q)
     * and returns its path; the source stays as it is, so steps never stack re-encoded copies.
     */
    private fun rotateFile(source: String, angle: Float): String {
        val dir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getApplication<Application>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        } else {
            Environment.getExternalStorageDirectory().path
        }
        val path = dir + File.separator + System.nanoTime() + ".jpg"
        val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }
        val bitmap = BitmapFactory.decodeFile(source, options).run {
            setHasAlpha(true)
            Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { setRotate(angle) }, true)
        }
        ImageUtils.save(bitmap.addColorBackground(), path, Bitmap.CompressFormat.JPEG, true)
        return path
    }

    /**
     * Uploads the stem pictures from index on, then the old stem, answer, old answer, remark and
     * old remark pictures; uploadContent is set once all are up. A part without pictures is
     * skipped.
     */
    fun uploadContent(index: Int = 0) {
        if (index >= titlePictures.size) return uploadOldContent()
        viewModelScope.launch {
            get({ uploadContentPicture(index) }, { onContentUploaded(index, it) })
        }
    }

    fun uploadOldContent(index: Int = 0) {
        if (index >= oldTitlePictures.size) return uploadAnswer()
        viewModelScope.launch {
            get({ uploadOldContentPicture(index) }, { onOldContentUploaded(index, it) })
        }
    }

    fun uploadAnswer(index: Int = 0) {
        if (index >= answerPictures.size) return uploadOldAnswer()
        viewModelScope.launch {
            get({ UploadAnswerTask(this@TitleDetailActivity3Model, index).run() }, { onAnswerUploaded(index, it) })
        }
    }

    fun uploadOldAnswer(index: Int = 0) {
        if (index >= oldAnswerPictures.size) return uploadRemark()
        viewModelScope.launch {
            get({ uploadOldAnswerPicture(index) }, { onOldAnswerUploaded(index, it) })
        }
    }

    fun uploadRemark(index: Int = 0) {
        if (index >= remarkPictures.size) return uploadOldRemark()
        viewModelScope.launch {
            get({ uploadRemarkPicture(this@TitleDetailActivity3Model, index) }, {
                handleRemarkUpload(this@TitleDetailActivity3Model, index, it)
            })
        }
    }

    fun uploadOldRemark(index: Int = 0) {
        if (index >= oldRemarkPictures.size) {
            uploadContent.value = true
            return
        }
        viewModelScope.launch {
            get({ uploadOldRemarkPicture(index) }, {
                handleOldRemarkUpload(this@TitleDetailActivity3Model, index, it)
            })
        }
    }
}
