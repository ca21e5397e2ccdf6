/*
 * Resolves an asset model to a downloaded File by blocking on the asset provider; errors are
 * logged and turned into an empty-path File.
 */
package com.brilario.simulation

import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.procedure.overview.FunctionConsumer
import java.io.File

class AssetDownloadMapper(val viewModel: SimulationAssetRepository) : (SimAssetObjectModel) -> Any {
    override fun invoke(assetDownloadStatus: SimAssetObjectModel): Any {
        // The call blocks the invoking thread until the file arrives or fails.
        return viewModel.assetProvider
            .getFileObservable(
                uuid = assetDownloadStatus.uuid,
                url = assetDownloadStatus.url,
                version = assetDownloadStatus.version.toString(),
                extension = ""
            )
            .doOnError(FunctionConsumer(DefaultFunctionLogger, 19))
            .onErrorReturnItem(File(""))
            .blockingGet()
    }
}
