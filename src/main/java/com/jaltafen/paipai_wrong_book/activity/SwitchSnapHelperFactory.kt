/*
 * Builds a new LinearSnapHelper on every call rather than sharing one instance.
 */
package com.jaltafen.paipai_wrong_book.activity

import androidx.recyclerview.widget.LinearSnapHelper

object SwitchSnapHelperFactory : () -> LinearSnapHelper {
    override fun invoke(): LinearSnapHelper {
        return LinearSnapHelper()
    }
}
