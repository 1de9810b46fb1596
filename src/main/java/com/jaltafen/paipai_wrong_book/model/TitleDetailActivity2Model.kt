/*
 * Holds one stored wrong question for the older detail screen and uploads its edited pictures.
 * problem() loads the question by stemId through fetchWrongProblem and hands it to applyProblem.
 * Uploading is a fixed chain of six parts: stem, old stem, answer, old answer, remark and old
 * remark. Each part walks its picture list by index, and once its index runs past the list it
 * calls the next part directly. Only the end of the old remark list sets uploadContent.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.response.Problem2
import com.xulin.display.extension.dp
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The older question detail screen's model (TitleDetailActivity2): one stored wrong question by
 * stemId, with the same picture lists as TitleDetailActivity3Model.
 */
class TitleDetailActivity2Model(application: Application) : CoreModel(application) {

    val api: CoreApi by lazy { RetrofitClient.instance.create(CoreApi::class.java) }

    var stemId = ""
    var subjectName = ""
    var screenOrientation = false
    var maxWidth = 640.dp
    var show = 1

    val problem = MutableLiveData<Problem2>()
    val rotate = MutableLiveData<Int>()
    val uploadContent = MutableLiveData<Boolean>()

    var title: Spanned? = null
    /**
     * These are the stem picture lists, indexed by picture position; uploadContent and
     * uploadOldContent take their counts from titlePictures and oldTitlePictures. The stem
     * rotation is a Float per picture, while answer and remark keep Int degrees.
     */
    val titlePaths = arrayListOf<String>()
    val titlePictures = arrayListOf<String>()
    val oldTitlePaths = arrayListOf<String>()
    val oldTitlePictures = arrayListOf<String>()
    val titlePictureHeight = arrayListOf<Int>()
    val degree = arrayListOf<Float>()
    var showOldProblemPicture = false

    var answer: Spanned? = null
    val answerPaths = arrayListOf<String>()
    val answerPictures = arrayListOf<String>()
    val oldAnswerPaths = arrayListOf<String>()
    val oldAnswerPictures = arrayListOf<String>()
    val degreeAnswer = arrayListOf<Int>()
    var showOldAnswerPicture = false

    var remark: Spanned? = null
    val remarkPaths = arrayListOf<String>()
    val remarkPictures = arrayListOf<String>()
    val oldRemarkPaths = arrayListOf<String>()
    val oldRemarkPictures = arrayListOf<String>()
    val degreeRemark = arrayListOf<Int>()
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

    /**
     * Loads the question and downloads its pictures; problem is set once all are in.
     */
    fun problem() {
        showLoading()
        viewModelScope.launch {
            get({ fetchWrongProblem() }, { applyProblem(it, this@TitleDetailActivity2Model) })
        }
    }

    /**
     * Uploads the stem pictures from index on, then the old stem, answer, old answer, remark and
     * old remark pictures; uploadContent is set once all are up. A part without pictures is
     * skipped.
     */
    fun uploadContent(index: Int = 0) {
        // The next part is called directly, so an empty stem list starts the old stem upload at
        // once, and an index past every list sets uploadContent without sending any request.
        if (index >= titlePictures.size) return uploadOldContent()
        viewModelScope.launch {
            get({ UploadContentTask(this@TitleDetailActivity2Model, index)(this) }, {
                ContentPictureUploadHandler(this@TitleDetailActivity2Model, index)(it)
            })
        }
    }

    /**
     * The remaining parts follow the same pattern: at the list's end they hand over to the next
     * part, and otherwise they upload the picture at index through a request helper and pass the
     * reply to its handler.
     */
    fun uploadOldContent(index: Int = 0) {
        if (index >= oldTitlePictures.size) return uploadAnswer()
        viewModelScope.launch {
            get({ OldContentPictureUploadRequest(this@TitleDetailActivity2Model, index)() }, {
                OldContentPictureUploadHandler(this@TitleDetailActivity2Model, index)(it)
            })
        }
    }

    fun uploadAnswer(index: Int = 0) {
        if (index >= answerPictures.size) return uploadOldAnswer()
        viewModelScope.launch {
            get({
                // The answer picture is sent inline as a multipart field named file, read from
                // answerPictures at index and named after the current time in milliseconds.
                api.uploadPictureAnswer(
                    MultipartBody.Part.createFormData(
                        "file",
                        "${System.currentTimeMillis()}.jpg",
                        File(answerPictures[index]).asRequestBody("multipart/form-data".toMediaType())
                    )
                )
            }, { UploadAnswerResultTask(index, this@TitleDetailActivity2Model)(this, it) })
        }
    }

    fun uploadOldAnswer(index: Int = 0) {
        if (index >= oldAnswerPictures.size) return uploadRemark()
        viewModelScope.launch {
            get({ OldAnswerPictureUploadRequest(this@TitleDetailActivity2Model, index)() }, {
                OldAnswerPictureUploadHandler(this@TitleDetailActivity2Model, index)(it)
            })
        }
    }

    fun uploadRemark(index: Int = 0) {
        if (index >= remarkPictures.size) return uploadOldRemark()
        viewModelScope.launch {
            get({ RemarkPictureUploadRequest(this@TitleDetailActivity2Model, index)() }, {
                uploadRemarkResult(index, this@TitleDetailActivity2Model, it)
            })
        }
    }

    fun uploadOldRemark(index: Int = 0) {
        // uploadContent is set only here, once the old remark index runs past its list.
        if (index >= oldRemarkPictures.size) {
            uploadContent.value = true
            return
        }
        viewModelScope.launch {
            get({ OldRemarkPictureUploadRequest(this@TitleDetailActivity2Model, index)() }, {
                OldRemarkPictureUploadHandler(this@TitleDetailActivity2Model, index)(it)
            })
        }
    }
}
