/*
 * startCameraIntent picks a new file under the app's external pictures folder, keeps its uri and
 * start time in fields, and hands the capture to the camera app. The host activity must pass its
 * results to onActivityResult here. Those two fields are all the state a result needs, so the host
 * must also call onSaveInstanceState and onRestoreInstanceState. Otherwise, an activity recreated
 * while the camera is open has a null uri and reports the photo not found.
 */
package com.brilario.library.camerautil;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Date;

/**
 * Takes a photo with the device's camera app into a file of the app and reports the outcome to
 * its callback (the photo's file uri and how far it must be rotated to stand upright).
 */
public class CameraIntentHelper {
    public static final int REQUEST_CODE_CAMERA = 3001;
    private static final String KEY_DATE = "cameraIntentHelper.date";
    private static final String KEY_URI = "cameraIntentHelper.uri";

    private final Activity activity;
    private final CameraIntentHelperCallback callback;
    private Date dateCameraIntentStarted;
    private Uri photoUri;

    public CameraIntentHelper(Activity activity, CameraIntentHelperCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void startCameraIntent() {
        // Checked first because the photo goes to external storage; when it is not mounted, no
        // file or intent is made.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            callback.onSdCardNotMounted();
            return;
        }
        try {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The millisecond timestamp gives each call a new name, so an earlier photo is not
            // overwritten unless two calls fall in the same millisecond.
            File photo = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
            photoUri = Uri.fromFile(photo);
            // Recorded before launching, so the callback gets the time the capture began rather
            // than the time it returned.
            dateCameraIntentStarted = new Date();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            callback.logException(e);
            callback.onCouldNotTakePhoto();
        }
    }

    /**
     * Handles only the camera's request code; other results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_CAMERA)
            return;
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled();
            return;
        }
        // RESULT_OK alone is not enough: the file at the kept uri must exist. photoUri is null if
        // no capture was started or state was not restored.
        if (photoUri == null || !new File(photoUri.getPath()).exists()) {
            callback.onPhotoUriNotFound();
            return;
        }
        callback.onPhotoUriFound(dateCameraIntentStarted, photoUri, rotationOf(photoUri.getPath()));
    }

    /**
     * Maps the EXIF orientation tag to degrees. A missing tag reads as ORIENTATION_NORMAL and
     * gives 0, as do flipped or transposed orientations. If the file can't be read, the error is
     * logged and 0 is returned, so onPhotoUriFound still fires.
     */
    private int rotationOf(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (Exception e) {
            callback.logException(e);
            return 0;
        }
    }

    /**
     * A null field is left out of the bundle rather than stored, and onRestoreInstanceState checks
     * containsKey to match.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (dateCameraIntentStarted != null)
            savedInstanceState.putLong(KEY_DATE, dateCameraIntentStarted.getTime());
        if (photoUri != null)
            savedInstanceState.putString(KEY_URI, photoUri.toString());
    }

    /**
     * A key missing from the bundle leaves its field as it was. The date comes back from epoch
     * milliseconds and the uri from its string form.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(KEY_DATE))
            dateCameraIntentStarted = new Date(savedInstanceState.getLong(KEY_DATE));
        if (savedInstanceState.containsKey(KEY_URI))
            photoUri = Uri.parse(savedInstanceState.getString(KEY_URI));
    }
}
