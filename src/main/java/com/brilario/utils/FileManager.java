/*
 * Static wrappers over java.io file and stream calls and the app's asset manager, so callers need
 * not handle checked IOException. The opening methods print the exception and return null instead.
 * The other stream methods follow the policy in the note above inputStreamClose. getRootFilesDir
 * gives the application's private files directory as a base for paths.
 */
package com.brilario.utils;

import android.content.Context;

import com.brilario.MainApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wrappers around file API calls.
 */
public class FileManager {

    public static File getRootFilesDir() {
        return MainApplication.getInstance().getFilesDir();
    }

    public static File newFile(String path) {
        return new File(path);
    }

    public static boolean delete(File f) {
        return f.delete();
    }


    /**
     * Children are removed before the directory itself because File.delete removes a directory
     * only when it is empty. Each child gets a direct delete and then the recursive pass, which
     * empties and removes a nested directory. Individual delete results are ignored, so the method
     * gives no sign of partial failure.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                child.delete();
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }


    /**
     * Returns null, after printing the stack trace, when the asset is missing or cannot be opened,
     * so callers must check before reading; the caller must close a returned stream.
     */
    public static InputStream openAssetsInputStream(Context c, String path) {
        InputStream stream = null;
        try {
            stream = c.getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stream;
    }

    /**
     * FileNotFoundException is an IOException, so a missing, unreadable or directory path yields
     * null rather than an exception.
     */
    public static FileInputStream newFileInputStream(File f) {
        FileInputStream stream = null;

        try {
            stream = new FileInputStream(f);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stream;
    }

    public static FileInputStream newFileInputStream(String path) {
        FileInputStream stream = null;

        try {
            stream = new FileInputStream(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stream;
    }

    /**
     * b is the append flag: true adds to the end of an existing file and false truncates it. Null
     * is returned when the file cannot be opened.
     */
    public static FileOutputStream newFileOutputStream(String path, boolean b) {
        FileOutputStream stream = null;

        try {
            stream = new FileOutputStream(path, b);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stream;
    }

    /**
     * Always opens in truncate mode.
     */
    public static FileOutputStream newFileOutputStream(String path) {
        return newFileOutputStream(path, false);
    }

    public static FileOutputStream newFileOutputStream(File f, boolean b) {
        return newFileOutputStream(f.getPath(), b);
    }

    /**
     * Closing the returned stream flushes its buffer and closes fos as well.
     */
    public static BufferedOutputStream newBufferedOutputStream(FileOutputStream fos) {
        return new BufferedOutputStream(fos);
    }

    /**
     * The InputStream close and the FileOutputStream close and flush wrappers print and drop
     * IOException. The read and write wrappers, and the BufferedOutputStream flush and close,
     * whose failure loses the buffered bytes, rethrow it as an unchecked exception.
     */
    public static void inputStreamClose(InputStream s) {
        try {
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void outputStreamClose(FileOutputStream s) {
        try {
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void outputStreamFlush(FileOutputStream s) {
        try {
            s.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void outputStreamClose(BufferedOutputStream s) {
        try {
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static void outputStreamFlush(BufferedOutputStream s) {
        try {
            s.flush();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the count from read, or -1 at end of stream.
     */
    public static int inputStreamRead(InputStream s, byte[] buffer) {
        int read = 0;
        try {
            // A zero-length buffer makes read return 0, so copy loops must stop on -1 and not on
            // 0.
            read = s.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return read;
    }

    public static void outputStreamWrite(FileOutputStream s, byte[] buffer, int byteOffset, int byteCount) {
        try {
            s.write(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static void outputStreamWrite(BufferedOutputStream s, byte[] buffer, int byteOffset, int byteCount) {
        try {
            s.write(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static boolean mkdirs(File f) {
        // Returns false both on failure and when the directory already exists, so false alone does
        // not mean the path is missing.
        return f.mkdirs();
    }

    public static boolean setReadable(File f, boolean b) {
        // The one-argument form changes only the owner's permission.
        return f.setReadable(b);
    }

    public static boolean setWritable(File f, boolean b) {
        return f.setWritable(b);
    }
}
