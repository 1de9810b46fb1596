/*
 * Sends the study number to the api's newPatAgentBind call and returns its BaseBean-wrapped
 * NewPatAgentBindBean as received.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.NewPatAgentBindBean

suspend fun PayVipActivityModel.newPatAgentBindRequest(studyNo: String): BaseBean<NewPatAgentBindBean> = this.api.newPatAgentBind(studyNo)
