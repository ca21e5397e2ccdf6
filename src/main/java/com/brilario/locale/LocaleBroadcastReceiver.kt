/*
 * Clears locale-dependent cached data when the locale changes. Each broadcast injects the
 * receiver's dependencies and checks the action. It then runs a two-step Completable on the io
 * scheduler and observes completion on the main thread.
 */
package com.brilario.locale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brilario.MainApplication
import com.brilario.data.cleanup.LocaleCacheAction
import com.brilario.data.cleanup.LocaleCleanupUseCase
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class LocaleBroadcastReceiver : BroadcastReceiver() {

    @Inject lateinit var localeRepository: LocaleRepository
    @Inject lateinit var localisedCacheUseCase: LocaleCleanupUseCase
    @Inject lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * A null or unmatched action falls through without doing any work.
     */
    val localeActions = listOf("last_known_locale_changed", Intent.ACTION_LOCALE_CHANGED)

    override fun onReceive(context: Context?, intent: Intent?) {
        (context?.applicationContext as MainApplication).componentInstance.inject(this)
        val action = intent?.action
        if (localeActions.contains(action)) {
            localisedCacheUseCase.let {
                // concatArray subscribes to the second step only after clearAll completes; if
                // clearAll throws, the LocaleCacheAction step does not run.
                val completable = Completable.concatArray(
                    Completable.fromAction(it.cache::clearAll),
                    Completable.fromAction(LocaleCacheAction(it, 0))
                )
                    .subscribeOn(it.schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                // Because of observeOn above, this completion callback runs on the main thread.
                completable.doOnComplete(ActionConsumer(this, action))
                    .subscribe()
            }
        }
    }
}
