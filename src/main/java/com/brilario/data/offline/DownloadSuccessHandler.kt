/*
 * Maps a downloaded file to a successful work Result and logs the asset UUID; the file itself is
 * not inspected.
 */
package com.brilario.data.offline

import androidx.work.ListenableWorker.Result
import timber.log.Timber
import java.io.File

class DownloadSuccessHandler(
    val assetUuid: String
) : (File) -> Result {

    override fun invoke(file: File): Result {
        Timber.d("Asset $assetUuid download SUCCESS")
        return Result.success()
    }

}
