/*
 * Declares an empty class with no fields, constructor parameters or behavior.
 */
package com.jaltafen.paipai_wrong_book.bean

class Content3ExternalSyntheticBackport0
