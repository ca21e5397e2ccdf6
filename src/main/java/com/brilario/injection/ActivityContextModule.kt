/*
 * Holds the activity used to build an ActivityComponent in LaunchActivity.
 */
package com.brilario.injection

import androidx.appcompat.app.AppCompatActivity

class ActivityContextModule(val activityContext: AppCompatActivity)
