/*
 * Gson type token describing an ArrayList of Float, for reading generic JSON lists.
 */
package com.jaltafen.paipai_wrong_book.model

import com.google.gson.reflect.TypeToken

class CoordinateTypeToken : TypeToken<ArrayList<Float>>() {
}
