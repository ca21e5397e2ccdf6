package com.brilario.asset.provider;

import com.brilario.core.list.ListUtils;
import com.brilario.data.asset.model.AssetCacheInfo;
import com.brilario.data.asset.source.cache.IAssetCacheInfoDataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * Disk cache of assets keyed by uuid. Each file is named uuid-version, and the data source keeps
 * the records, sizes and eviction order.
 */
public final class AssetCache implements IAssetCache {

  final IAssetCacheInfoDataSource cachedAssetDataSource;
  private ICacheFileHandler fileHandler;

  private AtomicBoolean isClearingCache = new AtomicBoolean(false);

  /* 250 Megabytes */
  private static final long MAX_CACHE_SIZE_BYTES = 250 * 1000 * 1000;
  /**
   * Each eviction pass frees an extra quarter of 250 MB (62,500,000 bytes) beyond the overflow.
   * This value is computed from the literal, not from MAX_CACHE_SIZE_BYTES, so changing one does
   * not change the other.
   */
  private static final long CACHE_INVALIDATION_MARGIN = (long) (0.25 * 250 * 1000 * 1000);

  AssetCache(IAssetCacheInfoDataSource cachedAssetDataSource, CacheFileHandler fileHandler) {
    this.cachedAssetDataSource = cachedAssetDataSource;
    this.fileHandler = fileHandler;
  }

  static String createFilename(AssetCacheInfo assetCacheInfo) {
    return createFilename(assetCacheInfo.realmGet$uuid(), assetCacheInfo.realmGet$version());
  }

  /**
   * For example, uuid "a1" and version "3" give "a1-3"; a new version of the same asset gets a new
   * filename.
   */
  private static String createFilename(String uuid, String version) {
    return uuid + "-" + version;
  }

  /**
   * Checks whether a cache entry exists for the given asset.
   *
   * @param assetUuid The asset to be checked
   */
  @Override
  public boolean hasEntry(String assetUuid) {
    return cachedAssetDataSource.getAssetCacheInfo(assetUuid) != null;
  }

  /**
   * Writes the content of an input stream into a file in the cache.
   *
   * @param assetUuid Key in the cache to be used
   * @param assetVersion Version of the asset in the cache
   * @param inputStream InputStream where the file content is buffered in
   */
  @Override
  public File createFile(String assetUuid, String assetVersion, InputStream inputStream)
      throws IOException {
    // Any existing entry for this uuid, of any version, is removed first, so only one file per
    // asset stays on disk.
    if (deleteEntry(assetUuid)) {
      Timber.w("createFile called for " + assetUuid +
          " when assetUuid entry already existed. This could be indicative of an asset cache issue");
    }
    // No record is made here. createCacheEntry must follow once the file is complete, or the file
    // has no entry.
    return fileHandler.saveAsFile(createFilename(assetUuid, assetVersion), inputStream);
  }

  /**
   * Once a file is successfully downloaded, this will create a cache entry for it
   * @param assetUuid the uuid of the asset
   * @param assetVersion the version of the asset
   * @param assetUrl the URL the asset was downloaded from
   * @param file The file that was downloaded
   */
  @Override
  public void createCacheEntry(String assetUuid, String assetVersion, String assetUrl, File file) {
    if (file == null) {
      Timber.w("createCacheEntry called for " + assetUuid + " but file didn't exist");
      return;
    }
    // Each new entry takes the next access index from the data source.
    long nextAccessIndex = cachedAssetDataSource.getNextAccessIndex();
    AssetCacheInfo assetCacheInfo = new AssetCacheInfo(
        assetUuid, assetVersion,assetUrl, nextAccessIndex, file.length());
    cachedAssetDataSource.saveAssetCacheInfo(assetCacheInfo);

    // Eviction runs after the save, so the new file counts toward the total and can itself be
    // chosen for deletion.
    performCacheInvalidationIfNeeded();
  }

  private void performCacheInvalidationIfNeeded() {
    // Only one pass runs at a time. A call that arrives during a pass returns at once instead of
    // waiting.
    if (!isClearingCache.compareAndSet(false, true)) {
      return;
    }
    // Example: a total of 300,000,000 bytes overflows by 50,000,000, so 112,500,000 bytes are
    // targeted.
    long overflowing = (cachedAssetDataSource.getTotalCacheSize() - MAX_CACHE_SIZE_BYTES);
    if (overflowing > 0) {
      long willDelete = overflowing + CACHE_INVALIDATION_MARGIN;
      long deleted = 0;
      Timber.w("performCacheInvalidationIfNeeded: overflowing by " + overflowing +
          "; deleting " + willDelete);
      Iterator<AssetCacheInfo> assetInfoIteratorForInvalidation =
          cachedAssetDataSource.getAssetInfoIteratorForInvalidation();
      // Stops once the target is met or the entries run out. The last file deleted can push the
      // freed amount past the target.
      while (assetInfoIteratorForInvalidation.hasNext() && deleted < willDelete) {
        AssetCacheInfo assetCacheInfo = assetInfoIteratorForInvalidation.next();
        long fileSize = assetCacheInfo.realmGet$fileSizeBytes();
        // Only entries whose record still exists count toward the freed bytes.
        if (deleteEntry(assetCacheInfo.realmGet$uuid())) {
          Timber.w(">> deleted " + fileSize);
          deleted += fileSize;
        }
      }
    }
    // Clears the flag so the next new entry can start a pass.
    isClearingCache.getAndSet(false);
  }

  /**
   * Checks to see if the given asset exists in the cache and is the correct version.
   */
  @Override
  public boolean isEntryCurrent(String assetUuid, String version) {
    AssetCacheInfo assetCacheInfo = cachedAssetDataSource.getAssetCacheInfo(assetUuid);
    // A record with the right version is not enough; its file must also be on disk.
    return assetCacheInfo != null && assetCacheInfo.realmGet$version().equals(version)
        && fileHandler.doesFileExist(createFilename(assetCacheInfo));
  }

  /**
   * Retrieves the cached file of a given key
   *
   * @param assetUuid The requested asset's UUID
   * @return The cached file, or null if there is none
   */
  @Override
  public File getFile(String assetUuid) {
    AssetCacheInfo assetCacheInfo = cachedAssetDataSource.getAssetCacheInfo(assetUuid);
    if (assetCacheInfo == null) {
      return null;
    }
    // Also null when the record exists but its file is gone.
    return fileHandler.getFileIfExists(createFilename(assetCacheInfo));
  }

  /**
   * Deletes the cache file and entry identified by given key.
   *
   * @param assetUuid A unique item identifier
   * @return true if an entry existed and was deleted
   */
  @Override
  public boolean deleteEntry(String assetUuid) {
    AssetCacheInfo assetCacheInfo = cachedAssetDataSource.getAssetCacheInfo(assetUuid);
    if (assetCacheInfo == null) {
      return false;
    }
    // The file name is built from the stored version, so the old version's file is the one
    // removed.
    fileHandler.deleteFile(createFilename(assetCacheInfo));
    cachedAssetDataSource.deleteAssetCacheInfo(assetCacheInfo.realmGet$uuid());
    return true;
  }

  @Override
  public void cleanup() {
    // Works on a copy of the records, so records can be deleted inside the loop.
    List<AssetCacheInfo> allEntriesCopy = cachedAssetDataSource.getAllEntriesCopy();
    // This list must be mutable, because matched names are removed from it.
    List<String> allFilenames = fileHandler.getAllFilenames();
    // Drop entries without a file; what remains in allFilenames are files without an entry
    ListUtils.foreach(allEntriesCopy, assetCacheInfo -> {
      String filename = createFilename(assetCacheInfo);
      if (!allFilenames.contains(filename)) {
        cachedAssetDataSource.deleteAssetCacheInfo(assetCacheInfo.realmGet$uuid());
      } else {
        allFilenames.remove(filename);
      }
    });

    ListUtils.foreach(allFilenames, fileHandler::deleteFile);
  }
}
