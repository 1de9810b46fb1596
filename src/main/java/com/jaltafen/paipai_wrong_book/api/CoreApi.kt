/*
 * Declares the Retrofit service the app uses for its backend calls, covering wrong-question upload
 * and editing, grade and subject settings, paper generation, document conversion, recitation
 * materials, paper management and tutorials. Each suspend method binds one endpoint, and Retrofit
 * turns its annotations into a request path, query, multipart parts or JSON body. All methods
 * except downloadFile expect a BaseBean wrapper around the typed payload. downloadFile takes an
 * absolute URL and returns the raw streamed body. Several default arguments read global state
 * (MyApplication channel, brand, model and version code, userGradeSelected and userPhone), so
 * their values depend on that state at call time.
 */
package com.jaltafen.paipai_wrong_book.api

import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.mmkv.userPhone
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.AddAdult
import com.jaltafen.paipai_wrong_book.request.AddMaterialDetailRequest
import com.jaltafen.paipai_wrong_book.request.AddPaperRequest
import com.jaltafen.paipai_wrong_book.request.AddProblemRequest
import com.jaltafen.paipai_wrong_book.request.Delete
import com.jaltafen.paipai_wrong_book.request.DeletePaper
import com.jaltafen.paipai_wrong_book.request.EditMaterial
import com.jaltafen.paipai_wrong_book.request.Ids
import com.jaltafen.paipai_wrong_book.request.LearningCreatePaper
import com.jaltafen.paipai_wrong_book.request.LearningCreatePaperOld
import com.jaltafen.paipai_wrong_book.request.Material
import com.jaltafen.paipai_wrong_book.request.Paper
import com.jaltafen.paipai_wrong_book.request.ShowSubject
import com.jaltafen.paipai_wrong_book.request.SourceLabel
import com.jaltafen.paipai_wrong_book.request.SubjectWrongTopic
import com.jaltafen.paipai_wrong_book.request.UpdateProblem
import com.jaltafen.paipai_wrong_book.request.UpdateUser
import com.jaltafen.paipai_wrong_book.response.AddAdult as AddAdult2
import com.jaltafen.paipai_wrong_book.response.AddMaterialDetailResponse
import com.jaltafen.paipai_wrong_book.response.AddPaperResponse
import com.jaltafen.paipai_wrong_book.response.AddProblemResponse
import com.jaltafen.paipai_wrong_book.response.Adult
import com.jaltafen.paipai_wrong_book.response.AllArea
import com.jaltafen.paipai_wrong_book.response.AppVersion
import com.jaltafen.paipai_wrong_book.response.ClassLabel
import com.jaltafen.paipai_wrong_book.response.GetPaper
import com.jaltafen.paipai_wrong_book.response.Grade
import com.jaltafen.paipai_wrong_book.response.GradeInfoResponse
import com.jaltafen.paipai_wrong_book.response.GradeName
import com.jaltafen.paipai_wrong_book.response.LQHYStateResponse
import com.jaltafen.paipai_wrong_book.response.Label
import com.jaltafen.paipai_wrong_book.response.Material as Material2
import com.jaltafen.paipai_wrong_book.response.MaterialDetail
import com.jaltafen.paipai_wrong_book.response.NewPatAgentBindBean
import com.jaltafen.paipai_wrong_book.response.NewPatFileUploadBean
import com.jaltafen.paipai_wrong_book.response.NewPatFileUploadFileBean
import com.jaltafen.paipai_wrong_book.response.Paper2
import com.jaltafen.paipai_wrong_book.response.Problem2
import com.jaltafen.paipai_wrong_book.response.SelectedSetting
import com.jaltafen.paipai_wrong_book.response.Setting
import com.jaltafen.paipai_wrong_book.response.SourceLabel as SourceLabel2
import com.jaltafen.paipai_wrong_book.response.Subject
import com.jaltafen.paipai_wrong_book.response.SubjectName
import com.jaltafen.paipai_wrong_book.response.SubjectWrongTopic as SubjectWrongTopic2
import com.jaltafen.paipai_wrong_book.response.Textbook
import com.jaltafen.paipai_wrong_book.response.Tutorial
import com.jaltafen.paipai_wrong_book.response.Upload
import com.jaltafen.paipai_wrong_book.response.User
import com.jaltafen.paipai_wrong_book.response.Vip
import com.jaltafen.paipai_wrong_book.view.ProblemContentView
import com.xulin.extension.getAppVersionCode

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Because the methods are suspend functions, Retrofit runs each request and resumes the caller
 * with the decoded body. For body-returning suspend methods, a non-2xx status is thrown as an
 * HttpException rather than returned. Paths without a leading slash are appended to the base URL's
 * path. Paths that start with a slash, such as the newPat and nonMember endpoints, replace the
 * base URL's whole path and keep only its scheme and host. Kotlin default parameters are evaluated
 * when the method is called. For example, getShowSubject() with no argument reads
 * userGradeSelected at that moment, and the gradeId query falls back to the literal default in the
 * code when that value is null.
 */
interface CoreApi {

    /**
     * 获取App版本号
     */
    @GET("api/app/getVersion")
    suspend fun getAppVersion(
        @Query("appUseSys") appUseSys: Int = 1,
        @Query("appType") appType: Int = 1,
        @Query("model") brand: String = MyApplication.channel.lowercase(),
        @Query("newVersion") version: String = MyApplication.app.getAppVersionCode().toString()
    ): BaseBean<AppVersion>

    /**
     * 登入时发送设备型号和厂商
     */
    @GET("api/user/count/loinTime")
    suspend fun loinTime(
        @Query("brand") type: String = MyApplication.brand.lowercase(),
        @Query("model") brand: String = MyApplication.model.lowercase()
    ): BaseBean<Any>

    /**
     * 查询用户是否是会员
     */
    @GET("api/user/get/isMember")
    suspend fun userIsVip(@Query("appUseSys") appUseSys: Int = 1): BaseBean<Vip>

    /**
     * 根据学科id获取标签
     */
    @GET("v2/api/errorSource/error/all")
    suspend fun getLabel(@Query("subjectId") id: String? = null): BaseBean<Label>

    /**
     * 获取班级设置标签
     */
    @GET("api/classCircle/get/teacherLabelSetting")
    suspend fun getClassLabel(): BaseBean<ClassLabel>

    /**
     * 修改用户信息
     */
    @POST("api/user/update/person")
    suspend fun updatePerson(@Body request: UpdateUser): BaseBean<Any>

    /**
     * 上传错题
     */
    @POST("api/book/upload/question")
    suspend fun addProblem(@Body request: AddProblemRequest): BaseBean<AddProblemResponse>

    /**
     * 编辑错题
     */
    @POST("api/book/update/questions")
    suspend fun updateProblem(@Body request: UpdateProblem): BaseBean<Any>

    /**
     * 删除错题
     */
    @POST("api/book/delete/question")
    suspend fun deleteProblem(@Body request: Delete): BaseBean<Any>

    /**
     * 上传图片
     */
    @Multipart
    @POST("api/book/upload/error/image")
    suspend fun uploadPictureProblem(
        @Part file: MultipartBody.Part
    ): BaseBean<Upload>

    /**
     * 上传图片
     */
    @Multipart
    @POST("api/book/upload/error/remark")
    suspend fun uploadPictureRemark(
        @Part file: MultipartBody.Part
    ): BaseBean<Upload>

    /**
     * 上传答案图片
     */
    @Multipart
    @POST("api/book/upload/error/answer")
    suspend fun uploadPictureAnswer(
        @Part file: MultipartBody.Part
    ): BaseBean<Upload>

    /**
     * 添加家长
     */
    @POST("api/user/grade/add")
    suspend fun addAdult(@Body request: AddAdult): BaseBean<AddAdult2>

    /**
     * 编辑家长
     */
    @POST("api/user/grade/edit")
    suspend fun updateAdult(@Body request: AddAdult): BaseBean<Any>

    /**
     * 删除家长
     */
    @GET("api/user/grade/delete")
    suspend fun deleteAdult(
        @Query("gradeId") id: String
    ): BaseBean<Any>

    /**
     * 获取变更学段信息
     */
    @GET("api/user/fetch/grade")
    suspend fun getGrade(): BaseBean<ArrayList<Grade>>

    /**
     * 默认展示的学科和版本
     */
    @GET("api/user/default/show/subject")
    suspend fun getShowSubject(
        @Query("gradeId") id: String = userGradeSelected?.id ?: ""
    ): BaseBean<Subject>

    /**
     * 查看其它年级
     */
    @GET("api/user/fetch/other/grade")
    suspend fun getAdult(): BaseBean<Adult>

    /**
     * 查询该学段的学科和版本信息
     */
    @GET("api/user/fetch/subject")
    suspend fun getSubject(
        @Query("gradeId") id: String = userGradeSelected?.id ?: ""
    ): BaseBean<Subject>

    /**
     * 查询用户的功能权限展示和关闭
     */
    @GET("api/print/power/get/all")
    suspend fun getSelectedSetting(): BaseBean<SelectedSetting>

    /**
     * 查询学科、来源、分类的权限展示和关闭
     */
    @GET("v2/api/errorSource/print/all")
    suspend fun getSetting(
        @Query("model") mode: Int
    ): BaseBean<Setting>

    /**
     * 增加标签
     */
    @POST("api/errorSource/add")
    suspend fun addSourceLabel(@Body request: SourceLabel): BaseBean<SourceLabel2>

    /**
     * 获取首页学科错题
     */
    @POST("api/book/fetch/books")
    suspend fun getHomeSubjectWrongTopic(@Body request: SubjectWrongTopic): BaseBean<SubjectWrongTopic2>

    /**
     * 获取错题详情
     */
    @GET("api/book/fetch/question/detail")
    suspend fun getWrongProblem(@Query("stemId") id: String): BaseBean<Problem2>

    /**
     * 设置学科和版本信息
     */
    @POST("api/user/save/check/subject")
    suspend fun saveShowSubject(@Body request: ShowSubject): BaseBean<Any>

    /**
     * 设置权限展示和关闭
     */
    @POST("api/print/power/add/power")
    suspend fun setSetting(@Body request: Setting.Selected): BaseBean<Any>

    /**
     * 查询LQHY状态
     */
    @GET("api/follow/get/members/{telephone}")
    suspend fun getLQHYState(
        @Path("telephone") phone: String,
        @Query("appUseSys") appUseSys: Int = 1
    ): BaseBean<LQHYStateResponse>

    /**
     * 询问是否需要推荐年级信息
     */
    @GET("api/user/fetch/default/grade")
    suspend fun isHintRecommend(@Query("gradeName") name: String): BaseBean<Boolean>

    /**
     * 确认需要或不需要推荐年级信息
     */
    @GET("api/user/need/update/state")
    suspend fun setNeedRecommend(@Query("state") state: Int): BaseBean<Any>

    /**
     * 查询用户信息
     */
    @GET("api/user/student/extend")
    suspend fun getUser(): BaseBean<User>

    /**
     * 查询是否评论
     */
    @GET("api/user/need/isCommend")
    suspend fun userIsComment(): BaseBean<Int>

    /**
     * 判断是否前五次上传
     */
    @GET("api/user/judge/FiveFirstUp")
    suspend fun getCameraFiveWelfare(): BaseBean<Boolean>

    /**
     * 判断是否首次上传
     */
    @GET("api/user/judge/firstUp")
    suspend fun getCameraWelfare(): BaseBean<Boolean>

    /**
     * 查询用户是否可以添加错题
     */
    @GET("api/user/limit/customUser")
    suspend fun canAddWrongTopic(): BaseBean<Boolean>

    /**
     * 获取各地区最新真题
     */
    @GET("api/practice/area/lastRealTopic")
    suspend fun getAllArea(): BaseBean<AllArea>

    /**
     * 获取试卷
     */
    @POST("api/user/save/word")
    suspend fun getPaperWord(@Body request: Paper): BaseBean<String>

    /**
     * Overloads the single-argument getPaperWord by parameter list. That overload sends a whole
     * Paper as the JSON body to api/user/save/word, while this one POSTs to
     * api/user/append/word/post. Here paperName, label and answer go as URL-encoded query
     * parameters. The Int list is serialized as a JSON array in the body. userName defaults to
     * userPhone as read when the call is made. getPaperWord2 sends the same four query fields by
     * GET with no body. Because paperName, label and answer have no defaults, callers must pass
     * them by name, or in order after userName, before the list.
     */
    @POST("api/user/append/word/post")
    suspend fun getPaperWord(
        @Query("userName") userName: String = userPhone,
        @Query("paperName") paperName: String,
        @Query("label") label: String,
        @Query("answer") answer: String,
        @Body request: ArrayList<Int>
    ): BaseBean<String>

    /**
     * 获取试卷
     */
    @GET("api/user/append/word")
    suspend fun getPaperWord2(
        @Query("userName") userName: String = userPhone,
        @Query("paperName") paperName: String,
        @Query("label") label: String,
        @Query("answer") answer: String
    ): BaseBean<String>

    /**
     * PDF
     */
    @POST("api/user/save/pdf")
    suspend fun getPaperPDF(@Body request: Paper): BaseBean<String>

    /**
     * HTML
     */
    @POST("api/user/save/html")
    suspend fun getPaperHtml(@Body request: Paper): BaseBean<String>

    /**
     * 获取试卷
     */
    @GET("api/user/append/html")
    suspend fun getPaperInfo(
        @Query("userName") userName: String = userPhone,
        @Query("paperName") paperName: String,
        @Query("label") label: String,
        @Query("answer") answer: String
    ): BaseBean<Paper2>

    /**
     * 获取AI试卷
     */
    @POST("api/bank/es/append/html")
    suspend fun getAIPaperInfo(@Body request: Paper): BaseBean<Paper2>

    /**
     * 从题库查找试卷
     */
    @POST("api/user/fetch/one/paper")
    suspend fun getPaperDetails(@Query("paperName") title: String): BaseBean<GetPaper>

    /**
     * 从题库查找试卷
     */
    @POST("api/bank/es/fetch/one/paper")
    suspend fun getAIPaperDetails(@Query("paperName") title: String): BaseBean<GetPaper>

    /**
     * 加入易错题组卷
     */
    @POST("api/bank/es/weak/mind/addMakePaperList")
    suspend fun learningCreatePaper(@Body request: LearningCreatePaper): BaseBean<Any>

    /**
     * 加入旧易错题组卷
     */
    @POST("api/bank/es/count/makePaper")
    suspend fun learningCreatePaperOld(@Body request: LearningCreatePaperOld): BaseBean<Any>

    /**
     * 查询智能推送是否展示
     */
    @GET("api/user/ai/isShow")
    suspend fun getPersonalized(): BaseBean<Int>

    /**
     * 查看解析剩余次数
     */
    @GET("/api/nonMember/nonMember/isLimit")
    suspend fun nonMember(@Query("useType") type: Int): BaseBean<Boolean>

    /**
     * AI错题查询次数
     */
    @GET("api/bank/es/count/user/checkStem")
    suspend fun getProblemCount(): BaseBean<Int>

    /**
     * 设置Ai推送开关状态
     */
    @GET("api/user/ai/update/state")
    suspend fun setPersonalized(@Query("state") state: Int): BaseBean<Any>

    /**** ↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 两期子链 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓ ****/

    /**
     * 转图片为文字
     */
    @Multipart
    @POST("/newPat/file/uploadFile")
    suspend fun newPatFileUploadFile(
        @Part file: MultipartBody.Part
    ): BaseBean<NewPatFileUploadFileBean>

    /**
     * 上传图片生成ID
     */
    @Multipart
    @POST("/newPat/file/upload")
    suspend fun newPatFileUpload(
        @Part file: MultipartBody.Part,
        @Part path: MultipartBody.Part,
        @Part type: MultipartBody.Part
    ): BaseBean<NewPatFileUploadBean>

    /**
     * 复制码绑定
     */
    @POST("/newPat/agent/bind")
    suspend fun newPatAgentBind(@Query("studyNo") studyNo: String): BaseBean<NewPatAgentBindBean>

    /**
     * 根据studyNo获取绑定信息
     */
    @GET("/newPat/agent/getUser")
    suspend fun newPatAgentGetUser(@Query("studyNo") studyNo: String): BaseBean<NewPatAgentBindBean>

    /**** ↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 文档格式转换 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓ ****/

    /**
     * word转PDF  请求方式：post   request: form-data   file
     */
    @Multipart
    @POST("api/user/wordToPdf")
    suspend fun word2pdf(
        @Part file: MultipartBody.Part
    ): BaseBean<String>

    /**
     * PDF转word  请求方式：post   request: form-data   file
     */
    @Multipart
    @POST("api/user/pdfToWord")
    suspend fun pdfToWord(
        @Part file: MultipartBody.Part
    ): BaseBean<String>

    /**
     * jsonToword 请求方式：post   request: json   question
     */
    @POST("api/user/jsonToword")
    suspend fun jsonToWord(@Body request: ProblemContentView.Problem): BaseBean<String>

    /**
     * jsonTowordMultiple 请求方式：post  request: json    list<question>
     */
    @POST("api/user/jsonTowordMultiple")
    suspend fun jsonToWordMultiple(@Body request: ArrayList<ProblemContentView.Problem>): BaseBean<String>

    /**
     * 下载文件
     */
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody

    /**** ↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 背诵系统 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓ ****/

    /**
     *资料包列表
     */
    @GET("recite/material/list/getMaterial")
    suspend fun getMaterial(@Query("materialType") type: Int): BaseBean<Material2>

    /**
     *资料照片详情列表
     */
    @GET("recite/material-info-img/list/materialInfoId")
    suspend fun getMaterialDetail(@Query("materialInfoId") id: String): BaseBean<MaterialDetail>

    /**
     *添加教材教辅
     */
    @POST("recite/material/add/Material")
    suspend fun addMaterial(@Body request: Material): BaseBean<Any>

    /**
     *删除教材教辅
     */
    @POST("recite/material/delete/Material/ids")
    suspend fun deleteMaterial(@Body request: Ids): BaseBean<Any>

    /**
     *添加其它
     */
    @POST("recite/material-info/add/materialInfo")
    suspend fun addMaterialDetail(@Body request: AddMaterialDetailRequest): BaseBean<AddMaterialDetailResponse>

    /**
     *根据父Id获取添加其它（下载图片需要）
     */
    @POST("recite/material-info-img/add/materialInfoId")
    suspend fun addMaterialDetailById(@Body request: ArrayList<AddMaterialDetailRequest.Picture>): BaseBean<Any>

    /**
     *修改资料名称
     */
    @POST("recite/material-info/edit/materialInfo")
    suspend fun editMaterial(@Body request: EditMaterial): BaseBean<Any>

    /**
     *删除其它资料
     */
    @POST("recite/material-info/delete/materialInfo/ids")
    suspend fun deleteMaterialDetail(@Body request: Ids): BaseBean<Any>

    /**** ↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 试卷管理 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓ ****/

    /**
     *删除试卷列表
     */
    @POST("api/take/newPaper/delete")
    suspend fun deletePaper(@Body request: DeletePaper): BaseBean<Any>

    /**
     *添加试卷
     */
    @POST("api/take/newPaper/add")
    suspend fun addPaper(@Body request: AddPaperRequest): BaseBean<AddPaperResponse>

    /**** ↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 手绘+ ↓↓↓↓↓↓↓↓↓↓↓↓↓↓ ****/

    /**
     * 获取教程
     */
    @POST("api/hand/course/all")
    suspend fun tutorial(): BaseBean<Tutorial>

    /**
     * 获取MJ教程
     */
    @POST("api/hand/course/MJ/all")
    suspend fun tutorialMj(): BaseBean<Tutorial>

    /**
     * 观看视频
     */
    @GET("api/hand/course/addWatchTimes")
    suspend fun tutorialWatch(@Query("id") id: String): BaseBean<Any>

    /**
     *查询年级信息
     */
    @GET("dict/dictionaryData/id/getGradeId")
    suspend fun getGradeName(@Query("gradeId") id: String): BaseBean<GradeName>

    /**
     *查询学科信息
     */
    @GET("dict/dictionaryData/id/getSubjectId")
    suspend fun getSubjectName(@Query("subjectId") id: String): BaseBean<SubjectName>

    /**
     *统计错题数量
     */
    @POST("mistakes/count/countErrorWordNum")
    suspend fun getGradeInfo(): BaseBean<ArrayList<GradeInfoResponse>>

    /**
     *查询教材教辅
     */
    @GET("api/chapter/edition/all")
    suspend fun getTextbook(): BaseBean<Textbook>
}
