/*
 * Wraps the generic type BaseBeanAli<Any> in a Gson TypeToken so that it can be deserialized at
 * runtime.
 */
package com.jaltafen.paipai_wrong_book.network

import com.google.gson.reflect.TypeToken

class AliBaseBeanType : TypeToken<BaseBeanAli<Any>>()
