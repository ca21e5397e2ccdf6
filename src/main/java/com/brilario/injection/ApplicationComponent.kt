package com.brilario.injection

/**
 * The application-wide injector held by MainApplication.componentInstance: the same interface as
 * [AppComponent], under the name the application and its callers use.
 */
typealias ApplicationComponent = AppComponent
