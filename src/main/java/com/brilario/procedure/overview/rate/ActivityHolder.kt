package com.brilario.procedure.overview.rate

import androidx.appcompat.app.AppCompatActivity

/**
 * Holds reference to AppCompatActivity
 *
 * @param activity which will hold a reference
 */
class ActivityHolder(val activity: AppCompatActivity)
