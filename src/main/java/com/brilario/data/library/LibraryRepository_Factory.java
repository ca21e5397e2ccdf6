/*
 * Builds LibraryRepository instances for dependency injection. It holds one provider per
 * constructor dependency, and on each get it asks every provider for a value and passes the values
 * to the constructor. Whether those dependencies are shared between repositories depends on how
 * each provider is scoped, not on this class.
 */
package com.brilario.data.library;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.library.model.realm.mapper.ProcedureDbToDomainMapper;
import com.brilario.data.library.model.realm.mapper.ProcedureHeaderDbToDomainMapper;
import com.brilario.data.library.model.realm.mapper.SpecialtyDbToDomainMapper;
import com.brilario.data.library.source.local.IRealmLibraryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryRepository_Factory implements Factory<LibraryRepository> {
    private final Provider<IRealmLibraryDataSource> realmLibraryDataSourceProvider;
    private final Provider<IApiDataSource> apiDataSourceProvider;
    private final Provider<ISchedulerProvider> schedulerProvider;
    private final Provider<SpecialtyDbToDomainMapper> specialtyDbToDomainMapperProvider;
    private final Provider<ProcedureHeaderDbToDomainMapper> procedureHeaderDbToDomainMapperProvider;
    private final Provider<ProcedureDbToDomainMapper> procedureDbToDomainMapperProvider;

    public LibraryRepository_Factory(
            Provider<IRealmLibraryDataSource> realmLibraryDataSourceProvider,
            Provider<IApiDataSource> apiDataSourceProvider,
            Provider<ISchedulerProvider> schedulerProvider,
            Provider<SpecialtyDbToDomainMapper> specialtyDbToDomainMapperProvider,
            Provider<ProcedureHeaderDbToDomainMapper> procedureHeaderDbToDomainMapperProvider,
            Provider<ProcedureDbToDomainMapper> procedureDbToDomainMapperProvider) {
        this.realmLibraryDataSourceProvider = realmLibraryDataSourceProvider;
        this.apiDataSourceProvider = apiDataSourceProvider;
        this.schedulerProvider = schedulerProvider;
        this.specialtyDbToDomainMapperProvider = specialtyDbToDomainMapperProvider;
        this.procedureHeaderDbToDomainMapperProvider = procedureHeaderDbToDomainMapperProvider;
        this.procedureDbToDomainMapperProvider = procedureDbToDomainMapperProvider;
    }

    /**
     * Creates a new LibraryRepository on every call. The repository holds only these final
     * dependencies, so separate instances differ only if the providers return different objects.
     */
    @Override
    public final LibraryRepository get() {
        // Arguments follow the constructor's order: data source, API, scheduler provider, then the
        // specialty, header and procedure mappers. Every parameter has a distinct type, so
        // reordering the constructor makes this call fail to compile rather than miswire
        // dependencies.
        return new LibraryRepository(
                realmLibraryDataSourceProvider.get(),
                apiDataSourceProvider.get(),
                schedulerProvider.get(),
                specialtyDbToDomainMapperProvider.get(),
                procedureHeaderDbToDomainMapperProvider.get(),
                procedureDbToDomainMapperProvider.get());
    }
}
