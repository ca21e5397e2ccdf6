/*
 * Supplies ProcedureListMapper instances assembled from six dependencies. Four come from providers
 * passed to the constructor. The procedure view-model mapper and the fuzzy searcher come from
 * fixed singleton providers read at construction. Every get call asks each of the six providers
 * once and builds a new mapper from the results.
 */
package com.brilario.filtersort;

import java.util.Calendar;

import javax.inject.Provider;

import com.brilario.core.utils.FuzzySearcher;
import com.brilario.core.utils.UtilsFactory;
import com.brilario.domain.library.LibraryRepository;
import com.brilario.domain.user.UserRepository;
import com.brilario.library.procedures.ProcedureProvider;
import com.brilario.library.procedures.ProcedureViewModelMapper;

public final class ProcedureFilterSortFactory implements Provider {
  public final Provider<LibraryRepository> filterRepositoryProvider;

  public final Provider<ProcedureViewModelMapper> procedureDataProvider;

  public final Provider<UserRepository> userProvider;

  public final Provider<RecentSortLabels> filterStateProvider;

  public final Provider<Calendar> calendarProvider;

  public final Provider<FuzzySearcher> utilsProvider;

  /**
   * The parameters are raw Provider types assigned to typed fields, so a provider yielding the
   * wrong type is not caught here but throws ClassCastException when get reads its result.
   */
  public ProcedureFilterSortFactory(final Provider filterRepositoryProvider,
      final Provider userProvider, final Provider filterStateProvider,
      final Provider calendarProvider) {
    ProcedureProvider procedureProvider = ProcedureProvider.InstanceHolder.INSTANCE;
    UtilsFactory utilsFactory = UtilsFactory.InstanceHolder.INSTANCE;
    this.filterRepositoryProvider = filterRepositoryProvider;
    this.procedureDataProvider = procedureProvider;
    this.userProvider = userProvider;
    this.filterStateProvider = filterStateProvider;
    this.calendarProvider = calendarProvider;
    this.utilsProvider = utilsFactory;
  }

  @Override
  public final Object get() {
    LibraryRepository filterRepository = this.filterRepositoryProvider.get();
    ProcedureViewModelMapper procedureData = this.procedureDataProvider.get();
    UserRepository user = this.userProvider.get();
    RecentSortLabels filterState = this.filterStateProvider.get();
    Calendar calendar = this.calendarProvider.get();
    FuzzySearcher utils = this.utilsProvider.get();
    // A fresh mapper is built per call; whether its dependencies are shared depends on what each
    // provider returns.
    return new ProcedureListMapper(filterRepository,procedureData,user,filterState,calendar,utils);
}
}
