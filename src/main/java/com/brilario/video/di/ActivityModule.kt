/*
 * Carries an AppCompatActivity as a read-only property and has no other behavior.
 */
package com.brilario.video.di

import androidx.appcompat.app.AppCompatActivity

class ActivityModule(val activity: AppCompatActivity)
