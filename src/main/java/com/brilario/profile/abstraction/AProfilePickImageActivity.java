/*
 * Lets a profile screen replace the user's picture with one from the camera or the gallery, behind
 * runtime permission checks. pickPhoto checks storage access and opens a chooser dialog. Choosing
 * the camera goes through a camera-permission check to CameraIntentHelper, whose photo callback
 * hands the file to CameraImageTask for decoding off the UI thread. Choosing the gallery launches
 * a pick intent whose result is decoded in onActivityResult. A granted permission request
 * re-enters pickPhoto or showCamera from onRequestPermissionsResult, a denied one offers a link to
 * the app's settings, and both picture paths end in setPickedBitmapToImageView from
 * IPickImageListener.
 */
package com.brilario.profile.abstraction;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.brilario.R;
import com.brilario.library.camerautil.CameraIntentHelper;
import com.brilario.library.camerautil.CameraIntentHelperCallback;
import com.brilario.profile.IPickImageListener;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.tsutils.Preconditions;
import com.brilario.uiutils.AvatarUtil;
import com.brilario.users.UserManager;
import com.brilario.utils.BitmapUtils;
import com.brilario.utils.ToastManager;
import com.brilario.utils.tsLog;

import java.util.ArrayList;
import java.util.Date;

public abstract class AProfilePickImageActivity extends AProfileActivity implements IPickImageListener {

    /**
     * These request codes keep the gallery result apart from the camera helper's results, and keep
     * the two permission requests apart in their callback.
     */
    private static final int GALLERY_IMAGE_ACTIVITY_REQUEST_CODE = 101;
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 201;
    private static final int PERMISSION_STORAGE_REQUEST_CODE = 202;
    private static final String TAG = AProfilePickImageActivity.class.getSimpleName();
    /**
     * Created in onCreate and used by the state-saving, result and camera methods, so none of
     * those may run before onCreate.
     */
    CameraIntentHelper mCameraIntentHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the helper exists before any saved state is restored or any
        // result arrives.
        setupCameraIntentHelper();
    }

    @Override

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper gets the same bundle, so whatever it tracks about a running camera request
        // survives the activity being recreated.
        mCameraIntentHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraIntentHelper.onRestoreInstanceState(savedInstanceState);
    }

    private void startMediaActivity() {
        // ACTION_PICK on the external images collection is wrapped in a chooser, and the chosen
        // image comes back to onActivityResult under GALLERY_IMAGE_ACTIVITY_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), GALLERY_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void pickPhoto() {

        // Both storage permissions must be held before the dialog opens. If either is missing, the
        // request is made instead, and a grant brings control back here through
        // onRequestPermissionsResult.
        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
            showAvatarGalleryDialog();
        else {
            requestStoragePermission();
        }
    }

    private void setupCameraIntentHelper() {
        // Inside the anonymous callback, this would mean the callback, so the activity is captured
        // here. CameraImageTask needs it both as a Context and as the IPickImageListener that
        // receives the bitmap.
        final AProfilePickImageActivity activity = this;
        mCameraIntentHelper = new CameraIntentHelper(this, new CameraIntentHelperCallback() {
            @Override
            public void onPhotoUriFound(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees) {
                tsLog.i(TAG, "onPhotoUriFound: " + photoUri);
                // Decode and rotate the photo off the UI thread
                new CameraImageTask(activity, photoUri, rotateXDegrees).execute();
            }

            @Override
            public void deletePhotoWithUri(Uri photoUri) {
                // Apart from onPhotoUriFound, each callback here only writes a log line, so
                // failures and cancellation leave the current picture as it was.
                tsLog.i(TAG, "deletePhotoWithUri: " + photoUri);
            }

            @Override
            public void onSdCardNotMounted() {
                tsLog.w(TAG, "onSdCardNotMounted");
            }

            @Override
            public void onCanceled() {
                tsLog.w(TAG, "onCanceled");
            }

            @Override
            public void onCouldNotTakePhoto() {
                tsLog.w(TAG, "onCouldNotTakePhoto");
            }

            @Override
            public void onPhotoUriNotFound() {
                tsLog.w(TAG, "onPhotoUriNotFound");
            }

            @Override
            public void logException(Exception e) {
                tsLog.w(TAG, "logException: " + e.toString());
            }
        });
    }


    /*----------------------------------------------------------------------------------------------------------------------------
                                                        DISPLAY DIALOG
    ----------------------------------------------------------------------------------------------------------------------------*/

    private void showAvatarGalleryDialog() {

        // The tapped entry is matched by comparing its label with these same strings. The cancel
        // entry matches neither branch and only dismisses the dialog.
        final CharSequence[] items = {getString(R.string.profilePictureTake), getString(R.string.profilePictureChoose), getString(R.string.cancel)};

        // Clears the current user's profile flag each time the dialog opens, even if the user then
        // cancels.
        UserManager.currentUser.setProfile(false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.profilePleaseSelect));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals(getString(R.string.profilePictureTake))) {
                    showCamera();

                } else if (items[item].equals(getString(R.string.profilePictureChoose))) {
                    startMediaActivity();
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /*----------------------------------------------------------------------------------------------------------------------------
                                                    PERMISSION
    ----------------------------------------------------------------------------------------------------------------------------*/

    private boolean checkPermission(String permission) {
        int result = ContextCompat.checkSelfPermission(this, permission);
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        return false;
    }

    private void requestCameraPermission() {
        // The answer arrives in onRequestPermissionsResult under PERMISSION_CAMERA_REQUEST_CODE,
        // which calls showCamera again when the permission is granted.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            tsLog.d("", "permission should show");
        }
    }

    private void requestStoragePermission() {
        // Only the permissions not yet granted are asked for. With write granted and read missing,
        // the request holds just READ_EXTERNAL_STORAGE; with both granted, no request is made.
        ArrayList<String> manifestStrList = new ArrayList<>();

        if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            manifestStrList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
            manifestStrList.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (!manifestStrList.isEmpty())
            ActivityCompat.requestPermissions(this, manifestStrList.toArray(new String[manifestStrList.size()]), PERMISSION_STORAGE_REQUEST_CODE);

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            tsLog.d("", "permission should show");
        }
    }

    private void showCamera() {
        if (checkPermission(Manifest.permission.CAMERA)) {
            // Hides the soft keyboard before the camera activity takes over the screen.
            hideKeyboard();
            mCameraIntentHelper.startCameraIntent();

        } else {
            requestCameraPermission();
        }
    }

    private void goToAppSettingPage() {
        String packageName = getApplicationContext().getPackageName();
        try {
            //Open the specific App Info page:
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            //Open the generic Apps page:
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivity(intent);

        }
    }

    /*----------------------------------------------------------------------------------------------------------------------------
                                                    ON ACTIVITY RESULT
    ----------------------------------------------------------------------------------------------------------------------------*/

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Every result goes to the camera helper first. The gallery branch below runs only for an
        // OK result that carries data under the gallery request code.
        mCameraIntentHelper.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if ((imageReturnedIntent != null) && (resultCode == RESULT_OK) && (requestCode == GALLERY_IMAGE_ACTIVITY_REQUEST_CODE)) {

            Uri selectedImage = imageReturnedIntent.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Looks up the picked image's file path through the DATA column. If the query returns
            // no cursor, the else branch reads the path straight from the URI instead.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

            Bitmap selected_bitmap = null;
            if (cursor != null) {
                boolean hasRow = cursor.moveToFirst();
                // The orientation is read from the content URI, not from the file, and a nonzero
                // value rotates the decoded bitmap below.
                int orientation = AvatarUtil.getOrientation(this, selectedImage);
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // Null when the cursor has no row or no DATA column; then nothing is decoded and
                // the error toast is shown.
                String filePath = (hasRow && columnIndex >= 0) ? cursor.getString(columnIndex) : null;
                cursor.close();
                if (filePath != null) {
                    // Decodes with 512 by 512 as the target size. The no-cursor branch instead
                    // decodes the file with BitmapFactory and applies no orientation.
                    selected_bitmap = BitmapUtils.decodeSampledBitmapFromFile(filePath, 512, 512);
                    if (orientation != 0 && selected_bitmap != null)
                        selected_bitmap = AvatarUtil.orientateBitmapCorrecty(selected_bitmap, orientation);
                }
            } else {
                String filePath = imageReturnedIntent.getData().getPath();
                if (filePath != null)
                    selected_bitmap = BitmapFactory.decodeFile(filePath);
            }

            if (selected_bitmap != null) {
                // Whichever branch produced the bitmap, it passes through shrinkBitmap with a
                // limit of 512 before reaching the listener. A null bitmap from either branch ends
                // in the error toast instead.
                selected_bitmap = BitmapUtils.shrinkBitmap(selected_bitmap, 512);
                setPickedBitmapToImageView(selected_bitmap);
            } else
                ToastManager.post(ToastManager.msgAvatarGalleryError);
        }
        // Runs after every result, gallery or not, and re-initialises the rail menu against the
        // drawer layout.
        RailMenuManager.initRailMenuUI(this, _drawerLayout);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String notif;
        // The layout must contain a CoordinatorLayout with id snackbarlocation, because every
        // outcome here is reported in a snackbar anchored to it.
        CoordinatorLayout clayout = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        Preconditions.checkNotNull(clayout, "layout view missing");

        switch (requestCode) {
            case PERMISSION_CAMERA_REQUEST_CODE:
                // Only the first grant result is read; for the camera request that is the single
                // permission asked for.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    notif = String.format(getResources().getString(R.string.notificationGrantPermission), getResources().getString(R.string.permissionCamera));
                    Snackbar.make(clayout, notif, Snackbar.LENGTH_LONG).show();

                    // Re-enters showCamera, which now passes its permission check and launches the
                    // camera.
                    showCamera();

                } else {
                    //permission denied
                    notif = String.format(getResources().getString(R.string.notificationRequestPermission), getResources().getString(R.string.permissionCamera));
                    // A denial shows a snackbar that stays until dismissed. Its Setting action
                    // opens the app settings, where the permission can be switched on by hand.
                    Snackbar.make(clayout, notif, Snackbar.LENGTH_INDEFINITE).
                            setAction("Setting", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    goToAppSettingPage();
                                }
                            }).show();

                }
                break;
            case PERMISSION_STORAGE_REQUEST_CODE:
                // Only the first entry of grantResults decides here. pickPhoto then checks both
                // storage permissions again and requests whichever is still missing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    notif = String.format(getResources().getString(R.string.notificationGrantPermission), getResources().getString(R.string.permissionStorage));
                    Snackbar.make(clayout, notif, Snackbar.LENGTH_LONG).show();

                    pickPhoto();

                } else {
                    //permission denied
                    notif = String.format(getResources().getString(R.string.notificationRequestPermission), getResources().getString(R.string.permissionStorage));
                    Snackbar.make(clayout, notif, Snackbar.LENGTH_INDEFINITE).
                            setAction("Setting", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    goToAppSettingPage();
                                }
                            }).show();

                }
                break;
        }

    }

}
