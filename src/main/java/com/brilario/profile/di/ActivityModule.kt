/*
 * Holds the hosting activity so it can be handed into dependency wiring.
 */
package com.brilario.profile.di

import androidx.appcompat.app.AppCompatActivity

class ActivityModule(val activity: AppCompatActivity)
