/*
 * Declares the Retrofit service for the practice and error-book screens. Every method is a suspend
 * call whose relative path is resolved against the client's base URL, and every reply is decoded
 * into BaseBean wrapping a response type. Most sections have three kinds of call: a list call
 * filtered by grade or education and by subject, a detail call looked up by a title string, and a
 * keyword search. Many list and detail calls have a twin under an MJ path segment. Selector calls
 * return the grades, subjects and editions that the list calls take as filters.
 */
package com.jaltafen.paipai_wrong_book.api

import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.BuyPractice
import com.jaltafen.paipai_wrong_book.request.CreatePaper
import com.jaltafen.paipai_wrong_book.request.Statistics
import com.jaltafen.paipai_wrong_book.response.Details
import com.jaltafen.paipai_wrong_book.response.Expand
import com.jaltafen.paipai_wrong_book.response.Formula
import com.jaltafen.paipai_wrong_book.response.GetPaper
import com.jaltafen.paipai_wrong_book.response.Grade
import com.jaltafen.paipai_wrong_book.response.History
import com.jaltafen.paipai_wrong_book.response.Search
import com.jaltafen.paipai_wrong_book.response.Subject
import com.jaltafen.paipai_wrong_book.response.Textbook
import com.jaltafen.paipai_wrong_book.response.Tips

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 试题接口
 */

interface WordApi : CoreApi {
    /**
     * Grade list for the formulaePro section; the matching getFormula is filtered by educationId,
     * while its MJ twin takes gradeId.
     */
    @GET("api/practice/education/formulaePro")
    suspend fun getFormulaEducation(): BaseBean<ArrayList<Grade>>

    /**
     * MJ twin of getFormula, but filtered by gradeId instead of educationId, so the two cannot be
     * swapped by changing only the path.
     */
    @GET("api/practice/MJ/pro/all")
    suspend fun getFormulaMj(@Query("gradeId") gradeId: String, @Query("subjectId") subjectId: String): BaseBean<Formula>

    @GET("api/practice/pro/all")
    suspend fun getFormula(@Query("educationId") educationId: String, @Query("subjectId") subjectId: String): BaseBean<Formula>

    /**
     * Grade list for the studyScript section, whose list call getTips is likewise filtered by
     * educationId.
     */
    @GET("api/practice/education/studyScript")
    suspend fun getTipsEducation(): BaseBean<ArrayList<Grade>>

    /**
     * Think details are looked up by thinkTitle, the title string itself rather than an ID;
     * Retrofit URL-encodes it into the query by default.
     */
    @GET("api/practice/MJ/think/detail")
    suspend fun getExpandDetailsMj(@Query("thinkTitle") thinkTitle: String): BaseBean<Details>


    @GET("api/practice/think/detail")
    suspend fun getExpandDetails(@Query("thinkTitle") thinkTitle: String): BaseBean<Details>

    /**
     * Unlike the formula pair, both think list calls take gradeId, so they differ only in the MJ
     * path segment.
     */
    @GET("api/practice/MJ/think/all")
    suspend fun getExpandMj(
        @Query("gradeId") gradeId: String,
        @Query("subjectId") subjectId: String,
    ): BaseBean<Expand>

    @GET("api/practice/think/all")
    suspend fun getExpand(@Query("gradeId") gradeId: String, @Query("subjectId") subjectId: String): BaseBean<Expand>

    @GET("api/practice/study/detail")
    suspend fun getTipsDetails(@Query("scriptTitle") scriptTitle: String): BaseBean<Details>

    @GET("api/practice/study/all")
    suspend fun getTips(@Query("educationId") educationId: String, @Query("subjectId") subjectId: String): BaseBean<Tips>


    /**
     * The past-paper list adds a localArea filter to grade and subject; all three are non-null
     * strings and are always sent.
     */
    @GET("api/practice/topic/all")
    suspend fun getHistory(
        @Query("gradeId") gradeId: String,
        @Query("subjectId") subjectId: String,
        @Query("localArea") localArea: String,
    ): BaseBean<History>

    @GET("api/practice/MJ/topic/all")
    suspend fun getHistoryMj(
        @Query("gradeId") gradeId: String,
        @Query("subjectId") subjectId: String,
        @Query("localArea") localArea: String,
    ): BaseBean<History>

    /**
     * Formula details are looked up by proTitle, matching the pro segment of the list path.
     */
    @GET("api/practice/pro/detail")
    suspend fun getFormulaDetails(@Query("proTitle") proTitle: String): BaseBean<Details>

    @GET("api/practice/MJ/pro/detail")
    suspend fun getFormulaDetailsMj(@Query("proTitle") proTitle: String): BaseBean<Details>

    @GET("api/practice/MJ/topic/detail")
    suspend fun getHistoryDetailsMj(@Query("paperTitle") paperTitle: String): BaseBean<Details>


    @GET("api/practice/topic/detail")
    suspend fun getHistoryDetails(@Query("paperTitle") paperTitle: String): BaseBean<Details>

    /**
     * Marks one stem of a paper during correction with a GET. resultExamId is sent under the query
     * name examId, and Retrofit leaves a null status out of the URL instead of sending it empty.
     * The reply payload is untyped.
     */
    @GET("api/book/check/paper")
    suspend fun correctingProblem(
        @Query("paperId") paperId: String,
        @Query("stemId") stemId: String,
        @Query("examId") resultExamId: String,
        @Query("status") status: Int?,
    ): BaseBean<Any>

    /**
     * The request and response types share the simple name Statistics, so the reply type is
     * written fully qualified; the imported one is the request body, written out by the configured
     * converter.
     */
    @POST("api/book/check/result")
    suspend fun correctingResult(@Body statistics: Statistics): BaseBean<com.jaltafen.paipai_wrong_book.response.Statistics>

    /**
     * The same name clash as correctingResult: the imported BuyPractice is the request body, and
     * the qualified one is the reply.
     */
    @POST("api/practice/point/detail")
    suspend fun buyPractice(@Body buyPractice: BuyPractice): BaseBean<com.jaltafen.paipai_wrong_book.response.BuyPractice>

    //选择试卷组卷
    @POST("api/user/error/question/combination")
    suspend fun createPaper(@Body createPaper: CreatePaper): BaseBean<Any>


    /**
     * 错题精选
     */
    @GET("api/practice/edition/errorProneAlbum")
    suspend fun getErrorEdition(): BaseBean<Textbook>


    /**
     * Grade and subject selectors for the errorProneAlbum section, alongside getErrorEdition,
     * which supplies the editions.
     */
    @GET("api/practice/grade/errorProneAlbum")
    suspend fun getErrorGrade(): BaseBean<ArrayList<Grade.GradeListBean>>

    @GET("api/practice/subject/errorProneAlbum")
    suspend fun getErrorSubject(): BaseBean<ArrayList<Subject.SubjectItem>>

    /**
     * Each search call sends keywords to one section's search path. getPracticeSearch uses
     * search/all, and all six decode into the same Search type.
     */
    @GET("api/practice/topic/search")
    suspend fun getPracticeHistorySearch(@Query("keywords") keywords: String): BaseBean<Search>

    @GET("api/practice/think/search")
    suspend fun getPracticeExpandSearch(@Query("keywords") keywords: String): BaseBean<Search>

    @GET("api/practice/study/search")
    suspend fun getPracticeTipsSearch(@Query("keywords") keywords: String): BaseBean<Search>

    @GET("api/practice/pro/search")
    suspend fun getPracticeFormulaSearch(@Query("keywords") keywords: String): BaseBean<Search>

    @GET("api/practice/error/search")
    suspend fun getPracticeErrorSearch(@Query("keywords") keywords: String): BaseBean<Search>

    @GET("api/practice/search/all")
    suspend fun getPracticeSearch(@Query("keywords") keywords: String): BaseBean<Search>

    /**
     * Grade and subject selectors exist for each section and are named by the last path segment:
     * lastRealTopic here, then thinkExpand, formulaePro and studyScript below.
     */
    @GET("api/practice/grade/lastRealTopic")
    suspend fun getHistoryGrade(): BaseBean<ArrayList<Grade.GradeListBean>>

    @GET("api/practice/subject/lastRealTopic")
    suspend fun getHistorySubject(): BaseBean<ArrayList<Subject.SubjectItem>>

    @GET("api/practice/grade/thinkExpand")
    suspend fun getExpandGrade(): BaseBean<ArrayList<Grade.GradeListBean>>

    @GET("api/practice/subject/thinkExpand")
    suspend fun getExpandSubject(): BaseBean<ArrayList<Subject.SubjectItem>>

    @GET("api/practice/subject/formulaePro")
    suspend fun getFormulaSubject(): BaseBean<ArrayList<Subject.SubjectItem>>

    @GET("api/practice/subject/studyScript")
    suspend fun getTipsSubject(): BaseBean<ArrayList<Subject.SubjectItem>>

    /**
     * Paper detail from the bank/es path rather than practice, still looked up by paperTitle.
     */
    @GET("api/bank/es/new/paper/detail")
    suspend fun getWordPaperDetails(@Query("paperTitle") paperTitle: String): BaseBean<Details>

    /**
     * The reply type is written fully qualified because a bare Error would resolve to
     * kotlin.Error, which Kotlin imports by default.
     */
    @GET("api/practice/error/all")
    suspend fun getError(
        @Query("gradeId") gradeId: String,
        @Query("subjectId") subjectId: String,
        @Query("editionId") editionId: String,
    ): BaseBean<com.jaltafen.paipai_wrong_book.response.Error>

    @GET("api/practice/MJ/error/all")
    suspend fun getErrorMj(
        @Query("gradeId") gradeId: String,
        @Query("subjectId") subjectId: String,
        @Query("editionId") editionId: String,
    ): BaseBean<com.jaltafen.paipai_wrong_book.response.Error>


    /**
     * Error details and their MJ twin are looked up by errorTitle.
     */
    @GET("api/practice/error/detail")
    suspend fun getErrorDetails(@Query("errorTitle") errorTitle: String): BaseBean<Details>

    @GET("api/practice/MJ/error/detail")
    suspend fun getErrorDetailsMj(@Query("errorTitle") errorTitle: String): BaseBean<Details>

    //相似题
    @GET("api/bank/es/review/similarStem/recommend")
    suspend fun getSimilarProblem(
        @Query("gradeId") gradeId: String = userGradeSelected?.id ?: "",
        @Query("secId") secId: String,
        @Query("subjectId") subjectId: String,
    ): BaseBean<GetPaper>
}
