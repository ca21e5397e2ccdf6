/*
 * A hand-built component. Its Builder collects a SurgeriesModule and the app's AppComponent, and
 * build() creates the component, which makes a new SurgeriesNavigator for the module's activity on
 * every surgeriesNavigator() call.
 */
package com.brilario.surgeries.di.component

import androidx.appcompat.app.AppCompatActivity
import com.brilario.data.dagger.AppComponent
import com.brilario.surgeries.navigation.SurgeriesNavigator

/**
 * Carries only the activity the navigator is built on.
 */
class SurgeriesModule(val activity: AppCompatActivity)

/** The surgeries screens' graph, wired by hand in place of a generated Dagger component. */
class DaggerSurgeriesComponent private constructor(private val module: SurgeriesModule, val coreComponent: AppComponent) {

    fun surgeriesNavigator() = SurgeriesNavigator(module.activity)

    class Builder {
        private var module: SurgeriesModule? = null
        private var core: AppComponent? = null

        fun surgeriesModule(module: SurgeriesModule) = apply { this.module = module }

        fun coreComponent(core: AppComponent) = apply { this.core = core }

        // Kotlin's checkNotNull throws IllegalStateException when either setter was never called.
        fun build() = DaggerSurgeriesComponent(checkNotNull(module), checkNotNull(core))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
