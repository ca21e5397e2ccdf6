/*
 * A function object that returns the activity's default ViewModel creation extras, reading them
 * anew each time it is invoked.
 */
package com.brilario.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
