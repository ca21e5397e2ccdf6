/*
 * Describes a channel by uuid, name and description, while status stays private.
 */
package com.brilario.domain.program.model

data class ChannelModel(
        val uuid: String,
        val name: String,
        val description: String,
        private val status: String
)
