/*
 * Holds the activity that the dependency container builds its components from.
 */
package com.brilario.cpd.di

import androidx.appcompat.app.AppCompatActivity

class ActivityModule(val activity: AppCompatActivity)
