/*
 * Marker interface that extends TextWatcher and adds no members of its own.
 */
package com.brilario.core.utils

import android.text.TextWatcher

interface SearchTextWatcher : TextWatcher
