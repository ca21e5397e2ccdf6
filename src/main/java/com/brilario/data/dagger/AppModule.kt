package com.brilario.data.dagger

import android.content.Context

/**
 * Providers read context as a plain field and take applicationContext from it. MainApplication
 * passes itself.
 */
class AppModule(context: Context) {
    @JvmField
    val context: Context = context
}
