package com.brilario.library

import android.support.v7.app.AppCompatActivity

/**
 * Holds the activity that launches every library navigation intent.
 */
class LibraryNavigator(val activity: AppCompatActivity) {}
