/*
 * Waits the given number of milliseconds, then uploads label data for the problem selected at that
 * moment.
 */
package com.jaltafen.paipai_wrong_book.fragment

import com.jaltafen.paipai_wrong_book.bean.Problem3

import kotlinx.coroutines.delay

/**
 * 标签数据保存
 */
internal suspend fun ProblemNormalFragment.saveAfterDelay(time: Long) {
    delay(time)
    // Read after the delay, so a selection changed during the wait is the one uploaded.
    labelModel.problem = model.problems[model.selectedIndex] as Problem3
    labelModel.uploadContent()
}
