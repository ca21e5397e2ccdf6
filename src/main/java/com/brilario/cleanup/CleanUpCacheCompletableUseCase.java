/*
 * Holds the asset provider and scheduler provider a cache clean-up needs; CleanUpCacheAction reads
 * the package-private asset provider field directly when it runs.
 */
package com.brilario.cleanup;

import com.brilario.asset.provider.IAssetProvider;
import com.brilario.core.scheduler.ISchedulerProvider;

public final class CleanUpCacheCompletableUseCase {

    final IAssetProvider assetProvider;
    public final ISchedulerProvider schedulerProvider;

    public CleanUpCacheCompletableUseCase(final IAssetProvider assetProvider,
                                          final ISchedulerProvider schedulerProvider) {
        this.assetProvider = assetProvider;
        this.schedulerProvider = schedulerProvider;
    }

}
