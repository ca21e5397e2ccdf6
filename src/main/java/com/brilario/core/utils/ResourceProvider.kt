package com.brilario.core.utils

import android.content.Context
import androidx.annotation.StringRes

/** Reads string resources for code that holds no context of its own. */
class ResourceProvider(private val context: Context) {
    fun getString(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)
}
