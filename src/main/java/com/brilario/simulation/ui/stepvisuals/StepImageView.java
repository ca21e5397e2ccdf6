/*
 * Image view that changes step bitmaps. It cross-fades from the current picture when one is
 * already shown and sets the new bitmap directly when none is. setImage checks the current
 * drawable to choose between these two paths. release clears the image by posting a null bitmap to
 * the view's message queue.
 */
package com.brilario.simulation.ui.stepvisuals;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import timber.log.Timber;

public class StepImageView extends AppCompatImageView {
  public static final int DEFAULT_STATE;

  static {
    DEFAULT_STATE = 0;
  }

  public StepImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * post runs the lambda later, so the bitmap is not applied before this method returns.
   */
  private void setImageBitmapAsync(final Bitmap bitmap) {
    Timber.d("setImageBitmap()");
    // Image view bitmap is set on the UI thread.
    post(() -> setImageBitmap(bitmap));
  }

  private void setImageBitmapWithAnimation(final Bitmap bitmap) {
    Timber.d("setImageBitmapWithAnimation()");
    Resources resources = getResources();
    // Start bitmap animation
    Drawable fromDrawable = getDrawable();
    // If a transition is already on screen, its second layer (the picture it fades to) becomes the
    // start of the new fade, so transitions never wrap other transitions.
    if (fromDrawable instanceof TransitionDrawable) {
      fromDrawable = ((TransitionDrawable) fromDrawable).getDrawable(1);
    }

    BitmapDrawable toDrawable = new BitmapDrawable(resources, bitmap);
    TransitionDrawable transitionDrawable =
        new TransitionDrawable(new Drawable[] {fromDrawable, toDrawable});

    setImageDrawable(transitionDrawable);

    // The fade lasts for the platform's short animation time, which is read from system resources
    // on each call.
    transitionDrawable.startTransition(resources.getInteger(android.R.integer.config_shortAnimTime));
  }

  public final void release() {
    Timber.d("release()");
    setImageBitmapAsync(null);
  }

  public void setImage(arrow.core.Option<Bitmap> optionalImage) {
    // When the option is empty the image is null, and null is passed on as is.
    Bitmap image = optionalImage.isSome() ? optionalImage.getOrNull() : null;
    // Display logic, used for animation
    Timber.d("displayImageContent()");
    // A BitmapDrawable whose bitmap is null counts as empty, so the next image is set without a
    // fade. Any other non-null drawable type counts as shown.
    boolean hasImage = false;
    Drawable drawable = getDrawable();

    if (drawable != null) {
      hasImage = true;
      if (drawable instanceof BitmapDrawable) {
        hasImage = ((BitmapDrawable) drawable).getBitmap() != null;
      } else if (drawable instanceof TransitionDrawable) {
        hasImage = ((TransitionDrawable) drawable).getDrawable(1) != null;
      }
    }
    Timber.d("hasImage() " + hasImage);

    if (!hasImage) {
      // Nothing shown yet, so set the bitmap without a transition
      setImageBitmap(image);
    } else {
      setImageBitmapWithAnimation(image);
    }
  }
}
