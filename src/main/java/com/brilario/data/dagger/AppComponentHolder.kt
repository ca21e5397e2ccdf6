/*
 * Exposes a single AppComponent from whatever object implements this.
 */
package com.brilario.data.dagger

interface AppComponentHolder {
    val appComponent: AppComponent
}
