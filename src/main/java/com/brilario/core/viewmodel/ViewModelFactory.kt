package com.brilario.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Extend this if your ViewModel constructor needs dependencies */
abstract class ViewModelFactory<T : ViewModel> : ViewModelProvider.Factory {
    /**
     * Returns the instance built by [createViewModel], whatever class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        // The cast is unchecked, so a request for any class still gets the T built here.
        return createViewModel() as VM
    }

    abstract fun createViewModel(): T
}
