package com.jaltafen.paipai_wrong_book.response

/**
 * A practice document: isBuy "1" when bought, the prices in study points as strings, isPreview 0
 * when only a masked preview may be shown, and the PDF to download.
 */
data class Details(
    val isBuy: String?,
    val studyPoint: String?,
    val vipStudyPoint: String?,
    val isPreview: Int?,
    val pdfUrl: String?
)
