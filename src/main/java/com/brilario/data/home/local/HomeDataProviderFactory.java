/*
 * Builds one of two local data sources from four injected providers, chosen by switchId. Each
 * get() asks all four providers for a value and casts each one to the constructor parameter type
 * at that position. The same four providers must therefore match the types of whichever branch
 * switchId selects.
 */
package com.brilario.data.home.local;

import com.brilario.core.scheduler.SchedulerProviderImpl;
import com.brilario.data.api.CoroutineDispatchers;
import com.brilario.data.home.local.model.mapper.HomeTileDbMapper;
import com.brilario.data.home.local.model.mapper.HomeTileDbToDomainMapper;
import com.brilario.data.library.source.dao.DownloadDao;
import com.brilario.data.library.source.dao.LibraryDao;
import com.brilario.data.library.source.dao.ProcedureDao;
import com.brilario.data.library.source.local.LibraryLocalSourceImpl;

import javax.inject.Provider;

public final class HomeDataProviderFactory implements Provider {
  /**
   * 0 selects HomeLocalDataStore; every other value, including negatives, falls through to the
   * default LibraryLocalSourceImpl branch.
   */
  public final int switchId;

  public final Provider firstProvider;

  public final Provider secondProvider;

  public final Provider thirdProvider;

  public final Provider fourthProvider;

  public HomeDataProviderFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider,
      Provider fourthProvider, int switchId) {
    this.switchId = switchId;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public final Object get() {
    switch (switchId) {
      case 0: {
        // com.brilario.data.home.local.HomeLocalDataStore
        return new HomeLocalDataStore((HomeDao) firstProvider.get(), (HomeTileDbMapper) secondProvider.get(), (HomeTileDbToDomainMapper) thirdProvider.get(), (CoroutineDispatchers) fourthProvider.get());
      }
      // A provider whose value does not fit the cast here fails with ClassCastException when get()
      // runs, not when the factory is built.
      default: {
        // com.brilario.data.library.source.local.LibraryLocalSourceImpl
        return new LibraryLocalSourceImpl((ProcedureDao) firstProvider.get(), (DownloadDao) secondProvider.get(), (LibraryDao) thirdProvider.get(), (SchedulerProviderImpl) fourthProvider.get());
      }
    }
  }
}
