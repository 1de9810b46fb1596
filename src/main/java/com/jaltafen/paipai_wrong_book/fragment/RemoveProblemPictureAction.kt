/*
 * Removes one picture from a Problem3 by deleting position index from all five of its parallel
 * lists, then redraws the fragment.
 */
package com.jaltafen.paipai_wrong_book.fragment

import com.jaltafen.paipai_wrong_book.bean.Problem3

internal class RemoveProblemPictureAction(
    private val problem: Problem3, private val index: Int, private val fragment: ProblemNormalFragment
) : () -> Unit {
    override fun invoke() {
        // With index 1 and paths [a, b, c], problemPath becomes [a, c].
        problem.problemPath = problem.problemPath.filterIndexed { i, _ -> i != index }
        problem.problemPicture.removeAt(index)
        problem.oldProblemPath = problem.oldProblemPath.filterIndexed { i, _ -> i != index }
        problem.oldProblemPicture.removeAt(index)
        problem.degree.removeAt(index)
        fragment.refreshProblem()
    }
}
