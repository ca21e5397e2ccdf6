/*
 * Serves simulation assets from files bundled under the app's simdev assets folder, keyed by asset
 * uuid. Each file is copied into a temp file in the cache directory, then decoded or wrapped in a
 * Uri. Only the bitmap lookup and the model-based video lookup read assets; the phase, question,
 * id-based file, preload and dispose calls load nothing. Instances come only from create.
 */
package com.brilario.simulation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.brilario.core.Optional;
import com.brilario.domain.simulation.models.SimAssetObjectModel;
import com.brilario.domain.simulation.models.SimPhaseModel;
import com.brilario.domain.simulation.models.widgets.mcq.McqWidgetModel;
import com.brilario.simulation.exceptions.AssetNotFoundException;
import com.brilario.simulation.exceptions.NoImageException;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class MockAssetProvider implements ISimAssetProvider {
    private static final String TAG = "MockAssetProvider";
    private final String phaseId;

    private final Context context;

    private MockAssetProvider(Context context, String phaseId) {
        this.phaseId = phaseId;
        this.context = context;
    }

    @Override
    public Observable<SimPhaseModel> getPhaseObservable(String phaseId) {
        return null;
    }

    @Override
    public Single<List<McqWidgetModel>> getMcq(String key, int stepIndex) {
        throw new RuntimeException("unimplemented");
    }

    @Override
    public Single<Optional<Bitmap>> getBitmapObservable(SimAssetObjectModel imageAsset) {
        // An empty uuid fails the Single with NoImageException before any file work is set up.
        if (imageAsset.getUuid().isEmpty()) return Single.error(new NoImageException());
        // The copy and decode run only on subscription, on the caller's scheduler; an IOException
        // from opening the asset or creating the temp file becomes AssetNotFoundException carrying
        // the uuid.
        return Single.fromCallable(() -> {
            try {
                // For uuid abc this reads simdev/abc.jpg.
                final String path = "simdev/" + imageAsset.getUuid() + ".jpg";
                final InputStream stream = context.getAssets().open(path);
                final File tempFile = File.createTempFile(imageAsset.getUuid(), null, context.getCacheDir());
                copyInputStreamToFile(stream, tempFile);
                final Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
                return Optional.of(bitmap);
            } catch (IOException e) {
                throw new AssetNotFoundException(imageAsset.getUuid(), e);
            }
        });
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or -1, closing both streams through
     * try-with-resources; an exception is printed and not rethrown, so the caller continues with
     * whatever was written.
     */
    private static void copyInputStreamToFile(InputStream in, File file) {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Single<Optional<Uri>> getVideoFileObservable(SimAssetObjectModel videoAsset) {
        // Unlike the bitmap lookup, this works eagerly at call time rather than on subscription,
        // and a null asset yields an empty Optional.
        if(videoAsset == null) return Single.just(Optional.empty());
        try {
            final String path = "simdev/" + videoAsset.getUuid() + ".mp4";
            final InputStream stream = context.getAssets().open(path);
            final File tempFile = File.createTempFile(videoAsset.getUuid(), null, context.getCacheDir());
            copyInputStreamToFile(stream, tempFile);
            // createTempFile has already made the file, so this branch follows any successful
            // creation; an IOException from open or createTempFile skips to the empty result.
            if(tempFile.exists()) {
                return Single.just(Optional.of(Uri.fromFile(tempFile)));
            } else {
                Log.d(TAG, "unable to find video for id " + videoAsset.getUuid() + " at path " + tempFile.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Single.just(Optional.empty());
    }

    @Override
    public Single<Optional<Uri>> getVideoFileObservable(String id, String uri, String updatedAt) {
        return null;
    }

    @Override
    public Single<Optional<Uri>> getImageFileObservable(String id, String uri, String updatedAt) {
        return null;
    }

    @Override
    public void preloadAssets(List<SimAssetObjectModel> assets) {

    }

    @Override
    public void dispose() {

    }

    /**
     * Reads element 0, so an empty assetIds throws; later ids are ignored.
     */
    public static MockAssetProvider create(Context context, List<String> assetIds) {
        return new MockAssetProvider(context, assetIds.get(0));
    }
}
