/*
 * Plain holder that keeps one Context, exposed as a public property.
 */
package com.brilario.core.utils

import android.content.Context

class ContextHolder(val context: Context)
