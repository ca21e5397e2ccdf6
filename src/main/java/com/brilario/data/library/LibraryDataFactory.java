/*
 * Assembles a LibraryRepositoryImpl from fifteen providers. Eight come in through the constructor
 * and seven are fixed to InstanceHolder singletons, so callers cannot replace those seven. get()
 * calls every provider once, in the order of the repository's constructor parameters, and passes
 * the results straight through. Each call therefore produces a new repository made of whatever the
 * providers return at that moment.
 */
package com.brilario.data.library;

import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.data.api.ApiService;
import com.brilario.data.library.model.gson.GsonModelFactory;
import com.brilario.data.library.model.gson.ProcedureGsonHolder;
import com.brilario.data.library.model.room.mapper.CurriculumMapperFactory;
import com.brilario.data.library.model.room.mapper.DbToDomainMappers;
import com.brilario.data.library.model.room.mapper.PhaseDbToDomainMapper;
import com.brilario.data.library.model.room.mapper.PhaseInfoMapperFactory;
import com.brilario.data.library.model.room.mapper.ProcedureApiMappers;
import com.brilario.data.library.model.room.mapper.ProcedureApiToDbMapper;
import com.brilario.data.library.model.room.mapper.ProcedureHeaderDbToDomainMapper;
import com.brilario.data.library.model.room.mapper.ProcedureHeaderToProcedureMapper;
import com.brilario.data.library.model.room.mapper.ScoreMapperFactory;
import com.brilario.data.library.model.room.mapper.SpecialtyApiToDbMapper;
import com.brilario.data.library.model.room.mapper.SpecialtyDbToDomainMapper;
import com.brilario.data.library.model.room.mapper.TestMapperFactory;
import com.brilario.data.library.model.room.mapper.VideoMapperFactory;
import com.brilario.data.library.source.local.LibraryCache;
import com.brilario.data.library.source.local.LibraryLocalSource;
import com.brilario.data.library.utils.LibraryDeserializer;
import com.brilario.data.library.utils.PlatformHelperProvider;
import com.brilario.data.library.utils.ThumbnailsDownloader;

import javax.inject.Provider;

/**
 * Provides a {@link LibraryRepositoryImpl} built from its injected dependencies.
 */
public final class LibraryDataFactory implements Provider {
  public final Provider<LibraryLocalSource> localDatabaseProvider;

  public final Provider<ApiService> apiProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  /**
   * The seven fields assigned from InstanceHolder.INSTANCE are not constructor parameters; each is
   * bound to one shared factory object in the constructor.
   */
  public final Provider<SpecialtyDbToDomainMapper> specialtyDbToDomainMapperProvider;

  public final Provider<ProcedureHeaderDbToDomainMapper> procedureHeaderDbToDomainMapperProvider;

  public final Provider<DbToDomainMappers> mapperProvider;

  public final Provider<PhaseDbToDomainMapper> phaseDbToDomainMapperProvider;

  public final Provider<ProcedureApiToDbMapper> procedureApiToDbMapperProvider;

  public final Provider<LibraryDeserializer> deserializerProvider;

  public final Provider<ProcedureHeaderToProcedureMapper> procedureHeaderToProcedureMapperProvider;

  public final Provider<ProcedureGsonHolder> procedureGsonHolderProvider;

  /**
   * daoProvider carries the LibraryCache, separate from the LibraryLocalSource in
   * localDatabaseProvider; the repository receives both.
   */
  public final Provider<LibraryCache> daoProvider;

  public final Provider<SpecialtyApiToDbMapper> specialtyApiToDbMapperProvider;

  public final Provider<ProcedureApiMappers> procedureApiMappersProvider;

  public final Provider<ThumbnailsDownloader> thumbnailsDownloaderProvider;

  /**
   * The parameters cover only the eight injected dependencies. Their order here differs from the
   * field order and from the order used in get(), so they are matched by name.
   */
  public LibraryDataFactory(Provider<LibraryLocalSource> localDatabaseProvider, Provider<ApiService> apiProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DbToDomainMappers> mapperProvider,
      Provider<PhaseDbToDomainMapper> phaseDbToDomainMapperProvider,
      Provider<LibraryCache> daoProvider,
      Provider<ProcedureApiMappers> procedureApiMappersProvider,
      Provider<ThumbnailsDownloader> thumbnailsDownloaderProvider) {
    // Each of these seven fields gets a shared InstanceHolder.INSTANCE rather than an argument, so
    // swapping one of these dependencies means editing this block, not the injection setup.
    this.specialtyDbToDomainMapperProvider = CurriculumMapperFactory.InstanceHolder.INSTANCE;
    this.procedureHeaderDbToDomainMapperProvider = TestMapperFactory.InstanceHolder.INSTANCE;
    this.procedureApiToDbMapperProvider = PhaseInfoMapperFactory.InstanceHolder.INSTANCE;
    this.deserializerProvider = PlatformHelperProvider.InstanceHolder.INSTANCE;
    this.procedureHeaderToProcedureMapperProvider = ScoreMapperFactory.InstanceHolder.INSTANCE;
    this.procedureGsonHolderProvider = GsonModelFactory.InstanceHolder.INSTANCE;
    this.specialtyApiToDbMapperProvider = VideoMapperFactory.InstanceHolder.INSTANCE;
    // The eight arguments are stored as given, with no null check; a null provider fails only when
    // get() calls it.
    this.localDatabaseProvider = localDatabaseProvider;
    this.apiProvider = apiProvider;
    this.schedulerProvider = schedulerProvider;
    this.mapperProvider = mapperProvider;
    this.phaseDbToDomainMapperProvider = phaseDbToDomainMapperProvider;
    this.daoProvider = daoProvider;
    this.procedureApiMappersProvider = procedureApiMappersProvider;
    this.thumbnailsDownloaderProvider = thumbnailsDownloaderProvider;
  }

  /* Contract: Should return [LibraryRepositoryImpl] */
  @Override
  public final Object get() {
    // Arguments follow LibraryRepositoryImpl's parameter order, which interleaves injected and
    // fixed providers. For example, the fourth and fifth come from the fixed
    // CurriculumMapperFactory and TestMapperFactory instances, while the sixth, mapperProvider, is
    // injected. Moving an argument still compiles whenever the types fit, so check positions
    // against the constructor.
    return new LibraryRepositoryImpl(localDatabaseProvider.get(), apiProvider.get(), schedulerProvider.get(), specialtyDbToDomainMapperProvider.get(), procedureHeaderDbToDomainMapperProvider.get(), mapperProvider.get(), phaseDbToDomainMapperProvider.get(), procedureApiToDbMapperProvider.get(), deserializerProvider.get(), procedureHeaderToProcedureMapperProvider.get(), procedureGsonHolderProvider.get(), daoProvider.get(), specialtyApiToDbMapperProvider.get(), procedureApiMappersProvider.get(), thumbnailsDownloaderProvider.get());
  }
}
