/*
 * Constructs one of nine objects from two upstream providers, chosen by the serviceId fixed at
 * construction; each get() builds a new instance from the current provider values. Ids 0 to 7 give
 * a heartbeat interceptor, heartbeat expiration store, procedure mappers, session handler,
 * environment preferences, phase mapper, user local source and resume-phase use case; any other id
 * gives tutorial preferences. Each case casts the provider values to its constructor parameter
 * types, so the providers must match the serviceId or a ClassCastException follows.
 */
package com.brilario.data.api.interceptor;

import android.content.Context;

import com.brilario.analytics.preferences.PreferenceStore;
import com.brilario.core.date.DateHelper;
import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.data.heartbeat.HeartbeatExpirationStore;
import com.brilario.data.library.model.room.mapper.LabelApiToDbMapper;
import com.brilario.data.library.model.room.mapper.ProcedureApiMappers;
import com.brilario.data.library.model.room.mapper.SubSpecialtyApiToDbMapper;
import com.brilario.data.oauth.SessionHandler;
import com.brilario.data.sharedpreferences.EnvironmentPreferences;
import com.brilario.data.simulation.model.gson.mapper.SimAssetObjectMapper;
import com.brilario.data.simulation.model.gson.mapper.SimObjectivesMapper;
import com.brilario.data.simulation.model.gson.mapper.SimPhaseMapper;
import com.brilario.data.user.source.local.RxUserLocalSource;
import com.brilario.data.user.source.local.UserLocalDataSource;
import com.brilario.domain.resume.UserResumeRepository;
import com.brilario.domain.resume.usecase.SaveResumePhaseUseCase;
import com.brilario.simulation.ui.widgets.tutorial.TutorialPreferences;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class MiscServiceProvider implements Provider {
    public final int serviceId;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public MiscServiceProvider(Provider firstProvider, Provider secondProvider, int serviceId) {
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
                // Both providers are wrapped with DoubleCheck.lazy, so neither value is fetched
                // here; each is fetched at most once, on first use by the interceptor.
                return new HeartbeatInterceptor(DoubleCheck.lazy(first), DoubleCheck.lazy(second));
            case 1:
                return new HeartbeatExpirationStore((Context) first.get(), (DateHelper) second.get());
            case 2:
                return new ProcedureApiMappers((SubSpecialtyApiToDbMapper) first.get(),
                        (LabelApiToDbMapper) second.get());
            case 3:
                // The second provider must supply a Class object here, and a String in case 4;
                // provider values are typed only by these casts.
                return new SessionHandler((Context) first.get(), (Class) second.get());
            case 4:
                return new EnvironmentPreferences((Context) first.get(), (String) second.get());
            case 5:
                return new SimPhaseMapper((SimAssetObjectMapper) first.get(),
                        (SimObjectivesMapper) second.get());
            case 6:
                return new UserLocalDataSource((RxUserLocalSource) first.get(),
                        (SchedulerProvider) second.get());
            case 7:
                return new SaveResumePhaseUseCase((UserResumeRepository) first.get(),
                        (SchedulerProvider) second.get());
            // Reached for 8 and for any other id outside 0 to 7, including negatives.
            default:
                return new TutorialPreferences((Context) first.get(),
                        (PreferenceStore) second.get());
        }
    }
}
