/*
 * Gives Gson a Type for ProblemContentView.Problem through a TypeToken subclass.
 */
package com.jaltafen.paipai_wrong_book.fragment

import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.view.ProblemContentView

class ProblemTypeToken : TypeToken<ProblemContentView.Problem>()
