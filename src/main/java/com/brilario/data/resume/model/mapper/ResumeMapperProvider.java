package com.brilario.data.resume.model.mapper;

public final class ResumeMapperProvider implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final ResumeMapperProvider INSTANCE = new ResumeMapperProvider();
    }

    /**
     * InstanceHolder shares this provider, but each get() builds a new ResumePhaseModeMapper.
     */
    @Override
    public final Object get() {
        return new ResumePhaseModeMapper();
    }
}
