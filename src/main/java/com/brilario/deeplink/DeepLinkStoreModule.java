/*
 * Dagger module that binds IDeepLinkHandler to DeepLinkHandler and the store contract presenter to
 * DeepLinkStorePresenter, returning the injected objects as they are.
 */
package com.brilario.deeplink;

import dagger.Module;
import dagger.Provides;

@Module
public final class DeepLinkStoreModule {

    @Provides
    public IDeepLinkHandler providesDeepLinkHandler(DeepLinkHandler deepLinkHandler) {
        return deepLinkHandler;
    }

    @Provides
    public IDeepLinkStoreContract.Presenter providesDeepLinkPresenter(DeepLinkStorePresenter presenter) {
        return presenter;
    }
}
