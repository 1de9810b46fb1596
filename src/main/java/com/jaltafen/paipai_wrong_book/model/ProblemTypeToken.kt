package com.jaltafen.paipai_wrong_book.model

import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.view.ProblemContentView

/** Json 解析 Token */
private class ProblemTypeToken : TypeToken<ProblemContentView.Problem>()
