/*
 * Wraps a plain Android View, either given or newly made, in a controller and applies its
 * properties from a JSON dict.
 */
package com.brilario.simulation.sim2d;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import org.json.JSONObject;

// most basic type of view controller for general types of 2d images
public class Sim2dBasicViewController extends Sim2dViewController {

    private static final String TAG = Sim2dBasicViewController.class.getSimpleName();

    /**
     * Reuses existingView when one is given, else makes a new View, then applies the dict once
     * with the caller's styling override.
     */
    public static Sim2dViewController createFromDict(
            Context context,
            Sim2dCanvas sim2dCanvas,
            JSONObject dict,
            @Nullable View existingView,
            boolean overrideStyling
    ) {
        View v = existingView;
        if (v == null) {
            v = new View(context);
        }
        Sim2dViewController view = new Sim2dBasicViewController(v);
        view.updateFromDict(sim2dCanvas, dict, overrideStyling);
        return view;
    }

    private Sim2dBasicViewController(@NonNull View uiView) {
        super(uiView, TAG);
    }
}
