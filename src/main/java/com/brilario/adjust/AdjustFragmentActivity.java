package com.brilario.adjust;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the legacy screens (the splash and TSFragmentActivity): a support-library
 * AppCompatActivity from which the Adjust-tracked screens derive. Adjust itself is set up and fed
 * through AdjustManager.
 */
public abstract class AdjustFragmentActivity extends AppCompatActivity {
}
