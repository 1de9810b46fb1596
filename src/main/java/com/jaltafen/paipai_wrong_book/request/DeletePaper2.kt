package com.jaltafen.paipai_wrong_book.request

/**
 * Request body of an endpoint no code calls yet, so it carries no fields.
 */
class DeletePaper2
