/*
 * Turns one deserialized phase into its domain model in a single nested pass: the phase, then each
 * objective, each step and each widget of a step. The injected objectives mapper is used only to
 * reach the step mapper. That step mapper's asset mapper handles step media, and its widget
 * mappers supply the asset mappers for gallery, flipbook and PiP media as well as the whole Mcq
 * conversion. Missing lists become empty and a missing phase icon or card becomes a default asset
 * model. Missing step, gallery, flipbook or PiP media stay null. The mapper keeps no state between
 * calls.
 */
package com.brilario.data.simulation.model.gson.mapper

import com.brilario.data.simulation.model.gson.SimPhaseResponse
import com.brilario.data.simulation.model.gson.widgets.AutoCompleteResponse
import com.brilario.data.simulation.model.gson.widgets.DraggerABResponse
import com.brilario.data.simulation.model.gson.widgets.DraggerRotateResponse
import com.brilario.data.simulation.model.gson.widgets.FlipBookResponse
import com.brilario.data.simulation.model.gson.widgets.GalleryResponse
import com.brilario.data.simulation.model.gson.widgets.LabelResponse
import com.brilario.data.simulation.model.gson.widgets.MainTextResponse
import com.brilario.data.simulation.model.gson.widgets.McqWidgetResponse
import com.brilario.data.simulation.model.gson.widgets.PiPResponse
import com.brilario.data.simulation.model.gson.widgets.SummativeWelcomeResponse
import com.brilario.data.simulation.model.gson.widgets.TapWidgetResponse
import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.domain.simulation.models.SimObjectiveModel
import com.brilario.domain.simulation.models.SimPhaseModel
import com.brilario.domain.simulation.models.SimStepModel
import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.domain.simulation.models.widgets.DraggerDirectionalModel
import com.brilario.domain.simulation.models.widgets.FlipBookModel
import com.brilario.domain.simulation.models.widgets.LabelModel
import com.brilario.domain.simulation.models.widgets.PiPModel
import com.brilario.domain.simulation.models.widgets.AutoCompleteModel
import com.brilario.domain.simulation.models.widgets.SummativeWelcomeModel
import com.brilario.domain.simulation.models.widgets.TapWidgetModel
import com.brilario.domain.simulation.models.widgets.gallery.GalleryItemModel
import com.brilario.domain.simulation.models.widgets.gallery.GalleryModel
import com.brilario.domain.simulation.models.widgets.maintext.MainTextModel
import com.brilario.domain.simulation.models.widgets.maintext.WidgetInformationModel

import java.util.Locale
import javax.inject.Inject

/**
 * Both dependencies are injected. This class's own simAssetObjectMapper maps only the phase icon
 * and card, because inside the step scope the same name resolves to the step mapper's property
 * instead.
 */
class SimPhaseMapper @Inject constructor(
    private val simAssetObjectMapper: SimAssetObjectMapper,
    private val simObjectivesMapper: SimObjectivesMapper
) {

    /**
     * Two inputs make the whole call throw IllegalArgumentException, so no phase model is
     * returned. One is a widget type the when does not list. The other is a flipbook scrubber
     * position that, after uppercasing with Locale.ROOT and trimming, names no ScrubberPosition
     * constant, which makes Enum.valueOf throw. Locale.ROOT keeps the uppercasing the same
     * whatever the device locale is. Example: " bottom " becomes "BOTTOM" and must match a
     * constant of exactly that name.
     */
    fun mapPhase(from: SimPhaseResponse) = SimPhaseModel(
        uuid = from.uuid,
        name = from.name,
        icon = from.icon?.let { simAssetObjectMapper.mapAsset(it) } ?: SimAssetObjectModel(),
        card = from.card?.let { simAssetObjectMapper.mapAsset(it) } ?: SimAssetObjectModel(),
        objectives = from.objectives?.map { objective ->
            with(simObjectivesMapper) {
                // Objective id, order and name are copied unchanged. No order value is used for
                // sorting, so objectives, steps and widgets all keep the order of the response
                // lists.
                SimObjectiveModel(
                    id = objective.id,
                    order = objective.order,
                    name = objective.name,
                    steps = objective.steps?.map { step ->
                        with(step) {
                            // Inside this block, unqualified names resolve first against the step
                            // mapper and then against the step. As a result, order, stepId, name,
                            // image, video and widgets are the step's own fields, so serverOrder
                            // is the step's order and not the objective's. The names
                            // simAssetObjectMapper and widgetMapper refer to the step mapper's
                            // properties.
                            with(simStepMapper) {
                                // Image and video stay null when the step has none. A label's
                                // content and a main text's information cards keep their names,
                                // and an auto-complete keeps only its duration.
                                SimStepModel(
                                    serverOrder = order,
                                    stepId = stepId,
                                    name = name,
                                    image = with(simAssetObjectMapper) { image?.let { mapAsset(it) } },
                                    video = with(simAssetObjectMapper) { video?.let { mapAsset(it) } },
                                    // An entry of a type the deserializer does not know comes as null and is left out.
                                    widgets = widgets?.filterNotNull()?.map { widget ->
                                        val widgetModel = when (widget) {
                                            is LabelResponse -> LabelModel(
                                                positionX = widget.positionX,
                                                positionY = widget.positionY,
                                                textAnchorX = widget.textAnchorX,
                                                textAnchorY = widget.textAnchorY,
                                                content = widget.content,
                                                informationCards = widget.informationCards?.map {
                                                    // Each label information card keeps its id and text,
                                                    // and a null card list becomes an empty list rather
                                                    // than null.
                                                    WidgetInformationModel(
                                                        id = it.id,
                                                        text = it.text
                                                    )
                                                } ?: emptyList()
                                            )
                                            is MainTextResponse -> MainTextModel(
                                                text = widget.text,
                                                information = widget.information?.map {
                                                    // Main text information is converted the same way as
                                                    // label cards, with the same empty-list default for
                                                    // a null list.
                                                    WidgetInformationModel(
                                                        id = it.id,
                                                        text = it.text
                                                    )
                                                } ?: emptyList()
                                            )
                                            is DraggerABResponse -> DraggerABModel(
                                                uuid = widget.uuid,
                                                xStartPosition = widget.xStartPosition,
                                                yStartPosition = widget.yStartPosition,
                                                xTargetPosition = widget.xTargetPosition,
                                                yTargetPosition = widget.yTargetPosition
                                            )
                                            is DraggerRotateResponse -> DraggerDirectionalModel(
                                                uuid = widget.uuid,
                                                xStartPosition = widget.xStartPosition,
                                                yStartPosition = widget.yStartPosition,
                                                targetAngle = widget.targetAngle,
                                                tolerance = widget.tolerance,
                                                distance = widget.distance
                                            )
                                            is TapWidgetResponse -> TapWidgetModel(
                                                uuid = widget.uuid,
                                                maxValue = widget.maxValue,
                                                minValue = widget.minValue,
                                                duration = widget.duration,
                                                positionX = widget.positionX,
                                                positionY = widget.positionY,
                                                units = widget.units
                                            )
                                            is AutoCompleteResponse -> AutoCompleteModel(
                                                duration = widget.duration
                                            )
                                            is SummativeWelcomeResponse -> SummativeWelcomeModel(
                                                phaseName = widget.phaseName,
                                                uuid = widget.uuid
                                            )
                                            is GalleryResponse -> GalleryModel(
                                                with(widgetMapper.galleryMapper.galleryItemMapper.simAssetObjectMapper) {
                                                    // A gallery whose items list is absent yields an
                                                    // empty gallery. Each item's title, text and type
                                                    // are copied as given.
                                                    widget.items?.map {
                                                        // Image, video and thumbnail are each mapped on
                                                        // their own and stay null when absent, so an item
                                                        // can carry any combination of them.
                                                        GalleryItemModel(
                                                            title = it.title,
                                                            text = it.text,
                                                            type = it.type,
                                                            image = it.image?.let { asset -> mapAsset(asset) },
                                                            video = it.video?.let { asset -> mapAsset(asset) },
                                                            thumbnail = it.thumbnail?.let { asset -> mapAsset(asset) }
                                                        )
                                                    } ?: emptyList()
                                                }
                                            )
                                            is FlipBookResponse -> FlipBookModel(
                                                type = widget.type,
                                                scrubberPosition = FlipBookModel.ScrubberPosition.valueOf(widget.scrubberPosition.uppercase(Locale.ROOT).trim()),
                                                image = with(widgetMapper.flipbookMapper.simAssetObjectMapper) {
                                                    // Flipbook media go through the flipbook mapper's
                                                    // asset mapper, and an absent image stays null.
                                                    widget.image?.let { mapAsset(it) }
                                                },
                                                video = with(widgetMapper.flipbookMapper.simAssetObjectMapper) {
                                                    // An absent flipbook video stays null in the same
                                                    // way.
                                                    widget.video?.let { mapAsset(it) }
                                                }

                                            )
                                            is PiPResponse -> PiPModel(
                                                type = widget.type,
                                                pipPosition = when(widget.pipPosition.uppercase(Locale.ROOT)) {
                                                    "BOTTOMLEFT" -> PiPModel.PipPosition.BOTTOM_LEFT
                                                    "TOPLEFT" -> PiPModel.PipPosition.TOP_LEFT
                                                    "TOPRIGHT" -> PiPModel.PipPosition.TOP_RIGHT
                                                    "MIDDLERIGHT" -> PiPModel.PipPosition.MIDDLE_RIGHT
                                                    "MIDDLELEFT" -> PiPModel.PipPosition.MIDDLE_LEFT
                                                    else -> PiPModel.PipPosition.BOTTOM_RIGHT
                                                },
                                                image = with(widgetMapper.pipMapper.simAssetObjectMapper) {
                                                    // The PiP position above is matched on the
                                                    // uppercased but untrimmed string, with no
                                                    // underscores. So "topLeft" gives TOP_LEFT, while "
                                                    // topleft", "top_left" or any unlisted value falls
                                                    // back to BOTTOM_RIGHT. An absent image stays null.
                                                    widget.image?.let { mapAsset(it) }
                                                },
                                                video = with(widgetMapper.pipMapper.simAssetObjectMapper) {
                                                    // An absent PiP video stays null, and expandable and
                                                    // shrinkable are copied unchanged.
                                                    widget.video?.let { mapAsset(it) }
                                                },
                                                expandable = widget.expandable,
                                                shrinkable = widget.shrinkable
                                            )
                                            is McqWidgetResponse -> {
                                                // Mcq is the only widget whose conversion is handed
                                                // entirely to another mapper. Its result still gets
                                                // completed set below, like every other widget.
                                                widgetMapper.mcqWidgetMapper.toDomain(widget)
                                            }
                                            // The deserializer only produces the types above.
                                            else -> throw IllegalArgumentException("unmapped widget ${widget.javaClass.simpleName}")
                                        }
                                        // Every branch yields a model with a settable completed
                                        // flag, which takes the response's enabled value. Because
                                        // apply returns the same instance, each list entry is the
                                        // model just built, now marked. Example: a widget with
                                        // enabled true becomes a model whose completed is true.
                                        widgetModel.apply {
                                            this.completed = widget.enabled
                                        }
                                    } ?: emptyList()
                                )
                            }
                        }
                    } ?: emptyList()
                )
            }
        } ?: emptyList(),
        deepLink = from.deepLink
    )
}
