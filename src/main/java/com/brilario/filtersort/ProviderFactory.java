/*
 * Builds one of two objects from three untyped providers, and the variant chosen at construction
 * decides both the result type and how each provider's output is cast. The same three slots mean
 * different things per variant: callback, user repository and preferences for one, and library
 * repository, list mapper and scheduler for the other.
 */
package com.brilario.filtersort;

import javax.inject.Provider;

import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.data.sharedpreferences.DefaultPreferences;
import com.brilario.domain.library.LibraryRepository;
import com.brilario.domain.user.UserRepository;
import com.brilario.library.procedures.ProcedureListPresenter;

public final class ProviderFactory implements Provider {
  // 0 builds a FilterSortController, anything else a ProcedureListPresenter
  public final int variant;

  public final Provider firstProvider;

  public final Provider secondProvider;

  public final Provider thirdProvider;

  public ProviderFactory(final Provider firstProvider, final Provider secondProvider,
      final Provider thirdProvider, final int variant) {
    this.variant = variant;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public final Object get() {
    // Providers are read only inside the chosen branch, and each cast assumes the slot was filled
    // for that variant; mismatched providers throw ClassCastException here.
    switch (this.variant) {
      case 0: {
        FilterSortCallback callback = (FilterSortCallback) this.firstProvider.get();
        UserRepository user = (UserRepository) this.secondProvider.get();
        DefaultPreferences preferences = (DefaultPreferences) this.thirdProvider.get();
        return new FilterSortController(callback, user, preferences);
      }
      default: {
        LibraryRepository library = (LibraryRepository) this.firstProvider.get();
        ProcedureListMapper listMapper = (ProcedureListMapper) this.secondProvider.get();
        SchedulerProvider scheduler = (SchedulerProvider) this.thirdProvider.get();
        return new ProcedureListPresenter(library, listMapper, scheduler);
      }
    }
  }
}
