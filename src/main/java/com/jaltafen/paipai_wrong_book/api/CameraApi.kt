package com.jaltafen.paipai_wrong_book.api

import com.jaltafen.paipai_wrong_book.mmkv.userNo
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.network.BaseBean2Result
import com.jaltafen.paipai_wrong_book.network.BaseBeanAli
import com.jaltafen.paipai_wrong_book.network.BaseBeanCG
import com.jaltafen.paipai_wrong_book.request.AddProblemRequest2
import com.jaltafen.paipai_wrong_book.request.AddSubject
import com.jaltafen.paipai_wrong_book.request.Problem
import com.jaltafen.paipai_wrong_book.response.AddSubject2
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrImgTranslationBean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOralBean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrPictureSolutionBean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrRecognitionBean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrRectify2AndOcrEraseBean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrRectifyBean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrXuekeSearchQuestionsBean
import com.jaltafen.paipai_wrong_book.response.NewPatQuestionAddBean
import com.jaltafen.paipai_wrong_book.response.PaperDetail
import com.jaltafen.paipai_wrong_book.response.ProblemRepeat
import com.jaltafen.paipai_wrong_book.response.ServerOauthTokenBean
import com.jaltafen.paipai_wrong_book.response.VipIsStart

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Picture, OCR and AI endpoints. Each result keeps the wrapper the service answers with: BaseBean,
 * BaseBean2Result (errorCode/result), BaseBeanAli (code/data), BaseBeanCG (errCode/content) or the
 * flat BaseBean2T subclass of the translation. Uploads are multipart; the cut-question and erase
 * calls name their part "img", the others "file".
 */
interface CameraApi : CoreApi {
    /**
     * 题库按识别文字搜题
     */
    @POST("api/bank/es/search/problem")
    suspend fun getProblem(@Body request: Problem): BaseBean<com.jaltafen.paipai_wrong_book.response.Problem>

    /**
     * 拍摄的试卷详情. A null paperId sends no paperId parameter.
     */
    @GET("api/take/newPaper/detail")
    suspend fun getPaperDetail(@Query("paperId") paperId: String?): BaseBean<PaperDetail>

    /**
     * 切题: question regions of the picture
     */
    @Multipart
    @POST("/newPat/ocr/cutQuestionFile")
    suspend fun newPatOcrCutQuestionFile(
        @Part img: MultipartBody.Part
    ): BaseBean2Result<NewPatOcrCutQuestionBean>

    /**
     * 去手写: eraseEnhanceImg is the picture without handwriting, as base64
     */
    @Multipart
    @POST("/newPat/ocr/eraseFile")
    suspend fun newPatOcrEraseFile(
        @Part img: MultipartBody.Part
    ): BaseBean2Result<Any>

    /**
     * 上传图片，请求矫正
     */
    @Multipart
    @POST("/newPat/ocr/rectify")
    suspend fun newPatOcrRectify(
        @Part file: MultipartBody.Part
    ): BaseBean<NewPatOcrRectifyBean>

    /**
     * 矫正: JSON body {media_id: base64 picture, keep_ori}
     */
    @POST("/newPat/ocr/rectify2")
    suspend fun newPatOcrRectify2(@Body body: RequestBody): BaseBeanAli<NewPatOcrRectifyBean>

    /**
     * 矫正并去手写: JSON body {media_id: base64 picture, keep_distortion, keep_ori}
     */
    @POST("/newPat/ocr/rectify2AndErase")
    suspend fun newPatOcrRectify2AndOcrErase(@Body body: RequestBody): BaseBeanAli<NewPatOcrRectify2AndOcrEraseBean>

    /**
     * 题库服务的accessToken
     */
    @GET("/newPat/server/oauthToken")
    suspend fun serverOauthToken(): BaseBeanCG<ServerOauthTokenBean>

    /**
     * 口算批改
     */
    @Multipart
    @POST("/newPat/ocr/oral")
    suspend fun newPatOcrOral(
        @Part file: MultipartBody.Part
    ): BaseBean<NewPatOcrOralBean>

    /**
     * 文字识别
     */
    @Multipart
    @POST("/newPat/ocr/recognition")
    suspend fun newPatOcrRecognition(
        @Part file: MultipartBody.Part
    ): BaseBean<NewPatOcrRecognitionBean>

    /**
     * 拍照搜题
     */
    @Multipart
    @POST("/newPat/ocr/xuekeSearchQuestions")
    suspend fun newPatOcrXuekeSearchQuestions(
        @Part file: MultipartBody.Part
    ): BaseBean<ArrayList<NewPatOcrXuekeSearchQuestionsBean>>

    /**
     * 错题本中的重复题
     */
    @POST("/newPat/question/repeat")
    suspend fun problemRepeat(@Query("stemTitle") stemTitle: String): BaseBean<ArrayList<ProblemRepeat>>

    /**
     * 添加错题 (拍照录题)
     */
    @POST("/newPat/question/add")
    suspend fun newPatQuestionAdd(@Body request: AddProblemRequest2): BaseBean<NewPatQuestionAddBean>

    /**
     * 解答已上传的图片; the answer itself arrives over the WebSocket. type 1 试题解答, otherwise 作业批改.
     */
    @POST("/newPat/ocr/urlStreamSolution")
    suspend fun newPatOcrUrlStreamSolution(
        @Query("fileUrl") fileUrl: String,
        @Query("type") type: Int
    ): BaseBean<Any>

    /**
     * 拍照解答, answered at once. type 1 试题解答, otherwise 作业批改.
     */
    @Multipart
    @POST("/newPat/ocr/pictureSolution")
    suspend fun newPatOcrPictureSolution(
        @Query("type") type: Int,
        @Part file: MultipartBody.Part
    ): BaseBean<NewPatOcrPictureSolutionBean>

    /**
     * 拍照解答 streamed over the WebSocket of studyNo (read at call time).
     */
    @Multipart
    @POST("/newPat/ocr/streamSolution")
    suspend fun newPatOcrStreamSolution(
        @Query("type") type: Int,
        @Query("studyNo") studyNo: String = userNo,
        @Part file: MultipartBody.Part
    ): BaseBean<Any>

    /**
     * 拍照翻译. The payload fields sit at the top level next to errorCode.
     */
    @Multipart
    @POST("/newPat/ocr/imgTranslation")
    suspend fun newPatOcrImgTranslation(
        @Part file: MultipartBody.Part
    ): NewPatOcrImgTranslationBean

    /**
     * 试卷页是否提示开通会员
     */
    @GET("api/member/vip/isStart")
    suspend fun getVipIsStart(): BaseBean<VipIsStart>

    /**
     * 添加学科. Same endpoint as MineApi.addSubject.
     */
    @POST("api/user/add/subject")
    suspend fun addSubject(@Body request: AddSubject): BaseBean<AddSubject2>
}
