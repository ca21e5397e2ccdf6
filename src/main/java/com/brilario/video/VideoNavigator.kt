/*
 * Holds the activity that the page uses to start other screens and open links.
 */
package com.brilario.video

import androidx.appcompat.app.AppCompatActivity

class VideoNavigator(val activity: AppCompatActivity)
