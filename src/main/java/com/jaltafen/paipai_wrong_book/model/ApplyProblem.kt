/*
 * Loads one problem into the detail-screen model. It first clears the title, answer, remark and
 * rotation lists on the caller's thread. Then, on an IO coroutine, it converts the text fields to
 * HTML, downloads each comma-separated picture URL into a local file through Glide, records the
 * file paths, and looks up the subject name among the stored user subjects. Only after all of that
 * does it publish the problem and hide the loading indicator on the main thread. If any step
 * throws, it only hides the indicator.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.jaltafen.paipai_wrong_book.extension.getHtml
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.response.Problem2
import com.xulin.display.extension.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.applyProblem(problem: Problem2, model: TitleDetailActivity2Model) {
    // The resets run before the background job starts, so entries from a previously shown problem
    // are gone before the downloads begin appending to the same lists.
    model.title = null
    model.titlePaths.clear()
    model.titlePictures.clear()
    model.titlePictureHeight.clear()
    model.oldTitlePaths.clear()
    model.oldTitlePictures.clear()


    model.answer = null
    model.answerPaths.clear()
    model.answerPictures.clear()
    model.oldAnswerPaths.clear()
    model.oldAnswerPictures.clear()


    model.remark = null

    model.remarkPaths.clear()
    model.remarkPictures.clear()
    model.oldRemarkPaths.clear()
    model.oldRemarkPictures.clear()


    model.degree.clear()
    model.degreeAnswer.clear()
    model.degreeRemark.clear()


    // Download the pictures off the main thread, then publish the problem on the main thread
    launch(Dispatchers.IO) {
        try {

            problem.stemTitle?.let {
                model.title = it.getHtml(model.maxWidth)
            }

            // Only the exact string "1" turns the old-picture display on; null or any other value
            // turns it off.
            model.showOldProblemPicture = problem.oldStemIsShow == "1"

            if (problem.stemImgPath.isNullOrEmpty().not()) {
                val urls = problem.stemImgPath!!.split(",")
                urls.forEach { s: String ->
                    val value = Glide.with(MyApplication.app).downloadOnly().load(s).submit().get()
                    val bitmap = BitmapFactory.decodeFile(value.path)
                    val w = bitmap.width
                    val h = bitmap.height
                    // Keeps the aspect ratio at a width of 720f.dp; for example, a 1000x500
                    // picture gets a height of 720f.dp * 500 / 1000, which is half of 720f.dp.
                    val afterH = (720f.dp * h / w).toInt()
                    // These four lists grow together, so index i in each refers to the same
                    // picture, and each picture starts with a rotation of 0.
                    model.titlePictureHeight.add(afterH)
                    model.titlePictures.add(value.path)
                    model.titlePaths.add(value.path)
                    model.degree.add(0f)

                }
                // Old stem pictures are fetched only when current stem pictures exist, because
                // this check sits inside the non-empty branch.
                if (problem.stemOldImgPath != null) {
                    problem.stemOldImgPath!!.split(",").forEach {
                        val value = Glide.with(MyApplication.app).downloadOnly().load(it).submit().get()
                        model.oldTitlePictures.add(value.path)
                        model.oldTitlePaths.add(value.path)
                    }
                }
            }

            // A null width or height is stored as an empty string rather than null.
            model.contentWidth = problem.stemImgWidth.orEmpty()

            model.contentHeight = problem.stemImgHeight.orEmpty()

            problem.stemAnswer?.let {
                model.answer = it.getHtml(model.maxWidth)
            }

            model.showOldAnswerPicture = problem.oldAnswerIsShow == "1"

            if (problem.answerImgPath.isNullOrEmpty().not()) {
                val value = arrayOf(*problem.answerImgPath!!.split(",").toTypedArray())
                value.forEach {
                    val bitmap = Glide.with(MyApplication.app).downloadOnly().load(it).submit().get()
                    model.answerPictures.add(bitmap.path)
                    model.answerPaths.add(bitmap.path)
                    // One rotation entry of 0 is added per answer picture, which keeps this list
                    // the same length as answerPictures.
                    model.degreeAnswer.add(0)
                }
                if (problem.answerOldImgPath != null) {
                    problem.answerOldImgPath!!.split(",").forEach {
                        val value = Glide.with(MyApplication.app).downloadOnly().load(it).submit().get()
                        model.oldAnswerPictures.add(value.path)
                        model.oldAnswerPaths.add(value.path)
                    }
                }
            }

            model.answerWidth = problem.answerImgWidth.orEmpty()

            model.answerHeight = problem.answerImgHeight.orEmpty()
            problem.remark?.let {
                model.remark = it.getHtml(model.maxWidth)
            }

            model.showOldRemarkPicture = problem.oldRemarkIsShow == "1"

            if (problem.remarkImgPath.isNullOrEmpty().not()) {
                val value = arrayOf(*problem.remarkImgPath!!.split(",").toTypedArray())
                value.forEach {
                    val bitmap = Glide.with(MyApplication.app).downloadOnly().load(it).submit().get()
                    model.remarkPictures.add(bitmap.path)
                    model.remarkPaths.add(bitmap.path)
                    model.degreeRemark.add(0)
                }
                if (problem.remarkOldImgPath != null) {
                    problem.remarkOldImgPath!!.split(",").forEach {
                        val value = Glide.with(MyApplication.app).downloadOnly().load(it).submit().get()
                        model.oldRemarkPictures.add(value.path)
                        model.oldRemarkPaths.add(value.path)
                    }
                }
            }

            model.remarkWidth = problem.remarkImgWidth.orEmpty()
            model.remarkHeight = problem.remarkImgHeight.orEmpty()


            // A missing visibility flag falls back to 1.
            model.show = problem.isShow ?: 1
            val subject = userSubject
            val contents = subject?.contents
            if (contents != null) {
                // The loop does not stop at the first hit, so the last subject with a matching id
                // wins. With no match, subjectName keeps whatever value it already had, since the
                // reset above does not clear it.
                for (content in contents) {
                    if (problem.subjectId == content.id) {
                        model.subjectName = content.des
                    }
                }
            }



            // The nested launch switches to the main dispatcher before the model's problem and
            // loading state are touched. Observers therefore see the problem only once every
            // picture path is in place.
            launch(Dispatchers.Main) {
                model.problem.value = problem
                model.hideLoading()
            }
        } catch (e: Exception) {
            // A picture that cannot be downloaded leaves the problem unloaded, as a failed request
            // does, instead of crashing the app.
            launch(Dispatchers.Main) {
                model.hideLoading()
            }
        }
    }
}
