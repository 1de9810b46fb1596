package com.jaltafen.paipai_wrong_book.response

/**
 * Response of an endpoint whose payload no code reads yet, so it carries no fields; Content is the
 * type of one entry sent back to add it to the learning list.
 */
class LearningList {
    class Content
}
