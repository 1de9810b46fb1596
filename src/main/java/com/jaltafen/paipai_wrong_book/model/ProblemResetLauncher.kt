/*
 * Clears the model's title, answer, remark and degree state, then loads the given problem's detail
 * on an IO coroutine in the caller's scope. If that load throws, only the loading indicator is
 * hidden, on the main thread.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Problem2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ProblemResetLauncher(private val model: TitleDetailActivity3Model) {
    operator fun invoke(scope: CoroutineScope, problem: Problem2) {
        // The clearing runs synchronously before the launch, so the load starts from empty state
        // and the previous problem's data is gone even if the load fails.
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
        // The coroutine is a child of the caller's scope, so cancelling that scope also stops the
        // load.
        scope.launch(Dispatchers.IO) {
            try {
                model.loadProblemDetail(problem)
            } catch (e: Exception) {
                // A picture that cannot be downloaded leaves the problem unloaded, as a failed
                // request does, instead of crashing the app.
                launch(Dispatchers.Main) {
                    model.hideLoading()
                }
            }
        }
    }
}
