/*
 * Stores assets as plain files in a ts-asset-cache folder under the app's internal files
 * directory. Every name is resolved against that folder by getFile, so save, exists, delete and
 * lookup all address the same path. The constructor creates the folder if it is absent.
 * getAllFilenames walks the folder recursively and reports only each file's last path segment.
 */
package com.brilario.asset.provider;

import android.content.Context;

import com.brilario.core.list.ListUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class CacheFileHandler implements ICacheFileHandler {

  private static final int BUFFER_SIZE = 8192;
  private static final int DONE = -1;
  private static final int OFFSET = 0;
  private static final String ASSET_CACHE_DIR = "ts-asset-cache";

  private Context applicationContext;

  public CacheFileHandler(Context applicationContext) {
    this.applicationContext = applicationContext;
    // mkdir creates only this last folder and its result is ignored. If creation fails, later
    // saves fail with the FileNotFoundException thrown by FileOutputStream.
    File rootDirectory = getAssetCacheDirectory();
    if (!rootDirectory.exists()) {
      Timber.v("onCreate: creating root directory");
      //noinspection ResultOfMethodCallIgnored
      rootDirectory.mkdir();
    }
  }

  @Override
  public final synchronized File saveAsFile(String name, InputStream stream) throws IOException {
    Timber.v("saveAsFile: "+name+", "+stream);
    byte[] buffer = new byte[BUFFER_SIZE];
    File file = getFile(name);
    try (InputStream input = stream; OutputStream output = new FileOutputStream(file)) {
      int bytesRead;
      // read returns -1 at end of stream; each pass writes only the bytesRead bytes just filled,
      // at most 8192.
      while ((bytesRead = input.read(buffer)) != DONE) {
        output.write(buffer, OFFSET, bytesRead);
      }
    }
    Timber.v(">> file exists? " + file.exists() + " : " + file.length());
    return file;
  }

  @Override
  public final boolean doesFileExist(String name) {
    boolean result = getFile(name).exists();
    Timber.v("doesFileExist: "+name+"? "+result);
    return result;
  }

  @Override
  public final boolean deleteFile(String name) {
    File file = getFile(name);
    boolean result = file.delete();
    Timber.v("deleteFile: "+name+"? "+result);
    return result;
  }

  @Override
  public final File getFileIfExists(String name) {
    File file = getFile(name);
    boolean result = file.exists();
    Timber.v("getFileIfExists: "+file+"? "+result);
    return result ? file : null;
  }

  @Override
  public final List<String> getAllFilenames() {
    return ListUtils.map(getAllFiles(getAssetCacheDirectory()), file -> {
      String path = file.getPath();
      // Only the part after the last '/' is kept, so a file at ts-asset-cache/sub/a.png is
      // reported as a.png.
      return path.substring(path.lastIndexOf('/') + 1);
    });
  }

  /**
   * Returns an un-nested list of all the files in the directory
   */
  private List<File> getAllFiles(File dir) {
    List<File> result = new ArrayList<>();
    // listFiles returns null when dir is not a readable directory, which yields an empty list
    // instead of an exception.
    File[] files = dir.listFiles();
    if (files != null) {
      for (File file : files) {
        if (file.isDirectory()) {
          result.addAll(getAllFiles(file));
        } else {
          result.add(file);
        }
      }
    }
    return result;
  }

  private File getAssetCacheDirectory() {
    File internalCache = applicationContext.getFilesDir();
    return new File(internalCache, ASSET_CACHE_DIR);
  }

  private synchronized File getFile(String name) {
    File root = getAssetCacheDirectory();
    File file = new File(root, name);
    Timber.v("getFile: "+file);
    return file;
  }


}
