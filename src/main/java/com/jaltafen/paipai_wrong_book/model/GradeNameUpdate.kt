/*
 * Stores the fetched grade name, or an empty string when null, then raises gradeRefresh.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.GradeName

internal fun PreviewActivityModel.applyGradeName(name: GradeName) {
    gradeName = name.gradeName ?: ""
    gradeRefresh.value = true
}
