/*
 * Turns a step's widget model into a ready widget controller. WidgetViewFactory is called as a
 * function and tests the model's type. It inflates the matching layout with attachToRoot false,
 * sizes it, and wraps it in the matching Widget class. It returns null for empty or unsupported
 * models. Most branches pass the scale factors and the callbacks and asset provider held by
 * dependencies. The summative MCQ branch does the most: it shuffles the choices, measures the
 * question, builds the choice rows and wires a McqWidgetState whose listener is a
 * CompleteStateCallback, while ChoiceClickListener animates the outcome and reports PASS or FAIL
 * through that listener to dependencies.
 */
package com.brilario.simulation.ui.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.Analytics
import androidx.compose.ui.node.ValuePair
import androidx.core.content.res.ResourcesCompat
import com.brilario.R
import com.brilario.core.extensions.getScreenAspectRatio
import com.brilario.core.extensions.inflateLayout
import com.brilario.core.extensions.toHtmlSpanned
import com.brilario.core.utils.HtmlFormatter
import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.domain.simulation.models.widgets.DraggerDirectionalModel
import com.brilario.domain.simulation.models.widgets.FlipBookModel
import com.brilario.domain.simulation.models.widgets.LabelModel
import com.brilario.domain.simulation.models.widgets.PiPModel
import com.brilario.domain.simulation.models.widgets.AutoCompleteModel
import com.brilario.domain.simulation.models.widgets.SummativeWelcomeModel
import com.brilario.domain.simulation.models.widgets.TapWidgetModel
import com.brilario.domain.simulation.models.widgets.TutorialModel
import com.brilario.domain.simulation.models.widgets.WidgetModel
import com.brilario.domain.simulation.models.widgets.gallery.GalleryModel
import com.brilario.domain.simulation.models.widgets.maintext.MainTextModel
import com.brilario.domain.simulation.models.widgets.mcq.McqWidgetModel
import com.brilario.simulation.ui.stepvisuals.CallbackDispatcher
import com.brilario.simulation.ui.widgets.autocomplete.AutocompleteTimer
import com.brilario.simulation.ui.widgets.autocomplete.AutocompleteWidget
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
import com.brilario.simulation.ui.widgets.draggerab.learn.LearnDragger
import com.brilario.simulation.ui.widgets.draggerab.test.DraggerTestWidget
import com.brilario.simulation.ui.widgets.draggerab.test.listener.DragTestListener
import com.brilario.simulation.ui.widgets.draggerdirectional.learn.DirectionalLearnWidget
import com.brilario.simulation.ui.widgets.flipbook.FlipBookController
import com.brilario.simulation.ui.widgets.flipbook.views.VideoPageView
import com.brilario.simulation.ui.widgets.gallery.GalleryWidget
import com.brilario.simulation.ui.widgets.gallery.adapter.GalleryAdapter
import com.brilario.simulation.ui.widgets.gallery.mapping.toMediaReference
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import com.brilario.simulation.ui.widgets.gallery.models.MediaType
import com.brilario.simulation.ui.widgets.gallery.models.MediaTypeInfo
import com.brilario.simulation.ui.widgets.label.InteractiveLabel
import com.brilario.simulation.ui.widgets.label.StaticLabel
import com.brilario.simulation.ui.widgets.maintext.MainTextWidget
import com.brilario.simulation.ui.widgets.pip.PiPWidget
import com.brilario.simulation.ui.widgets.pip.views.PiPView
import com.brilario.simulation.ui.widgets.summativemcq.McqWidgetState
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.brilario.core.extensions.setAnimationCallbacks
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import timber.log.Timber
import com.brilario.simulation.ui.widgets.summativemcq.SummativeMcqWidget
import com.brilario.simulation.ui.widgets.summativewelcome.SummativeWelcomeWidget
import com.brilario.simulation.ui.widgets.tap.common.TapConfig
import com.brilario.simulation.ui.widgets.tap.tap.TapWidget
import com.brilario.simulation.ui.widgets.tap.tapandhold.HoldWidget
import com.brilario.simulation.ui.widgets.tutorial.SwipeTutorialView
import com.brilario.simulation.ui.widgets.tutorial.TutorialController
import com.brilario.simulation.utils.TextMeasurer
import com.brilario.simulation.utils.coordinates.ScreenConfig
import com.brilario.bff.ui.searchheader.ClickDispatcher

/**
 * Factory class for creating [Widget] instances for step widgets.
 *
 * The factory is called as a function to inflate and attach the widget view
 * and provide a [Widget] to handle updates.
 *
 * @param widgetContainer The parent container that the created widget should be attached to.
 * @param bottomPadding Bottom padding applied to media and gallery widget views.
 * @param widgetHeight Maximum height that the widget can occupy.
 * @param scaleFactors Scaling information for screen and real-world dimensions.
 * @param dependencies Context and injected dependencies for use in the callbacks implementations.
 */
class WidgetViewFactory(
    private val widgetContainer: FrameLayout,
    private val bottomPadding: Int,
    private val widgetHeight: Int,
    private val scaleFactors: ScreenConfig,
    private val dependencies: WidgetManager
) : (WidgetModel) -> Widget? {
    /**
     * @param widget The widget model to find a [Widget] implementation for.
     * @return A [Widget] to manage the view state, or `null` if the [WidgetModel] was empty or is not supported.
     */
    override fun invoke(
        widget: WidgetModel
    ): Widget? {
        // Inside with(dependencies), unqualified names such as callbacks are looked up on
        // dependencies, which is how the branches reach the shared callbacks. The when takes the
        // first matching type, and an early return null inside a branch leaves invoke at once.
        return with(dependencies) {
            when {
                widget is MainTextModel -> {
                    // Empty text gives no widget, so the caller receives null just as for an
                    // unsupported model.
                    if (widget.text.isEmpty()) return null

                    val context = widgetContainer.context
                    // Bold markup is converted before measuring, so the height below comes from
                    // the same text that is later shown.
                    val text = HtmlFormatter.formatBoldText(widget.text)
                    val resources = context.resources
                    val inflater = LayoutInflater.from(context)
                    val scaleFactor = context.getScreenAspectRatio()
                    // With attachToRoot false the container only supplies layout params for the
                    // root; the view is not added to it here.
                    val inflatedView = inflater
                        .inflate(
                            R.layout.widget_main_text,
                            widgetContainer,
                            false
                        )

                    val view = inflatedView as ViewGroup
                    val dialogueContainer = view.requireViewById<View>(R.id.simulation_widget_text)
                    // The text area takes exactly widgetHeight, the maximum height the factory was
                    // given.
                    dialogueContainer.layoutParams.height = widgetHeight
                    val textView = view.requireViewById<View>(R.id.simulation_widget_text_textview)
                    // The text width is the screen width capped at maintext_width; for example a
                    // 1080 px screen with a 720 px cap gives 720.
                    val textWidth = scaleFactors.screenDimen.x
                        .coerceAtMost(resources.getDimensionPixelSize(R.dimen.maintext_width).toFloat())
                        .toInt()
                    // The text view's horizontal padding is taken off, so 720 with 24 px on each
                    // side leaves 672 px; this is the width the text is measured at.
                    val textMarginWidth =
                        -(textView.paddingLeft + textView.paddingRight) + textWidth
                    // The container is narrowed to that width only at a ratio of 1.3333334 or
                    // less; above it the container keeps its layout width, while measuring still
                    // uses the narrowed value.
                    if (scaleFactor <= 1.3333334f) {
                        dialogueContainer.layoutParams.width = textMarginWidth
                    }
                    // Only the y of the measured result is kept, truncated to whole pixels, as the
                    // text height for the body and overline sizes, width and font given.
                    val height = TextMeasurer.measure(
                        text,
                        resources.getDimensionPixelSize(R.dimen.html_converted_body),
                        resources.getDimensionPixelSize(R.dimen.small_overline),
                        textMarginWidth,
                        ResourcesCompat.getFont(context, R.font.nunito_sans_regular)
                    ).y.toInt()
                    var infoHeightTotal = 0

                    val moreInfoContainer = view.requireViewById<View>(R.id.simulation_main_text_more_info_container)
                    // Each information entry counts as one fixed row of big_60dp_spacing plus
                    // min_spacing; with 180 and 12 px, three entries add 576 px, and the
                    // container's vertical padding is added once.
                    val infoHeightSmall = resources.getDimensionPixelSize(R.dimen.big_60dp_spacing) +
                            resources.getDimensionPixelSize(R.dimen.min_spacing)
                    infoHeightTotal += (infoHeightSmall * widget.information.size)
                    infoHeightTotal += moreInfoContainer.paddingBottom + moreInfoContainer.paddingTop

                    val indicationsContainerTextSize = view.requireViewById<View>(R.id.simulation_widget_text_indications_container)
                    // Vertical space around the text: big_32dp_spacing plus the indications
                    // container's padding, then the text view's own vertical padding below.
                    var textPaddingHeight = resources.getDimensionPixelSize(R.dimen.big_32dp_spacing) +
                            indicationsContainerTextSize.paddingBottom +
                            indicationsContainerTextSize.paddingTop

                    textPaddingHeight += textView.paddingBottom + textView.paddingTop

                    // The widget may grow at most to the screen height minus big_48dp_spacing; a
                    // 2400 px screen with 144 px spacing gives 2256.
                    val maxHeight = scaleFactors
                        .screenDimen
                        .y
                        .toInt() - resources.getDimensionPixelSize(R.dimen.big_48dp_spacing)

                    // The pair is given to the widget empty and filled after construction: first
                    // holds the widget and second the rebuilt model, so both are set only after
                    // the two assignments below.
                    val label = ValuePair(6)
                    // The trailing lambda calls onEmpty when it is set and does nothing when it is
                    // null.
                    val widgetCompanion =
                        MainTextWidget(
                            view,
                            label,
                            callbacks,
                            widgetHeight,
                            height,
                            infoHeightTotal,
                            textPaddingHeight,
                            maxHeight
                        ) { onEmpty?.invoke() }
                    // The rebuilt model carries the formatted text, so what is stored and shown
                    // matches what was measured rather than the raw widget.text.
                    val mainTextModel = MainTextModel(
                        text,
                        widget.information
                    )
                    label.second = mainTextModel
                    label.first = widgetCompanion
                    // The HTML is turned into spans only here, after measuring; a null textView
                    // leaves the text unset.
                    widgetCompanion.textView?.text = mainTextModel.text.toHtmlSpanned()
                    widgetCompanion
                }
                widget is AutoCompleteModel -> {
                    // The widget and its timer refer to each other: the timer is built with the
                    // widget and then assigned back to it before any countdown is posted.
                    val autocompleteWidget = AutocompleteWidget(widgetContainer.context, dependencies)
                    val timer = AutocompleteTimer(widget, autocompleteWidget)
                    autocompleteWidget.timer = timer
                    // Starts the autocomplete countdown on the widget's handler
                    val timerWidget = timer.owner
                    // No countdown is posted when the timer exposes no widget. timer.delay is in
                    // milliseconds, as postDelayed expects.
                    // The timer's remaining time is the model's duration at this point.
                    if (timerWidget != null) {
                        timerWidget.handler.postDelayed(CallbackDispatcher(timerWidget, 1), timer.getRemainingMillis())
                    }
                    autocompleteWidget
                }
                widget is DraggerABModel -> {
                    // A completed model gets the test variant with its own drag listener;
                    // otherwise the learn variant, which takes no listener. Each branch makes a
                    // fresh DraggerAnimHelper, so instances are not shared between widgets.
                    if (widget.completed) {
                        val context = widgetContainer.context

                        val map = DraggerAnimHelper()

                        val listener = DragTestListener()

                        val inflatedView = LayoutInflater
                            .from(context)
                            .inflate(
                                R.layout.widget_container,
                                widgetContainer,
                                false
                            )

                        DraggerTestWidget(
                            group = inflatedView as ViewGroup,
                            widget,
                            scaleFactors,
                            dependencies,
                            callbacks,
                            map,
                            widgetHeight,
                            listener
                        )
                    } else {
                        val context = widgetContainer.context
                        val map = DraggerAnimHelper()

                        val inflatedView = LayoutInflater
                            .from(context)
                            .inflate(
                                R.layout.widget_container,
                                widgetContainer,
                                false
                            )

                        LearnDragger(
                            inflatedView as ViewGroup,
                            widget,
                            scaleFactors,
                            dependencies,
                            callbacks,
                            map
                        )
                    }
                }

                widget is DraggerDirectionalModel -> {
                    val context = widgetContainer.context
                    val inflatedView = LayoutInflater
                        .from(context)
                        .inflate(
                            R.layout.widget_container,
                            widgetContainer,
                            false
                        )

                    // This branch always builds the learn form and passes a new Analytics instance
                    // on each call.
                    DirectionalLearnWidget(
                        container = inflatedView as ViewGroup,
                        widget,
                        scaleFactors,
                        dependencies,
                        callbacks,
                        Analytics()
                    )
                }

                widget is LabelModel -> {
                    // A label with no content yields null. Any information card picks
                    // InteractiveLabel; an empty card list picks StaticLabel with the same
                    // arguments.
                    if (widget.content.isEmpty()) return null
                    val context = widgetContainer.context
                    val inflatedView = LayoutInflater
                        .from(context)
                        .inflate(
                            R.layout.widget_label_container,
                            widgetContainer,
                            false
                        )

                    if (widget.informationCards.isNotEmpty()) {
                        InteractiveLabel(
                            container = inflatedView as ViewGroup,
                            widget,
                            scaleFactors,
                            dependencies.callbacks
                        )
                    } else {
                        StaticLabel(
                            container = inflatedView as ViewGroup,
                            widget,
                            scaleFactors,
                            dependencies.callbacks
                        )
                    }
                }

                widget is TapWidgetModel -> {
                    // Only a duration comparing equal to 0.0 gives a plain TapWidget; any other
                    // value, for example 1.5, gives a HoldWidget. Both get a fresh TapConfig and
                    // the same container layout.
                    if (widget.duration.compareTo(0.0) != 0) {
                        val map = TapConfig()
                        val context = widgetContainer.context
                        val inflatedView = LayoutInflater
                            .from(context)
                            .inflate(
                                R.layout.widget_container,
                                widgetContainer,
                                false
                            )

                        HoldWidget(
                            parentView = inflatedView as ViewGroup,
                            widget,
                            scaleFactors,
                            dependencies,
                            callbacks,
                            map
                        )
                    } else {
                        val map = TapConfig()
                        val context = widgetContainer.context
                        val inflatedView = LayoutInflater
                            .from(context)
                            .inflate(
                                R.layout.widget_container,
                                widgetContainer,
                                false
                            )

                        TapWidget(
                            parentView = inflatedView as ViewGroup,
                            widget,
                            scaleFactors,
                            dependencies,
                            callbacks,
                            map
                        )
                    }
                }

                widget is GalleryModel -> {
                    val items = widget.items
                    // A gallery with no items yields null before anything is inflated.
                    if (items.isEmpty()) return null
                    val context = widgetContainer.context
                    val inflatedView = LayoutInflater
                        .from(context)
                        .inflate(
                            R.layout.widget_gallery,
                            widgetContainer,
                            false
                        )

                    // Only the bottom padding is replaced, with bottomPadding; the layout's left,
                    // top and right padding are kept.
                    val view = (inflatedView as ViewGroup).apply {
                        setPadding(
                            paddingLeft,
                            paddingTop,
                            paddingRight,
                            bottomPadding
                        )
                    }
                    // The adapter gets the asset provider from dependencies; its data is replaced
                    // as a whole and then announced with notifyDataSetChanged.
                    GalleryWidget(
                        view,
                        GalleryAdapter(assetProvider),
                        callbacks
                    ).apply {
                        // Items map one to one, in order, to grid items: the type becomes a
                        // MediaTypeInfo from the enum entry's key and value, and the thumbnail,
                        // image and video each pass through toMediaReference.
                        adapter.data = items.map {
                            // Unmatched type values fall back to UNKNOWN
                            val mediaType: MediaType? =
                                MediaType.values().firstOrNull { entry -> entry.value == it.type }
                                    ?: MediaType.UNKNOWN
                            GalleryGridItem(
                                title = it.title,
                                description = it.text,
                                type = mediaType?.run {
                                    MediaTypeInfo(
                                        key,
                                        value
                                    )
                                } ?: MediaTypeInfo(-1, ""),
                                thumbnail = toMediaReference(it.thumbnail),
                                image = toMediaReference(it.image),
                                video = toMediaReference(it.video)
                            )
                        }
                        adapter.notifyDataSetChanged()
                    }
                }

                widget is FlipBookModel -> {
                    // Without a video the flip book is not built. The asset provider is set on the
                    // view before the controller is created with it.
                    if (widget.video == null) return null
                    val context = widgetContainer.context
                    val inflatedView = LayoutInflater
                        .from(context)
                        .inflate(
                            R.layout.flip_book_video_view,
                            widgetContainer,
                            false
                        )

                    val view = (inflatedView as VideoPageView).apply {
                        setPadding(
                            paddingLeft,
                            paddingTop,
                            paddingRight,
                            bottomPadding
                        )
                        this.assetProvider = dependencies.assetProvider
                    }

                    FlipBookController(
                        view,
                        widget,
                        dependencies.callbacks
                    )
                }

                widget is PiPModel -> {
                    // Picture-in-picture is skipped only when both image and video are null, so a
                    // model with just one of them still builds, padded at the bottom like the
                    // gallery.
                    if (widget.image == null && widget.video == null) return null
                    val context = widgetContainer.context

                    val inflatedView = LayoutInflater
                        .from(context)
                        .inflate(
                            R.layout.pip_view,
                            widgetContainer,
                            false
                        )

                    PiPWidget(
                        pipView = (inflatedView as PiPView).apply {
                            setPadding(
                                paddingLeft,
                                paddingTop,
                                paddingRight,
                                bottomPadding
                            )
                            this.assetProvider = dependencies.assetProvider
                        },
                        widget,
                        dependencies.callbacks
                    )
                }

                widget is TutorialModel -> {
                    // The layout is inflated through the container's own inflateLayout extension
                    // rather than LayoutInflater.
                    val inflatedView = widgetContainer.inflateLayout(R.layout.swipe_tutorial)

                    SwipeTutorialView(
                        view = inflatedView as ViewGroup,
                        widget
                    ).apply {
                        // The controller takes the model and this view and is stored on the view
                        // before scheduleHint is called, so the view already holds its controller
                        // when the hint is scheduled.
                        val tutorialController = TutorialController(
                            widget,
                            this,
                            dependencies.tutorialsController
                        )
                        controller = tutorialController
                        tutorialController.scheduleHint()
                    }
                }

                widget is McqWidgetModel -> {
                    // An empty question or an empty choice list yields null, so the code below can
                    // rely on at least one choice.
                    if (widget.question.isEmpty()) return null
                    val choices = widget.choices
                    if (choices.isEmpty()) return null
                    val text = HtmlFormatter.formatBoldText(widget.question)

                    val context = widgetContainer.context
                    val resources = context.resources
                    // The choices are shuffled on a copy, so the incoming model keeps its order.
                    // Every later index, selectedIndex included, refers to the shuffled order.
                    val shuffledChoices = choices.toMutableList().apply { shuffle() }
                    val shuffledMcqModel = McqWidgetModel(text, widget.uuid, shuffledChoices)
                    val inflater = LayoutInflater.from(context)
                    // Here the ratio is height over width from the display metrics. A 2400 by 1080
                    // display gives about 2.22 and takes the screen-width branch below; a 1200 by
                    // 1000 display gives 1.2 and takes the maintext_width branch.
                    val scaleFactor = context
                        .resources
                        .displayMetrics
                        .run { heightPixels / widthPixels.toFloat() }
                    val inflatedView = inflater.inflate(
                        R.layout.widget_summative_mcq,
                        widgetContainer,
                        false
                    )

                    val widgetView = inflatedView as ViewGroup
                    widgetView
                        .requireViewById<View>(R.id.simulation_widget_mcq)
                        .layoutParams.height = widgetHeight

                    val questionTextView = widgetView.requireViewById<View>(R.id.simulation_widget_mcq_question_textview)

                    val textMarginWidth =
                        questionTextView.paddingLeft + questionTextView.paddingRight
                    // In the first branch, apply sets the root's width to maintext_width as a side
                    // effect and returns textMarginWidth unchanged. The text width is therefore
                    // maintext_width minus the question's horizontal padding, for example 720 - 48
                    // = 672.
                    val textWidth = if (scaleFactor <= 1.3333334f) {
                        context.resources.getDimensionPixelSize(R.dimen.maintext_width) -
                                textMarginWidth
                            .apply { widgetView.layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.maintext_width) }
                    } else {
                        scaleFactors.screenDimen.x.toInt() - textMarginWidth
                    }

                    val questionTextHeight = TextMeasurer.measure(
                        shuffledMcqModel.question,
                        resources.getDimensionPixelSize(R.dimen.html_converted_body),
                        resources.getDimensionPixelSize(R.dimen.small_overline),
                        textWidth,
                        ResourcesCompat.getFont(context, R.font.nunito_sans_regular)
                    ).y.toInt()
                    // Each choice row counts as big_40dp_spacing plus two small_spacing. One
                    // further block of big_40dp_spacing plus small_spacing is read as offsets.
                    // With 120 and 24 px, three choices give 3 × 168 + 144 = 648 px.
                    val mcqOptionsHeight =
                        resources.getDimensionPixelSize(R.dimen.big_40dp_spacing) + resources
                            .getDimensionPixelSize(R.dimen.small_spacing) * 2
                    val optionsHeight =
                        resources
                            .getDimensionPixelOffset(
                                R.dimen.big_40dp_spacing
                            ) + resources
                            .getDimensionPixelOffset(R.dimen.small_spacing)

                    val optionsTotalHeight = shuffledMcqModel.choices.size * mcqOptionsHeight + optionsHeight

                    // The fixed space outside the question text is wide_spacing plus the arrow's
                    // vertical padding, plus the question view's vertical padding; it is passed on
                    // as infoHeight.
                    val mcqArrowPadding =
                        widgetView.requireViewById<View>(R.id.simulation_widget_mcq_arrow).run {
                            resources.getDimensionPixelSize(R.dimen.wide_spacing) + paddingBottom + paddingTop
                        }
                    val questionTextPadding =
                        questionTextView.run { paddingBottom + paddingTop }
                    val infoHeight =
                        mcqArrowPadding
                            .plus(questionTextPadding)

                    val mcqState = McqWidgetState()
                    // Both trailing arguments are standard_spacing.
                    val mcqWidgetView = SummativeMcqWidget(
                        widgetView,
                        mcqState,
                        widgetHeight,
                        questionTextHeight,
                        optionsTotalHeight,
                        infoHeight,
                        resources.getDimensionPixelSize(R.dimen.standard_spacing),
                        resources.getDimensionPixelSize(R.dimen.standard_spacing)
                    )
                    // dependencies serves as the completion listener. The widget, model and
                    // listener set on the state here are what ChoiceClickListener later reads from
                    // the widget's state.
                    val mcqCallbacks = CompleteStateCallback(dependencies, mcqWidgetView)
                    mcqState.widget = mcqWidgetView
                    mcqState.model = shuffledMcqModel
                    mcqState.listener = mcqCallbacks

                    val choiceTexts = shuffledMcqModel.choices.map { it.text }
                    val question = shuffledMcqModel.question
                    mcqWidgetView.questionView?.text = question.toHtmlSpanned()
                    val choicesContainer = mcqWidgetView.choicesContainer
                    // Rows are built only when the widget exposes a container. It is cleared
                    // first, the choices are added in shuffled order and the confirm button goes
                    // last, so child i is choice i; onIncorrect relies on that when it looks rows
                    // up by index.
                    if (choicesContainer != null) {
                        choicesContainer.removeAllViews()
                        // One dispatcher instance is shared as the click listener of every choice
                        // row.
                        val choiceListener = ClickDispatcher(mcqWidgetView, 12, choicesContainer)
                        for (choice in choiceTexts) {
                            val choiceView = LayoutInflater.from(choicesContainer.context)
                                .inflate(R.layout.summative_mcq_choice, choicesContainer, false) as TextView
                            choiceView.text = choice
                            choiceView.setOnClickListener(choiceListener)
                            choicesContainer.addView(choiceView)
                        }
                        // The confirm button gets its own ChoiceClickListener and sits after all
                        // the choice rows.
                        val buttonListener = ChoiceClickListener(mcqWidgetView, 0)
                        val buttonView = LayoutInflater.from(choicesContainer.context)
                            .inflate(R.layout.summative_mcq_button, choicesContainer, false) as FrameLayout
                        buttonView.setOnClickListener(buttonListener)
                        choicesContainer.addView(buttonView)
                    }
                    // actionView and detailView are looked up after the rows exist and may be
                    // null; ChoiceClickListener only uses them through safe calls.
                    mcqWidgetView.actionView =
                        mcqWidgetView.view?.findViewById<TextView>(R.id.simulation_mcq_widget_confirm_button)
                    mcqWidgetView.detailView =
                        mcqWidgetView.view?.findViewById<View>(R.id.simulation_mcq_widget_incorrect_button)
                    mcqWidgetView
                }

                widget is SummativeWelcomeModel -> {
                    val inflatedView = LayoutInflater
                        .from(widgetContainer.context)
                        .inflate(
                            R.layout.widget_summative_welcome,
                            widgetContainer,
                            false
                        )

                    val view = inflatedView as ViewGroup
                    val widgetView = SummativeWelcomeWidget(
                        view,
                        widget,
                        dependencies
                    )
                    widgetView
                }

                else -> null
            }
        }
    }
}

/**
 * Sends the MCQ widget's completion to the listener together with the widget. With no listener the
 * completion is dropped.
 */
class CompleteStateCallback(
    private val listener: WidgetCompletionListener?,
    private val widget: SummativeMcqWidget
) : (WidgetCompleteModel) -> Unit {
    override fun invoke(completeState: WidgetCompleteModel) {
        listener?.onWidgetCompleted(widget, completeState)
    }
}

/**
 * Confirm button of the summative MCQ (kind 0). With no choice selected nothing happens. A correct
 * choice slides the correct panel in and reports PASS 1000 ms after the slide ends. A wrong choice
 * marks the chosen and the correct rows, and the next press of the confirm button reports FAIL.
 */
class ChoiceClickListener(private val widget: SummativeMcqWidget, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // The selection comes from the widget's state, set up by the factory; a missing model ends
        // the click.
        val state = widget.state
        val model = state.model ?: return
        val selectedIndex = state.selectedIndex
        // -1 means no choice has been selected, so the confirm button does nothing.
        if (selectedIndex == -1) return

        // This is the first choice whose answer flag is set, in shuffled order; if several are
        // marked, only the first counts.
        var correctIndex = model.choices.indexOfFirst { it.answer }
        // No choice is marked as correct, so the content is malformed. The first choice stands in,
        // so the lookups below never index with -1.
        if (correctIndex < 0) {
            Timber.e("?? there's no correct answer - this is probably a content bug ??")
            correctIndex = 0
        }
        // Both choices are stored before branching so complete can report their uuids whatever the
        // outcome. For example, with [X, Y(answer), Z] and Z selected, correctIndex is 1 and
        // selectedIndex is 2, so the wrong path runs.
        state.correctChoice = model.choices[correctIndex]
        state.selectedChoice = model.choices[selectedIndex]

        if (selectedIndex == correctIndex) {
            // Cleared so a second tap cannot schedule another PASS.
            v.setOnClickListener(null)
            onCorrect(model)
        } else {
            onIncorrect(model, selectedIndex, correctIndex)
            // This reset makes a later tap that reaches this listener return at the -1 check
            // instead of judging again.
            state.selectedIndex = -1
        }
    }

    /**
     * The result is built from the model uuid, the stored correct and selected choice uuids and
     * the outcome.
     */
    private fun complete(model: McqWidgetModel, passFailState: PassFailState) {
        val state = widget.state
        state.listener?.invoke(
            WidgetCompleteModel(model.uuid, state.correctChoice?.uuid, state.selectedChoice?.uuid, passFailState)
        )
    }

    /**
     * The correct panel slides in while its inner container fades in; PASS follows 1000 ms after
     * the slide, so the tick can be seen first.
     */
    private fun onCorrect(model: McqWidgetModel) {
        val root = widget.view ?: return
        val correctView = root.findViewById<View>(R.id.simulation_mcq_widget_correct_container) ?: return
        val innerView = root.findViewById<View>(R.id.simulation_mcq_widget_correct_inner_container)
        val context = correctView.context
        // The slide lasts the platform's medium animation time; at 400 ms, PASS is reported about
        // 1400 ms after the slide starts.
        val mediumAnimTime = context.resources.getInteger(android.R.integer.config_mediumAnimTime)

        val slideIn = AnimationUtils.loadAnimation(context, R.anim.mcq_correct_slide_in)
        slideIn.duration = mediumAnimTime.toLong()
        slideIn.interpolator = LinearOutSlowInInterpolator()
        slideIn.setAnimationCallbacks(
            onEnd = {
                // Cleared so the completion is scheduled at most once.
                slideIn.setAnimationListener(null)
                correctView.postDelayed({ complete(model, PassFailState.PASS) }, 1000)
            },
            onStart = {
                correctView.visibility = View.VISIBLE
                innerView?.animate()
                    ?.withStartAction { innerView.alpha = 0f }
                    ?.setStartDelay(50)
                    ?.setInterpolator(LinearOutSlowInInterpolator())
                    ?.alpha(1f)
                    ?.setDuration(mediumAnimTime.toLong())
                    ?.start()
            }
        )
        correctView.startAnimation(slideIn)
    }

    /**
     * Shows the chosen answer as wrong and the right one as correct. Every row loses its listener;
     * the only action left is the FAIL listener set on the confirm button.
     */
    private fun onIncorrect(model: McqWidgetModel, selectedIndex: Int, correctIndex: Int) {
        val choicesContainer: ViewGroup = widget.choicesContainer ?: return
        // Every child is disabled and loses its listener, the appended confirm row included, so no
        // choice can be picked again.
        for (i in 0 until choicesContainer.childCount) {
            choicesContainer.getChildAt(i)?.let {
                it.setOnClickListener(null)
                it.isEnabled = false
            }
        }

        // Both indices point at choice rows, which are TextViews.
        val selectedButton = choicesContainer.getChildAt(selectedIndex) as TextView
        val correctButton = choicesContainer.getChildAt(correctIndex) as TextView
        // The chosen row's selected state is cleared before its background is swapped below.
        selectedButton.isSelected = false

        val context = choicesContainer.context
        // With, say, a 400 ms medium time and a 500 ms long time, the notice has faded in at 400
        // ms, stays until 900 ms and is gone at 1300 ms.
        val longAnimDuration = context.resources.getInteger(android.R.integer.config_longAnimTime)
        val mediumAnimDuration = context.resources.getInteger(android.R.integer.config_mediumAnimTime)
        val incorrectView = widget.detailView
        val confirmButton = widget.actionView
        val nextText = context.getString(R.string.sim_mcq_next)

        // The incorrect view fades in; the confirm button then reads "next", and after a long
        // pause the incorrect view fades out and is set to GONE.
        incorrectView?.animate()
            ?.withStartAction {
                incorrectView.alpha = 0f
                incorrectView.visibility = View.VISIBLE
            }
            ?.alpha(1f)
            ?.setDuration(mediumAnimDuration.toLong())
            ?.setStartDelay(0)
            ?.withEndAction {
                confirmButton?.text = nextText
                incorrectView.animate()
                    .setStartDelay(longAnimDuration.toLong())
                    .setDuration(mediumAnimDuration.toLong())
                    .alpha(0f)
                    .withEndAction { incorrectView.visibility = View.GONE }
                    .start()
            }
            ?.start()

        // The confirm button is enabled and rewired at once, without waiting for the fade-in.
        confirmButton?.isEnabled = true
        confirmButton?.setOnClickListener { complete(model, PassFailState.FAIL) }

        // The text colours change while the backgrounds are swapped at once.
        correctButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        selectedButton.setTextColor(ContextCompat.getColor(context, R.color.sim_orange))
        correctButton.background = ContextCompat.getDrawable(context, R.drawable.mcq_choice_button_background_correct)
        selectedButton.background = ContextCompat.getDrawable(context, R.drawable.mcq_choice_button_background_incorrect)
    }
}
