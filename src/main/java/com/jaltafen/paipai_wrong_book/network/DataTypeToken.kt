/*
 * Subclassing TypeToken keeps BaseBean3Data<Any>'s generic type available to Gson at runtime.
 */
package com.jaltafen.paipai_wrong_book.network

import com.google.gson.reflect.TypeToken

class DataTypeToken : TypeToken<BaseBean3Data<Any>>()
