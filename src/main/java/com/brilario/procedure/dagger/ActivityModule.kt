/*
 * Holds the activity that the procedure dependency graph is built around.
 */
package com.brilario.procedure.dagger

import androidx.appcompat.app.AppCompatActivity

class ActivityModule(
    val activity: AppCompatActivity
)
