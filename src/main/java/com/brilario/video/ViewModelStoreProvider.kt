/*
 * A function object that returns the activity's ViewModelStore on each call instead of capturing
 * it up front.
 */
package com.brilario.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
