package com.jaltafen.paipai_wrong_book.network

import com.google.gson.reflect.TypeToken

/**
 * Captures BaseBean2T so Gson parses the generic type at runtime.
 */
class TTypeToken : TypeToken<BaseBean2T>()
