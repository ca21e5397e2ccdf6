/*
 * Converts a parsed channel response into a ChannelModel. The Mapper override casts its Any
 * argument and calls the static map, which callers may also use directly.
 */
package com.brilario.data.program.model.gson.mapper

import com.brilario.core.Mapper
import com.brilario.data.program.model.gson.ChannelResponse
import com.brilario.domain.program.model.ChannelModel

class ChannelMapper : Mapper<Any, Any> {
    companion object {
        @JvmStatic
        fun map(from: ChannelResponse): ChannelModel {
            // Passes fields through, null strings as empty, in constructor order: uuid, name, description,
            // status.
            return ChannelModel(from.uuid.orEmpty(),
                    from.name.orEmpty(),
                    from.description.orEmpty(),
                    from.status.orEmpty())
        }
    }

    /**
     * Throws ClassCastException for anything but a ChannelResponse.
     */
    override fun map(from: Any): ChannelModel {
        return ChannelMapper.map(from as ChannelResponse)
    }
}
