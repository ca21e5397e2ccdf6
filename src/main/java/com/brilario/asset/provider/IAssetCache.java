/*
 * Cache contract that AssetProvider relies on: it checks hasEntry and isEntryCurrent, reads
 * getFile, deletes stale entries, and writes through createFile before calling createCacheEntry.
 */
package com.brilario.asset.provider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface IAssetCache {

  boolean hasEntry(String id);

  boolean isEntryCurrent(String id, String fileName);

  File getFile(String id);

  boolean deleteEntry(String id);

  void cleanup();

  void createCacheEntry(String id, String url, String fileName, File file);

  File createFile(String id, String fileName, InputStream byteStream) throws IOException;
}
