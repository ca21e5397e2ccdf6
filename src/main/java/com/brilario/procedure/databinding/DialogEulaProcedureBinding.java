/*
 * Carries the EULA dialog's views, which the caller finds first and passes to the constructor;
 * nothing in this class inflates or checks them.
 */
package com.brilario.procedure.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of dialog_eula_procedure that the procedure EULA dialog uses.
 */
public final class DialogEulaProcedureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button eulaButton;

  @NonNull
  public final ImageView eulaClose;

  @NonNull
  public final WebView eulaContent;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Each argument is a different view type, so a misplaced view fails to compile instead of
   * binding the wrong view.
   */
  public DialogEulaProcedureBinding(@NonNull LinearLayout rootView, @NonNull Button eulaButton,
      @NonNull ImageView eulaClose, @NonNull WebView eulaContent,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.eulaButton = eulaButton;
    this.eulaClose = eulaClose;
    this.eulaContent = eulaContent;
    this.loadingView = loadingView;
  }

  /**
   * Returns the LinearLayout root as a plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
