/*
 * Holds the dependencies and mutable state shared by the fragment and load handlers. The handlers
 * read assetProvider, apiClient and view, while the fragment sets view and subscription, and
 * onDestroy clears them.
 */
package com.brilario.procedure.overview.cards

import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import io.reactivex.disposables.Disposable

class InfoCardsWebPresenter(
        val assetProvider: AssetFileProvider,
        val scheduler: SchedulerProvider,
        val sharedPreferences: EnvironmentPreferences,
        val apiClient: ConnectivityChecker
) {
    var subscription: Disposable? = null
    var view: InfoCardsWebView? = null
}
