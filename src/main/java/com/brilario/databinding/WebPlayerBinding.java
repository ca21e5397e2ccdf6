/*
 * Holds a web player's views (a button, an image, a WebView, a text view and a progress bar)
 * together with the binding of an included onboarding layout, all passed to the constructor.
 */
package com.brilario.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brilario.core.databinding.MiniOnboardingBinding;

public final class WebPlayerBinding implements ViewBinding {
  public final Button button;

  public final ImageView imageView;

  public final WebView webView;

  public final TextView textView;

  public final ProgressBar progressBar;

  public final MiniOnboardingBinding includedBinding;

  public WebPlayerBinding(Button button, ImageView imageView,
      WebView webView, TextView textView, ProgressBar progressBar,
      MiniOnboardingBinding includedBinding) {
    this.button = button;
    this.imageView = imageView;
    this.webView = webView;
    this.textView = textView;
    this.progressBar = progressBar;
    this.includedBinding = includedBinding;
  }

  /**
   * There is no separate root field; getRoot() hands back the button field.
   */
  @Override
  public Button getRoot() {
    return button;
  }
}
