package com.brilario.data.dagger

import android.content.Context
import com.brilario.MainApplication

/**
 * Providers read context as a plain field and take applicationContext from it.
 */
class AppModule(context: MainApplication) {
    @JvmField
    val context: Context = context
}
