/*
 * Fetches the class-label response through the shared, lazily created api service.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.ClassLabel

internal suspend fun TitleDetailActivityModel.fetchClassLabel(): BaseBean<ClassLabel> = api.getClassLabel()
