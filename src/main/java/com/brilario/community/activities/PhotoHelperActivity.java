/*
 * Lets a posting screen attach photos taken with the camera or picked several at a time from a
 * gallery, asking for runtime permissions first. Each image path is paired with a fresh UUID in
 * two parallel lists. The UUID is announced to Brain as an offline asset and added to the current
 * board's draft, and the thumbnail strip is then rebuilt from those lists. canPost is cleared
 * whenever a photo choice starts, subclasses re-evaluate it in checkCanPost, and setAddPostButton
 * turns it into the button colour. onCreate creates the camera helper that onActivityResult and
 * the save and restore hooks rely on.
 */
package com.brilario.community.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.TSFragmentActivity;
import com.brilario.brain.Brain;
import com.brilario.community.models.CommunityManager;
import com.brilario.community.utils.PhotoHelper;
import com.brilario.community.views.ImageAddedView;
import com.brilario.library.camerautil.CameraIntentHelper;
import com.brilario.library.camerautil.CameraIntentHelperCallback;
import com.brilario.uiutils.FeedBackTool;
import com.brilario.utils.BitmapUtils;
import com.brilario.utils.FileManager;
import com.brilario.utils.tsLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PhotoHelperActivity extends TSFragmentActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback  {

    /**
     * Only affects the add-post button background through setAddPostButton; subclasses decide its
     * value in checkCanPost.
     */
    protected boolean            canPost = false;
    protected LinearLayout       llAddPhoto;
    protected TextView           tvAddPost;
    /**
     * imagesList and pathList are parallel: index i of both describes the same attached image, and
     * the draft's assets are removed by that same index, so all three must change together.
     */
    ArrayList<String>            imagesList = new ArrayList<String>();
    ArrayList<String>            pathList = new ArrayList<String>();

    /**
     * Marks gallery results in onActivityResult; camera results go through mCameraIntentHelper
     * instead.
     */
    private static final int    GALLERY_IMAGE_ACTIVITY_REQUEST_CODE = 101;

    /**
     * Created in onCreate, so it is null until then.
     */
    CameraIntentHelper mCameraIntentHelper;

    /**
     * Callers set canPost before calling this; for example, addAssetToPost sets it false and then
     * greys the button.
     */
    protected void setAddPostButton() {
        if (canPost) {
            tvAddPost.setBackground(getResources().getDrawable(R.drawable.button_tsblue));
        } else {
            tvAddPost.setBackground(getResources().getDrawable(R.drawable.button_grey));
        }
    }

    /**
     * Called when each photo flow ends (dialog cancel, camera cancel, gallery result, camera task
     * result) and at the end of every strip rebuild, so the subclass can set canPost again.
     */
    protected abstract void checkCanPost();

    // Add photo
    protected void addPhoto () {
        // The content view must already be set; otherwise findViewById returns null and
        // setOnClickListener throws.
        llAddPhoto = (LinearLayout) findViewById(R.id.llAddPhoto);
        llAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPhotoBtnOnClicked();
            }
        });
    }

    /**
     * Posting is disabled while an asset is registered. A random UUID names the image and is
     * appended at the same index as its path. The strip is not refreshed here, so callers run
     * updateImagesList afterwards.
     */
    public void addAssetToPost (String path) {
        canPost = false;
        setAddPostButton();

        String uuid = UUID.randomUUID().toString();

        imagesList.add(uuid);
        pathList.add(path);

        sendAddAssetToBrain(uuid);
    }

    public void sendAddAssetToBrain (String uuid) {

        // Built by string concatenation; the UUID contains only hex digits and hyphens, so it
        // needs no escaping, giving {"target":"community", "setAsset": { "offline" : true, "uuid"
        // : "<uuid>" }}.
        String addAssets = "{\"target\":\"community\", \"setAsset\": { " +
                "\"offline\" : true," +
                " \"uuid\" : \"" + uuid + "\" }}";
        tsLog.d(null, "Sam adding assets "+addAssets);
        Brain.processMessageRespond(addAssets);

        // The draft gets one object with the same two fields for each attached image; later
        // removal addresses the draft's assets by the imagesList index.
        JSONObject asset = new JSONObject();
        try {
            asset.put("uuid", uuid);
            asset.put("offline", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommunityManager.currentBoard.addAssetsObjectToDraft(asset);
    }

    /**
     * True only for PERMISSION_GRANTED; any other result counts as missing.
     */
    private boolean checkPermission (String permission) {
        int result = ContextCompat.checkSelfPermission(this,permission);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }

    /**
     * These codes route the asynchronous permission answers to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 201;
    private static final int PERMISSION_STORAGE_REQUEST_CODE = 202;

    /**
     * The answer arrives later in onRequestPermissionsResult, which calls showCamera again if the
     * permission was granted.
     */
    private void requestCameraPermission(){
        ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.CAMERA},PERMISSION_CAMERA_REQUEST_CODE);


        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

            tsLog.d("", "permission should show");

        }
    }

    /**
     * Only storage permissions not yet granted are requested; if both are already granted, no
     * request is made.
     */
    private void requestStoragePermission(){
        ArrayList<String> manifestStrList = new ArrayList<>();
        if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            manifestStrList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
            manifestStrList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (manifestStrList.size() > 0){
            ActivityCompat.requestPermissions(this, manifestStrList.toArray(new String[manifestStrList.size()]),PERMISSION_STORAGE_REQUEST_CODE);
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

            tsLog.d("","permission should show");

        }
    }

    /**
     * The camera opens only with CAMERA granted; otherwise it is requested and this method runs
     * again from the grant callback.
     */
    private void showCamera(){

        if (checkPermission(Manifest.permission.CAMERA)){
            hideKeyboard();
            mCameraIntentHelper.startCameraIntent();
        }else{
            // permission has not been granted yet. Request it directly.
            requestCameraPermission();

        }

    }

    /**
     * Greys the post button and flashes the add-photo area before showing the camera/gallery
     * chooser.
     */
    private void selectPhotoOtion(){
        canPost = false;
        setAddPostButton();

        FeedBackTool.changeBackgroundColor(llAddPhoto, getResources().getColor(R.color.TSTeal), getResources().getColor(R.color.White));

        selectPhotoFromGallery();

    }

    // Add photo btn posAddPhoto
    private void addPhotoBtnOnClicked () {

        // Both storage permissions are needed. If either is missing, a grant later resumes this
        // flow through selectPhotoOtion.
        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
            selectPhotoOtion();
        }else{
            requestStoragePermission();
        }

    }

    private void showGallery() {
        // The picker is expected to return the selected file paths in the string-array extra
        // "all_path", which onActivityResult reads.
        Intent i = new Intent("luminous.ACTION_MULTIPLE_PICK");
        startActivityForResult(i, GALLERY_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    // Shows the pop up to take a photo or choose one from the gallery
    public void selectPhotoFromGallery() {
        // The choice is identified by comparing the tapped label text with these strings, not by
        // its position.
        final CharSequence[] items = {
                getString(R.string.profilePictureTake),
                getString(R.string.profilePictureChoose),
                getString(R.string.cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.profilePleaseSelect);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals(getString(R.string.profilePictureTake))) {
                    showCamera();
                } else if (items[item].equals(getString(R.string.profilePictureChoose))) {
                    showGallery();
                } else if (items[item].equals(getString(R.string.cancel))) {
                    hideKeyboard();
                    dialog.dismiss();
                    // Cancel re-evaluates posting, because selectPhotoOtion disabled it before the
                    // dialog opened.
                    checkCanPost();
                    setAddPostButton();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Each subclass layout needs a CoordinatorLayout with this id for the snackbars.
        CoordinatorLayout Clayout = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        switch (requestCode) {
            case PERMISSION_CAMERA_REQUEST_CODE:
                // Only the first result is checked. For storage, that is WRITE if both were
                // requested, or READ if only READ was missing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    String notif = String.format(getResources().getString(R.string.notificationGrantPermission), getResources().getString(R.string.permissionCamera));;
                    Snackbar.make(Clayout, notif, Snackbar.LENGTH_LONG).show();
                    showCamera();

                }else{
                    String notif = String.format(getResources().getString(R.string.notificationRequestPermission), getResources().getString(R.string.permissionCamera));
                    // The denial notice stays until dismissed and offers a jump to the app
                    // settings page, because a denied permission may only be enabled there.
                    Snackbar.make(Clayout, notif, Snackbar.LENGTH_INDEFINITE)
                            .setAction("Setting", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goToAppSettingPage();
                                }
                            })
                            .show();
                }
                break;
            case PERMISSION_STORAGE_REQUEST_CODE:
                // A grant resumes the same flow as a button tap with both permissions present.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    String notif = String.format(getResources().getString(R.string.notificationGrantPermission), getResources().getString(R.string.permissionStorage));;
                    Snackbar.make(Clayout, notif, Snackbar.LENGTH_LONG).show();
                    selectPhotoOtion();

                }else{
                    String notif = String.format(getResources().getString(R.string.notificationRequestPermission), getResources().getString(R.string.permissionStorage));
                    Snackbar.make(Clayout, notif, Snackbar.LENGTH_INDEFINITE)
                            .setAction("Setting", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goToAppSettingPage();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    private void goToAppSettingPage(){
        // The data URI takes the form "package:<this app's package name>", which opens this app's
        // own details page.
        final String SCHEME = "package";
        final String APP_PKG_NAME = getApplicationContext().getPackageName();
        try {
            // Open the specific App Info page:
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse(SCHEME + ":" + APP_PKG_NAME);
            intent.setData(uri);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // Open the generic Apps page:
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            // Used when no activity handles the app-details action; it opens the general apps
            // list.
            startActivity(intent);
        }
    }

    // Getting image from gallery
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        // Every result goes to the camera helper before the switch, and gallery results are then
        // handled here.
        mCameraIntentHelper.onActivityResult(requestCode,resultCode,imageReturnedIntent);
        switch(requestCode) {
            case GALLERY_IMAGE_ACTIVITY_REQUEST_CODE:
                // A non-OK result (for example, the picker closed without a choice) only
                // re-evaluates posting. An OK result with no intent adds nothing and skips
                // checkCanPost.
                if (resultCode == RESULT_OK) {
                    if (null != imageReturnedIntent) {
                        String[] all_path = imageReturnedIntent.getStringArrayExtra("all_path");
                        // Each path gets its own UUID and draft entry; the strip is rebuilt once
                        // after the loop rather than once per image.
                        for (String path : all_path) {
                            addAssetToPost(path);
                        }
                        updateImagesList();
                        checkCanPost();
                    }
                } else {
                    checkCanPost();
                }
                break;

        }
    }

    /**
     * Clears and rebuilds the whole strip from the two lists on every call, so view ids and
     * captured indexes always match the current list positions.
     */
    public void updateImagesList () {
        View horizontal_scroll = findViewById(R.id.horizontal_scroll);

        if (imagesList.size() == 0) {
            horizontal_scroll.setVisibility(View.GONE);
        } else {
            horizontal_scroll.setVisibility(View.VISIBLE);
            LinearLayout layout = (LinearLayout) findViewById(R.id.linear);
            layout.removeAllViews();

            for (int i = 0; i < imagesList.size(); i++) {
                String str = imagesList.get(i);
                String path = pathList.get(i);
                ImageAddedView iv = new ImageAddedView(this);
                // The view id equals the list index, starting at 0.
                iv.setId(i);

                // The background task receives the image's UUID and path for the thumbnail at this
                // index.
                new PhotoHelper(iv).execute(str,path);
                iv.setLayoutParams(new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.community_photo_thumnail_width),
                                                                    (int) getResources().getDimension(R.dimen.community_photo_thumnail_height)));

                layout.addView(iv);
                // The index is copied into a final local so the listener can use it. After a
                // removal the strip is rebuilt: removing index 1 of three images leaves two, which
                // are redrawn as indexes 0 and 1.
                final int finalI1 = i;
                iv.getCloseImageAdded().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textview = (TextView) v;
                        textview.setTextColor(getResources().getColor(R.color.White));
                        imagesList.remove(finalI1);
                        pathList.remove(finalI1);
                        // The same index is removed from the draft's assets, keeping the draft in
                        // step with imagesList and pathList.
                        CommunityManager.currentBoard.draftObject.removeAssetObject(finalI1);
                        updateImagesList();
                    }
                });

            }

            // An add-more tile follows the thumbnails and opens the chooser directly, without the
            // permission check or the canPost reset done for the first photo.
            View addMore = getLayoutInflater().inflate(R.layout.community_addmorephoto, null);
            layout.addView(addMore);

                addMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPhotoFromGallery();

                    }
                });
        }

        // Runs for an empty list too, so posting is re-evaluated after the last image is removed.
        checkCanPost();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper must exist before any activity result or state save/restore reaches it.
        setupCameraIntentHelper();

    }

    private void setupCameraIntentHelper() {
        // Kept as a named reference so the anonymous callback can start the task and call back
        // into this activity.
        final PhotoHelperActivity activity = this;
        mCameraIntentHelper = new CameraIntentHelper(this, new CameraIntentHelperCallback() {
            @Override
            public void onPhotoUriFound(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees) {

                // Decoding and writing the file run off the UI thread in cameraImageTask.
                new cameraImageTask(activity, photoUri, rotateXDegrees).execute();

            }

            // The callbacks left empty add no asset and do not call checkCanPost.
            @Override
            public void deletePhotoWithUri(Uri photoUri) {

            }

            @Override
            public void onSdCardNotMounted() {

            }

            @Override
            public void onCanceled() {
                // Posting was disabled when the photo choice opened, so it is re-evaluated here.
                activity.checkCanPost();
            }

            @Override
            public void onCouldNotTakePhoto() {

            }

            @Override
            public void onPhotoUriNotFound() {

            }


            @Override
            public void logException(Exception e) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The helper saves its own state in the same bundle, and onRestoreInstanceState reads it
        // back.
        mCameraIntentHelper.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraIntentHelper.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Decodes and rotates the photo taken by the camera app and saves it
     * as a temporary JPEG file, then adds it to the post.
     */
    private class cameraImageTask extends AsyncTask<String, Void, String> {

        /**
         * Given by the camera helper; rotateXDegrees is the angle applied to the decoded bitmap.
         */
        private Uri photoUri;
        private int rotateXDegrees;

        public cameraImageTask(Context context, Uri photoUri, int rotateXDegrees) {
            this.photoUri = photoUri;
            this.rotateXDegrees = rotateXDegrees;
        }

        @Override
        protected String doInBackground(String... params) {
            String cameraPhotoPath = null;

            // Each camera photo is written to its own file name, so earlier photos are kept.
            cameraPhotoPath = FileManager.getRootFilesDir()+"/community/tempImg_" + UUID.randomUUID().toString() + ".jpg";
            FileOutputStream out = null;

            // The URI's path is read directly as a file path for decoding.
            String imagePath = photoUri.getPath();
                // Decoded downsampled with 512 by 512 as the target size, then rotated by the
                // angle the helper reported.
                Bitmap imageBitmap = BitmapUtils.decodeSampledBitmapFromFile(imagePath, 512, 512);
                if (imageBitmap != null) {
                    imageBitmap = BitmapUtils.rotateBitmap(imageBitmap, rotateXDegrees);
                }

                try {
                    // JPEG quality 100 keeps full quality for the already downsampled bitmap.
                    out = new FileOutputStream(cameraPhotoPath);
                    // If the bitmap is null, this throws and the catch below handles it. Null is
                    // then returned, so onPostExecute adds nothing.
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                    cameraPhotoPath = null;
                } finally {
                    // The stream is closed whether or not compress succeeded; a close failure is
                    // only logged and does not clear the path.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            // Null when the photo could not be written, so onPostExecute skips it.
            return cameraPhotoPath;

        }

        @Override
        protected void onPostExecute(String path) {
            // Runs on the UI thread, so the lists, draft and strip can be updated here.
            super.onPostExecute(path);
            if (path != null) {
                addAssetToPost(path);
                updateImagesList();
                checkCanPost();
            } else {
                checkCanPost();
            }
        }
    }



}
