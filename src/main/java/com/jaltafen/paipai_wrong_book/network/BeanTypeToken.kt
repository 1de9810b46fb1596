/*
 * Subclassing TypeToken keeps the BaseBean<Any> generic type readable by Gson at runtime.
 */
package com.jaltafen.paipai_wrong_book.network

import com.google.gson.reflect.TypeToken

class BeanTypeToken : TypeToken<BaseBean<Any>>()
