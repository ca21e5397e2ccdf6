/*
 * Contract to clean the cache or files directory belonging to a given Context.
 */
package com.brilario.common;

import android.content.Context;

public interface IFilesCleaner {

    void cleanCacheDir(Context context);

    void cleanFilesDir(Context context);

}
