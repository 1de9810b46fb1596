package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of study-point packages; no code reads a package's fields yet.
 */
class StudyType : ArrayList<StudyType.StudyTypeItem>() {
    class StudyTypeItem
}
