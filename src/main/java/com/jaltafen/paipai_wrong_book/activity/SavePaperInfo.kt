/*
 * Copies the paper name, grade id and name, and subject id and name into the model, with no upload
 * or validation.
 */
package com.jaltafen.paipai_wrong_book.activity

class SavePaperInfo(private val activity: PaperActivity2) :
    (String, String, String, String, String) -> Unit {
    override fun invoke(
        paperName: String,
        gradeId: String,
        gradeName: String,
        subjectId: String,
        subjectName: String
    ) {
        // Values are stored exactly as given, empty strings included.
        activity.model.paperName = paperName
        activity.model.gradeId = gradeId
        activity.model.gradeName = gradeName
        activity.model.subjectId = subjectId
        activity.model.subjectName = subjectName
    }
}
