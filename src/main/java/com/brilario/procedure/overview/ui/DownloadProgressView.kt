/*
 * Shows an offline-download control made of an image and a ProgressBar, both inflated from
 * download_progress and held in binding. setState switches the icon, bar and animations for each
 * OfflineStatus, and it reads the previous status from state before storing the new one. When
 * ONLINE follows DOWNLOADING, the bar first animates to zero and ResetProgressAction then restores
 * the idle icon. DOWNLOADED animates to the bar's max, and MarkDownloadedAction then hides the bar
 * and shows the done icon. setEnabled resets the view only while state is ONLINE.
 */
package com.brilario.procedure.overview.ui

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.brilario.R
import com.brilario.core.extensions.addAnimatorListener
import com.brilario.core.extensions.dpToPixels
import com.brilario.core.extensions.getDrawableCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.offline.OfflineStatus
import com.brilario.core.offline.OfflineStatus.DISABLED
import com.brilario.core.offline.OfflineStatus.DOWNLOADED
import com.brilario.core.offline.OfflineStatus.DOWNLOADING
import com.brilario.core.offline.OfflineStatus.FAIL
import com.brilario.core.offline.OfflineStatus.ONLINE
import com.brilario.procedure.databinding.DownloadProgressBinding
import kotlin.math.roundToInt

class DownloadProgressView(context: Context,attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    companion object {
        const val ZERO_PROGRESS = 0
    }

    /**
     * Holds the previous status while setState runs, because it is only updated at the end of that
     * method.
     */
    private var state: OfflineStatus

    val binding: DownloadProgressBinding
    /**
     * Assigned only in the DISABLED branch, so it stays null until that state is first set.
     */
    var spinnerDrawable : AnimatedVectorDrawableCompat? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.download_progress, this)
        // A layout missing either view fails here with a NullPointerException naming the missing
        // resource id.
        val imageView: ImageView = findViewById<ImageView>(R.id.download_image)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.download_image))
        val progressBar: ProgressBar = findViewById<ProgressBar>(R.id.progress_bar)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.progress_bar))
        binding = DownloadProgressBinding(imageView, progressBar)
        state = ONLINE
        // Makes the frame itself take clicks.
        isClickable = true
    }

    /**
     * Hides the bar, zeroes it and picks the enabled or disabled download icon from isEnabled.
     */
    fun resetProgress() {
        binding.progressBar.hide()
        binding.progressBar.progress = ZERO_PROGRESS
        if (isEnabled) {
            showIcon(0f, R.drawable.ic_download)
        } else {
            showIcon(0f, R.drawable.ic_download_disabled)
        }
    }

    internal fun showIcon(padding: Float, @DrawableRes icon: Int) {
        // Posts a redraw for the next frame after the drawable and padding are changed below.
        post { invalidate() }
        val view = binding.downloadImage
        view.setImageDrawable(getDrawableCompat(icon, context))
        // Padding is given in dp and converted to whole pixels before it is applied to all four
        // sides.
        val size = dpToPixels(padding, view.context).roundToInt()
        view.setPadding(size, size, size, size)
    }

    @SuppressLint("Recycle")
    fun animateProgress(onFinish: () -> Unit, value: Int) {
        val progress = binding.progressBar
        // Animates the bar's "progress" property from its current value to value over 200 ms,
        // slowing toward the end.
        val anim = ObjectAnimator.ofInt(progress,"progress", progress.progress, value).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
        }
        // onFinish is attached to the animator through the addAnimatorListener extension.
        anim.addAnimatorListener(FinishCallbackAction(onFinish))
        anim.start()
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        binding.downloadImage.isEnabled = isEnabled
        // Other states keep their own icons; only the idle ONLINE view is redrawn for the new
        // enabled state.
        if(state == ONLINE) resetProgress()
    }

    /**
     * Sets the current status and displays correct UI/animations.
     */
    fun setState(newState: OfflineStatus) {
        when (newState) {
            ONLINE -> {
                // From any state other than DOWNLOADING the view resets at once. From DOWNLOADING
                // the bar first animates back to 0.
                if (state != DOWNLOADING) {
                    resetProgress()
                } else {
                    animateProgress(ResetProgressAction(this), 0)
                }
            }
            DOWNLOADING -> {
                // During a download the icon becomes a close icon with 4 dp padding and the bar is
                // shown.
                showIcon(4f, R.drawable.ic_close_navy_blue)
                binding.progressBar.show()
            }
            // A failure clears the bar before showing the failed icon.
            FAIL -> {
                binding.progressBar.hide()
                binding.progressBar.progress = 0
                showIcon(0f, R.drawable.ic_download_failed)
            }
            DOWNLOADED -> {
                // Animate using current max progress value to make sure we show 100%.
                animateProgress(MarkDownloadedAction(this), binding.progressBar.max)
            }
            DISABLED -> {
                // This goes through the setEnabled override. If state is still ONLINE it resets
                // the progress first, and the spinner set below then replaces that icon.
                this.isEnabled = false
                spinnerDrawable = AnimatedVectorDrawableCompat.create(this.context, R.drawable.ic_recycle)
                binding.downloadImage.setImageDrawable(spinnerDrawable)
                binding.downloadImage.apply {
                    val size = dpToPixels(0f, context).roundToInt()
                    setPadding(size, size, size, size)
                }
                spinnerDrawable?.start()
            }
        }
        // Stored last so that each branch above can compare against the previous status.
        state = newState
    }
}
