/*
 * Fills the model's source list from the stored labelSource contents and ignores the Source it
 * receives, using SourceIdSetter as the callback that records the chosen id.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Source
import com.jaltafen.paipai_wrong_book.mmkv.labelSource

class SourceLabelHandler(val model: ProblemLabelModel) : (Source) -> Unit {
    override fun invoke(source: Source) {
        // If labelSource is null, the source list is not filled at all.
        labelSource?.let { label ->
            model.initContent2(
                model.sourceId,
                label.contents,
                model.source,
                "更多",
                label.contents.size,
                SourceIdSetter(model)
            )
        }
    }
}
