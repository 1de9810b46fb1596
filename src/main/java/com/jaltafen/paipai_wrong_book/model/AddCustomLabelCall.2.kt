/*
 * Creates a new custom label in the current problem's subject, using customParentId and
 * customContentAlias, and returns the result of the API call.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.request.SourceLabel as RequestSourceLabel

suspend fun TitleDetailActivityModel.addCustomLabelCall(text: String) =
    api.addSourceLabel(
        RequestSourceLabel(
            subjectId = problem.subjectId,
            parentId = customParentId,
            content = text,
            contentAlias = customContentAlias
        )
    )
