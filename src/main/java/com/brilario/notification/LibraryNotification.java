/*
 * Serializable message naming the library version an event concerns and what kind of event it is;
 * both fields start null and are filled through setters.
 */
package com.brilario.notification;

import android.support.annotation.NonNull;

import com.brilario.library.Version;

import java.io.Serializable;

public class LibraryNotification
        implements Serializable, Comparable<LibraryNotification> {

    public enum Type {
        THUMBNAIL_DOWNLOAD_COMPLETE,
    }

    private Version					mVersion;
    private Type					mNotification;

    public LibraryNotification.Type getNotification() {
        return mNotification;
    }

    public void setNotification(LibraryNotification.Type notification) {
        this.mNotification = notification;
    }

    /**
     * Every pair of instances compares as equal here.
     */
    public int compareTo(@NonNull LibraryNotification another) {
        return 0;
    }

    /**
     * Delegates to the version, so calling this before setVersion throws a NullPointerException.
     */
    public String toString() {
        return mVersion.toString();
    }

    public Version getVersion() {
        return mVersion;
    }

    public void setVersion(Version version) {
        this.mVersion = version;
    }
}
