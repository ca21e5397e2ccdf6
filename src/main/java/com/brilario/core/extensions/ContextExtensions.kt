/*
 * Kotlin extension helpers for Context, Activity, AppCompatActivity and Fragment: unit conversion,
 * status bar and immersive flags, orientation checks, back-press wiring, resource lookups, package
 * info and opening URLs. Top-level functions that take the context as an argument, and the
 * ContextExtensions object, forward to the extensions so that callers without receiver syntax can
 * reach them. Several of these get @JvmName because on the JVM they would otherwise compile to the
 * same static signature as an extension, for example isBigScreen(Context).
 */
package com.brilario.core.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.addCallback
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.brilario.R

/**
 * Uses the display's logical density, so 8dp on a density of 2.0 gives 16px.
 */
fun Context.dpToPixels(dp: Float): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp,
    resources.displayMetrics
)

/**
 * Scales by densityDpi against the 160 dpi baseline, so 8dp at 320 dpi gives 16. The Float times
 * Int product keeps the fraction.
 */
fun Context.dpToPixelsByDensity(dp: Float) =
    dp * resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT

fun Activity.showToast(@StringRes messageRes: Int) {
    Toast.makeText(this, getString(messageRes), Toast.LENGTH_SHORT).show()
}

/**
 * Translucent status must be cleared and system bar backgrounds enabled before statusBarColor
 * takes effect. The light flag is ORed into the existing visibility flags, so the other flags stay
 * set, and the bar icons turn dark for the white bar.
 */
fun AppCompatActivity.setLightStatusBar() {
    val window = window
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(this, R.color.ts_white)
    var flags = window.decorView.systemUiVisibility
    flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    window.decorView.systemUiVisibility = flags
}

/**
 * Assigns rather than ORs, so any visibility flags set earlier, such as the light status bar flag,
 * are dropped.
 */
fun Activity.setImmersiveMode() {
    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_FULLSCREEN or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
}

/**
 * A square screen, where width equals height, counts as landscape.
 */
fun AppCompatActivity.isPortrait() = resources.configuration.screenWidthDp < resources.configuration.screenHeightDp

fun AppCompatActivity.isLandscape() = !isPortrait()

fun AppCompatActivity.dispatchBackPress() {
    onBackPressedDispatcher.onBackPressed()
}

/**
 * Does nothing when the fragment is detached or its host is not an AppCompatActivity.
 */
fun Fragment.dispatchBackPress() {
    val activity = activity
    if (activity !is AppCompatActivity) {
        return
    }

    activity.dispatchBackPress()
}

fun AppCompatActivity.addBackPressedCallback(
    onBackPressed: () -> Unit,
    finishActivity: Boolean
) {
    // This callback has no lifecycle owner, so it stays registered for the activity's lifetime and
    // takes over back presses. onBackPressed runs first and finish() follows only when
    // finishActivity is true.
    onBackPressedDispatcher.addCallback {
        onBackPressed.invoke()
        if (finishActivity) {
            finish()
        }
    }
}

fun Fragment.addFragmentBackPressedCallback(onBackPressed: () -> Unit) {
    // Registered on the activity's dispatcher but bound to the fragment's lifecycle, so it is
    // active only while the fragment is started and is removed when the fragment is destroyed.
    activity?.onBackPressedDispatcher?.addCallback(this) {
        // Skips the action if the fragment is no longer attached when the press is delivered.
        if (isAdded) {
            onBackPressed.invoke()
        }
    }
}

fun Context.getIntResource(@IntegerRes resource: Int) = resources.getInteger(resource)

fun Context.getDrawableCompat(@DrawableRes res: Int) = ContextCompat.getDrawable(this, res)

fun Context.getColorCompat(@ColorRes res: Int) = ContextCompat.getColor(this, res)

@Suppress("DEPRECATION")
fun Context.getPackageInfo(): PackageInfo {
    val packageName = this.packageName
    val packageInfo = when {
        // API 33 and above take a PackageInfoFlags object, and 0 requests no extra fields on
        // either path.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            this.packageManager.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        }

        else -> {
            this.packageManager.getPackageInfo(packageName, 0)
        }
    }
    return packageInfo
}

fun Context.getScreenAspectRatio(): Float {
    val dm = resources.displayMetrics
    val height = dm.heightPixels.toFloat()
    val width = dm.widthPixels.toFloat()
    // Height over width in the current orientation, so 2400x1080 gives about 2.22 in portrait and
    // about 0.45 in landscape.
    return height / width
}

fun Context?.isBigScreen(): Boolean {
    // A null context yields false.
    return this?.resources?.getBoolean(R.bool.is_big_screen) ?: false
}

fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    try {
        startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
        // The toast needs an Activity, so for any other context a missing handler leaves no
        // visible feedback.
        if (this is AppCompatActivity) {
            showToast(R.string.profile_settings_send_feedback_default_browser_not_found_android)
        }
    }
}

fun Context.getPluralString(count: Int, @PluralsRes resource: Int): String {
    // count is both the quantity that picks the plural form and the format argument, so 3 can
    // yield "3 items".
    return resources.getQuantityString(resource, count, count)
}

@get:JvmName("isBigScreenProperty")
val Context?.isBigScreen: Boolean
    get() = isBigScreen()

@get:JvmName("isPortraitProperty")
val AppCompatActivity.isPortrait: Boolean
    get() = isPortrait()

@get:JvmName("isLandscapeProperty")
val AppCompatActivity.isLandscape: Boolean
    get() = isLandscape()

// The same helpers with the context passed as an argument.

fun getColorCompat(@ColorRes res: Int, context: Context) = context.getColorCompat(res)

fun getDrawableCompat(@DrawableRes res: Int, context: Context) = context.getDrawableCompat(res)

fun dpToPixels(dp: Float, context: Context): Float = context.dpToPixels(dp)

fun dpToPixelsByDensity(dp: Float, context: Context) = context.dpToPixelsByDensity(dp)

@JvmName("isBigScreenOf")
fun isBigScreen(context: Context?): Boolean = context.isBigScreen()

@JvmName("showToastIn")
fun showToast(activity: Activity, @StringRes messageRes: Int) = activity.showToast(messageRes)

@JvmName("openUrlIn")
fun openUrl(context: Context, url: String) = context.openUrl(url)

/**
 * The same helpers under the name that Java-style callers use:
 * `ContextExtensions.dispatchBackPress(activity)`.
 */
object ContextExtensions {
    fun dispatchBackPress(activity: AppCompatActivity) = activity.dispatchBackPress()

    fun dispatchFragmentBackPress(fragment: Fragment) = fragment.dispatchBackPress()

    fun getScreenAspectRatio(context: Context) = context.getScreenAspectRatio()
}
