/*
 * Empties the app's cache or files directory on demand, clearing each subdirectory's contents
 * first so the subdirectory itself can then be deleted.
 */
package com.brilario.common;

import android.content.Context;

import java.io.File;

import javax.inject.Inject;

/**
 * Deletes everything inside the app's cache or files directory; the directories themselves stay.
 */
public final class FilesCleaner implements IFilesCleaner {

    @Inject
    public FilesCleaner() {
    }

    @Override
    public void cleanCacheDir(Context context) {
        deleteContents(context.getCacheDir());
    }

    @Override
    public void cleanFilesDir(Context context) {
        deleteContents(context.getFilesDir());
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        // A null directory or a failed listing leaves nothing to do.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // Delete results are ignored, so a file that cannot be removed stays in place without
            // any error.
            child.delete();
        }
    }
}
