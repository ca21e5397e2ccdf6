/*
 * Downloads one asset as a WorkManager job. createWork reads the asset's identifiers from the
 * input data, asks AssetFileProvider for the file, and maps the outcome to a work Result. A file
 * emission becomes success through DownloadSuccessHandler, while an error is handed to
 * AssetDownloadFunction to produce the Result instead of propagating. onStopped only logs the
 * stop.
 */
package com.brilario.data.offline

import android.content.Context
import androidx.compose.foundation.text.l0
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.video.workflow.AssetDownloadFunction
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class AssetDownloadWorker(context: Context, val workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {

    @Inject
    lateinit var assetFileProvider: AssetFileProvider

    /**
     * Reads the same "asset_uuid" key as createWork; nothing is logged when the key is absent.
     */
    override fun onStopped() {
        workerParams.inputData.getString("asset_uuid")?.let { assetUuid ->
            Timber.d("Asset $assetUuid download STOPPED")
        }
    }

    /**
     * A stopped worker returns failure before injection and before any input is read. The
     * injection step must run before assetFileProvider is used, because it is a lateinit field.
     */
    override fun createWork(): Single<Result> {
        if (isStopped)
            return Single.just(Result.failure())
        l0.appComponent(applicationContext).injectAssetDownloadWorker(this)
        // phaseUuid and dimension stay nullable and go to the provider as they are, while the
        // other strings fall back to empty when missing.
        val phaseUuid = workerParams.inputData.getString("phase_uuid")
        val url = workerParams.inputData.getString("asset_url").orEmpty()
        val assetUuid = workerParams.inputData.getString("asset_uuid").orEmpty()
        val version = workerParams.inputData.getString("asset_version").orEmpty()
        val extension = workerParams.inputData.getString("asset_extension").orEmpty()
        val dimension = workerParams.inputData.getString("asset_dimensions")

        // A null phase UUID is logged as "Preload", for example "Preload.abc" for asset abc.
        Timber.d("Start downloading asset ${phaseUuid ?: "Preload"}.$assetUuid")
        return assetFileProvider.getFileObservable(assetUuid, url, version, extension, phaseUuid, dimension)
            .map(DownloadSuccessHandler(assetUuid))
            .onErrorReturn { AssetDownloadFunction(assetUuid, 1).apply(it) as Result }
    }
}
