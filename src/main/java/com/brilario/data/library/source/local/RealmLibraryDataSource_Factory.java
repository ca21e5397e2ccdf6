package com.brilario.data.library.source.local;

import dagger.internal.Factory;

public final class RealmLibraryDataSource_Factory implements Factory<RealmLibraryDataSource> {

    // Eager initialization of INSTANCE
    private static final RealmLibraryDataSource_Factory INSTANCE =
            new RealmLibraryDataSource_Factory();

    /**
     * Always hands back the single shared factory. Only get() creates data sources.
     */
    public static RealmLibraryDataSource_Factory create() {
        return INSTANCE;
    }

    // Returns a new RealmLibraryDataSource on each call
    @Override
    public final RealmLibraryDataSource get() {
        return new RealmLibraryDataSource();
    }
}
