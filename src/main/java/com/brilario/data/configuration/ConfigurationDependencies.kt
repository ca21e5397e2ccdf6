/*
 * Groups the API service, the scheduler provider and an f0 instance into one constructor argument
 * for the configuration code.
 */
package com.brilario.data.configuration

import androidx.appcompat.app.f0
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.ApiService

class ConfigurationDependencies(
    val api: ApiService,
    val scheduler: SchedulerProvider,
    val preferences: f0
)
