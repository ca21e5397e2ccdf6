/*
 * Groups a token, a program id and a channel name into one immutable value.
 */
package com.brilario.domain

data class HiveUserModel(
        val token: String,
        val programId: String,
        val channelName: String
)
