package com.jaltafen.paipai_wrong_book.api

import com.google.gson.JsonObject
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.CreatePaper2
import com.jaltafen.paipai_wrong_book.request.UpdateProblemLabel
import com.jaltafen.paipai_wrong_book.response.GetMonthStatisticsDetail
import com.jaltafen.paipai_wrong_book.response.GetPaper
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList
import com.jaltafen.paipai_wrong_book.response.GetYearStatistics
import com.jaltafen.paipai_wrong_book.response.NewPatQuestionGetKnowledgeBean
import com.jaltafen.paipai_wrong_book.response.NewPatQuestionGetWeaknessBean

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The wrong-question book of a subject, its papers and the learning statistics. The grade-level
 * statistics carry no gradeId: they are for the user's current grade.
 */
interface HomeApi : CoreApi {
    /**
     * 举一反三: the wrong questions matching the filter, one page at a time.
     */
    @POST("/newPat/question/homeLike")
    suspend fun newPatQuestionHomeLike(
        @Body request: com.jaltafen.paipai_wrong_book.request.GetWrongProblemList
    ): BaseBean<GetWrongProblemList>

    /**
     * 错题本列表, 10 a page. "" in a filter means all; the count lists hold "-1" for all and "6" for
     * more than five. A list parameter is sent once per value. order "1" lists the newest first.
     */
    @GET("api/book/fetch/question/list")
    suspend fun getWrongProblemList(
        @Query("subjectId") subjectId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("mastery") mastery: String,
        @Query("source") source: String,
        @Query("topicType") topicType: String,
        @Query("rightCount") rightCount: ArrayList<String>,
        @Query("errorCount") errorCount: ArrayList<String>,
        @Query("knowledge") knowledge: String,
        @Query("custom") custom: String,
        @Query("scct") scct: Boolean,
        @Query("order") order: String,
        @Query("page") page: Int
    ): BaseBean<GetWrongProblemList>

    /**
     * 修改做对次数: body {id, rightCount}
     */
    @POST("api/book/update/rightCount")
    suspend fun setRightCount(@Body request: JsonObject): BaseBean<Any>

    /**
     * 修改做错次数: body {id, errorCount}
     */
    @POST("api/book/update/errorCount")
    suspend fun setErrorCount(@Body request: JsonObject): BaseBean<Any>

    /**
     * 错题的相似题. A null stemId sends no stemId parameter.
     */
    @GET("api/book/fetch/similar/question")
    suspend fun getSimilarProblem(@Query("stemId") stemId: String?): BaseBean<GetPaper>

    /**
     * 选择错题组卷. Same endpoint as WordApi.createPaper: ids are stem ids, keys and secIds the
     * question-bank items, each comma-separated.
     */
    @POST("api/user/error/question/combination")
    suspend fun createPaper(@Body request: CreatePaper2): BaseBean<Any>

    /**
     * 按知识点查错题, a PageHelper page.
     */
    @GET("/newPat/question/getKnowledge")
    suspend fun newPatQuestionGetKnowledge(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("knowledge") knowledge: String,
        @Query("subjectId") subjectId: String,
        @Query("gradeId") gradeId: String
    ): BaseBean<NewPatQuestionGetKnowledgeBean>

    /**
     * 薄弱知识点 with their wrong-question counts.
     */
    @GET("/newPat/question/getWeakness")
    suspend fun newPatQuestionGetWeakness(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("subjectId") subjectId: String,
        @Query("gradeId") gradeId: String
    ): BaseBean<NewPatQuestionGetWeaknessBean>

    /**
     * 年级月统计详情
     */
    @GET("api/statistics/month/grade")
    suspend fun getMonthStatisticsGradeDetail(
        @Query("year") year: Int,
        @Query("month") month: Int
    ): BaseBean<GetMonthStatisticsDetail>

    /**
     * 科目月统计详情: the number of questions at each mastery level.
     */
    @GET("api/statistics/month/subject")
    suspend fun getMonthStatisticsSubjectDetail(
        @Query("year") year: Int,
        @Query("month") month: Int,
        @Query("subjectId") subjectId: String
    ): BaseBean<GetMonthStatisticsDetail>

    /**
     * 全年年级详情
     */
    @GET("api/statistics/year/grade")
    suspend fun getYearStatisticsGradeDetail(): BaseBean<GetYearStatistics>

    /**
     * 全年科目详情
     */
    @GET("api/statistics/year/subject")
    suspend fun getYearStatisticsSubjectDetail(@Query("subjectId") subjectId: String): BaseBean<GetYearStatistics>

    /**
     * 批量修改错题标签
     */
    @POST("api/book/update/questions/label")
    suspend fun updateProblemLabel(@Body request: UpdateProblemLabel): BaseBean<Any>
}
