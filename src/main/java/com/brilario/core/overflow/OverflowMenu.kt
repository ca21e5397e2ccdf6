/*
 * Shows a row of labeled icon buttons and, when more than four are counted, a popup plus a MORE
 * button for the rest. Callers assign buttonViews, then setOverflowListener wires clicks and
 * bindButtonInfo sets visibility from an OverviewButtonInfo. During binding a running
 * visibleButtonCount feeds hasRoomForButtons, so the order in which buttons are checked decides
 * which stay in the row. updateEnabledState and dismissPopup then adjust both the row views and
 * the popup's binding.
 */
package com.brilario.core.overflow

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brilario.R
import com.brilario.core.extensions.gone
import com.brilario.core.extensions.isVisible
import com.brilario.core.extensions.visible
import com.brilario.core.overflow.OverflowButton.*
import com.brilario.core.views.LabeledIconView

class OverflowMenu {

    val mainHandler = Handler(Looper.getMainLooper())
    internal val helper by lazy { OverflowPresenterAdapter(this) }

    var enabled: Boolean = true
    /**
     * Keeps download-all enabled while enabled is false; read by updateEnabledState.
     */
    var enabledOverride: Boolean = false

    /**
     * View getters read this map at call time, so assign it before setOverflowListener or
     * bindButtonInfo; a null map or an absent key makes those calls skip that view.
     */
    var buttonViews: Map<OverflowButton, LabeledIconView>? = null

    var buttonInfo: OverviewButtonInfo? = null
    var listener: OverflowMenuListener? = null

    /**
     * Created at most once, when bindButtonInfo counts more than four buttons, then reused on
     * later binds.
     */
    internal var popup: OverflowMenuPopup? = null

    /**
     * Set true by bindButtonInfo when the popup is needed; no method here sets it back to false.
     */
    private var overflowShown = false
    private var visibleButtonCount = 0

    val instrumentsView
        get() = buttonViews?.get(INSTRUMENTS)

    val testView
        get() = buttonViews?.get(TEST)

    val overviewView
        get() = buttonViews?.get(OVERVIEW)

    val certificatesView
        get() = buttonViews?.get(CERTIFICATES)

    val bookmarkView
        get() = buttonViews?.get(BOOKMARK)

    val downloadAllView
        get() = buttonViews?.get(DOWNLOAD_ALL)

    val moreView
        get() = buttonViews?.get(MORE)

    val deleteView
        get() = buttonViews?.get(DELETE)

    // Once the overflow popup is in use, only the first four buttons stay in the bar.
    val hasRoomForButtons: Boolean
        get() = visibleButtonCount < 4 || !overflowShown

    /**
     * Bookmark follows enabled alone; download-all stays on if enabled or enabledOverride is true;
     * overview and instruments also stay on when testOrCertificates is true. Popup views change
     * only once the popup exists.
     */
    fun updateEnabledState(enabled: Boolean, testOrCertificates: Boolean) {
        this.enabled = enabled
        popup?.let { popup ->
            val override = enabledOverride
            popup.binding.apply {
                bookmarkText.isEnabled = enabled
                bookmarkIcon.isEnabled = enabled
                downloadAllText.isEnabled = enabled || override
                downloadAllIcon.isEnabled = enabled || override
            }
        }
        instrumentsView?.isEnabled = enabled || testOrCertificates
        overviewView?.isEnabled = enabled || testOrCertificates
        downloadAllView?.isEnabled = enabled || enabledOverride
        bookmarkView?.isEnabled = enabled
    }

    /**
     * Closes the popup, swaps download-all's button for its progress view, then notifies the
     * listener.
     */
    fun dismissPopup() {
        popup?.dismiss()

        downloadAllView?.apply {
            binding.apply {
                button.gone()
                progress.visible()
            }
        }

        listener?.onDismissed()
    }

    /**
     * Works in two passes: a total count decides whether the popup is needed, then
     * visibleButtonCount is rebuilt in a fixed order while each row view is shown or hidden.
     */
    fun bindButtonInfo(info: OverviewButtonInfo) {
        buttonInfo = info
        with(info) {
            // Example: overview info, product info and a download-all view give 2+1+1+1 = 5, which
            // is above 4, so the popup is used.
            var buttonCount = 2

            if (hasOverviewInfo)
                buttonCount++

            if (instrumentsView != null && hasInstrumentsInfo)
                buttonCount++

            if (certificatesView != null && (progress == null || progress != -1))
                buttonCount++

            if (testView != null && hasTestInfo)
                buttonCount++

            if (hasProductInfo)
                buttonCount++

            if (downloadAllView != null)
                buttonCount++

            if (deleteView != null)
                buttonCount++

            if (buttonViews?.get(PATIENT_DETAILS) != null)
                buttonCount++

            if (buttonCount > 4)  {
                if (popup == null) {
                    val context = overviewView?.context
                    // The context comes from the overview view; passing MORE's parent with
                    // attachToRoot false gives the layout params of that parent without attaching
                    // the popup view to it.
                    val popupView = LayoutInflater.from(context)
                            .inflate(R.layout.popup_overview_overflow, moreView?.parent as? ViewGroup, false)
                    popup = OverflowMenuPopup(popupView)
                }
                overflowShown = true
                moreView?.visible()
                // MORE gets its listener here, not in setOverflowListener, so it is clickable only
                // after a bind has needed the popup.
                moreView?.setOnClickListener(OverflowMenuClickListener(this@OverflowMenu, 0))
            }

            // Reset so that repeated binds do not add to the previous count.
            visibleButtonCount = 0

            if (hasOverviewInfo)
                visibleButtonCount++

            overviewView?.apply { this.isVisible = hasOverviewInfo }

            // Each button is counted before its room check, so with the popup in use it shows only
            // while the count including itself is below 4.
            if (hasPatientDetailsPermission)
                visibleButtonCount++

            buttonViews?.get(PATIENT_DETAILS)?.apply { this.isVisible = hasRoomForButtons && hasPatientDetailsPermission }

            if (hasInstrumentsInfo)
                visibleButtonCount++

            instrumentsView?.apply { this.isVisible = hasInstrumentsInfo }

            // Counted on hasTestInfo alone, but shown only when hasVrpAssessmentPermission is also
            // true.
            if (testView != null) {
                if (hasTestInfo)
                    visibleButtonCount++

                testView?.apply { this.isVisible = hasTestInfo && hasVrpAssessmentPermission }
            }

            if (certificatesView != null) {
                if (progress == null || progress != -1)
                    visibleButtonCount++

                certificatesView?.apply {
                    setProgress(info.progress ?: 0)
                    if (isEligibleForCpd) {
                        setLabel(R.string.cpd)
                    }
                    else {
                        setLabel(R.string.common_progress)
                    }
                    this.isVisible = info.progress == null || info.progress != -1
                }
            }

            // Example with the popup in use: overview, instruments and certificates make 3,
            // product info makes 4, and 4 < 4 is false, so product info leaves the row.
            if (hasProductInfo)
                visibleButtonCount++

            buttonViews?.get(PRODUCT_INFO)?.apply {
                this.isVisible = hasProductInfo && hasRoomForButtons
            }

            bookmarkView?.apply {
                this.isSelected = isBookmarked
                setLabel(if (isBookmarked) R.string.filter_option_bookmarked else R.string.common_bookmark)
            }
            // Bookmark, share link and share menu are always counted, even if their views are
            // absent or hidden.
            visibleButtonCount++
            bookmarkView?.apply {
                isVisible = hasRoomForButtons
            }

            popup?.let { popup ->
                val binding = popup.binding
                binding.apply {
                    bookmarkIcon.setSelected(isBookmarked)
                    bookmarkText.setText(if (isBookmarked) R.string.filter_option_bookmarked else R.string.common_bookmark)
                }
            }

            if (downloadAllView != null) {
                visibleButtonCount++
                downloadAllView?.apply {
                    this.isVisible = hasRoomForButtons
                }
            }

            visibleButtonCount++
            buttonViews?.get(SHARE_LINK)
                    ?.apply {
                        this.isVisible = hasRoomForButtons
                    }

            visibleButtonCount++
            buttonViews?.get(SHARE_MENU)
                    ?.apply {
                        this.isVisible = (hasVrpContentSharePermission || isPublicVideo) && hasRoomForButtons
                    }

            if (hasDeletePermission)
                visibleButtonCount++

            deleteView?.apply { this.isVisible = hasRoomForButtons && hasDeletePermission }
        }
    }

    /**
     * Each view gets one of three listener types with an index from 0 to 3; no type-and-index pair
     * repeats, counting MORE's in bindButtonInfo. Views absent from buttonViews at this call get
     * no listener.
     */
    fun setOverflowListener(listener: OverflowMenuListener) {
        this.listener = listener

        overviewView?.setOnClickListener(OverflowMenuParamClickListener(this, 0))
        instrumentsView?.setOnClickListener(OverflowPopupClickListener(this, 0))
        testView?.setOnClickListener(OverflowMenuClickListener(this, 1))
        certificatesView?.setOnClickListener(OverflowMenuParamClickListener(this, 1))
        buttonViews?.get(PRODUCT_INFO)?.setOnClickListener(OverflowPopupClickListener(this, 1))
        bookmarkView?.setOnClickListener(OverflowMenuClickListener(this, 2))
        downloadAllView?.setOnClickListener(OverflowMenuParamClickListener(this, 2))
        buttonViews?.get(SHARE_LINK)?.setOnClickListener(OverflowPopupClickListener(this, 2))
        buttonViews?.get(SHARE_MENU)?.setOnClickListener(OverflowMenuClickListener(this, 3))
        deleteView?.setOnClickListener(OverflowMenuParamClickListener(this, 3))
    }
}
