/*
 * Contract for checking whether a flagged version code is stored and for storing one.
 */
package com.brilario.cleanup;

public interface IVersionCodeDataSource {

    boolean hasFirstReleaseFlaggedCode();

    void saveFirstReleaseFlaggedCode(int versionCode);
}
