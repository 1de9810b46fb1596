/*
 * Saves the paper. A paper without an id first goes through SaveDialog to collect its name, grade
 * and subject, while a paper with an id is saved directly. In both cases the model's stop flag is
 * cleared and getNeedBinaryPath is checked. With pending paths, the activity shows loading and
 * binaryPicture runs with save type 0 and stopping disallowed. With none, uploadContent sends the
 * content at once.
 */
package com.jaltafen.paipai_wrong_book.activity

import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.dialog.SaveDialog

internal class PaperSaveAction(private val paperActivity: PaperActivity) : ()->Unit  {
    override fun invoke() {
        // A null id and an empty id both count as a new paper and both open the dialog.
        if(paperActivity.model.paperId.isNullOrEmpty()){
            // The dialog is seeded with the model's current name, grade and subject. The first
            // callback only stores the choices and warns that questions must be framed first. The
            // second stores them and goes on to save.
            SaveDialog(
                paperActivity.model.paperName,
                paperActivity.model.gradeId,
                paperActivity.model.subjectId,
                { paperName, gradeId, gradeName, subjectId, subjectName ->
                    paperActivity.model.paperName = paperName
                    paperActivity.model.gradeId = gradeId
                    paperActivity.model.gradeName = gradeName
                    paperActivity.model.subjectId = subjectId
                    paperActivity.model.subjectName = subjectName
                    // This branch keeps the chosen values but uploads nothing.
                    ToasterUtils.warning("请先框选需要的题目")
                },
                { paperName, gradeId, gradeName, subjectId, subjectName ->
                    paperActivity.model.paperName = paperName
                    paperActivity.model.gradeId = gradeId
                    paperActivity.model.gradeName = gradeName
                    paperActivity.model.subjectId = subjectId
                    paperActivity.model.subjectName = subjectName
                    paperActivity.model.stop=false
                    // An empty result means no picture awaits binary processing, so the content
                    // can be uploaded right away.
                    val nbp = paperActivity.model.getNeedBinaryPath()
                    if(nbp.isEmpty()){
                        paperActivity.model.uploadContent()
                    }else{
                        //有最新图片，需要先保存
                        paperActivity.showLoading()
                        // Save type 0 is set here, whereas the export action sets 1, before
                        // binaryPicture starts.
                        paperActivity.model.saveType=0
                        paperActivity.model.allowStop=false
                        paperActivity.model.binaryPicture(nbp)
                    }
                }
            ).show(paperActivity.supportFragmentManager)
        }else
        {
            // With an id already present, the dialog is skipped and the same steps as the dialog's
            // second callback run, on the stored name, grade and subject.
            paperActivity.model.stop=false
            val nbp = paperActivity.model.getNeedBinaryPath()
            if(nbp.isEmpty()){
                paperActivity.model.uploadContent()
            }else{
                //有最新图片，需要先保存
                paperActivity.showLoading()
                paperActivity.model.saveType=0
                paperActivity.model.allowStop=false
                paperActivity.model.binaryPicture(nbp)
            }
        }
    }
}
