/*
 * Subclassing TypeToken keeps BaseBean2Result<Any>'s generic type available to Gson at runtime.
 */
package com.jaltafen.paipai_wrong_book.network

import com.google.gson.reflect.TypeToken

class Result2TypeToken : TypeToken<BaseBean2Result<Any>>()
