package com.brilario.data.api.di

import javax.inject.Provider

class ModuleValueProvider(
    val module: ApiModule,
    val id: Int
) : Provider<Any> {
    /**
     * Id 0 returns the module's Gson. Any other id returns module.welcomeActivityClass itself after
     * passing it to N.
     */
    override fun get(): Any = when (id) {
        0 -> module.gson
        else -> {
            val serviceClass = module.welcomeActivityClass
            dagger.internal.Preconditions.checkNotNullFromProvides(serviceClass)
            serviceClass
        }
    }
}
