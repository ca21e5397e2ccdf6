package com.brilario.asset.provider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface ICacheFileHandler {

  /**
   * Save (or overwrite if already existing) an asset in local storage
   */
  File saveAsFile(String name, InputStream stream) throws IOException;

  boolean doesFileExist(String name);

  boolean deleteFile(String name);

  /**
   * Returns null, not a File, when nothing is stored under the name.
   */
  File getFileIfExists(String name);

  List<String> getAllFilenames();

}
