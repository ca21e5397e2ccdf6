/*
 * Callbacks through which a camera-capture helper reports its outcome: a found photo URI with its
 * start date and rotation, a deletion request, failure or cancel cases, and exceptions.
 */
package com.brilario.library.camerautil;

import android.net.Uri;

import java.util.Date;

public interface CameraIntentHelperCallback {
    void onPhotoUriFound(Date dateCameraIntentStarted,Uri photoUri, int rotateXDegrees);
    void deletePhotoWithUri(Uri photoUri);
    void onSdCardNotMounted();
    void onCanceled();
    void onCouldNotTakePhoto();
    void onPhotoUriNotFound();
    void logException(Exception e);
}
