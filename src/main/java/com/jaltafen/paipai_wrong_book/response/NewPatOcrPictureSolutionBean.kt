/*
 * Nullable data classes hold a response's request id, token counts and choices, each a finish
 * reason plus a role-tagged message of text parts.
 */
package com.jaltafen.paipai_wrong_book.response

data class NewPatOcrPictureSolutionBean(
    val output: Output?,
    val requestId: String?,
    val usage: Usage?
) {
    data class Output(
        val choices: List<Choice?>?
    ) {
        data class Choice(
            val finishReason: String?,
            val message: Message?
        ) {
            data class Message(
                val content: List<Content?>?,
                val role: String?
            ) {
                data class Content(
                    val text: String?
                )
            }
        }
    }

    data class Usage(
        val inputTokens: Int?,
        val outputTokens: Int?
    )
}
