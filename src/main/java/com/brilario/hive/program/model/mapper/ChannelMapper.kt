/*
 * Copies a domain ChannelModel's uuid, name and description unchanged into a ChannelViewModel.
 */
package com.brilario.hive.program.model.mapper

import com.brilario.core.Mapper
import com.brilario.domain.program.model.ChannelModel
import com.brilario.hive.program.model.ChannelViewModel

class ChannelMapper : Mapper<ChannelModel, ChannelViewModel> {
    override fun map(model: ChannelModel): ChannelViewModel =
            ChannelViewModel(
                    model.uuid,
                    model.name,
                    model.description
            )
}
