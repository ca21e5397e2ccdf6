package com.brilario.core.browser

import androidx.appcompat.app.AppCompatActivity

/**
 * Holder which keeps a reference to the activity instance.
 *
 * @property activity        [AppCompatActivity]     activity representation
 */
class ActivityHolder(@JvmField val activity: AppCompatActivity)
