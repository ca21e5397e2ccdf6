/*
 * Loads simulation phases and multiple-choice questions from response providers, and media files
 * through an IAssetProvider, exposing them as Rx streams of domain models. Responses are checked
 * for errors, retried by RetryHelper's default strategy with the connection manager, parsed by a
 * Gson set up for widget responses, then mapped by SimPhaseMapper or McqWidgetMapper. File lookups
 * become Uris wrapped in Optional. preloadAssets keeps one background subscription, which dispose
 * cancels.
 */
package com.brilario.simulation;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brilario.asset.exception.AssetDownloadException;
import com.brilario.asset.provider.IAssetProvider;
import com.brilario.asset.provider.IResponseProvider;
import com.brilario.core.Optional;
import com.brilario.core.list.ListUtils;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.api.responsehandling.ResponseHelper;
import com.brilario.data.simulation.model.gson.SimPhaseResponse;
import com.brilario.data.simulation.model.gson.mapper.SimPhaseMapper;
import com.brilario.data.simulation.model.gson.widgets.McqWidgetResponse;
import com.brilario.data.simulation.model.gson.widgets.WidgetResponse;
import com.brilario.data.simulation.model.gson.widgets.mapper.McqWidgetMapper;
import com.brilario.domain.simulation.models.SimAssetObjectModel;
import com.brilario.domain.simulation.models.SimPhaseModel;
import com.brilario.domain.simulation.models.widgets.mcq.McqWidgetModel;
import com.brilario.simulation.data.WidgetConfigDeserializer;
import com.brilario.utils.observable.RetryHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class SimulationAssetProvider implements ISimAssetProvider {

    private static final String TAG = "SimulationAssetProvider";
    private final ISchedulerProvider schedulerProvider;
    private final IResponseProvider phaseApiResponseProvider;
    private final IResponseProvider objectiveQuestionResponseProvider;

    final IAssetProvider assetProvider;
    final McqWidgetMapper mcqWidgetMapper;
    private final ConnectionManager connectionManager;
    private final SimPhaseMapper simPhaseMapper;
    final Gson gson;

    SimulationAssetProvider(ISchedulerProvider schedulerProvider, IResponseProvider phaseApiResponseProvider, IResponseProvider objectiveQuestionResponseProvider, IAssetProvider assetProvider, ConnectionManager connectionManager, SimPhaseMapper simPhaseMapper, McqWidgetMapper mcqWidgetMapper, boolean useLegacyConfig) {
        this.phaseApiResponseProvider = phaseApiResponseProvider;
        this.objectiveQuestionResponseProvider = objectiveQuestionResponseProvider;
        this.assetProvider = assetProvider;
        this.schedulerProvider = schedulerProvider;
        this.connectionManager = connectionManager;
        this.simPhaseMapper = simPhaseMapper;
        this.mcqWidgetMapper = mcqWidgetMapper;
        // Widget responses are read through WidgetConfigDeserializer, which is told whether to use
        // the legacy config layout; every Gson parse in this class uses this instance.
        this.gson = new GsonBuilder()
                .registerTypeAdapter(WidgetResponse.class, new WidgetConfigDeserializer(useLegacyConfig))
                .create();
    }

    @Override
    public Single<Optional<Bitmap>>  getBitmapObservable(SimAssetObjectModel asset) {
        // A null asset yields an empty Optional; otherwise version 3 is passed as the string "3",
        // and errors are logged with the url but still reach the subscriber.
        if(asset == null) return Single.just(Optional.empty());
        return assetProvider.getBitmapObservable(asset.getUuid(), asset.getUrl(), String.valueOf(asset.getVersion()))
                .doOnError(e -> Log.d(TAG, "getBitmapObservable: " + asset.getUrl()))
                .map(Optional::of);
    }

    @Override
    public Single<Optional<Uri>> getVideoFileObservable(SimAssetObjectModel videoAsset) {
        if (videoAsset == null) return Single.just(Optional.empty());
        // Unlike the bitmap path, failures are logged and then replaced by an empty Optional, so
        // the subscriber never sees the asset provider's error.
        return assetProvider.getFileObservable(videoAsset.getUuid(), videoAsset.getUrl(), String.valueOf(videoAsset.getVersion()))
                .map(file -> Optional.of(Uri.fromFile(file)))
                .doOnError(e -> {Log.d(TAG, "getVideoFileObservable: " + videoAsset.getUrl());})
                .onErrorReturnItem(Optional.empty());
    }

    @Override
    public Single<Optional<Uri>> getVideoFileObservable(String id, String uri, String updatedAt) {
        // Both id-based lookups turn every error into an empty Optional without logging, since the
        // doOnError body is empty.
        return assetProvider.getFileObservable(id, uri, updatedAt)
                .map(file -> Optional.of(Uri.fromFile(file)))
                .doOnError(e -> {})
                .onErrorReturnItem(Optional.empty());
    }

    @Override
    public Single<Optional<Uri>> getImageFileObservable(String id, String uri, String updatedAt) {
        return assetProvider.getFileObservable(id, uri, updatedAt)
                .map(file -> Optional.of(Uri.fromFile(file)))
                .doOnError(e -> {})
                .onErrorReturnItem(Optional.empty());
    }

    /**
     * Holds the current preload subscription; only preloadAssets assigns it and only dispose
     * cancels it.
     */
    private Disposable preloadDisposable;

    @Override
    public void preloadAssets(List<SimAssetObjectModel> assets) {
        // An empty list returns before dispose, so an earlier preload keeps running; a non-empty
        // list cancels it first.
        if (assets.isEmpty()) return;
        dispose();
        // Null entries are dropped first because RxJava's fromArray rejects null items.
        final List<SimAssetObjectModel> filtered = ListUtils.filter(assets, asset -> asset != null);
        // Downloads start 500 ms after subscribe and run concurrently on the computation
        // scheduler. Each failed file is printed and replaced by an empty-path File, so one
        // failure does not stop the rest; the emitted files are discarded.
        preloadDisposable = Observable.fromArray(filtered.toArray(new SimAssetObjectModel[filtered.size()]))
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.computation())
                .flatMap(asset -> assetProvider.getFileObservable(asset.getUuid(), asset.getUrl(), String.valueOf(asset.getVersion()))
                        .doOnError(Throwable::printStackTrace)
                .onErrorReturnItem(new File(""))
                        .toObservable())
                .doOnError(e -> {Timber.w(e, "error preloading: ");})
                .onErrorReturnItem(new File(""))
                .delaySubscription(500, TimeUnit.MILLISECONDS)
                .subscribe();
    }

    @Override
    public void dispose() {
        // Before any preload, or after a cancel, this does nothing further.
        if(preloadDisposable != null) {
            if(!preloadDisposable.isDisposed()) {
                preloadDisposable.dispose();
            }
        }
    }

    @Override
    public Single<List<McqWidgetModel>> getMcq(String phaseId, int stepId) {
        // The step id is sent as a string, so phase p1 step 2 requests (p1, "2") and logs the tag
        // p1:2. A transport error or an error response throws, is printed, and reaches the retry
        // strategy, which resubscribes to the chain above it. The body is then parsed as a JSON
        // list of McqWidgetResponse, and each item is mapped to a domain model.
        return objectiveQuestionResponseProvider.requestAsset(phaseId, String.valueOf(stepId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.io())
                .map(response -> {
                    String tag = phaseId + ":" + stepId;
                    if (response.error() != null) throw new AssetDownloadException("error downloading questions for " + tag, response.error());
                    Log.d(TAG, "downloaded questions for" + tag + ": " + response.response());
                    ResponseHelper.checkError(response.response());
                    final ResponseBody body = response.response().body();
                    return body;
                })
                .doOnError(Throwable::printStackTrace)
                .retryWhen(RetryHelper.createDefaultRetryStrategy(this.connectionManager, schedulerProvider))
                .map(json ->  gson.<List<McqWidgetResponse>>fromJson(json.charStream(), new TypeToken<List<McqWidgetResponse>>(){}.getType()))
                .map(mcqs -> ListUtils.map(mcqs, mcqWidgetMapper::toDomain));
    }

    @Override
    public Observable<SimPhaseModel> getPhaseObservable(String key) {
        // Without subscribeOn, the request subscribes on the caller's thread. Response checks run
        // on io and parsing and mapping on computation. Parse or mapping errors are logged with
        // the key but not retried, because they occur after retryWhen.
        return phaseApiResponseProvider.requestAsset(key)
                .observeOn(schedulerProvider.io())
                .map(response -> {
                    final Response phaseApiResponse = response.response();
                    // checkError throws on an error response, and the retry strategy below
                    // receives that error.
                    ResponseHelper.checkError(phaseApiResponse);
                    return ResponseHelper.getResponseFromRequests(phaseApiResponse, "Phase");
                })
                .retryWhen(RetryHelper.createDefaultRetryStrategy(this.connectionManager, schedulerProvider))
                .observeOn(schedulerProvider.computation())
                .map(json -> {
                    Timber.v(">> loading phase: %s", key);
                    return gson.fromJson(json, SimPhaseResponse.class);
                })
                .map(simPhaseMapper::mapPhase)
                .doOnError(e -> Timber.w(e, "error loading phase %s", key))
                .toObservable();
    }
}
