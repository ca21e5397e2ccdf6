/*
 * Dagger Factory that builds a new CleanUpCacheCompletableUseCase on each get() from a scheduler
 * provider and an asset provider pulled from their own Providers.
 */
package com.brilario.cleanup;

import com.brilario.asset.provider.IAssetProvider;
import com.brilario.core.scheduler.ISchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CleanUpModule_ProvidesCacheCleanUpUseCaseFactory
        implements Factory<CleanUpCacheCompletableUseCase> {

    private final CleanUpModule module;
    private final Provider<ISchedulerProvider> schedulerProvider;
    private final Provider<IAssetProvider> assetProvider;

    public CleanUpModule_ProvidesCacheCleanUpUseCaseFactory(CleanUpModule module,
                                                            Provider<ISchedulerProvider> schedulerProvider,
                                                            Provider<IAssetProvider> assetProvider) {
        this.module = module;
        this.schedulerProvider = schedulerProvider;
        this.assetProvider = assetProvider;
    }

    @Override
    public final CleanUpCacheCompletableUseCase get() {
        // Both Providers are asked again on every get(), so whether the inputs are shared or fresh
        // depends on how those Providers are bound.
        ISchedulerProvider schedulerProvider = this.schedulerProvider.get();
        IAssetProvider assetProvider = this.assetProvider.get();
        // The constructor takes the asset provider first and the scheduler provider second, the
        // reverse of this factory's field order. Wrapping a freshly built object in checkNotNull
        // keeps the non-null contract stated in the message.
        return Preconditions.checkNotNull(new CleanUpCacheCompletableUseCase(assetProvider,
                        schedulerProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
