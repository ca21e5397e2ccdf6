/*
 * Wraps a configured Retrofit instance so it can be passed around as one value.
 */
package com.brilario.domain

import retrofit2.Retrofit

data class HiveApiComponents(
        val retrofit: Retrofit
)
