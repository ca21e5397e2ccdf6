package com.brilario.data.resume.model.mapper;

public final class ResumeEntityMapperProvider implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final ResumeEntityMapperProvider INSTANCE = new ResumeEntityMapperProvider();
    }

    /**
     * InstanceHolder shares this provider, but each get() builds a new LaunchModeMapper.
     */
    @Override
    public final Object get() {
        return new LaunchModeMapper();
    }
}
