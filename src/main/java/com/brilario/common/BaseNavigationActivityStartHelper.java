/*
 * Starts a bottom-navigation activity with the HIVE TAB VISIBLE extra, either as a fresh task with
 * no transition or on top of the current one with a fade.
 */
package com.brilario.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.brilario.R;

public final class BaseNavigationActivityStartHelper {

    public static void startNoAnimation(Class<? extends Activity> activityClass,
                                        boolean showHiveTab, AppCompatActivity currentActivity,
                                        boolean setExtraFromLogin) {
        Intent intent = new Intent(currentActivity, activityClass);
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task so the started one
        // is alone; overridePendingTransition(0, 0) below suppresses the exit animation as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // EXTRA_FROM_LOGIN is put only when requested, never as false.
        if (setExtraFromLogin) {
            intent.putExtra("EXTRA_FROM_LOGIN", true);
        }
        intent.putExtra("HIVE TAB VISIBLE", showHiveTab);
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(0, 0);
    }

    public static void startFadeInTransitionAnimation(Class<? extends Activity> activityClass,
                                        boolean showHiveTab, AppCompatActivity currentActivity) {
        Intent intent = new Intent(currentActivity, activityClass);
        intent.putExtra("HIVE TAB VISIBLE", showHiveTab);
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(R.anim.anim_transition_fade_in, R.anim.anim_transition_fade_out);
    }
}
