/*
 * Decodes the image whose path arrives in the ARGUMENT_FILE_PATH argument, rotates it by its EXIF
 * orientation through rotateBitmap and shows it in the focus view, then attaches the two button
 * listeners. Without that argument nothing is shown and neither button gets a listener. A
 * profile-editor analytics event is tracked on every resume.
 */
package com.brilario.profile

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.binding.viewBinding

/**
 * Shows the image at ARGUMENT_FILE_PATH turned upright from its EXIF orientation. Update saves the
 * cropped image into that file and hands its path to the host activity; cancel only dismisses.
 */
class CropProfilePictureDialog : DialogFragment() {

    internal val binding: DialogCropProfilePictureBinding by viewBinding(CropProfilePictureBinder)

    companion object {

        // Returns a new bitmap with the whole source drawn through a rotation matrix, with
        // filtering on. For 90 or 270 degrees, width and height swap, so 4000x3000 becomes
        // 3000x4000.
        fun rotateBitmap(bitmap: Bitmap, rotationAngle: Float): Bitmap {
            val rotationMatrix = Matrix()
            rotationMatrix.postRotate(rotationAngle)
            return Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                rotationMatrix,
                true
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies before the dialog is created, which removes the
        // title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_crop_profile_picture, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to the dialog tracks the event again.
        androidx.activity.Analytics.track(AnalyticsEvents.ProfileEditorViewed())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString("ARGUMENT_FILE_PATH")?.let {
            var imageBitmap = BitmapFactory.decodeFile(it)
            // A missing orientation tag reads as ORIENTATION_UNDEFINED. That value, and every
            // value other than the three rotations, leaves the decoded bitmap unrotated. The file
            // is read twice, once for pixels and once for EXIF.
            when (androidx.exifinterface.media.ExifInterface(it).getAttributeInt(
                androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION,
                androidx.exifinterface.media.ExifInterface.ORIENTATION_UNDEFINED
            )) {
                androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90 ->
                    imageBitmap = rotateBitmap(imageBitmap, 90f)

                androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_180 ->
                    imageBitmap = rotateBitmap(imageBitmap, 180f)

                androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_270 ->
                    imageBitmap = rotateBitmap(imageBitmap, 270f)
            }
            binding.focusView.setImageBitmap(imageBitmap)

            binding.secondButton.setOnClickListener(com.google.android.exoplayer2.ui.h(this, 24))

            binding.firstButton.setOnClickListener(com.google.android.exoplayer2.ui.ClickDispatcher(this, 17))
        }
    }
}
