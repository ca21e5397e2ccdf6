/*
 * Filters directory listings by name: type 0 accepts names starting with ".ae", and every other
 * type accepts names containing "realm".
 */
package com.google.firebase.crashlytics.internal.common

import java.io.File
import java.io.FilenameFilter

class NameFilter(val type: Int) : FilenameFilter {

    override fun accept(file: File, name: String): Boolean {
        return when (type) {
            0 -> name.startsWith(".ae")
            else -> name.contains("realm")
        }
    }
}
