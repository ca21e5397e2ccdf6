/*
 * Declares a single injection entry point for LibraryActivity.
 */
package com.brilario.injection

import com.brilario.library.LibraryActivity

interface LibraryInjector {

    fun inject(activity: LibraryActivity)
}
