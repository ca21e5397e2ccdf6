package com.brilario.data.streamroom.repository

import com.brilario.data.streamroom.StreamRoomApi
import com.brilario.data.streamroom.model.mapper.StreamRoomResponseMapper

/**
 * The stream room repository as the data graph builds and provides it; all behaviour is
 * [StreamRoomRepository]'s.
 */
class StreamRoomRepositoryImpl(
    streamRoomApiService: StreamRoomApi,
    streamRoomResponseMapper: StreamRoomResponseMapper
) : StreamRoomRepository(streamRoomApiService, streamRoomResponseMapper)
