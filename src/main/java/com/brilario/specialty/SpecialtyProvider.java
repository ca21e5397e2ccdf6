/*
 * Builds a new ProcedureSpecialtyPresenter on each get() call, taking one value from each of five
 * injected providers. The constructor only stores the providers. They are queried inside get(), so
 * the presenter receives whatever each provider returns at call time.
 */
package com.brilario.specialty;

import com.brilario.core.api.ConnectivityChecker;
import com.brilario.core.api.SwitchingProvider;
import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.domain.library.LibraryRepository;
import com.brilario.domain.procedure.ProcedureDownloadChecker;
import com.brilario.filtersort.ProcedureListMapper;

public final class SpecialtyProvider implements javax.inject.Provider {
  public final javax.inject.Provider<LibraryRepository> libraryProvider;

  public final javax.inject.Provider<ProcedureListMapper> filterSortProvider;

  public final javax.inject.Provider<SchedulerProvider> schedulerProvider;

  public final javax.inject.Provider<ConnectivityChecker> apiProvider;

  public final javax.inject.Provider<ProcedureDownloadChecker> procedureProvider;

  /**
   * The last two parameters arrive as SwitchingProvider and are stored in fields typed as
   * providers of ConnectivityChecker and ProcedureDownloadChecker.
   */
  public SpecialtyProvider(javax.inject.Provider<LibraryRepository> libraryProvider,
      javax.inject.Provider<ProcedureListMapper> filterSortProvider,
      javax.inject.Provider<SchedulerProvider> schedulerProvider,
      SwitchingProvider apiProvider,
      SwitchingProvider procedureProvider) {
    this.libraryProvider = libraryProvider;
    this.filterSortProvider = filterSortProvider;
    this.schedulerProvider = schedulerProvider;
    this.apiProvider = apiProvider;
    this.procedureProvider = procedureProvider;
  }

  @Override
  public final Object get() {
    // Arguments reach the presenter in this order: library, filter-sort, scheduler, connectivity,
    // then download checker.
    return new ProcedureSpecialtyPresenter(libraryProvider.get(), filterSortProvider.get(), schedulerProvider.get(), apiProvider.get(), procedureProvider.get()
    );
  }
}
