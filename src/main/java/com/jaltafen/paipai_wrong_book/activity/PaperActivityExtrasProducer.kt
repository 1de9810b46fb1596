/*
 * Produces ViewModel creation extras from an optional producer, or else from the activity's
 * defaults.
 */
package com.jaltafen.paipai_wrong_book.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PaperActivityExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The fallback applies only when no producer was given, because the producer's own result
        // type is non-null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras;
    }
}
