/*
 * Injection contract that fills the dependencies of a BffActivity.
 */
package com.brilario.bff.di

import com.brilario.bff.BffActivity

interface BffComponent {
    fun inject(target: BffActivity)
}
