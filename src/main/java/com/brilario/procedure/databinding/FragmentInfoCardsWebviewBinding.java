package com.brilario.procedure.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of fragment_info_cards_webview: the close button, the card title and the card's web
 * content.
 */
public final class FragmentInfoCardsWebviewBinding implements ViewBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final WebView webView;

  public FragmentInfoCardsWebviewBinding(@NonNull ImageView iconView,
      @NonNull TextView descriptionText, @NonNull WebView webView) {
    this.iconView = iconView;
    this.descriptionText = descriptionText;
    this.webView = webView;
  }

  /**
   * The layout's root: the parent of webView, which sits directly under it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return (View) webView.getParent();
  }
}
