/*
 * Mirrors the content step for the old-content fields; after the last paper it either resolves a
 * grade from gradeId and calls changeGrade, or adds the paper when a grade is already selected.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.mmkv.userGrade
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.response.Upload

internal fun PaperActivityModel.applyUploadedOldContent(index: Int, upload: Upload) {
    if (oldContentPicture.isNotEmpty()) {
        oldContentPicture += ",${upload.url ?: ""}"
        oldContentWidth += ",${upload.width ?: ""}"
        oldContentHeight += ",${upload.height ?: ""}"
    } else {
        oldContentPicture = upload.url ?: ""
        oldContentWidth = upload.width ?: ""
        oldContentHeight = upload.height ?: ""
    }

    if (oldContentPicture.isNotEmpty()) {
        oldContentPicture += "?id=${papers[index].problemIds}"
    }
    if (index + 1 < papers.size) {
        uploadOldContent(index + 1)
    } else {
        val id = userGradeSelected?.id ?: ""
        if (id.isEmpty()) {
            // No grade chosen yet: look up the grade matching gradeId among the user's grades
            userGrade?.contents?.forEach { content ->
                content.childs?.forEach {
                    // Every match overwrites selectedGrade, so the last matching child wins.
                    if (it.id == gradeId) {
                        selectedGrade = it
                    }
                }
            }
            // If no child matches gradeId, selectedGrade keeps its earlier value, possibly null,
            // which gives an empty id.
            changeGrade(selectedGrade?.id ?: "")
        } else {
            addPaper()
        }
    }
}
