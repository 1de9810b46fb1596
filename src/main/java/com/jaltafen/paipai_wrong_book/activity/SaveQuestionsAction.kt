/*
 * Runs as a no-argument callback bound to a PaperActivity2, and it reads the mode, papers and
 * paper metadata from that activity's model. For each page, it decodes the colour and binary
 * images once. It clips every selected box from both images and writes each crop to a new picture
 * path. That path is stored on the border and in a region. After the crops, the page bitmaps are
 * recycled. The regions keep page-then-border order, and they are handed with the mode to
 * SaveWrongQuestionViewPagerActivity.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.graphics.Bitmap
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.dialog.SaveDialog
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import com.welvalor.wrongbook.core.extension.getPicturesPath

/**
 * In mode 5 shows the save dialog; otherwise cuts every selected border out of the
 * colour and binary page images and opens the save screen with the resulting regions.
 */
internal class SaveQuestionsAction(
    private val activity: PaperActivity2
) :
    Function0<Unit> {
    override fun invoke() {
        // Passes paper name, grade and subject to SaveDialog, together with two callbacks wrapping
        // the activity.
        if (activity.model.mode == 5) {
            SaveDialog(activity.model.paperName,
                activity.model.gradeId,
                activity.model.subjectId,
                SavePaperInfo(activity),
                SavePaperInfoAndUpload(activity)
            ).show(activity.supportFragmentManager)
        } else {
            // If no border on any page is selected, only a warning toast shows and nothing opens.
            if (activity.model.papers.any { it.border.any { b -> b.selected } }) {
                val ocrBean = NewPatOcrCutQuestionBean(null, null, ArrayList())
                activity.model.papers.forEach { paper ->
                    val colorBitmap = ImageUtils.getBitmap(paper.sourcePath)
                    val binaryBitmap = ImageUtils.getBitmap(paper.binaryPath)
                    paper.border.forEach {
                        // A border that is selected but has no integer box adds no region.
                        if (it.selected && it.boundingBoxInt != null) {
                            // Paths start as null; each one stays null when its bitmap is null, so
                            // a region can carry one path, both, or neither.
                            val region = NewPatOcrCutQuestionBean.Region(null, null, null)

                            colorBitmap?.run {
                                it.colorPath = MyApplication.app.getPicturesPath()
                                // The crop starts at the box's left/top and spans its
                                // width/height; for example, the box (10,20)-(110,70) gives a
                                // 100x50 crop. The final true recycles the clipped bitmap after
                                // saving, not the page bitmap.
                                ImageUtils.save(ImageUtils.clip(this,
                                    it.boundingBoxInt!!.left,
                                    it.boundingBoxInt!!.top,
                                    it.boundingBoxInt!!.width(),
                                    it.boundingBoxInt!!.height()),
                                    it.colorPath,
                                    Bitmap.CompressFormat.JPEG,
                                    true)
                                region.colorPath = it.colorPath
                            }
                            binaryBitmap?.run {
                                // The binary crop gets its own new path, so each region can point
                                // to two separate files.
                                it.binaryPath = MyApplication.app.getPicturesPath()
                                ImageUtils.save(ImageUtils.clip(this,
                                    it.boundingBoxInt!!.left,
                                    it.boundingBoxInt!!.top,
                                    it.boundingBoxInt!!.width(),
                                    it.boundingBoxInt!!.height()),
                                    it.binaryPath,
                                    Bitmap.CompressFormat.JPEG,
                                    true)
                                region.binaryPath = it.binaryPath
                            }
                            ocrBean.regions?.add(region)
                        }
                    }
                    // Page bitmaps are recycled only after all of that page's borders have been
                    // clipped.
                    colorBitmap?.recycle()
                    binaryBitmap?.recycle()
                }
                activity.startActivity(
                    SaveWrongQuestionViewPagerActivity.getIntent(activity.mActivity,
                        activity.model.mode,
                        ocrBean)
                )
            } else {
                ToasterUtils.warning("请先框选需要的题目")
            }
        }
    }
}
