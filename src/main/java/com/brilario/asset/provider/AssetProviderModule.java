/*
 * Holds no members; the provide factories store an instance of it but never call it.
 */
package com.brilario.asset.provider;

public final class AssetProviderModule {
}
