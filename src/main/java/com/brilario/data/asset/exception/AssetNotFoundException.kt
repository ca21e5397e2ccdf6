package com.brilario.data.asset.exception

/**
 * Exception to pass along when an asset cannot be found.
 */
internal class AssetNotFoundException : RuntimeException()
