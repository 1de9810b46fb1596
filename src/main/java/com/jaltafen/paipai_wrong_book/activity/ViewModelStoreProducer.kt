/*
 * Returns the activity's ViewModel store on each call, so ViewModels created through it are scoped
 * to the activity.
 */
package com.jaltafen.paipai_wrong_book.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's ViewModel store.
 */
class ViewModelStoreProducer(
    private val activity: ComponentActivity
) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
