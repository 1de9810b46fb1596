/*
 * Copies a fetched Problem2 into the detail model: HTML text, plus local cached image paths for
 * the stem, answer and remark. Each comma-separated URL is downloaded by a blocking Glide get, so
 * this function runs off the main thread. Only after every field is filled does it switch to Main
 * to publish the problem and hide loading.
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

fun applyProblem(
    scope: CoroutineScope,
    problem: Problem2,
    model: TitleDetailActivity3Model
) {
    problem.stemTitle?.let { model.title = it.getHtml(model.maxWidth) }
    // This flag is true only for the exact string "1"; null or any other value hides the old
    // pictures.
    model.showOldProblemPicture = problem.oldStemIsShow == "1"
    if (!problem.stemImgPath.isNullOrEmpty()) {
        // Old stem images are read only inside this branch, so they are skipped when there is no
        // current stem image.
        problem.stemImgPath!!.split(",").forEach {
            val file = Glide.with(MyApplication.app).downloadOnly().load(it).submit().get()
            val path = file.path
            val bitmap = BitmapFactory.decodeFile(path)
            val with = bitmap.width
            val height = bitmap.height

            // 按 720dp 宽度换算显示高度
            val pictureHeight = 720f.dp * height / with
            // Example: a 1440x960 image gives 720dp * 960 / 1440 = 480dp, converted to pixels and
            // truncated.
            model.titlePictureHeight.add(pictureHeight.toInt())


            model.titlePictures.add(path)
            model.titlePaths.add(path)
            // titlePictures, titlePaths, titlePictureHeight and degree each gain one entry per
            // image, so their indexes stay aligned; rotation starts at 0.
            model.degree.add(0f)
        }
        problem.stemOldImgPath?.split(",")?.forEach {
            val file = Glide.with(MyApplication.app).downloadOnly().load(it).submit().get()
            val path = file.path
            model.oldTitlePictures.add(path)
            model.oldTitlePaths.add(path)
        }

    }

    // Missing sizes become empty strings rather than null.
    model.contentWidth = problem.stemImgWidth ?: ""
    model.contentHeight = problem.stemImgHeight ?: ""

    problem.stemAnswer?.let {
        model.answer = it.getHtml(model.maxWidth)
    }
    model.showOldAnswerPicture = problem.oldAnswerIsShow == "1"
    if (!problem.answerImgPath.isNullOrEmpty()) {
        problem.answerImgPath!!.split(",").forEach {
            val file = Glide.with(MyApplication.app).downloadOnly().load(it).submit().get()
            val path = file.path
            model.answerPictures.add(path)
            model.answerPaths.add(path)
            // Answer rotations are Int, while the stem rotations above are Float.
            model.degreeAnswer.add(0)
        }
        problem.answerOldImgPath?.split(",")?.forEach {
            val file = Glide.with(MyApplication.app).downloadOnly().load(it).submit().get()
            val path = file.path
            model.oldAnswerPictures.add(path)
            model.oldAnswerPaths.add(path)
        }

    }

    model.answerWidth = problem.answerImgWidth ?: ""
    model.answerHeight = problem.answerImgHeight ?: ""

    problem.remark?.let {
        model.remark = it.getHtml(model.maxWidth)
    }
    model.showOldRemarkPicture = problem.oldRemarkIsShow == "1"
    if (!problem.remarkImgPath.isNullOrEmpty()) {
        problem.remarkImgPath!!.split(",").forEach {
            val file = Glide.with(MyApplication.app).downloadOnly().load(it).submit().get()
            val path = file.path
            model.remarkPictures.add(path)
            model.remarkPaths.add(path)
            model.degreeRemark.add(0)
        }
        problem.remarkOldImgPath?.split(",")?.forEach {
            val file = Glide.with(MyApplication.app).downloadOnly().load(it).submit().get()
            val path = file.path
            model.oldRemarkPictures.add(path)
            model.oldRemarkPaths.add(path)
        }

    }

    model.remarkWidth = problem.remarkImgWidth ?: ""
    model.remarkHeight = problem.remarkImgHeight ?: ""

    model.isShow = problem.isShow ?: 1
    // The subject name is set only when an id matches; otherwise the model keeps its previous
    // value.
    userSubject?.contents?.forEach {
        if (problem.subjectId == it.id) {
            model.subjectName = it.des
        }
    }
    // 协程切换到主线程再更新 UI
    scope.launch(Dispatchers.Main) {
        // The problem is published last, after every list is filled, so observers see complete
        // data.
        model.problem.value = problem
        model.hideLoading()
    }
}
