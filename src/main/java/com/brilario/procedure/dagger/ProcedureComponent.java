/*
 * Supplies the procedure screens' dependencies from an activity module and the app-wide
 * AppComponent. The constructor wraps three providers in DoubleCheck, so each creates its object
 * at most once and returns that same object afterwards. The provide methods build fresh object
 * graphs on every call; each value taken from the AppComponent goes through
 * checkNotNullFromComponent, which throws NullPointerException if the component returned null,
 * before being passed to a constructor.
 */
package com.brilario.procedure.dagger;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.brilario.core.api.ConnectivityChecker;
import com.brilario.core.scheduler.SchedulerFactory;
import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.core.utils.UrlUtilsKt;
import com.brilario.core.videoplayer.VideoSourceFactory;
import com.brilario.data.api.ApiService;
import com.brilario.data.asset.provider.AssetCacheManager;
import com.brilario.data.asset.provider.AssetDownloader;
import com.brilario.data.asset.provider.AssetFileProvider;
import com.brilario.data.asset.provider.AssetFileStore;
import com.brilario.data.asset.provider.EmptyAssetHolder;
import com.brilario.data.asset.provider.EmptyAssetMarker;
import com.brilario.data.asset.provider.HtmlAssetRewriter;
import com.brilario.data.dagger.AppComponent;
import com.brilario.data.user.utils.RetryWithBackoffFactory;
import com.brilario.procedure.miniOnboarding.MiniOnboardingPresenter;
import com.brilario.procedure.miniOnboarding.MiniOnboardingProvider;
import com.brilario.procedure.miniOnboarding.eula.EulaFragmentHost;

import javax.inject.Provider;

public final class ProcedureComponent {
    public final ActivityModule appComponent;
    public final AppComponent dataComponent;
    public Provider<MiniOnboardingPresenter> miniOnboardingProvider;
    public Provider<Class<BroadcastReceiver>> receiverClassProvider;
    public Provider<EulaFragmentHost> eulaProvider;

    public ProcedureComponent(ActivityModule activityModule, AppComponent appComponent) {
        this.appComponent = activityModule;
        this.dataComponent = appComponent;
        // DoubleCheck uses double-checked locking: the first get calls the wrapped provider under
        // a lock and caches the result, and every later get returns the cached object.
        this.miniOnboardingProvider = dagger.internal.DoubleCheck.provider(MiniOnboardingProvider.InstanceHolder.INSTANCE);
        this.receiverClassProvider = dagger.internal.DoubleCheck.provider(new androidx.compose.ui.input.pointer.util.CalendarOrReceiverClassProvider(activityModule, 1));
        this.eulaProvider = dagger.internal.DoubleCheck.provider(new VideoSourceFactory(new SchedulerFactory(activityModule, 2), 9));
    }

    /**
     * Each call returns a new AssetDownloader with a new RetryWithBackoffFactory; the API service,
     * scheduler and asset cache are read and checked in that order, so the first null among them
     * is the one reported.
     */
    public final AssetDownloader provideAssetSource() {
        ApiService apiService = dataComponent.getApiService();
        dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
        SchedulerProvider schedulerProvider = dataComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(schedulerProvider);
        AssetCacheManager assetProvider = dataComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(assetProvider);
        RetryWithBackoffFactory retryWithBackoffFactory = new RetryWithBackoffFactory();
        return new AssetDownloader(apiService, schedulerProvider, assetProvider, retryWithBackoffFactory);
    }

    public final AssetFileProvider provideAssetRepository() {
        AssetCacheManager assetProvider = this.dataComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(assetProvider);
        // provideAssetSource runs here and again for the rewriter, so AssetFileProvider and its
        // HtmlAssetRewriter hold two separate AssetDownloader objects.
        AssetDownloader assetSource = provideAssetSource();
        Object pattern = HtmlAssetRewriter.Companion;
        Context context = this.dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        AssetFileStore assetFileStore = new AssetFileStore(context);
        AssetCacheManager rewriterAssetProvider = this.dataComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(rewriterAssetProvider);
        AssetDownloader rewriterAssetSource = provideAssetSource();
        SchedulerProvider scheduler = this.dataComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        EmptyAssetHolder unmodifiedAssetHolder = new EmptyAssetHolder();
        EmptyAssetMarker emptyAssetMarker = new EmptyAssetMarker();
        // The rewriter gets a file store built on the app Context plus a new EmptyAssetHolder and
        // EmptyAssetMarker each time provideAssetRepository runs.
        HtmlAssetRewriter htmlAssetRewriter = new HtmlAssetRewriter(assetFileStore, rewriterAssetProvider, rewriterAssetSource, scheduler, unmodifiedAssetHolder, emptyAssetMarker);
        UrlUtilsKt urlUtilsKt = new UrlUtilsKt();
        return new AssetFileProvider(assetProvider, assetSource, htmlAssetRewriter, urlUtilsKt);
    }

    /**
     * Returns a new ConnectivityChecker on the app Context on each call; no instance is cached.
     */
    public final ConnectivityChecker provideApiClient() {
        Context context = this.dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        return new ConnectivityChecker(context);
    }
}
