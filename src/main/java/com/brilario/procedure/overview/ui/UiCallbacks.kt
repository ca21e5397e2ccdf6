/*
 * Marker interface that declares no members at all.
 */
package com.brilario.procedure.overview.ui

interface UiCallbacks
