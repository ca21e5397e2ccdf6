/*
 * Describes a procedure with its assets, channel, device and overview lists, purchase fields and
 * mutable download and seen flags. Every field has a default, so an empty instance can be built.
 */
package com.brilario.data.library.model.room.procedure

import androidx.room.Ignore
import com.brilario.data.library.model.room.AssetDbModel

data class Procedure(
    val uuid: String = "",
    val icon: AssetDbModel = AssetDbModel(),
    val card: AssetDbModel = AssetDbModel(),
    val name: String = "",
    val channel: Channel = Channel(),
    val devices: List<Devices> = emptyList(),
    val overview: List<Overview> = emptyList(),
    val deepLink: String = "",
    val viewCount: Int = 0,
    val duration: Int = 0,
    val productId: String = "",
    val isPurchasable: Boolean = false,
    var downloadState: Int = 0,
    val productInfoUrl: String = "",
    var isOverviewSeen: Boolean = false,
    var isKeyInstrumentsSeen: Boolean = false,
    val isEligibleForCpd: Boolean = false,
) {
    /**
     * Room skips this field, so it stays empty unless phases are assigned after loading.
     */
    @Ignore
    var phases: List<Phase> = emptyList()
}
