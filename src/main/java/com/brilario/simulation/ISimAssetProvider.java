/*
 * Declares how simulation phases, multiple-choice questions, bitmaps and media file Uris are
 * fetched as RxJava streams, and how a batch of assets is preloaded and that work cancelled with
 * dispose.
 */
package com.brilario.simulation;

import android.graphics.Bitmap;
import android.net.Uri;

import com.brilario.core.Optional;
import com.brilario.domain.simulation.models.SimAssetObjectModel;
import com.brilario.domain.simulation.models.SimPhaseModel;
import com.brilario.domain.simulation.models.widgets.mcq.McqWidgetModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * This provides assets such as phases, objective questions and bitmaps.
 * */
public interface ISimAssetProvider {

    Observable<SimPhaseModel> getPhaseObservable(String phaseId);

    Single<List<McqWidgetModel>> getMcq(String key, int stepIndex);

    Single<Optional<Bitmap>> getBitmapObservable(SimAssetObjectModel imageAsset);

    /**
     * Media lookups wrap their result in Optional, so a missing file can arrive as an empty value;
     * the overloads take either an asset model or an id, source uri and update marker.
     */
    Single<Optional<Uri>> getVideoFileObservable(SimAssetObjectModel videoAsset);

    Single<Optional<Uri>> getVideoFileObservable(String id, String uri, String updatedAt);

    Single<Optional<Uri>> getImageFileObservable(String id, String uri, String updatedAt);

    void preloadAssets(List<SimAssetObjectModel> assets);

    void dispose();
}
