/*
 * Carries a channel's identifier, name and description; the name property is private.
 */
package com.brilario.hive.program.model

data class ChannelViewModel(
        val uuid: String,
        private val name: String,
        val description: String
)
