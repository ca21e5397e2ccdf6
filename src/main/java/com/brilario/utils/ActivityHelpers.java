package com.brilario.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import timber.log.Timber;

public final class ActivityHelpers {

    public static void handleTsPlayerTransition(Activity activity, String tsPlayerUri) {
        if (ViewHelpers.isTsPlayerInstalled(activity.getPackageManager())) {
            try {
                Uri uri = Uri.parse(tsPlayerUri);

                Timber.i(String.valueOf(uri));
                Intent launcher = new Intent(Intent.ACTION_VIEW, uri);
                // The helper can be passed any activity, and this flag starts the target in its
                // own task.
                launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Binding the intent to the one package means no other app can receive it and no
                // chooser appears.
                launcher.setPackage("com.digitalsurgery.tsplayer");
                activity.startActivity(launcher);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), "TSPlayer not found!", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // This flag stays true unless the market intent finds no handler.
            boolean launchedApplication = true;

            try {
                activity.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.digitalsurgery.tsplayer")
                ));
            } catch (android.content.ActivityNotFoundException anfe) {
                Timber.i(anfe);
                launchedApplication = false;
            }

            // Only a failed market launch reaches the web-link fallback.
            if (!launchedApplication) {
                ViewExtensionsKt.openExternalBrowser(activity, "https://play.google.com/store/apps/details?id=com.digitalsurgery.tsplayer");
            }
        }
    }
}
