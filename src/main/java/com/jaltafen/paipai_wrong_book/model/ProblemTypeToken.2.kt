/*
 * Gson TypeToken subclass whose type is ProblemContentView.Problem, usable wherever Gson expects a
 * Type.
 */
package com.jaltafen.paipai_wrong_book.model

import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.view.ProblemContentView

class ProblemTypeToken: TypeToken<ProblemContentView.Problem>()
