/*
 * Dagger module that binds IDeepLinkLoadContract.Presenter to the injected DeepLinkLoadPresenter,
 * returned unchanged.
 */
package com.brilario.deeplink;

import dagger.Module;
import dagger.Provides;

@Module
public final class DeepLinkLoadModule {

    @Provides
    public IDeepLinkLoadContract.Presenter providesDeepLinkPresenter(DeepLinkLoadPresenter presenter) {
        return presenter;
    }
}
