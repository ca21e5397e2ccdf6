/*
 * Builds one of three objects from four upstream providers, chosen by the serviceId fixed at
 * construction. On each get() all four providers are read and passed, in order, to a new instance.
 * Id 0 gives an asset downloader, id 1 a heartbeat manager, and every other id a widget manager.
 * Each case casts the provider values to the constructor's parameter types, so the providers
 * supplied must suit the serviceId used.
 */
package com.brilario.data.asset.provider;

import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.data.api.ApiService;
import com.brilario.data.heartbeat.HeartbeatApi;
import com.brilario.data.heartbeat.HeartbeatExpirationStore;
import com.brilario.data.heartbeat.HeartbeatManager;
import com.brilario.data.oauth.AuthSharedPrefsManager;
import com.brilario.data.user.utils.RetryWithBackoffFactory;
import com.brilario.simulation.SimulationAssetRepository;
import com.brilario.simulation.data.progress.ProgressTracker;
import com.brilario.simulation.ui.widgets.WidgetManager;
import com.brilario.simulation.ui.widgets.tutorial.TutorialPreferences;

import javax.inject.Provider;

public final class AssetServiceProvider implements Provider {
    /**
     * Not checked at construction; for example, 2, 5 and -1 all select the WidgetManager branch.
     */
    public final int serviceId;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;

    public AssetServiceProvider(Provider firstProvider, Provider secondProvider, Provider thirdProvider,
            Provider fourthProvider, int serviceId) {
        this.serviceId = serviceId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        Provider fourth = this.fourthProvider;
        Provider third = this.thirdProvider;
        Provider second = this.secondProvider;
        Provider first = this.firstProvider;
        // serviceId selects which binding this provider creates
        switch (serviceId) {
            case 0:
                return new AssetDownloader((ApiService) first.get(), (SchedulerProvider) second.get(),
                        (AssetCacheManager) third.get(), (RetryWithBackoffFactory) fourth.get());
            case 1:
                return new HeartbeatManager((HeartbeatApi) first.get(),
                        (HeartbeatExpirationStore) second.get(), (AuthSharedPrefsManager) third.get(),
                        (com.google.gson.Gson) fourth.get());
            default:
                // Here the first provider must yield an AppCompatActivity, unlike the other cases,
                // where it yields an API service.
                return new WidgetManager((androidx.appcompat.app.AppCompatActivity) first.get(), (TutorialPreferences) second.get(),
                        (ProgressTracker) third.get(), (SimulationAssetRepository) fourth.get());
        }
    }
}
