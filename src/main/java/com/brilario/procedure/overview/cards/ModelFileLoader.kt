/*
 * Fetches the model's file through the presenter's asset provider. Errors from that source are
 * logged and turned into File(""), whose empty path OnFileLoadedHandler treats as no local copy.
 */
package com.brilario.procedure.overview.cards

import com.brilario.domain.simulation.models.SimAssetObjectModel
import io.reactivex.Maybe
import java.io.File

class ModelFileLoader(private val presenter: InfoCardsWebPresenter) : (SimAssetObjectModel) -> Maybe<File> {
    override fun invoke(model: SimAssetObjectModel): Maybe<File> = presenter.assetProvider
            .getFileObservable(model.uuid, model.url, model.version.toString(), model.extension)
            .doOnError(LogErrorHandler)
            .onErrorReturnItem(File(""))
            .toMaybe()
}
