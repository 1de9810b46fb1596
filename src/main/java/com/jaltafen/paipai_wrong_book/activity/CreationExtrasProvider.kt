/*
 * Supplies view-model creation extras, preferring a producer given by the caller and falling back
 * to the activity's defaults.
 */
package com.jaltafen.paipai_wrong_book.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer, or one that returns null, yields the activity's default extras.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
