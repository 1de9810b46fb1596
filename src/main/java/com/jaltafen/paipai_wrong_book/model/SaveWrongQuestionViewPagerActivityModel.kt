/*
 * Holds the state for paging through cropped question regions: the crop result, the current
 * position and the category ids picked for the question. newPatOcrOcrQuestion2 uploads the image
 * of one region to a question search endpoint and stores the hits in datas2. add2WrongBook2 then
 * builds the save request from the current region, the datas2 entry at the same position and the
 * selected ids. Each network call shows loading, launches in viewModelScope and passes hideLoading
 * as the last lambda to get. Set currentQuestionPosition first, because the default index and
 * getCurrentRegion both read it.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.AddProblemRequest2
import com.jaltafen.paipai_wrong_book.response.NewPatFileUploadFileBean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOcrQuestion2Bean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOcrQuestionBean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrXuekeSearchQuestionsBean
import com.jaltafen.paipai_wrong_book.response.NewPatQuestionAddBean
import com.jaltafen.paipai_wrong_book.response.ProblemRepeat

import java.io.File

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class SaveWrongQuestionViewPagerActivityModel constructor(application: Application) : CoreModel(application) {
    /**
     * 切过图的原图
     */
    var patOcrCut: NewPatOcrCutQuestionBean? = null

    var data0: NewPatOcrOcrQuestionBean? = null
    var data1: NewPatOcrOcrQuestion2Bean? = null
    /**
     * Search hits for the cropped image, read by currentQuestionPosition in add2WrongBook2. The
     * whole list is replaced on each successful search.
     */
    var datas2 :ArrayList<NewPatOcrXuekeSearchQuestionsBean> ? = null
    fun newPatOcrOcrQuestion(index: Int = currentQuestionPosition, success: () -> Unit) {

    }
    /**
     * The index only picks which region's image to send. The result still lands in datas2 as a
     * whole list, not at that index.
     */
    fun newPatOcrOcrQuestion2(
        lifecycleOwner: LifecycleOwner,
        index: Int = currentQuestionPosition,
        success: () -> Unit
    ) {
        // binaryPath is preferred over colorPath. With no region at index (for example index 3
        // with two regions), or neither path set, filePath is empty, so the exists check fails and
        // the method warns and returns before showing loading.
        val filePath =
            patOcrCut?.regions?.getOrNull(index)?.let {
                when {
                    it.binaryPath != null -> {
                        it.binaryPath
                    }
                    it.colorPath != null -> {
                        it.colorPath
                    }
                    else -> {
                        ""
                    }
                }
            } ?: ""
        val file = File(filePath)
        if (!file.exists()) {
            ToasterUtils.warning("未找到裁剪的图片用于识别")
            return
        }
        showLoading()
        viewModelScope.launch {
            get(
                {
                    val body = file.asRequestBody("multipart/form-data".toMediaType())
                    // The multipart part is named "file" and keeps the local file name.
                    val filePart = MultipartBody.Part.createFormData("file", file.name, body)
                    api.newPatOcrXuekeSearchQuestions(filePart)
                }, {
                    datas2= it
                    success()
                }, {
                   // The warning is shown only for a non-200 code, but success is called either
                   // way. The caller then continues with datas2 left as it was, possibly null.
                   if (it.code!= 200){
                       ToasterUtils.warning(it.message)
                   }
                    success()
                }, {
                  hideLoading()
                }
            )
        }

    }
/**
 * The list handed to onSuccess may be null. No error lambda is passed here, so failures reach
 * onSuccess only if get does that itself.
 */
fun problemRepeat(stemTitle:String,onSuccess:(ArrayList<ProblemRepeat>?)->Unit){
    showLoading()
    viewModelScope.launch {
        get (  {
            api.problemRepeat(stemTitle)
        },{
            onSuccess(it)
        }) {
            hideLoading()
        }

    }
}
    fun uploadFile(path: String, success: (NewPatFileUploadFileBean) -> Unit) {
        val file = File(path)
        if (!file.exists()) {
            ToasterUtils.warning("未找到裁剪的图片")
            return
        }
        showLoading()
        viewModelScope.launch {
            get(
                {
                    val body = file.asRequestBody("multipart/form-data".toMediaType())
                    // The server receives a name made of the current time in milliseconds plus
                    // ".jpg", not the local file name.
                    val filePart = MultipartBody.Part.createFormData("file", System.currentTimeMillis().toString()+".jpg", body)
                    api.newPatFileUploadFile(filePart)
                }, {
                  success(it)
                }
            ) {
                hideLoading()
            }
        }

    }

    fun add2WrongBook2(
        isOriginalImg: Boolean,
        content: String,
        answer: String?,
        analysis: String?,
        remark: String?,
        questionLikenessList: List<NewPatOcrOcrQuestion2Bean.Question?>?,
        success: (NewPatQuestionAddBean) -> Unit
    ) {
        var content1 =  content
        val currentRegion = getCurrentRegion()
        // Without a region at currentQuestionPosition, this returns silently: no loading is shown
        // and success is not called.
        if (currentRegion == null) {
            return
        }
        showLoading()
        // Copies each knowledge item's id into chengGuoId on data1 before the request is sent. The
        // return@forEach in the inner lambda skips only that null item.
        data1?.questions?.forEach {
            it?.knowledgeList?.forEach {
                it ?: return@forEach
                it.chengGuoId = it.id
            }
        }
        viewModelScope.launch {
            get(
                {
                    // isShow is 1 for the original image and 2 otherwise. questionId and
                    // knowledgeList come from datas2 at the same position as the region, and are
                    // null when datas2 is shorter. A missing stemImgId is sent as an empty string.
                    val request = AddProblemRequest2(
                        isShow = if (isOriginalImg) 1 else 2,
                        subjectId = subjectId,
                        masterLevelId = masteryId,
                        errorReasonId = reasonId,
                        errorTypeId = typeId,
                        errorSourceId = sourceId,
                        qid = datas2?.getOrNull(currentQuestionPosition)?.id,
                        content = content1,
                        stemImgId = currentRegion.stemImgId ?: "",
                        stemImgWidth = currentRegion.stemImgWidth,
                        stemImgHeight = currentRegion.stemImgHeight,
                        stemOldImgId = currentRegion.stemOldImgId ?: "",
                        stemOldImgWidth = currentRegion.stemOldImgWidth,
                        stemOldImgHeight = currentRegion.stemOldImgHeight,
                        questionLikenessList = questionLikenessList?.filterNotNull(),
                        customId = customId,
                        analysis = analysis,
                        answer = answer,
                        knowledge = knowledgeId,
                        knowledgeList = datas2?.getOrNull(currentQuestionPosition)?.question?.knowledgeList,
                        remark = remark,
                        answerOldImgId = currentRegion.answerOldImgId,
                        remarkImgPath = null,
                    )
                    api.newPatQuestionAdd(request)
                }, {
                    success(it)
                }
            ) {
                hideLoading()
            }
        }

    }

    /**
     * Index shared by patOcrCut.regions and datas2. A value past either list yields null from
     * getOrNull instead of throwing.
     */
    var currentQuestionPosition: Int = 0

    fun getCurrentRegion(): NewPatOcrCutQuestionBean.Region? {
        return patOcrCut?.regions?.getOrNull(currentQuestionPosition)
    }

    /**
     * These selection ids default to empty strings and are sent unchanged in add2WrongBook2 if
     * never set.
     */
    var subjectId: String = ""
    var subjectName: String = ""
    var sourceId: String = ""
    var masteryId: String = ""
    var knowledgeId: String = ""
    var reasonId: String = ""
    var typeId: String = ""
    var customId: String = ""
    var repeatSubjectId: String? = null

    /**
     * Built on first use from RetrofitClient.getInstance(), after which every call in this model
     * reuses it.
     */
    private val api: CameraApi by lazy {
        RetrofitClient.getInstance().create(CameraApi::class.java)
    }

}
