package com.brilario.data.streamroom.model.mapper;

public final class StreamRoomMapperProvider implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final StreamRoomMapperProvider INSTANCE = new StreamRoomMapperProvider();
    }

    /**
     * InstanceHolder shares this provider, but each get() builds a new StreamRoomResponseMapper.
     */
    @Override
    public final Object get() {
        return new StreamRoomResponseMapper();
    }
}
