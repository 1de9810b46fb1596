/*
 * Copies the paper name and the grade and subject details into the model, then calls
 * checkAndUploadPaper.
 */
package com.jaltafen.paipai_wrong_book.activity

class SavePaperInfoAndUpload(private val activity: PaperActivity2) :
    (String, String, String, String, String) -> Unit {
    override fun invoke(
        paperName: String,
        gradeId: String,
        gradeName: String,
        subjectId: String,
        subjectName: String,
    ) {
        activity.model.paperName = paperName
        activity.model.gradeId = gradeId
        activity.model.gradeName = gradeName
        activity.model.subjectId = subjectId
        activity.model.subjectName = subjectName
        // This runs last so that it reads the values just written.
        activity.model.checkAndUploadPaper()
    }
}
