/*
 * Resolves an asset id to a local file, a bitmap or an image view. getFileObservable checks the
 * asset cache and returns a current entry with a file at once. Otherwise it drops any old entry
 * and has downloadAndCacheAsset fetch the url through the API source, write the body via the cache
 * and record the entry. getBitmapObservable decodes that same file, and cleanup is passed to the
 * cache. The loadImageIntoView overloads take their url from the local asset-properties source
 * instead and do not touch the file cache.
 */
package com.brilario.asset.provider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.core.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.brilario.R;
import com.brilario.asset.exception.AssetDownloadException;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.api.responsehandling.ResponseHelper;
import com.brilario.data.asset.source.local.IAssetDataSource;
import com.brilario.data.library.model.realm.AssetObject;
import com.brilario.utils.ViewHelpers;
import com.brilario.utils.observable.RetryHelper;

import io.reactivex.Single;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public final class AssetProvider implements IAssetProvider {

  private final IApiDataSource apiDataSource;
  public final IAssetDataSource assetPropertiesSource;
  final IAssetCache assetCache;
  private final ISchedulerProvider schedulerProvider;

  @SuppressWarnings("WeakerAccess")
  public AssetProvider(IApiDataSource apiDataSource,
      IAssetDataSource assetPropertiesSource,
      AssetCache assetCache,
      ISchedulerProvider schedulerProvider) {
    this.apiDataSource = apiDataSource;
    this.assetPropertiesSource = assetPropertiesSource;
    this.assetCache = assetCache;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public final Single<Bitmap> getBitmapObservable(String id, String url, String fileName) {
    // Decoding runs on whatever thread the file Single emits on, so a cached hit decodes on the
    // subscriber's thread. BitmapFactory.decodeFile returns null for a file it can't decode, and
    // RxJava 2's map turns that null into an error.
    return getFileObservable(id, url, fileName).map(AssetProvider::getBitmap);
  }

  @Override
  public final void loadImageIntoView(String id, ImageView imageView) {
    AssetObject assetObject = assetPropertiesSource.getAssetObject(id);

    // Both guards only log and return, so a missing asset or an empty url leaves the view
    // unchanged.
    if (assetObject == null) {
      Timber.w("Asset with uuid " + id + " not found!");
      return;
    }

    if (assetObject.getUrl().isEmpty()) {
      Timber.w("Asset with uuid " + id + " return empty url!");
      return;
    }

    ViewHelpers.loadImage(imageView, assetObject.getUrl());
  }

  @Override
  @SafeVarargs
  public final void loadImageIntoView(String id, ImageView imageView,
      Transformation<Bitmap>... transformations) {
    AssetObject assetObject = assetPropertiesSource.getAssetObject(id);

    if (assetObject == null) {
      Timber.w("Asset with uuid " + id + " not found!");
      return;
    }

    if (assetObject.getUrl().isEmpty()) {
      Timber.w("Asset with uuid " + id + " return empty url!");
      return;
    }

    // Unlike the overload above, this builds the Glide request directly so the given
    // transformations apply, and the placeholder drawable shows until the image loads.
    Glide.with(imageView.getContext())
        .load(assetObject.getUrl())
        .transform(transformations)
        .placeholder(
            ContextCompat.getDrawable(imageView.getContext(), R.drawable.ts_image_placeholder))
        .into(imageView);
  }

  @Override
  public final Single<File> getFileObservable(String id, String url, String fileName) {
    IResponseProvider responseProvider = this.apiDataSource;

    Timber.v("getFileObservable: " + id + " " + url);

    // Blank covers null, empty or whitespace only, so an id of " " fails here with
    // FileNotFoundException and never reaches the cache.
    if (StringUtils.isBlank(id) || StringUtils.isBlank(url)) {
      Timber.v(">> empty id or url; returning empty");
      return Single.error(new FileNotFoundException("id: " + id + " url: " + url));
    }

    // These cache checks, and the deletion below, run when this method is called, not when the
    // returned Single is subscribed.
    if (!assetCache.hasEntry(id)) {
      Timber.v(">> downloading new asset");
      return downloadAndCacheAsset(id, url, fileName, responseProvider);
    } else {
      boolean entryCurrent = assetCache.isEntryCurrent(id, fileName);
      File file = assetCache.getFile(id);
      // A current entry whose getFile result is null counts as stale, so it is deleted and
      // downloaded again.
      if (entryCurrent && file != null) {
        Timber.v(">> returning cached asset");
        return Single.just(file);
      } else {
        Timber.v(">> clearing old asset and downloading new asset");
        assetCache.deleteEntry(id);
        return downloadAndCacheAsset(id, url, fileName, responseProvider);
      }
    }
  }

  private static Bitmap getBitmap(File imagePath) {
    return BitmapFactory.decodeFile(imagePath.getPath());
  }

  @Override
  public final void performCacheCleanup() {
    assetCache.cleanup();
  }

  private Single<File> downloadAndCacheAsset(String id, String url, String fileName, IResponseProvider responseProvider) {
    // The request and the first map run on the io scheduler. Any error before retryWhen, including
    // the AssetDownloadException and whatever checkError throws, goes to the default retry
    // strategy. Failures in writing the file or recording the entry come after it and are not
    // retried.
    return responseProvider.requestAsset(url)
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.io())
        .map(response -> {
          if (response.error() != null) {
            throw new AssetDownloadException("error downloading asset from "+url, response.error());
          }
          Timber.v("downloaded asset from "+url+": "+response.response());
          ResponseHelper.checkError(response.response());
          return response.response().body();
        })
        .retryWhen(RetryHelper.createDefaultRetryStrategy(null, schedulerProvider))
        .map(body -> {
          // The file is written before createCacheEntry runs, so if the stream fails or createFile
          // returns null, no entry is recorded for the id.
          File file = assetCache.createFile(id, fileName, body.byteStream());
          if (file == null) {
            throw new IOException("unable to create cached file");
          }
          Timber.v(">> created file "+id+" at " + file);
          return file;
        })
        .observeOn(schedulerProvider.computation())
        .map(file -> {
          Timber.v(">> created entry for "+id+" v"+fileName);
          // This step runs on the computation scheduler, so subscribers to a downloaded asset
          // receive the file there.
          assetCache.createCacheEntry(id, url, fileName, file);
          return file;
        });
  }

}
