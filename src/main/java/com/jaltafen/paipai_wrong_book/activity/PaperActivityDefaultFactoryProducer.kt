/*
 * Returns the activity's default ViewModel factory each time it is invoked, for use where a
 * factory producer function is expected.
 */
package com.jaltafen.paipai_wrong_book.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PaperActivityDefaultFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory;
    }
}
