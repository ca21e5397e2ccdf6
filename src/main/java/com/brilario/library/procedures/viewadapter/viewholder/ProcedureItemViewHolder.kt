/*
 * Shows one procedure row. It builds its binding by checking each child view, then fills in the
 * title, a subtitle with an icon and type-specific counts, the bookmark state and the thumbnail.
 * Search text arrives from a ReplaySubject, is debounced and deduplicated on the main thread, and
 * is kept in searchQuery to highlight matching words in the title. bindProcedure must run before
 * loadThumbnail or any search emission reaches the holder, because both read the lateinit
 * procedure. Both binding and the subscription re-run highlightSearchMatches, so the highlight
 * reflects whichever changed last.
 */
package com.brilario.library.procedures.viewadapter.viewholder

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.core.extensions.NonEmptyStringPredicate
import com.brilario.core.extensions.dpToPixelsByDensity
import com.brilario.core.extensions.loadImageFile
import com.brilario.core.extensions.loadImageUrl
import com.brilario.core.extensions.setBookmarked
import com.brilario.core.recyclerview.adapter.binder.ObserverBinder
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.library.databinding.ItemProcedureListviewBinding
import com.brilario.domain.library.model.LibraryItemType
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject
import java.util.Locale
import java.util.concurrent.TimeUnit

class ProcedureItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ObserverBinder {

    /**
     * Set only by bindProcedure, then read by loadThumbnail and highlightSearchMatches; reading it
     * before the first bind throws.
     */
    lateinit var procedure: ProcedureViewModel
    internal val binding: ItemProcedureListviewBinding
    private val resources: Resources?
    private val highlightColor: Int
    /**
     * Starts empty, so a title bound before any search emission is shown with no highlights.
     */
    private var searchQuery = ""

    init {
        // Look up every child view; the id of the first one missing is reported
        var missingId = R.id.procedure_bookmark_icon
        var viewBinding: ItemProcedureListviewBinding? = null
        val bookmarkIcon = ViewBindings.findChildViewById<View>(itemView, R.id.procedure_bookmark_icon) as ImageView?
        if (bookmarkIcon != null) {
            // The root is cast to ConstraintLayout unchecked, so any other root type fails here
            // with a ClassCastException rather than the missing-view error below.
            val layout = itemView as ConstraintLayout
            missingId = R.id.procedure_premium_text
            val premiumText = ViewBindings.findChildViewById<View>(itemView, R.id.procedure_premium_text) as TextView?
            if (premiumText != null) {
                missingId = R.id.procedure_subtitle_text
                val subtitleText = ViewBindings.findChildViewById<View>(itemView, R.id.procedure_subtitle_text) as TextView?
                if (subtitleText != null) {
                    missingId = R.id.procedure_thumbnail_image
                    val thumbnailImage = ViewBindings.findChildViewById<View>(itemView, R.id.procedure_thumbnail_image) as ImageView?
                    if (thumbnailImage != null) {
                        missingId = R.id.procedure_title_text
                        val titleText = ViewBindings.findChildViewById<View>(itemView, R.id.procedure_title_text) as TextView?
                        if (titleText != null) {
                            // Reached only when all five lookups succeed; otherwise viewBinding
                            // stays null and missingId holds the id whose lookup failed.
                            viewBinding = ItemProcedureListviewBinding(
                                layout,
                                bookmarkIcon,
                                premiumText,
                                subtitleText,
                                thumbnailImage,
                                titleText
                            )
                        }
                    }
                }
            }
        }
        // The resource name of missingId is resolved only on failure, so the message names the
        // exact view absent from the layout.
        binding = viewBinding
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
            )
        resources = (binding.root as ConstraintLayout).resources
        // Read once at construction, so every span made by highlightSearchMatches reuses this
        // colour.
        highlightColor =
            androidx.core.content.ContextCompat.getColor((binding.root as ConstraintLayout).context, R.color.ts_teal_20)
    }

    /**
     * Debounce lets a query through only after 300 ms without a newer one, and
     * distinctUntilChanged drops a query equal to the last one. A ReplaySubject replays earlier
     * queries to a new subscriber, and after debounce only the latest of them arrives. The caller
     * owns the returned Disposable.
     */
    override fun bindObserver(searchObservable: ReplaySubject<String>): Disposable {
        return searchObservable
            .debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                searchQuery = it
                highlightSearchMatches()
            }
    }

    fun loadThumbnail(assetProvider: AssetFileProvider) {
        // The key joins uuid and version with a dash, so uuid "a1" at version 3 looks up "a1-3"; a
        // new version misses the older cached file.
        val cacheKey = procedure.iconUuid + "-" + procedure.iconVersion
        val imageFile = assetProvider.getCachedFile(cacheKey)

        val requestOptionsBuilder = RequestOptions()
            .transform(CenterCrop())

        // The 2 dp radius is converted to pixels for the screen density and truncated to an Int.
        val requestOptions = requestOptionsBuilder.transform(
            RoundedCorners(
                dpToPixelsByDensity(
                    2f,
                    (binding.root as ConstraintLayout).context
                ).toInt()
            )
        )
            .placeholder(R.drawable.grey_placeholder)

        // A cached local file is preferred, and the URL is fetched only on a cache miss; both
        // paths use the same options and grey placeholder.
        if (imageFile == null) {
            binding.procedureThumbnailImage.loadImageUrl(
                uri = procedure.iconUrl,
                requestOptions = requestOptions
            )
        } else {
            binding.procedureThumbnailImage.loadImageFile(
                file = imageFile,
                requestOptions = requestOptions
            )
        }
    }

    fun bindProcedure(procedure: ProcedureViewModel) {
        this.procedure = procedure
        highlightSearchMatches()

        // VIDEO rows show only the bold video label and icon, with no count suffix.
        when (procedure.itemType) {
            LibraryItemType.VIDEO -> {
                binding.procedureSubtitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_icon, 0, 0, 0)
                val videoLabel =
                    SpannableString(resources?.getString(R.string.video).toString())
                        .apply {
                            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                binding.procedureSubtitleText.text = videoLabel
            }
            else -> {
                val labelString = when (procedure.itemType) {
                    LibraryItemType.PROCEDURE -> R.string.simulation
                    LibraryItemType.VBS -> R.string.video_simulation
                    LibraryItemType.CURRICULUM -> R.string.filter_option_type_curriculum
                    else -> null
                }

                // Types outside the three listed give an empty label, so the subtitle starts with
                // a space and only the count.
                val label = labelString?.let { resources?.getString(it).orEmpty() } ?: ""

                var durationOrPhasesString = ""

                val phases = procedure.phaseUuids.size
                val curriculumVideos = procedure.videoCount

                // A curriculum with videos shows its video count. Any other row with phases shows
                // phases, including a curriculum with zero videos. Zero phases leaves the suffix
                // empty.
                when {
                    procedure.itemType == LibraryItemType.CURRICULUM && curriculumVideos > 0 -> {
                        durationOrPhasesString = " | " + resources?.getQuantityString(
                            R.plurals.curriculum_video_count,
                            curriculumVideos,
                            curriculumVideos
                        )
                    }
                    phases != 0 -> {
                        // A name containing "Orthosensor" in any case counts 3 phases and the
                        // phases after them as scenarios (as the overview groups them).
                        if (procedure.name.uppercase(Locale.getDefault()).contains("Orthosensor".uppercase(Locale.getDefault())))
                            // Uses the quantities 3 for phases and phases - 3 for scenarios, so 5
                            // phase uuids give plurals with counts 3 and 2.
                            durationOrPhasesString =
                                " | " + resources?.getQuantityString(
                                    R.plurals.library_specialty_procedure_page_phases_plural,
                                    3,
                                    3
                                ) + ", " + resources?.getQuantityString(
                                    R.plurals.scenario_title_plural,
                                    phases - 3,
                                    phases - 3
                                )
                        else
                            durationOrPhasesString = resources?.getQuantityString(
                                R.plurals.library_specialty_procedure_page_phases_plural,
                                phases,
                                phases
                            ).orEmpty().let { " | $it" }
                    }
                }

                // VIDEO is handled in the branch above, so in practice only the other three types
                // select an icon here.
                val drawableId = when (procedure.itemType) {
                    LibraryItemType.PROCEDURE -> R.drawable.ic_simulation_icon
                    LibraryItemType.VBS -> R.drawable.ic_video_simulation_icon
                    LibraryItemType.VIDEO -> R.drawable.ic_video_icon
                    LibraryItemType.CURRICULUM -> R.drawable.ic_curriculum
                    else -> null
                }

                // A null id leaves the compound drawables as they were.
                drawableId?.let { binding.procedureSubtitleText.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }

                // Bold covers only the label characters, so a label of length 10 bolds indices 0
                // to 9 and the count suffix stays regular.
                val formattedString =
                    SpannableString("$label ${durationOrPhasesString}")
                        .apply {
                            setSpan(StyleSpan(Typeface.BOLD), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                binding.procedureSubtitleText.text = formattedString
            }
        }

        // Set on every bind, so a recycled holder never keeps the previous row's bookmark state.
        binding.procedureBookmarkIcon.setBookmarked(procedure.isBookmarked)
    }

    /**
     * Splits the trimmed query on single spaces and filters the pieces with
     * NonEmptyStringPredicate, so consecutive spaces add no extra search words. Each word
     * highlights only its first occurrence, found case-insensitively. For example, name "Knee
     * Replacement" with query "rep kn" highlights indices 5 to 8 and 0 to 2. Offsets come from the
     * lower-cased name but are applied to the original text.
     */
    private fun highlightSearchMatches() {
        val procedureName = procedure.name
        val spannable = SpannableString(procedureName)

        searchQuery.trim()
            .split(' ')
            .filter(NonEmptyStringPredicate)
            .forEach { searchString ->

                val ssBuilder = spannable

                // Matching ignores case by lower-casing both sides
                val start =
                    procedure.name.lowercase(Locale.getDefault())
                        .indexOf(searchString.lowercase(Locale.getDefault()))

                // A word that is not found skips only that word; the plain text set here is
                // replaced by the spannable at the end.
                if (start == -1) {
                    binding.procedureTitleText.text = procedure.name
                    return@forEach
                }

                ssBuilder.setSpan(
                    BackgroundColorSpan(highlightColor),
                    start, start + searchString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        // Always runs last, so the title shows the spannable with whatever highlights the found
        // words added, or the plain name when the query is empty.
        binding.procedureTitleText.text = spannable
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
