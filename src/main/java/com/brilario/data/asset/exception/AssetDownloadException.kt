package com.brilario.data.asset.exception

/**
 * An exception thrown when an asset fails to download successfully.
 *
 * @param message the details message of this exception
 * @param t  the actual cause of this throw
 */
class AssetDownloadException(message: String, t: Throwable) : Exception(message, t)
