/*
 * Returns api's newPatAgentGetUser result for the given studyNo.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivityModel.fetchNewPatAgentUser(scope: CoroutineScope, studyNo: String) = api.newPatAgentGetUser(studyNo)
