/*
 * Builds one of five unrelated objects from two upstream providers, chosen by the serviceId fixed
 * at construction. get() reads both providers into locals and, for the chosen case, constructs a
 * new object from their values, so every call yields a distinct instance. Ids 0 to 3 give an auth
 * interceptor, a thumbnail downloader, an auth preferences manager and a stream room repository;
 * any other id gives a timeline presenter. The casts assume each upstream provider supplies the
 * type its case expects.
 */
package com.brilario.data.api.interceptor;

import android.content.Context;

import androidx.work.WorkManager;

import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.data.asset.provider.AssetFileProvider;
import com.brilario.data.library.utils.ThumbnailsDownloader;
import com.brilario.data.oauth.AeadEncryption;
import com.brilario.data.oauth.AuthSharedPrefsManager;
import com.brilario.data.streamroom.StreamRoomApi;
import com.brilario.data.streamroom.model.mapper.StreamRoomResponseMapper;
import com.brilario.data.streamroom.repository.StreamRoomRepositoryImpl;
import com.brilario.simulation.SimulationAssetRepository;
import com.brilario.simulation.ui.draggabletimeline.DraggableTimelinePresenter;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class DomainServiceProvider implements Provider {
    public final int serviceId;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public DomainServiceProvider(Provider firstProvider, Provider secondProvider, int serviceId) {
        this.serviceId = serviceId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        Provider second = this.secondProvider;
        Provider first = this.firstProvider;
        // serviceId selects which binding this provider creates
        switch (serviceId) {
            case 0:
                // The first provider is wrapped with DoubleCheck.lazy, so its value is fetched at
                // most once, on first use, rather than now; the second is read immediately.
                return new AuthInterceptor(DoubleCheck.lazy(first), (AuthSharedPrefsManager) second.get());
            case 1:
                return new ThumbnailsDownloader((AssetFileProvider) first.get(), (WorkManager) second.get());
            case 2:
                return new AuthSharedPrefsManager((Context) first.get(), (AeadEncryption) second.get());
            case 3:
                return new StreamRoomRepositoryImpl((StreamRoomApi) first.get(),
                        (StreamRoomResponseMapper) second.get());
            default:
                return new DraggableTimelinePresenter((SchedulerProvider) first.get(),
                        (SimulationAssetRepository) second.get());
        }
    }
}
