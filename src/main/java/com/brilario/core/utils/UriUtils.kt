package com.brilario.core.utils

/**
 * URI helpers for deep-link handling; DeepLinkUseCase holds one.
 */
class UriUtils
