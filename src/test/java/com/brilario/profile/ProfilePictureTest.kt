/*
 * Runs the whole profile picture flow against the server: the avatar opens the actions sheet, a
 * gallery image is picked, cropped and uploaded, and then it is removed. The picker is answered by
 * hand with a file uri pointing at a 240×120 PNG, and the crop dialog's update button sends the
 * result. Each stage waits for its named fragment to be resumed, because the sheet and dialogs are
 * committed asynchronously and their views exist only after that.
 */
package com.brilario.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import com.brilario.R
import com.brilario.bff.StubServerApp
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class ProfilePictureTest {
    private val user = SignedInUser("Ada", "Lovelace")

    @After
    fun stop() = user.server.stop()

    @Test
    fun galleryPictureIsCroppedUploadedAndRemoved() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().get()
        user.await { activity.binding.profileName.text.isNotEmpty() }
        // Looked up again on every call, so the second tapInSheet reaches the sheet that
        // showPictureActions shows rather than the first one.
        fun sheet() = activity.supportFragmentManager.findFragmentByTag("ProfilePictureActionsFragment") as DialogFragment
        fun tapInSheet(id: Int) = sheet().dialog!!.findViewById<View>(id)!!.performClick()

        // Pick a landscape gallery image: the picker answers with the image's uri.
        activity.binding.profileInitialsBackground.performClick()
        user.await { activity.supportFragmentManager.findFragmentByTag("ProfilePictureActionsFragment")?.isResumed == true }
        tapInSheet(R.id.choose_from_library)
        // The picker is started for a result; only its intent is taken here, so the same request
        // can be answered below.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        val image = File(app.cacheDir, "gallery.png").apply {
            outputStream().use { Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))

        // Crop and update: the cropped JPEG reaches the server, which serves it at the new URL.
        user.await { activity.supportFragmentManager.findFragmentByTag("CropProfilePictureDialog")?.isResumed == true }
        (activity.supportFragmentManager.findFragmentByTag("CropProfilePictureDialog") as DialogFragment)
            .dialog!!.findViewById<View>(R.id.update_image)!!.performClick()
        user.await { user.me().has("avatar") }
        val url = user.me()["avatar"].asJsonObject["url"].asString
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        // The bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the server holds a JPEG even
        // though a PNG was picked.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), served.copyOf(2))
        // The crop is the square under the focus circle.
        assertEquals(listOf(110, 110), BitmapFactory.decodeByteArray(served, 0, served.size).run { listOf(width, height) })

        // Remove it again from the sheet.
        user.await { activity.binding.profileHeaderImage.visibility == View.VISIBLE }
        // The sheet is reopened by calling the activity's method directly, after the header image
        // shows the uploaded picture.
        activity.showPictureActions()
        user.await { activity.supportFragmentManager.findFragmentByTag("ProfilePictureActionsFragment")?.isResumed == true }
        tapInSheet(R.id.remove_current_photo)
        // Removal is asynchronous too, so the wait ends only once the server's user no longer has
        // an avatar key.
        user.await { !user.me().has("avatar") }
        assertFalse(user.me().has("avatar"))
    }
}
