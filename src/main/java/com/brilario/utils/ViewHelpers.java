/*
 * Groups stateless static helpers, each acting only on the view, activity or system service passed
 * in. The installed-app check is what ActivityHelpers uses to choose between launching the app and
 * falling back to the store.
 */
package com.brilario.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import com.google.android.material.snackbar.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilario.R;

import timber.log.Timber;

public final class ViewHelpers {

    public static void loadImage(ImageView imageView, String url) {
        // Glide ties the request to the view's context, and fitCenter scales the image to fit
        // inside the view while keeping its aspect ratio.
        Glide.with(imageView.getContext())
                .load(url)
                .fitCenter()
                .into(imageView);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // With nothing focused, a new unattached View is used so there is still a view whose
        // window token can be passed.
        if(currentFocus == null) {
            currentFocus = new View(activity);
        }
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    public static void showKeyboard(TextView editText) {
        // Focus is requested first so that the keyboard, once toggled, types into this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips visibility, so if the keyboard is already showing, a call hides
        // it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void scaleProportionally(FrameLayout container, float scale) {
        // Equal X and Y factors keep proportions, and only drawing is scaled, not the layout size.
        container.setScaleX(scale);
        container.setScaleY(scale);
    }

    public static boolean isTsPlayerInstalled(PackageManager packageManager) {
        try {
            // Flag 0 requests no extra metadata. The result is true only when the package exists
            // and is enabled, and false when it is missing.
            return packageManager.getApplicationInfo("com.digitalsurgery.tsplayer", 0).enabled;
        }
        catch (PackageManager.NameNotFoundException e) {
            Timber.i("TS-Player not found");
            Timber.i(e);
        }
        return false;
    }
    public static void setSnackbarStyle(Snackbar snackbar, int bgColor){
        View view = snackbar.getView();
        view.setBackgroundColor(bgColor);
        // Finds the message view by the snackbar_text id and bolds it, keeping its current
        // typeface family.
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }
}
