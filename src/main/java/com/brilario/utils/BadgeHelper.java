/*
 * Loads a channel's badge image from local storage into an ImageView with Picasso. One overload
 * finds the channel from a module codename through LibraryManager; the other takes the channel
 * directly. Both build the path rootFilesDir/library/channels/<codename>/<codename>-badge.png.
 */
package com.brilario.utils;

import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.library.LibraryManager;
import com.brilario.library.channels.LibraryChannel;

import java.io.File;

public class BadgeHelper {

    public static void setBadge(String codename, ImageView v) {
        com.brilario.library.Module m = LibraryManager.getModuleNamed(codename);
        // When the module or its channel is missing, only a Crashlytics log line is written and
        // the view's visibility is left unchanged.
        if (m == null) {
            Crashlytics.getInstance().core.log("BadgeHelper failed to find module for codename " + codename);
            return;
        }

        LibraryChannel channel = LibraryManager.getChannelByCodename(m.getChannel());
        if (channel == null) {
            Crashlytics.getInstance().core.log("BadgeHelper failed to find channel for module codename " + codename);
            return;
        }

        // The view is made visible only after both lookups succeed.
        v.setVisibility(View.VISIBLE);

        String imagePath = FileManager.getRootFilesDir() + "/library/channels/" + channel.getCodename() + "/" + channel.getCodename() + "-badge.png";
        File imageFile = new File(imagePath);

        Picasso.with(v.getContext())
                .load(imageFile)
                .into(v);
    }

    public static void setBadge(LibraryChannel channel, ImageView v) {
        // The view becomes visible even for a null channel, in which case no image is loaded.
        v.setVisibility(View.VISIBLE);

        if (channel != null) {
            String imagePath = FileManager.getRootFilesDir() + "/library/channels/" +
                    channel.getCodename() + "/" + channel.getCodename() + "-badge.png";
            File imageFile = new File(imagePath);

            // The image is resized to a square of the badge_size dimension; the codename overload
            // loads it at its natural size.
            int badgeSize = v.getResources().getDimensionPixelSize(R.dimen.badge_size);

            Picasso.with(v.getContext())
                    .load(imageFile)
                    .resize(badgeSize, badgeSize)
                    .into(v);
        }
    }
}
