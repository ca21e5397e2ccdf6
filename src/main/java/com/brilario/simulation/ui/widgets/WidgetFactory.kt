/*
 * Turns a domain widget model into a ready-to-use widget object with its Android views inflated. A
 * single `create` call picks the widget class from the model's runtime type. It inflates that
 * class's layout with `parentViewGroup` as the parent and hands in the listeners, scale factors
 * and measured sizes it needs. Where a presenter is used, the factory links presenter, model and
 * view in both directions, and some widgets are started right away. Models with empty or missing
 * content produce null instead of a widget, so callers must handle a null result.
 */
package com.brilario.simulation.ui.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilario.domain.simulation.models.widgets.AutoCompleteModel
import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.domain.simulation.models.widgets.DraggerDirectionalModel
import com.brilario.domain.simulation.models.widgets.FlipBookModel
import com.brilario.domain.simulation.models.widgets.LabelModel
import com.brilario.domain.simulation.models.widgets.PiPModel
import com.brilario.domain.simulation.models.widgets.SummativeWelcomeModel
import com.brilario.domain.simulation.models.widgets.SwipeTutorialModel
import com.brilario.domain.simulation.models.widgets.TapWidgetModel
import com.brilario.domain.simulation.models.widgets.WidgetModel
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.domain.simulation.models.widgets.gallery.GalleryModel
import com.brilario.domain.simulation.models.widgets.maintext.MainTextModel
import com.brilario.domain.simulation.models.widgets.mcq.McqWidgetModel
import com.brilario.simulation.R
import com.brilario.simulation.ui.widgets.autocomplete.AutoComplete
import com.brilario.simulation.ui.widgets.autocomplete.AutoCompletePresenter
import com.brilario.simulation.ui.widgets.draggerab.common.BaseDraggerAB
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
import com.brilario.simulation.ui.widgets.draggerab.learn.DraggerAB
import com.brilario.simulation.ui.widgets.draggerab.test.TestDraggerAB
import com.brilario.simulation.ui.widgets.draggerab.test.listener.DraggerOutputInteractionListener
import com.brilario.simulation.ui.widgets.draggerab.test.listener.TestDraggerOutputInteraction
import com.brilario.simulation.ui.widgets.draggerdirectional.common.DraggerDirectionalAnimHelper
import com.brilario.simulation.ui.widgets.draggerdirectional.learn.DraggerDirectional
import com.brilario.simulation.ui.widgets.flipbook.FlipBook
import com.brilario.simulation.ui.widgets.flipbook.views.VideoPageView
import com.brilario.simulation.ui.widgets.gallery.Gallery
import com.brilario.simulation.ui.widgets.gallery.GalleryPresenter
import com.brilario.simulation.ui.widgets.gallery.adapter.GalleryAdapter
import com.brilario.simulation.ui.widgets.label.BasicLabel
import com.brilario.simulation.ui.widgets.label.InteractiveLabel
import com.brilario.simulation.ui.widgets.maintext.MainText
import com.brilario.simulation.ui.widgets.maintext.MainTextPresenter
import com.brilario.simulation.ui.widgets.pip.PiP
import com.brilario.simulation.ui.widgets.pip.views.PiPView
import com.brilario.simulation.ui.widgets.summativemcq.SummativeMCQ
import com.brilario.simulation.ui.widgets.summativemcq.SummativeMCQPresenter
import com.brilario.simulation.ui.widgets.summativewelcome.SummativeWelcome
import com.brilario.simulation.ui.widgets.swipetutorial.SwipeTutorial
import com.brilario.simulation.ui.widgets.swipetutorial.SwipeTutorialPresenter
import com.brilario.simulation.ui.widgets.tap.common.TapAnimHelper
import com.brilario.simulation.ui.widgets.tap.tap.Tap
import com.brilario.simulation.ui.widgets.tap.tapandhold.TapAndHold
import com.brilario.simulation.utils.Measurements
import com.brilario.simulation.utils.coordinates.ScaleFactors
import java.util.Collections

object WidgetFactory {
    // Height/width ratio at or below which the widget width is constrained
    private const val RATIO_SCREEN_TO_MEDIUM_TAB = 1.3333334f

    /**
     * Creates and inflates a widget inside an existing container. Is responsible for the init for the various types of widget
     *
     * @param parentViewGroup The parent container the widget will go in
     * @param widgetConfig The model of the widget (defines which widget type)
     * @param bottomPadding Bottom padding applied to the gallery, flipbook and PiP widgets
     * @param height of the widget container use for layout the inner types of widget
     * @param scaleFactors of the surgical field, injected into the widget to be able to adjust
     * @param completionListener is the listener that is used for all general widget completions
     * @param interactionListener to get various widget actions
     */
    @JvmStatic
    fun create(
        parentViewGroup: ViewGroup,
        widgetConfig: WidgetModel,
        bottomPadding: Int,
        height: Int,
        scaleFactors: ScaleFactors,
        completionListener: IWidgetCompletionListener?,
        interactionListener: IWidgetInteractionListener?
    ): Widget? {
        // Branches are tested in order by runtime type of `widgetConfig`. The first matching `is`
        // check decides the widget, and types that match no branch fall through to the final
        // `else`, where only `TapWidgetModel` is handled.
        return when (widgetConfig) {
            is MainTextModel -> {
                // Empty main text yields null, so nothing is inflated and the caller gets no
                // widget for this model.
                if (widgetConfig.text.isNotEmpty()) {
                    val context = parentViewGroup.context
                    val resources = context.resources
                    val displayMetrics = resources.displayMetrics
                    val presenter = MainTextPresenter()
                    val inflater = LayoutInflater.from(context)
                    // Screen shape comes from the device display metrics, not from `scaleFactors`.
                    // A 1200x1600 portrait screen gives 1600/1200 ≈ 1.333, which is at or below
                    // the threshold and counts as medium. A 1080x2400 screen gives about 2.22 and
                    // does not.
                    val ratioScreen = displayMetrics.heightPixels.toFloat() / displayMetrics.widthPixels.toFloat()
                    // `attachToRoot` is false, so the inflated frame is not added to
                    // `parentViewGroup` here. The parent only supplies the layout params that the
                    // lines below modify.
                    val widgetFrame = inflater.inflate(R.layout.widget_main_text, parentViewGroup, false) as ViewGroup
                    val container = widgetFrame.findViewById<View>(R.id.simulation_widget_text)
                    // The text container always takes the height passed in by the caller, whatever
                    // the measured text needs.
                    container.layoutParams.height = height

                    // Create main text
                    val textView = widgetFrame.findViewById<TextView>(R.id.simulation_widget_text_textview)

                    // Main text width is limited by the screen width and the maximum main text width
                    val textMaxAllowedWidth = Math.min(
                        scaleFactors.screenDimen.x,
                        resources.getDimensionPixelSize(R.dimen.maintext_width).toFloat()
                    )

                    // The main text max width cannot exceed its parent container frame
                    var textToScreenWidth =
                        -(textView.paddingLeft + textView.paddingRight) + textMaxAllowedWidth.toInt()
                    // Only medium screens narrow the container to `textToScreenWidth`. On taller
                    // screens the container keeps its layout width, but the text is still measured
                    // against `textToScreenWidth`. Example: screen width 1080 and `maintext_width`
                    // 800 give a min of 800; with 32+32 padding this leaves 736.
                    val mediumTab = ratioScreen <= RATIO_SCREEN_TO_MEDIUM_TAB
                    if (mediumTab) {
                        container.layoutParams.width = textToScreenWidth
                    }

                    // Measure the dimension of the main text
                    val textAreaDimen = Measurements.getTextViewDimens(
                        widgetConfig.text,
                        resources.getDimensionPixelSize(R.dimen.maintext_text),
                        resources.getDimensionPixelSize(R.dimen.maintext_line_spacing),
                        textToScreenWidth
                    )
                    // Measured height in pixels of the wrapped main text, truncated to an Int.
                    // `MainText` uses it alongside the container height.
                    val atdHeight = textAreaDimen.y.toInt()
                    val indicationContainer = widgetFrame
                        .findViewById<View>(R.id.simulation_main_text_more_info_container)
                    // Each information entry costs one `moreinfo_height` plus one `line` divider,
                    // and the container's vertical padding is added once. Three entries of 48+1
                    // with 8+8 padding give 3*49+16 = 163. An empty list leaves only the padding.
                    val maxIndicationsHeight =
                        (resources.getDimensionPixelSize(R.dimen.moreinfo_height)
                                + resources.getDimensionPixelSize(R.dimen.line)) * widgetConfig.information.size + indicationContainer.paddingBottom + indicationContainer.paddingTop

                    // Space for the expand arrow
                    val layoutInfo = widgetFrame
                        .findViewById<View>(R.id.simulation_widget_text_indications_container)
                    // Fixed vertical space reserved for the expand arrow row. It sums the arrow
                    // spacing dimension with the vertical padding of both the indications
                    // container and the text view.
                    val layoutInfoHeight =
                        resources.getDimensionPixelSize(R.dimen.maintext_expand_arrow_spacing) + layoutInfo.paddingBottom + layoutInfo.paddingTop + textView.paddingBottom + textView.paddingTop

                    // Should ensure indicators remain withing the top and bottom margins
                    val marginTop =
                        resources.getDimensionPixelSize(R.dimen.maintext_expand_top_margin)
                    // Upper bound for the expanded indications: the surgical-field screen height
                    // from `scaleFactors` minus the top margin.
                    val maxIndicationsHeightAllowed = scaleFactors.screenDimen.y.toInt() - marginTop
                    // `MainText` receives every measured value computed above; the presenter is
                    // passed here and linked back to the view right after.
                    val tabMaintext = MainText(
                        widgetFrame,
                        presenter,
                        interactionListener, // receives the widget's interaction actions
                        height,
                        atdHeight,
                        maxIndicationsHeight,
                        layoutInfoHeight,
                        maxIndicationsHeightAllowed
                    )
                    // Presenter and view refer to each other, so the model and view are assigned
                    // only once the `MainText` instance exists.
                    presenter.model = widgetConfig
                    presenter.view = tabMaintext
                    // `textView` is nullable on `MainText`, so the text is set through a safe
                    // call.
                    tabMaintext.textView?.text = widgetConfig.text
                    tabMaintext
                } else {
                    null
                }
            }
            is AutoCompleteModel -> {
                // `model` is assigned on `AutoComplete` itself rather than on an instance, so the
                // value is shared and is set before the view is constructed.
                AutoComplete.model = widgetConfig
                val autoCompleteView = AutoComplete(parentViewGroup.context, completionListener)
                // The presenter takes the model and the view, and the view is given the presenter
                // afterwards, completing the two-way link.
                val autoCompltePresenter = AutoCompletePresenter(widgetConfig, autoCompleteView)
                autoCompleteView.presenter = autoCompltePresenter
                // The auto-complete starts immediately at creation, with the presenter's duration,
                // through the presenter's nullable view reference.
                autoCompltePresenter.view?.startAutoComplete(autoCompltePresenter.duration)
                autoCompleteView
            }
            is DraggerABModel -> {
                // Test mode builds `TestDraggerAB`, which additionally receives the container
                // height and a `TestDraggerOutputInteraction`. Learn mode builds `DraggerAB`
                // without either. Each call gets its own `DraggerAnimHelper`.
                val draggerWidget: BaseDraggerAB = if (widgetConfig.isTestMode) {
                    val draggerAnimHelper = DraggerAnimHelper()
                    val outputInteraction: DraggerOutputInteractionListener = TestDraggerOutputInteraction()
                    TestDraggerAB(
                        LayoutInflater.from(parentViewGroup.context)
                            .inflate(R.layout.widget_container, parentViewGroup, false) as ViewGroup,
                        widgetConfig,
                        scaleFactors,
                        completionListener,
                        interactionListener,
                        draggerAnimHelper,
                        height,
                        outputInteraction
                    )
                } else {
                    DraggerAB(
                        LayoutInflater.from(parentViewGroup.context)
                            .inflate(R.layout.widget_container, parentViewGroup, false) as ViewGroup,
                        widgetConfig,
                        scaleFactors,
                        completionListener,
                        interactionListener,
                        DraggerAnimHelper()
                    )
                }
                draggerWidget
            }
            is SummativeWelcomeModel -> {
                // The summative welcome screen gets only the completion listener; no interaction
                // listener or scale factors are passed.
                SummativeWelcome(
                    LayoutInflater.from(parentViewGroup.context)
                        .inflate(R.layout.widget_summative_welcome, parentViewGroup, false) as ViewGroup,
                    widgetConfig,
                    completionListener
                )
            }
            is LabelModel -> {
                // Empty label content yields null. Otherwise, a non-empty `informationCards` list
                // selects `InteractiveLabel`, and an empty one selects `BasicLabel`, both built on
                // the same container layout.
                if (widgetConfig.content.isNotEmpty()) {
                    val container = LayoutInflater.from(parentViewGroup.context)
                        .inflate(R.layout.widget_label_container, parentViewGroup, false) as ViewGroup
                    // Given the basic or information label create/inflate and return it
                    if (widgetConfig.informationCards.isNotEmpty())
                        InteractiveLabel(
                            container,
                            widgetConfig,
                            scaleFactors,
                            interactionListener
                        )
                    else
                        BasicLabel(
                            container,
                            widgetConfig,
                            scaleFactors,
                            interactionListener
                        )
                } else {
                    null
                }
            }
            is McqWidgetModel -> {
                // random order of answers
                if (widgetConfig.question.isNotEmpty() && widgetConfig.choices.isNotEmpty()) {
                    // Choices are copied into a new mutable list before shuffling, so
                    // `widgetConfig.choices` keeps its order and every `create` call produces a
                    // fresh random order.
                    val shuffledChoices = widgetConfig.choices.toMutableList()
                    Collections.shuffle(shuffledChoices)
                    // The model handed to the presenter and view is rebuilt from only the
                    // question, uuid and shuffled choices.
                    val widgetWithShuffledAnswers = McqWidgetModel(
                        question = widgetConfig.question,
                        uuid = widgetConfig.uuid,
                        choices = shuffledChoices
                    )

                    val context = parentViewGroup.context
                    val resources = context.resources
                    val displayMetrics = resources.displayMetrics
                    val presenter = SummativeMCQPresenter()
                    val inflater = LayoutInflater.from(context)
                    // Same height/width screen ratio as the main text branch, compared with the
                    // same threshold below.
                    val ratioScreen = displayMetrics.heightPixels.toFloat() / displayMetrics.widthPixels.toFloat()
                    val widgetFrame = inflater.inflate(R.layout.widget_summative_mcq, parentViewGroup, false) as ViewGroup
                    val container = widgetFrame.findViewById<View>(R.id.simulation_widget_mcq)
                    container.layoutParams.height = height

                    // Ensure that the question does not exceed its boundaries as defined by max width
                    val textView = widgetFrame.findViewById<TextView>(R.id.simulation_widget_mcq_question_textview)
                    // Starts as the negative horizontal padding, and the available width is added
                    // in the branch below. A medium screen with `maintext_width` 800 and padding
                    // 32+32 gives 736. Otherwise a 1080-wide surgical field gives 1016.
                    var textToScreenWidth = -(textView.paddingLeft + textView.paddingRight)

                    // Should the question exceed the tablet width, then constrain it
                    val mediumDevice = ratioScreen <= RATIO_SCREEN_TO_MEDIUM_TAB
                    if (mediumDevice) {
                        textToScreenWidth += context.resources
                            .getDimensionPixelSize(R.dimen.maintext_width)
                        // On medium screens the whole MCQ frame, not just the inner container, is
                        // fixed to `maintext_width`.
                        widgetFrame.layoutParams.width = context.resources
                            .getDimensionPixelSize(R.dimen.maintext_width)
                    } else {
                        textToScreenWidth += scaleFactors.screenDimen.x.toInt()
                    }
                    // The question is measured with the MCQ text size but with the main text line
                    // spacing, at the width computed above.
                    val atdHeight = Measurements.getTextViewDimens(
                        widgetWithShuffledAnswers.question,
                        resources.getDimensionPixelSize(R.dimen.mcq_text_size),
                        resources.getDimensionPixelSize(R.dimen.maintext_line_spacing),
                        textToScreenWidth
                    ).y.toInt()

                    // Height of a single choice including its top and bottom margins
                    val choiceHeight = resources.getDimensionPixelSize(R.dimen.mcq_choice_height) + 2 * resources.getDimensionPixelSize(
                        R.dimen.mcq_choice_margin_top_bottom
                    )
                    // `getDimensionPixelOffset` truncates instead of rounding, so the button
                    // height may come out a pixel below the choice sizes computed with
                    // `getDimensionPixelSize`.
                    val buttonHeight = resources.getDimensionPixelOffset(R.dimen.mcq_button_height) + resources.getDimensionPixelOffset(
                        R.dimen.mcq_button_margin_top
                    )
                    // Total height of choices plus the button. Four choices of 56 + 2*8 = 72 and a
                    // button of 48+16 = 64 give 4*72+64 = 352.
                    val widgetContentHeightAllowed =
                        widgetWithShuffledAnswers.choices.size * choiceHeight + buttonHeight

                    // Space for the expand arrow
                    val layoutInfo = widgetFrame.findViewById<View>(R.id.simulation_widget_mcq_arrow)
                    // Reserved height for the expand arrow row plus the vertical padding of the
                    // arrow container and the question text view.
                    val layoutInfoHeight =
                        resources.getDimensionPixelSize(R.dimen.mcq_arrow_container_height) + layoutInfo.paddingBottom + layoutInfo.paddingTop + textView.paddingBottom + textView.paddingTop

                    // Margins top and bottom
                    val marginTopArrow =
                        resources.getDimensionPixelSize(R.dimen.simulation_widget_mcq_arrow_margin_top)
                    val marginBottomArrow =
                        resources.getDimensionPixelSize(R.dimen.simulation_widget_mcq_arrow_margin_bottom)
                    // `SummativeMCQ` receives the presenter, container height, question height,
                    // content height, arrow row height and both arrow margins.
                    val view = SummativeMCQ(
                        widgetFrame,
                        presenter,
                        height,
                        atdHeight,
                        widgetContentHeightAllowed,
                        layoutInfoHeight,
                        marginTopArrow,
                        marginBottomArrow
                    )

                    // The lambda captures the `SummativeMCQ` instance, so completion is reported
                    // with this widget. With a null `completionListener` it does nothing.
                    val completionAction: (WidgetCompleteModel) -> Unit = { completeModel ->
                        completionListener?.onWidgetComplete(view, completeModel)
                    }
                    // View and model are assigned to the presenter before the completion action;
                    // all three are set before `setData` fills the view.
                    presenter.view = view
                    presenter.model = widgetWithShuffledAnswers
                    presenter.completionAction = completionAction
                    // The view gets the choice texts in the same shuffled order as the presenter's
                    // model, so a position in the view matches the same choice in the model.
                    view.setData(widgetWithShuffledAnswers.question, widgetWithShuffledAnswers.choices.map { it.text })
                    view
                } else {
                    null
                }
            }
            is SwipeTutorialModel -> {
                // The swipe tutorial layout root is cast to `ViewGroup`. The `SwipeTutorial` built
                // from it is the widget returned below, despite its variable name.
                val swipeTutorialView = LayoutInflater.from(parentViewGroup.context)
                    .inflate(R.layout.swipe_tutorial, parentViewGroup, false) as ViewGroup
                val tutorialDoneCallback = SwipeTutorial(swipeTutorialView, completionListener)
                val tutorialPresenter = SwipeTutorialPresenter(widgetConfig, tutorialDoneCallback, interactionListener)
                tutorialDoneCallback.presenter = tutorialPresenter
                // The tutorial is started as soon as the presenter is linked to the view, before
                // the widget is returned.
                tutorialPresenter.startOrResume()
                tutorialDoneCallback
            }
            is GalleryModel -> {
                // An empty item list yields null. Otherwise, only the bottom padding is replaced
                // by `bottomPadding`, and the other three sides keep their layout values.
                if (widgetConfig.items.isNotEmpty()) {
                    val galleryView = LayoutInflater.from(parentViewGroup.context)
                        .inflate(R.layout.widget_gallery, parentViewGroup, false) as ViewGroup
                    galleryView.setPadding(galleryView.paddingLeft, galleryView.paddingTop, galleryView.paddingRight, bottomPadding)
                    val gallery = Gallery(galleryView, GalleryAdapter(), interactionListener)
                    val broadcaster = GalleryPresenter()
                    // `bind` connects the presenter to both the gallery view and the model; the
                    // gallery itself is what `create` returns.
                    broadcaster.bind(gallery, widgetConfig)
                    gallery
                } else {
                    null
                }
            }
            is FlipBookModel -> {
                // A flip book needs both an image and a video; if either is null, no widget is
                // made.
                if (widgetConfig.image != null && widgetConfig.video != null) {
                    // The layout root must be a `VideoPageView` or the cast throws
                    // `ClassCastException`; its bottom padding is then replaced like the
                    // gallery's.
                    val pipView = LayoutInflater.from(parentViewGroup.context).inflate(R.layout.flip_book_video_view, parentViewGroup, false) as VideoPageView
                    pipView.setPadding(pipView.paddingLeft, pipView.paddingTop, pipView.paddingRight, bottomPadding)
                    val flipBook = FlipBook(pipView, widgetConfig, interactionListener)
                    flipBook
                } else {
                    null
                }
            }
            is PiPModel -> {
                // Unlike the flip book, a PiP needs only one of image or video. For example, an
                // image with a null video still builds a `PiP`, and only both null gives null.
                if (widgetConfig.image != null || widgetConfig.video != null) {
                    // The layout root must be a `PiPView` for this cast to succeed, and it gets
                    // the same bottom padding handling as the other media widgets.
                    val pipView = LayoutInflater.from(parentViewGroup.context).inflate(R.layout.pip_view, parentViewGroup, false) as PiPView
                    pipView.setPadding(pipView.paddingLeft, pipView.paddingTop, pipView.paddingRight, bottomPadding)
                    val pip = PiP(pipView, widgetConfig, interactionListener)
                    pip
                } else {
                    null
                }
            }
            is DraggerDirectionalModel -> {
                // The directional dragger uses the shared `widget_container` layout and its own
                // `DraggerDirectionalAnimHelper`, with no test-mode variant.
                DraggerDirectional(
                    LayoutInflater.from(parentViewGroup.context)
                        .inflate(R.layout.widget_container, parentViewGroup, false) as ViewGroup,
                    widgetConfig,
                    scaleFactors,
                    completionListener,
                    interactionListener,
                    DraggerDirectionalAnimHelper()
                )
            }
            else -> {
                // Only `TapWidgetModel` is handled here, and any other unmatched model type
                // returns null. A duration exactly equal to 0.0 builds `Tap`; any other value,
                // such as 1.5, builds `TapAndHold`. Both use the same container layout and a new
                // `TapAnimHelper`.
                if (widgetConfig is TapWidgetModel) {
                    if (widgetConfig.duration.compareTo(0.0) == 0) {
                        Tap(
                            LayoutInflater.from(parentViewGroup.context)
                                .inflate(R.layout.widget_container, parentViewGroup, false) as ViewGroup,
                            widgetConfig,
                            scaleFactors,
                            completionListener,
                            interactionListener,
                            TapAnimHelper()
                        )
                    } else {
                        TapAndHold(
                            LayoutInflater.from(parentViewGroup.context)
                                .inflate(R.layout.widget_container, parentViewGroup, false) as ViewGroup,
                            widgetConfig,
                            scaleFactors,
                            completionListener,
                            interactionListener,
                            TapAnimHelper()
                        )
                    }
                } else null
            }
        }
    }
}
