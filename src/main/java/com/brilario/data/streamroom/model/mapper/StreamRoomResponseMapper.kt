/*
 * Declares a memberless, stateless class that StreamRoomRepository receives through its
 * constructor.
 */
package com.brilario.data.streamroom.model.mapper

class StreamRoomResponseMapper
