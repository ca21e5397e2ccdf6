/*
 * Loads a scenario phase's icon into the thumbnail button of the holder it was built with. As a
 * function object, it can be passed wherever an image-loader-and-model callback is expected.
 */
package com.brilario.procedure.overview.viewadapter.viewholder

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.brilario.data.asset.provider.AssetImageLoader
import com.brilario.procedure.overview.viewadapter.model.ScenarioPhaseViewModel

class ScenarioThumbnailBinder(
  val holder: ScenarioViewHolder,
) : (AssetImageLoader, ScenarioPhaseViewModel) -> Unit {
  override operator fun invoke(
    provider: AssetImageLoader,
    scenarioPhaseViewModel: ScenarioPhaseViewModel,
  ) {
    provider.loadImageIntoButton(
      scenarioPhaseViewModel.iconId,
      holder.binding.procedureOverviewScenarioListThumbnail,
      RequestOptions().transform(CenterCrop(), RoundedCorners(8))
    )
  }
}
