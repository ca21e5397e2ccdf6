/*
 * Static helpers for views: WebView cache settings, tinting a whole Lottie animation with one
 * color, and showing or hiding a view with an optional fade.
 */
package com.brilario.simulation.utils;

import android.annotation.SuppressLint;
import android.graphics.ColorFilter;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class ViewHelper {

    public static void enableCaching(WebView websiteView) {
        websiteView.getSettings().setDomStorageEnabled(true);
        websiteView.getSettings().setAllowFileAccess( true );
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        websiteView.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK );
    }

    @SuppressLint("RestrictedApi")
    public static void lottieValueCallback(LottieAnimationView animationView, int color) {
        final SimpleColorFilter filter = new SimpleColorFilter(color);
        final SimpleLottieValueCallback<ColorFilter> callback = new SimpleLottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                return filter;
            }
        };

        // The "**" key path matches every layer and shape, and the callback returns the same
        // filter on every frame, so the whole animation is drawn in this one color.
        animationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                callback
        );
    }

    public static void setViewVisibility(View view, boolean visible, boolean withAnimation) {
        if (visible) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            // Cancelling pending animations first keeps an earlier fade-out's end action from
            // hiding the view again after it is shown.
            view.animate().cancel();

            // Made visible before the fade-in so the fade can be seen; without animation, alpha is
            // set to full at once.
            view.setVisibility(View.VISIBLE);

            if (withAnimation) {
                // The fade starts from the current alpha; a view hidden without animation still
                // has alpha 1, so it appears at once.
                view.animate()
                        .alpha(1f)
                        .setDuration(350L)
                        .start()
                ;
            } else {
                view.setAlpha(1f);
            }
        } else {
            Animation animation = view.getAnimation();
            if (animation != null) {
                animation.cancel();
            }

            if (withAnimation) {
                // INVISIBLE is set only after the 200 ms fade ends, so the view keeps its layout
                // space throughout.
                view.animate()
                        .alpha(0f)
                        .setDuration(200L)
                        .withEndAction(() -> view.setVisibility(View.INVISIBLE))
                        .start()
                ;
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

}
