/*
 * A bottom sheet that offers three choices for the profile picture: take a photo, pick one from
 * the gallery, or remove the current one. Taking a photo first asks for camera permission. Once
 * permission is granted, createImageFile makes a temp file and records its path in
 * currentPhotoPath, and the camera then writes into that file through a FileProvider uri. In
 * onActivityResult, a camera result opens the crop dialog directly, while a gallery result is
 * first copied into a fresh temp file. openCropDialog passes the pending path to
 * CropProfilePictureDialog, clears it and dismisses the sheet. The path is saved and restored
 * across recreation so a late result still finds its file.
 */
package com.brilario.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.ErrorReporter
import androidx.core.content.FileProvider
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.binding.viewBinding
import com.brilario.core.dialog.AnnotatedMessageDialog
import com.brilario.core.extensions.showDialog
import com.brilario.core.extensions.showToast
import com.brilario.core.extensions.visible
import com.brilario.core.firebase.EventLogger
import com.brilario.profile.databinding.FragmentProfilePictureActionsBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class ProfilePictureActionsFragment : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

  companion object ProfilePictureActionsCompanion {
    /**
     * Request codes that onActivityResult matches to tell camera results apart from gallery
     * results.
     */
    private const val REQUEST_IMAGE_CAPTURE = 1012
    private const val REQUEST_IMAGE_PICK = 1013
    /**
     * Bundle key that keeps currentPhotoPath in the saved instance state.
     */
    private const val CURRENT_PHOTO_PATH = "current_photo_path"
    private const val REMOVE_PICTURE_ACTION_AVAILABLE_ARG_KEY = "REMOVE_PICTURE_ACTION_AVAILABLE_ARG"
    /**
     * Argument key under which the crop dialog receives the image file path.
     */
    private const val ARGUMENT_FILE_PATH = "ARGUMENT_FILE_PATH"
    private const val CROP_PROFILE_PICTURE_DIALOG_TAG = "CropProfilePictureDialog"
  }
  private val binding: FragmentProfilePictureActionsBinding by viewBinding(ProfilePictureBindingFactory)
  /**
   * Path of the file that the pending capture or pick writes to. createImageFile sets it and
   * openCropDialog clears it; it is null when nothing is pending.
   */
  var currentPhotoPath: String? = null
  /**
   * Registered in a field initializer because the Activity Result API requires launchers to be
   * registered before the fragment is created.
   */
  @SuppressLint("InvalidFragmentVersionForActivityResult")
  val cameraPermissionLauncher =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { permissionGranted ->
      if (permissionGranted) {
        // If the fragment has no context when the result arrives, nothing happens.
        context?.let { nonNullContext ->
          try {
            // Besides returning the file, this sets currentPhotoPath, which onActivityResult
            // relies on once the camera returns.
            val photoFile = createImageFile()
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
              val authority = "${nonNullContext.applicationContext.packageName}.fileprovider"
              val uri =
                FileProvider.getUriForFile(nonNullContext, authority, photoFile)
              // The camera writes the full image to this uri, so the result Intent's data is never
              // read.
              takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
              startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
            }
          } catch (@Suppress("TooGenericExceptionCaught") exception: Exception) {
            activity?.showToast(R.string.unknown_error)
            val crashlytics = EventLogger.crashlytics
            crashlytics?.recordException(exception)
            ErrorReporter.report(exception.message, ", Data: Error occurred while processing profile picture from camera", false)
            crashlytics?.log("Error occurred while processing profile picture from camera")
            EventLogger.recordMessage("Error occurred while processing profile picture from camera")
            Timber.e(exception, "Error occurred while processing profile picture from camera")
          }
        }
      } else {
        // The sheet stays open behind the explanation dialog. DismissSheetAction is passed so the
        // dialog can close the sheet.
        showDialog(
          AnnotatedMessageDialog.create(
            getString(R.string.camera_permission_required_dialog_title),
            androidx.compose.ui.text.AnnotatedString.Builder().apply {
              append(getString(R.string.camera_permission_required_dialog_message))
            }.toAnnotatedString(),
            getString(R.string.common_ok),
            EmptyCallback,
            DismissSheetAction(this@ProfilePictureActionsFragment),
          ),
        )
      }
    }

  @Suppress("DEPRECATION")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cancelled results are ignored. currentPhotoPath and its temp file stay as they were.
    if (resultCode != Activity.RESULT_OK) {
      return
    }

    when (requestCode) {
      // The camera has already written into the file at currentPhotoPath.
      REQUEST_IMAGE_CAPTURE -> openCropDialog()
      REQUEST_IMAGE_PICK -> {
        // A gallery result without a uri does nothing.
        data?.data?.let { uri ->
          activity?.contentResolver?.let { contentResolver ->
            try {
              // The picked content is copied into a local file because the crop dialog takes a
              // file path, not a content uri.
              val imageFile = createImageFile()
              // The use blocks close both streams even if copying throws.
              contentResolver.openInputStream(uri)?.use { inputStream ->
                FileOutputStream(imageFile).use { outputStream -> inputStream.copyTo(outputStream) }
              }
              openCropDialog()
            } catch (e: FileNotFoundException) {
              val crashlytics = EventLogger.crashlytics
              if (crashlytics != null) {
                androidx.compose.animation.o.recordException("Error trying to retrieve a picture from gallery", crashlytics)
              }
              EventLogger.recordEvent("Error trying to retrieve a picture from gallery", false)
              Timber.e("Error trying to retrieve a picture from gallery")
            }
          }
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Restores the path that onSaveInstanceState stored before recreation.
    savedInstanceState?.let { bundle ->
      currentPhotoPath = bundle.getString(CURRENT_PHOTO_PATH)
    }
    return inflater.inflate(R.layout.fragment_profile_picture_actions, container, false)
  }

  override fun onResume() {
    super.onResume()
    // Fires on every resume, not only the first time the sheet is shown.
    androidx.activity.Analytics.track(AnalyticsEvents.ProfilePictureActionsShown())
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString(CURRENT_PHOTO_PATH, currentPhotoPath)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // If the arguments or the key are missing, this is false and the remove option keeps its
    // layout visibility.
    val isRemoveActionAvailable =
      arguments?.getBoolean(REMOVE_PICTURE_ACTION_AVAILABLE_ARG_KEY) ?: false

    if (isRemoveActionAvailable) {
      binding.removeCurrentPhoto.visible()
    }

    // The listener is set whether or not the option was made visible.
    binding.removeCurrentPhoto.setOnClickListener(com.google.android.exoplayer2.ui.m(this, 19))

    binding.takePhoto.setOnClickListener(com.google.android.exoplayer2.ui.h(this, 26))

    binding.chooseFromLibrary.setOnClickListener(com.google.android.exoplayer2.ui.ClickDispatcher(this, 18))
  }

  fun createImageFile(): File {
    // The timestamp has one-second resolution, but createTempFile adds a random part, so the name
    // looks like "TS" + yyyyMMdd_HHmmss + random + ".jpeg" and files created in the same second
    // still differ.
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    // This is null when the fragment is detached, and createTempFile then falls back to the
    // default temporary directory.
    val storageDir: File? = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    return File.createTempFile("TS$timeStamp", ".jpeg", storageDir).apply {
      // The path is recorded as a side effect so onActivityResult and openCropDialog can find the
      // file later.
      currentPhotoPath = absolutePath
    }
  }

  fun openCropDialog() {
    // With no pending path, no crop dialog opens, but the sheet is still dismissed below.
    currentPhotoPath?.let {
      CropProfilePictureDialog().also { cropDialog ->
        cropDialog.arguments =
          Bundle().apply { putString(ARGUMENT_FILE_PATH, currentPhotoPath) }
        // The crop dialog is shown on the parent's manager so it outlives this sheet's dismissal.
        cropDialog.show(
          parentFragmentManager,
          CROP_PROFILE_PICTURE_DIALOG_TAG,
        )
      }
      // Cleared so a later result cannot reuse a file that has already been handed to the crop
      // dialog.
      currentPhotoPath = null
    }
    val currentDialog = dialog
    if (currentDialog is com.google.android.material.bottomsheet.BottomSheetDialog) {
      // Makes sure the sheet behavior exists before the dialog is dismissed
      currentDialog.behavior
    }
    // The sheet closes in every case, after a crop or without one.
    dismiss()
  }
}
