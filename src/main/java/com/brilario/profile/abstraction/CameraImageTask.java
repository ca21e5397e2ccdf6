/*
 * Decodes a camera photo off the UI thread, rotates it and hands it to the activity that started
 * the task. onPreExecute shows a progress dialog and onPostExecute dismisses it, both on the UI
 * thread, while doInBackground does the decoding.
 */
package com.brilario.profile.abstraction;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.brilario.R;
import com.brilario.profile.IPickImageListener;
import com.brilario.utils.BitmapUtils;

/**
 * Class which resize the imported Picture from the camera
 */

class CameraImageTask extends AsyncTask<String, Void, Bitmap> {

    private static final String EMPTY_TITLE = "";
    private static final int IMAGE_SIZE = 512;

    private Context mContext;
    private Uri mPhotoUri;
    private int mRotateXDegrees;
    private ProgressDialog mProgress;

    CameraImageTask(Context context, Uri photoUri, int rotateXDegrees) {
        mContext = context;
        mPhotoUri = photoUri;
        mRotateXDegrees = rotateXDegrees;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        String dialogMessage = mContext.getString(R.string.loginLoggingInMessage);
        mProgress = ProgressDialog.show(mContext, EMPTY_TITLE, dialogMessage, true);
    }



    @Override
    protected Bitmap doInBackground(String... params) {
        // Reads the file at the URI's path, decoded with 512 as the target width and height. The
        // rotation by mRotateXDegrees is skipped when decoding returns null.
        String imagePath = mPhotoUri.getPath();

        Bitmap bitmap;
        bitmap = BitmapUtils.decodeSampledBitmapFromFile(imagePath, IMAGE_SIZE, IMAGE_SIZE);
        if (bitmap != null) {
            bitmap = BitmapUtils.rotateBitmap(bitmap, mRotateXDegrees);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        // The bitmap, possibly null, is passed to the context only when it implements
        // IPickImageListener. The dialog is dismissed in either case.
        if (mContext instanceof IPickImageListener) {

            IPickImageListener callback = (IPickImageListener) mContext;
            callback.setPickedBitmapToImageView(result);
        }
        mProgress.dismiss();
    }
}
