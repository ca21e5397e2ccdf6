/*
 * Holds the activity given at construction and the Resources read from it then, for the activity
 * factories to hand out.
 */
package com.brilario;

import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;

public class ActivityModule {

    final AppCompatActivity activityContext;
    final Resources resources;

    public ActivityModule(AppCompatActivity activity) {
        activityContext = activity;
        resources = activity.getResources();
    }

}
