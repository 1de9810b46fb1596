/*
 * Runs after each problem upload succeeds. It saves the problem's labels as the camera defaults,
 * bumps the subject's count, records the new stem id and paper path locally, and increments the
 * upload counters. Then it either uploads the next problem or finishes, so problemIndex walks
 * through problems one success at a time.
 */
package com.jaltafen.paipai_wrong_book.model

import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.MMKVUtils
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Subject
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraCustom
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraKnowledge
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraMastery
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraReason
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraSource
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraSubject
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraTopicType
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.response.AddProblemResponse

suspend fun TitleDetailActivityModel.addProblemSuccess(it: AddProblemResponse) {
    labelCameraSubject = Content(id = problem.subjectId, des = problem.subjectName, isSelected = false, isUpdate = false)
    // Only the subject default keeps its name; the other defaults carry just an id.
    labelCameraSource = Content(id = problem.sourceId, des = "", isSelected = false, isUpdate = false)
    labelCameraMastery = Content(id = problem.masteryId, des = "", isSelected = false, isUpdate = false)
    labelCameraKnowledge = Content(id = problem.knowledgeId, des = "", isSelected = false, isUpdate = false)
    labelCameraReason = Content(id = problem.reasonId, des = "", isSelected = false, isUpdate = false)
    labelCameraTopicType = Content(id = problem.typeId, des = "", isSelected = false, isUpdate = false)
    labelCameraCustom = Content(id = problem.customId, des = "", isSelected = false, isUpdate = false)

    userSubject?.contents?.let { contents ->
        contents.forEach {
            if (problem.subjectId == it.id) {
                it.isSelected = true
                // count is a numeric string, so "4" becomes "5"; a non-numeric value makes toInt
                // throw.
                it.count = (it.count.toInt() + 1).toString()
            }
        }
        userSubject = Subject(contents)
    }

    // 拍照成功后路径添加到本地
    val id = MMKVUtils.getString("problem_id", "") ?: ""
    // Entries of the form "stemId,paperPath" are joined by "*": a stored "a,p1" plus stem id b and
    // path p2 becomes "a,p1*b,p2".
    MMKVUtils.putString(
        "problem_id",
        "${
            if (id.isEmpty()) it.errorQuestionStemId ?: ""
            else id + "*" + (it.errorQuestionStemId ?: "")
        },${problem.paperPath}"
    )

    MMKVUtils.putInt("camera_problem_lrtmsl", MMKVUtils.getInt("camera_problem_lrtmsl") + 1)
    "camera_sc_${problem.gradeId}_${problem.subjectId}".let { key ->
        MMKVUtils.putInt(key, MMKVUtils.getInt(key) + 1)
        LogUtils.error("addProblem camera_scn: $key")
    }

    // Past the last problem, the index resets to 0 and addSuccess fires; otherwise the next
    // problem becomes current and is uploaded.
    problemIndex++
    if (problemIndex >= problems.size) {
        problemIndex = 0
        hideLoading()
        addSuccess.value = ""
    } else {
        problem = problems[problemIndex]
        uploadColorProblem()
    }
}
