package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.request.AddProblemRequest

/**
 * Text and pictures come from currentProblem and currentAnswer. The remark, the paper path and the
 * label ids come from problem. Each list is sent as one comma-joined string: widths [800, 600]
 * become "800,600", and an empty list becomes "". The flags are encoded differently: the ShowColor
 * flags and problemShow send 1 for true and 2 for false, while problemLike sends 1 for true and 0
 * for false.
 */
suspend fun TitleDetailActivityModel.addProblemCall(currentProblem: Problem2.Content, currentAnswer: Problem2.Content) =
    api.addProblem(
        AddProblemRequest(
            gradeId = problem.gradeId,
            problemText = currentProblem.text,
            problemBinaryPicture = currentProblem.binaryPicture.joinToString(separator = ","),
            problemBinaryPictureWidth = currentProblem.binaryPictureWidth.joinToString(separator = ","),
            problemBinaryPictureHeight = currentProblem.binaryPictureHeight.joinToString(separator = ","),
            problemColorPicture = currentProblem.colorPicture.joinToString(separator = ","),
            problemColorPictureWidth = currentProblem.colorPictureWidth.joinToString(separator = ","),
            problemColorPictureHeight = currentProblem.colorPictureHeight.joinToString(separator = ","),
            problemShowColor = if (currentProblem.showColor) 1 else 2,
            answerText = currentAnswer.text,
            answerBinaryPicture = currentAnswer.binaryPicture.joinToString(separator = ","),
            answerBinaryPictureWidth = currentAnswer.binaryPictureWidth.joinToString(separator = ","),
            answerBinaryPictureHeight = currentAnswer.binaryPictureHeight.joinToString(separator = ","),
            answerColorPicture = currentAnswer.colorPicture.joinToString(separator = ","),
            answerColorPictureWidth = currentAnswer.colorPictureWidth.joinToString(separator = ","),
            answerColorPictureHeight = currentAnswer.colorPictureHeight.joinToString(separator = ","),
            answerShowColor = if (currentAnswer.showColor) 1 else 2,
            remarkText = problem.remark.text,
            remarkBinaryPicture = problem.remark.binaryPicture.joinToString(separator = ","),
            remarkBinaryPictureWidth = problem.remark.binaryPictureWidth.joinToString(separator = ","),
            remarkBinaryPictureHeight = problem.remark.binaryPictureHeight.joinToString(separator = ","),
            remarkColorPicture = problem.remark.colorPicture.joinToString(separator = ","),
            remarkColorPictureWidth = problem.remark.colorPictureWidth.joinToString(separator = ","),
            remarkColorPictureHeight = problem.remark.colorPictureHeight.joinToString(separator = ","),
            remarkShowColor = if (problem.remark.showColor) 1 else 2,
            problemLike = if (currentProblem.like) 1 else 0,
            subjectId = problem.subjectId,
            sourceId = problem.sourceId,
            masteryId = problem.masteryId,
            knowledgeId = problem.knowledgeId,
            pointId = currentProblem.id,
            paperPath = problem.paperPath,
            reasonId = problem.reasonId,
            typeId = problem.typeId,
            customId = problem.customId,
            classId = problem.classId,
            problemShow = if (currentProblem.show) 1 else 2
        )
    )
