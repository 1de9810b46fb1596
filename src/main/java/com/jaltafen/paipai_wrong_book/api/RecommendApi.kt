/*
 * Declares the Retrofit calls for question-bank work: submitting answers, checking papers,
 * building papers from wrong questions, generating AI and weak-point papers, new paper and
 * question feeds, knowledge points, and a learning list of chosen stems. Several request and
 * response classes share a simple name, so one side is written fully qualified. The
 * grade-dependent feed calls default their grade or education id from userGradeSelected and
 * userGrade. Those defaults are read at each call that omits the argument, so changing the stored
 * selection changes later requests without touching callers.
 */
package com.jaltafen.paipai_wrong_book.api

import com.jaltafen.paipai_wrong_book.mmkv.userGrade
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.AIAdvancedPaper
import com.jaltafen.paipai_wrong_book.request.AISmartPaper
import com.jaltafen.paipai_wrong_book.request.Answer
import com.jaltafen.paipai_wrong_book.request.CreatePaper3
import com.jaltafen.paipai_wrong_book.request.CreatePaper4
import com.jaltafen.paipai_wrong_book.request.DeletePaper2
import com.jaltafen.paipai_wrong_book.request.GetPaper2
import com.jaltafen.paipai_wrong_book.request.ProblemType
import com.jaltafen.paipai_wrong_book.request.RecommendPoint2
import com.jaltafen.paipai_wrong_book.request.Statistics2
import com.jaltafen.paipai_wrong_book.request.WeakAdvancedPaper
import com.jaltafen.paipai_wrong_book.request.WeakSmartPaper
import com.jaltafen.paipai_wrong_book.response.GetPaper3
import com.jaltafen.paipai_wrong_book.response.LearningList
import com.jaltafen.paipai_wrong_book.response.LearningList2
import com.jaltafen.paipai_wrong_book.response.NewPaper
import com.jaltafen.paipai_wrong_book.response.NewPaperList
import com.jaltafen.paipai_wrong_book.response.NewProblem
import com.jaltafen.paipai_wrong_book.response.NewProblemList
import com.jaltafen.paipai_wrong_book.response.RecommendPoint

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RecommendApi : CoreApi {
    /**
     * The body is LearningList.Content, an item type from the response of getLearningList. An
     * entry received from that list is therefore posted back to this path.
     */
    @POST("api/bank/es/ai/join/checkStem")
    suspend fun addLearningProblem(@Body request: LearningList.Content): BaseBean<Any>

    @POST("api/questionBank/submit/answer")
    suspend fun answer(@Body request: Answer): BaseBean<com.jaltafen.paipai_wrong_book.response.Answer>

    /**
     * status is nullable. Retrofit leaves a null query value out of the URL, so passing null sends
     * only paperId, stemId and examId.
     */
    @GET("api/bank/es/check/paper")
    suspend fun correctingProblem(
        @Query("paperId") paperId: String,
        @Query("stemId") stemId: String,
        @Query("examId") examId: String,
        @Query("status") status: Int?,
    ): BaseBean<Any>

    @POST("api/bank/es/check/result")
    suspend fun correctingResult(
        @Body request: Statistics2,
    ): BaseBean<com.jaltafen.paipai_wrong_book.response.Statistics2>

    @POST("api/user/error/question/combination")
    suspend fun createPaper(@Body request: CreatePaper3): BaseBean<Any>

    @POST("api/bank/es/delete/paper")
    suspend fun deletePaper(@Body request: DeletePaper2): BaseBean<Any>

    /**
     * The four make-paper calls (ai senior, ai mind, weak senior and weak mind) each take their
     * own body type. All of them reply with an untyped BaseBean<Any>.
     */
    @POST("api/bank/es/ai/senior/makePaper")
    suspend fun getAIAdvancedPaper(@Body request: AIAdvancedPaper): BaseBean<Any>

    @POST("api/bank/es/ai/mind/makePaper")
    suspend fun getAISmartPaper(@Body request: AISmartPaper): BaseBean<Any>

    /**
     * The request and response classes are both named LearningList. The request is written fully
     * qualified, and the imported LearningList is the response.
     */
    @POST("api/bank/es/ai/counter/list")
    suspend fun getLearningList(@Body request: com.jaltafen.paipai_wrong_book.request.LearningList): BaseBean<LearningList>

    /**
     * gradeId defaults to the selected grade's id. If userGradeSelected is null, the argument is
     * null and Retrofit omits gradeId from the query.
     */
    @GET("api/bank/es/new/paper")
    suspend fun getNewPaper(@Query("gradeId") gradeId: String? = userGradeSelected?.id): BaseBean<NewPaper>

    /**
     * gradeId comes first and has a default, while subjectId and page have none. Callers that rely
     * on the default must therefore pass the later arguments by name.
     */
    @GET("api/bank/es/new/paper/list")
    suspend fun getNewPaperList(
        @Query("gradeId") gradeId: String? = userGradeSelected?.id,
        @Query("subjectId") subjectId: String,
        @Query("pageNum") page: Int
    ): BaseBean<NewPaperList>

    /**
     * This default differs from getNewPaper. It looks up userGrade.contents at parentIndex,
     * resolved inside run on the selected grade, and sends that entry's id. If userGradeSelected
     * is null, the value is null and educationId is left out. If the selection is set but contents
     * is null or parentIndex is outside the list, getOrNull gives null and an empty string is sent
     * instead. For example, with three contents and parentIndex 1, the second entry's id is used,
     * while parentIndex 5 yields the empty value.
     */
    @GET("api/bank/es/new/stemTitle")
    suspend fun getNewProblem(
        @Query("educationId") gradeId: String? = userGradeSelected?.run { userGrade?.contents?.getOrNull(parentIndex)?.id ?: "" },
    ): BaseBean<NewProblem>

    /**
     * Uses the same educationId default as getNewProblem. Like getNewPaperList, it needs named
     * arguments after the defaulted one. typeId is sent as stemStyleId.
     */
    @GET("api/bank/es/new/stemTitle/list")
    suspend fun getNewProblemList(
        @Query("educationId") gradeId: String? = userGradeSelected?.run { userGrade?.contents?.getOrNull(parentIndex)?.id ?: "" },
        @Query("subjectId") subjectId: String,
        @Query("stemStyleId") typeId: Int,
        @Query("pageNum") page: Int,
    ): BaseBean<NewProblemList>

    @POST("api/bank/es/fetch/all/paper")
    suspend fun getPaper(@Body request: GetPaper2): BaseBean<GetPaper3>

    /**
     * The reply is a bare Int inside BaseBean, as it is for getWeaknessesCount.
     */
    @GET("api/bank/es/count/noCheckNum")
    suspend fun getPaperCount(): BaseBean<Int>

    /**
     * The request ProblemType comes from the import, and the reply type of the same name is
     * written fully qualified.
     */
    @POST("api/bank/es/query/stemStyle")
    suspend fun getProblemType(@Body request: ProblemType): BaseBean<com.jaltafen.paipai_wrong_book.response.ProblemType>

    @POST("v3/api/knowledge/point/all")
    suspend fun getRecommendPoint(@Body request: RecommendPoint2): BaseBean<RecommendPoint>

    @GET("api/bank/es/ai/get/checkStemList")
    suspend fun getSelectedLearningList(): BaseBean<LearningList2>

    @POST("api/bank/es/weak/senior/makePaper")
    suspend fun getWeakAdvancedPaper(@Body request: WeakAdvancedPaper): BaseBean<Any>

    @POST("api/bank/es/weak/mind/makePaper")
    suspend fun getWeakSmartPaper(@Body request: WeakSmartPaper): BaseBean<Any>

    @GET("api/bank/es/count/weakMark")
    suspend fun getWeaknessesCount(): BaseBean<Int>

    /**
     * This method and removeLearningProblems both post a CreatePaper4 body, so one payload shape
     * serves the count/makePaper path and the batch removal path.
     */
    @POST("api/bank/es/count/makePaper")
    suspend fun learningCreatePaper(@Body request: CreatePaper4): BaseBean<Any>

    /**
     * id is nullable, and a null leaves stemId out of the query. This is the query-based,
     * single-stem counterpart to the body-based removeLearningProblems.
     */
    @GET("api/bank/es/ai/remove/checkStem")
    suspend fun removeLearningProblem(@Query("stemId") id: Int?): BaseBean<Any>

    @POST("api/bank/es/ai/batchRemove/checkStem")
    suspend fun removeLearningProblems(@Body request: CreatePaper4): BaseBean<Any>
}
