package com.jaltafen.paipai_wrong_book.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the given extras producer, falling back to the activity's default creation extras.
 */
class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) :
    Function0<CreationExtras> {
    /**
     * The default extras are used only when no producer is given. A given producer's result is
     * used as it is.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
