package com.brilario.asset.provider;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

import io.reactivex.Single;

import java.io.File;

public interface IAssetProvider {

  /**
   * Emits the decoded bitmap of the file that getFileObservable yields for the same arguments.
   */
  Single<Bitmap> getBitmapObservable(String id, String url, String fileName);

  /**
   * Loads the asset's stored url into the view; an unknown id or an empty url leaves the view
   * unchanged.
   */
  void loadImageIntoView(String id, ImageView imageView);

  void loadImageIntoView(String id, ImageView imageView, Transformation<Bitmap>... transformations);

  /**
   * Returns an observable that emits a single file; if the asset is not cached or its cached
   * version is outdated, it will be downloaded from the url. On successful completion, the file
   * will be cached. If the id or url is blank, the observable will emit a
   * {@link java.io.FileNotFoundException}
   *
   * @param id       a String that identifies the asset
   * @param url      a String that uniquely identifies the asset's remote location
   * @param fileName a String that identifies the version of the asset
   * @return a Single that handles downloading the file and caching
   */
  Single<File> getFileObservable(String id, String url, String fileName);

  void performCacheCleanup();
}
