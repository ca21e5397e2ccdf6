/*
 * Custom view that inflates the floating text sheet layout and lets the user write or edit a
 * single annotation or comment. bindModel is the entry point: it stores the model and its original
 * content, fills the input, and then sets up either the annotation controls (type spinner,
 * note-type chips, timestamp) or comment mode. Comment mode hides those controls and attaches the
 * timestamp watcher. Typing is routed to SheetTextChangeHandler, and updateRemainingChars enforces
 * per-type length limits by toggling the save button. SheetResetCallback clears the shared editing
 * state so that the next bind is not skipped.
 */
package com.brilario.video.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.brilario.R
import com.brilario.core.date.DateHelper
import com.brilario.core.extensions.ItemSelectedListener
import com.brilario.core.extensions.addTextChangedListener
import com.brilario.core.extensions.focusView
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.onTextChanged
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.utils.SearchTextWatcher
import com.brilario.core.utils.TimeFormatUtils
import com.brilario.core.utils.TimestampHighlighter
import com.brilario.simulation.ui.result.ClickHandler
import com.brilario.video.databinding.ViewFloatingTextSheetBinding

/** A sheet used to show an editable body of text that can belong to various annotation types. */
class FloatingTextSheet(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Order matters because list position equals spinner position. Index 0 (ObjectiveType) is the
     * default, and setupAnnotationUi, updateRemainingChars and applyNoteType all read the same
     * index.
     */
    internal val annotationTypes = listOf(
        AnnotationType.ObjectiveType,
        AnnotationType.KeyStepType,
        AnnotationType.NoteType
    )

    // ChipGroup stores chip selections as ids not chip tags. Because of this we need to keep track of which ids belong to each tag.
    internal val chipIdsByType: Map<String, Int>

    /**
     * bindModel skips rebinding when a model with the same uuid is already set, and the reset
     * callback sets this back to null.
     */
    internal var currentlyEditingModel: FloatingTextSheetModel? = null
        internal set
    /**
     * These are the baselines compared by hasUnsavedChanges, and null means there is no baseline
     * to compare against.
     */
    internal var originalContent: String? = null
    internal var originalTimestamp: String? = null
    internal var timestampMillis: Long = 0
    internal val dateFormatter = DateHelper()
    internal val timestampHelper = TimestampHighlighter(dateFormatter)
    /**
     * The watcher is created once on first access, so adding and removing it always refer to the
     * same instance and removeTextChangedListener actually detaches it.
     */
    private val timestampWatcherLazy = lazy(SheetTextWatcherFactory(this, context))
    internal val timestampTextWatcher: SearchTextWatcher
        get() = timestampWatcherLazy.value


    internal var sheetListener: SheetEventListener? = null

    internal val binding: ViewFloatingTextSheetBinding

    /**
     * Set immediately by expand and collapse, before the motion transition has finished.
     */
    var expanded: Boolean = true
    var onSheetExpandedListener: (() -> Unit)? = null

    init {
        binding = ViewFloatingTextSheetBinding.inflate(LayoutInflater.from(context), this, true)

        chipIdsByType = mapOf(
            "surgeons_tip" to binding.chipSurgeonsTip.id,
            "instrument_tip" to binding.chipInstrumentTip.id,
            "caution" to binding.chipCaution.id,
            "alternative_approach" to binding.chipAlternativeApproach.id,
            "complication" to binding.chipComplication.id,
            "more_info" to binding.chipMoreInfo.id,
            "morbidity_and_mortality" to binding.chipMorbidityAndMortality.id,
        )

        // Spinner labels come from each type's title resource, in annotationTypes order.
        val tagSpinnerNames = annotationTypes.map { context.getString(it.titleRes) }
        binding.annotationType.run {
            adapter = ArrayAdapter(
                this.context,
                R.layout.item_dropdown_annotation_type,
                tagSpinnerNames
            )
            onItemSelectedListener = TagSpinnerSelectListener(this@FloatingTextSheet).let(::ItemSelectedListener)
        }

        binding.inputField.onTextChanged(SheetTextChangeHandler(this))
        binding.expandCollapseButton.setOnClickListener {
            expand(focusInput = true)
        }
        binding.saveButton.setOnClickListener(ClickHandler(this, 13))
        binding.cancelButton.setOnClickListener {
            hideKeyboard()
        }
        binding.disclaimer.setInfoClickListener(SheetVisibilityHandler(this))
    }

    private fun setupAnnotationUi(model: FloatingTextSheetAnnotationModel) {
        // Kept as a formatted duration string because hasUnsavedChanges compares it with the
        // timestamp view's text; a null model timestamp leaves no baseline.
        originalTimestamp = model.timestamp?.let { TimeFormatUtils.formatDuration(it) }

        val typeIndex = annotationTypes.indexOfFirst { it.key == model.tagLevel }
        // An unknown tagLevel leaves the spinner, the watcher and the note chips as they were.
        if (typeIndex == -1) return
        binding.annotationType.setSelection(typeIndex)

        // Annotations do not use the timestamp watcher that comment mode attaches.
        binding.inputField.removeTextChangedListener(timestampTextWatcher)

        applyNoteType(typeIndex, model.noteType)
    }

    private fun setupCommentUi(model: FloatingTextSheetCommentModel) {
        val isTopLevel = model.parentCommentUuid == null

        binding.run {
            annotationType.hide()
            noteTypes.hide()
            timestamp.hide()
            val resId = if (isTopLevel) R.string.enter_comment else R.string.enter_reply
            inputField.setHint(resId)
            collapsedTitle.setText(if (isTopLevel) R.string.new_comment else R.string.new_reply)
            // Removing first keeps the watcher from being registered twice when comments are bound
            // one after another.
            inputField.removeTextChangedListener(timestampTextWatcher)
            inputField.addTextChangedListener(timestampTextWatcher)
        }
    }

    fun updateRemainingChars(text: String) {
        val index = binding.annotationType.selectedItemPosition
        val checkComment = currentlyEditingModel is FloatingTextSheetCommentModel
        // Comments always allow 1000 characters, while annotations use the selected type's limit.
        // For example, an objective with 95 characters leaves 5, which is under 20, so the count
        // shows 5 in the chart orange. With 103 characters it leaves -3, shown in the other
        // orange, and save is disabled.
        val remaining = (if (checkComment) 1000 else annotationTypes[index].maxLength) - text.length
        val type = annotationTypes[index].key

        binding.run {
            if (remaining < 20) {
                this.remainingCharsCount.setTextColor(
                    getColorCompat(
                        if (remaining >= 0) R.color.ts_orange_chart else R.color.ts_orange,
                        context
                    )
                )
                this.remainingCharsCount.text = remaining.toString()
                if (remaining < 0) {
                    (sheetListener)?.trackAnnotationOpened(type, currentlyEditingModel is FloatingTextSheetAnnotationModel)
                    binding.saveButton.isEnabled = false
                    binding.saveButton.setTextColor(
                        getColorCompat(
                            R.color.ts_disabled_dark_grey,
                            binding.saveButton.context
                        )
                    )
                } else {
                    binding.saveButton.isEnabled = true
                    binding.saveButton.setTextColor(
                        getColorCompat(
                            R.color.color_primary_electric_blue,
                            binding.saveButton.context
                        )
                    )
                }
            } else {
                binding.saveButton.isEnabled = true
                binding.saveButton.setTextColor(getColorCompat(R.color.ts_disabled_dark_grey, context))
                // With 20 or more characters remaining, the count is blanked and saving stays
                // enabled.
                this.remainingCharsCount.text = ""
                binding.saveButton.isEnabled = true
                binding.saveButton.setTextColor(getColorCompat(R.color.color_primary_electric_blue, binding.saveButton.context))
            }
        }
    }

    fun expand(focusInput: Boolean) {
        expanded = true
        binding.sheetMotionLayout.transitionToState(R.id.expanded)
        if (focusInput) {
            binding.inputField.focusView()
        }
        // The listener fires as soon as the transition is requested, not when it ends.
        onSheetExpandedListener?.invoke()
    }

    /**
     * The counterpart of expand: moves the sheet to its collapsed state and, when asked, hides
     * the keyboard.
     */
    fun collapse(hideInput: Boolean = false) {
        expanded = false
        binding.sheetMotionLayout.transitionToState(R.id.collapsed)
        if (hideInput) {
            hideKeyboard()
        }
    }

    fun hasUnsavedChanges(): Boolean {
        val hasChangedText: Boolean =
            originalContent?.let { it != binding.inputField.text?.toString() } ?: false

        val hasChangedTimestamp: Boolean =
            originalTimestamp?.let { it != binding.timestamp.text?.toString() } ?: false

        // && binds tighter than ||, so a timestamp change only counts for annotations while a text
        // change counts for both.
        return hasChangedText || currentlyEditingModel is FloatingTextSheetAnnotationModel && hasChangedTimestamp
    }


    internal fun bindModel(currentModel: FloatingTextSheetModel, timestamp: Long) {
        currentlyEditingModel?.uuid?.let {
            // Rebinding the model already being edited returns early, so the text typed so far is
            // not overwritten by setText below.
            if (currentModel.uuid == currentlyEditingModel?.uuid) return
        }
        currentlyEditingModel = currentModel
        // The raw content is stored as the baseline before it is parsed as HTML for display.
        originalContent = currentModel.content
        timestampMillis = timestamp
        val content = HtmlCompat.fromHtml(currentModel.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.inputField.setText(content)
        // Places the cursor after the last character.
        binding.inputField.setSelection(content.length)


        when (currentModel) {
            is FloatingTextSheetAnnotationModel -> {
                setupAnnotationUi(currentModel)
            }

            is FloatingTextSheetCommentModel -> {
                setupCommentUi(currentModel)
            }
        }
    }

    /**
     * The two flags are independent: the count error styles the input background and its error
     * text, while the border error only styles the note-type error text. Errors are hidden with a
     * transparent color, so the text keeps its space in the layout.
     */
    fun setErrorState(shouldShowCountError: Boolean, shouldShowBorderError: Boolean) {
        val context = context

        // Input field background
        binding.inputField.background = ContextCompat.getDrawable(
            context,
            if (shouldShowCountError) R.drawable.card_light_grey_background_error else R.drawable.card_light_grey_background
        )

        // Input field error text
        binding.inputFieldNeededError.setTextColor(
            getColorCompat(
                if (shouldShowCountError) R.color.colorError else R.color.ts_transparent,
                context
            )
        )

        // Note types error text
        binding.noteTypesNeededError.setTextColor(
            getColorCompat(
                if (shouldShowBorderError) R.color.colorError else R.color.ts_transparent,
                context
            )
        )
    }

    fun applyNoteType(type: Int, noteType: String?) {
        // Re-shows the controls that comment mode hides.
        binding.annotationType.show()
        binding.timestamp.show()
        binding.noteTypes.setVisible(annotationTypes[type] is AnnotationType.NoteType)
        // Returns without touching the chips when noteType is null or has no mapped chip, so any
        // previous check remains.
        val id = noteType?.let { chipIdsByType[it] } ?: return
        binding.noteTypes.check(id)
    }

    companion object {
        /**
         * Spinner position restored on reset, which is the first annotation type.
         */
        const val DEFAULT_STATE = 0
    }
}
