/*
 * Declares a class with no members, constructor parameters or behavior.
 */
package com.brilario.data.asset.provider

class EmptyAssetMarker
