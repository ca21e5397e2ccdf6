/*
 * Shows a bitmap in a zoomable PhotoView, tints everything outside a centred circle, and cuts out
 * the part of the bitmap that lies under that circle. setImageBitmap stores the bitmap, passes it
 * to the PhotoView and registers a ScaleLayoutListener. After the next layout, that listener zooms
 * to the scale from getCenterCropScale and sets the minimum zoom. Every dispatchDraw paints the
 * children first and the overlay second. getFocusedBitmap maps the circle's bounding square back
 * into bitmap pixels through the current zoom and display rectangle, using the same bitmap and
 * radius as the overlay.
 */
package com.brilario.core.views

import androidx.viewbinding.ViewBindings

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.compose.animation.core.ErrorReporter
import androidx.core.content.ContextCompat

import com.github.chrisbanes.photoview.PhotoView
import com.brilario.R
import com.brilario.core.databinding.SingleViewBinding
import com.brilario.core.extensions.showToast
import com.brilario.core.firebase.EventLogger
import kotlin.math.abs
import timber.log.Timber

/** The binding's root is the PhotoView that FocusView's init found in the inflated layout. */
private val SingleViewBinding.photoView get() = rootView as PhotoView

/**
 * Generic FocusView
 */
class FocusView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val binding: SingleViewBinding
    private val path: Path = Path()
    private val paint: Paint = Paint()
    /**
     * Circle radius in pixels from the styled attributes, default 220; it sets both the overlay
     * circle and the crop size.
     */
    private val radius: Int?
    private val backgroundColor: Int?
    private var bitmap: Bitmap? = null

    /**
     * Runs after the PhotoView has been laid out with its new bitmap, when its width and height
     * are known, so the zoom comes from real sizes.
     */
    class ScaleLayoutListener(
            private val photoView: PhotoView,
            private val focusView: FocusView
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Unregisters first, so later layout passes do not reset the user's zoom; each
            // setImageBitmap call adds a fresh listener.
            photoView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val centerCropScale = focusView.getCenterCropScale()
            if (centerCropScale != null) {
                val binding = focusView.binding
                val attacher = binding.photoView.attacher
                val imageView = binding.photoView
                attacher.setScale(centerCropScale, (imageView.right / 2).toFloat(), (imageView.bottom / 2).toFloat(), false)
                // Minimum zoom is the centre-crop scale times the circle diameter over the view
                // width; radius 220 in an 880-pixel-wide view with scale 2 gives 440 / 880 × 2 =
                // 1.
                photoView.minimumScale = (focusView.radius ?: 220) * 2.0F / binding.photoView.width * centerCropScale
            }
        }
    }

    /**
     * Returns null until a bitmap is set; otherwise it divides the larger ratio by the smaller, so
     * the result is at least 1.
     */
    private fun getCenterCropScale(): Float? {
        val bitmap = bitmap ?: return null

        // Both ratios are width over height; the scale fills the view along the side that the fitted
        // bitmap leaves short, so a 1600x800 bitmap in a square view gives 2.
        val bitmapRatio = bitmap.width.toFloat() / bitmap.height
        val viewRatio = binding.photoView.width.toFloat() / binding.photoView.height
        return if (bitmapRatio > viewRatio)
            bitmapRatio / viewRatio
        else
            viewRatio / bitmapRatio
    }

    /**
     * The rectangle the drawable currently covers in view coordinates; its left and top become
     * negative once the image is zoomed or panned past the view's edge.
     */
    private fun getVisiblePhotoSection() = binding.photoView.attacher.displayRect

    init {
        paint.color = Color.TRANSPARENT
        val view = LayoutInflater.from(context).inflate(R.layout.view_focus_view, this, false)
        addView(view)
        val photoView = ViewBindings.findChildViewById(view, R.id.photo_view) as PhotoView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.photo_view))

        binding = SingleViewBinding(photoView)

        // overlay colour, circle radius and zoom limits, read by attribute index
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FocusView, 0, 0)
        backgroundColor = typedArray.getColor(
                0,
                ContextCompat.getColor(context, R.color.black_60_opacity)
        )
        radius = typedArray.getDimensionPixelSize(4, 220)

        binding.photoView.apply {
            minimumScale = typedArray.getFloat(3, 0.5F)
            mediumScale = typedArray.getFloat(2, 2F)
            maximumScale = typedArray.getFloat(1, 3.5f)
        }

        typedArray.recycle()
    }

    private fun drawOverlay(canvas: Canvas) {
        val radius = radius?.toFloat() ?: 220F

        path.apply {
            reset()
            addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
            // An inverse even-odd fill makes the path cover everything outside the circle, so
            // clipping to it excludes the circle itself.
            fillType = Path.FillType.INVERSE_EVEN_ODD
        }

        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        // Clipping before drawColor limits the tint to the area outside the circle, so the photo
        // inside stays untinted.
        canvas.clipPath(path)
        backgroundColor?.let { canvas.drawColor(it) }
    }

    override fun dispatchDraw(canvas: Canvas) {
        try {
            super.dispatchDraw(canvas)
            drawOverlay(canvas)
        } catch (e: RuntimeException) {
            val activity = context as? Activity
            activity?.showToast(R.string.profile_picture_too_large_error)

            val crashlytics = EventLogger.crashlytics
            crashlytics?.recordException(e)
            ErrorReporter.report(e.message, ", Data: Error when trying to draw the bitmap on the focus view", false)
            val errorMessage = "Error when trying to draw the bitmap on the focus view"
            crashlytics?.log(errorMessage)
            EventLogger.logBreadcrumb(errorMessage)
            Timber.e(e, errorMessage)
        }
    }

    /**
     * Returns null when no bitmap is set; otherwise it returns the part of the bitmap under the
     * circle, or the whole bitmap if the copy throws.
     */
    fun getFocusedBitmap() =
            bitmap?.let { bitmap ->
                binding.photoView.let { photoView ->
                    val currentZoom = photoView.attacher.scale
                    val bitmapRatio = bitmap.width.toFloat() / bitmap.height
                    // This gives screen pixels per bitmap pixel: the zoom divided by how much the
                    // bitmap's long side exceeds the view's matching side. For example, a
                    // 2000-pixel-wide bitmap in a 1000-pixel view at zoom 1 gives 1 / (2 / 1) =
                    // 0.5.
                    val overflowZoomRatio = 1 /
                            ((if (bitmapRatio > 1) bitmap.width.toFloat() / photoView.width
                            else bitmap.height.toFloat() / photoView.height) /
                            currentZoom)

                    val radius = radius ?: 0
                    val displayedDiameterOffsetX = photoView.width / 2 - radius
                    val displayedDiameterOffsetY = photoView.height / 2 - radius
                    val imageVisibleRect = getVisiblePhotoSection()

                    val boundings = RectF()
                    // Converts the screen distance from the image's left edge to the circle's left
                    // edge into bitmap pixels. With a 1000-pixel view, radius 220 and
                    // displayRect.left at -100, that is (100 + 280) / 0.5 = 760, and the width 440
                    // / 0.5 = 880 puts the right edge at 1640.
                    val targetAreaLeft = (-imageVisibleRect.left + displayedDiameterOffsetX) / overflowZoomRatio
                    boundings.left = targetAreaLeft
                    boundings.top = (-imageVisibleRect.top + displayedDiameterOffsetY) / overflowZoomRatio
                    boundings.right = targetAreaLeft + (radius * 2) / overflowZoomRatio
                    boundings.bottom = boundings.top + (radius * 2) / overflowZoomRatio

                    // A negative edge is moved to 0 and the opposite edge is pulled in by the same
                    // amount, so the box shrinks rather than shifts; top -30 with bottom 850
                    // becomes 0 to 820.
                    if (boundings.top < 0) {
                        boundings.bottom -= abs(boundings.top)
                        boundings.top = 0F
                    }

                    if (boundings.left < 0) {
                        boundings.right -= abs(boundings.left)
                        boundings.left = 0F
                    }

                    Timber.d("CROPPED IMAGE : $boundings")

                    // On IllegalStateException or IllegalArgumentException the whole, uncropped
                    // bitmap is returned.
                    try {
                        Bitmap.createBitmap(
                                bitmap,
                                boundings.left.toInt(),
                                boundings.top.toInt(),
                                boundings.width().toInt(),
                                boundings.height().toInt()
                        )
                    } catch (illegalState: IllegalStateException) {
                        Timber.d(illegalState)
                        bitmap
                    } catch (illegalArgument: IllegalArgumentException) {
                        Timber.d(illegalArgument)
                        bitmap
                    }

                }
            }

    /**
     * The bitmap is stored before the listener is added, so getCenterCropScale finds it on the
     * next layout.
     */
    fun setImageBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        with(binding.photoView) {
            setImageBitmap(bitmap)
            viewTreeObserver.addOnGlobalLayoutListener(ScaleLayoutListener(this, this@FocusView))
        }
    }

}
