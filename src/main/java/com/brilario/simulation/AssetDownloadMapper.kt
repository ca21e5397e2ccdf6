package com.brilario.simulation

import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.procedure.overview.FunctionConsumer
import io.reactivex.internal.operators.single.e
import java.io.File

/**
 * Maps an asset model to its local file, fetched by uuid, url and version. The version number is
 * passed as text, with no file extension.
 */
class AssetDownloadMapper(val viewModel: SimulationAssetRepository) : (SimAssetObjectModel) -> Any {
    override fun invoke(assetDownloadStatus: SimAssetObjectModel): Any {
        return e(
            AssetFileProvider
                .getFileSingleWithExtension(
                    assetProvider = viewModel.assetProvider,
                    uniqueId = assetDownloadStatus.uuid,
                    resourceUrl = assetDownloadStatus.url,
                    version = assetDownloadStatus.version.toString(),
                    fileExtension = ""
                ),
            FunctionConsumer(DefaultFunctionLogger, 19)
        )
            .h(File(""))
            .l()
    }
}
