/*
 * Wraps the AppCompatActivity passed in, exposing it as activityContext.
 */
package com.brilario.bff.di

import androidx.appcompat.app.AppCompatActivity

class BffModule(val activityContext: AppCompatActivity)
