package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet

/**
 * Restructuring a paper: the paper's questions (and the similar ones asked for) to choose from,
 * laid out as ProblemActivityContainer.
 */
class RestructuringActivityContainer(context: Context, attrs: AttributeSet? = null) :
    ProblemActivityContainer(context, attrs) {

    init {
        title.text = "重组试卷"
    }
}
