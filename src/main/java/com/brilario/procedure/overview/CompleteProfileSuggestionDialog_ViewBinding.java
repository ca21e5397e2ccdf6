/*
 * Binds CompleteProfileSuggestionDialog's views: the constructor finds the complete button and the
 * close view inside the given root, stores the button in the dialog's field, and routes clicks to
 * onCompleteProfileClicked and onCloseClicked. unbind undoes all of this and may run only once.
 */
package com.brilario.procedure.overview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;

public class CompleteProfileSuggestionDialog_ViewBinding implements Unbinder {
  private CompleteProfileSuggestionDialog target;

  private View view2131230912;

  private View view2131230911;

  @UiThread
  public CompleteProfileSuggestionDialog_ViewBinding(final CompleteProfileSuggestionDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // what needed that view.
    view = Utils.findRequiredView(source, R.id.complete_profile_suggestion_dialog_complete_profile_button, "field 'completeProfileButton' and method 'onCompleteProfileClicked'");
    target.completeProfileButton = Utils.castView(view, R.id.complete_profile_suggestion_dialog_complete_profile_button, "field 'completeProfileButton'", TextView.class);
    view2131230912 = view;
    // DebouncingOnClickListener guards against a double tap firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onCompleteProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_profile_suggestion_dialog_close, "method 'onCloseClicked'");
    view2131230911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public final void unbind() {
    CompleteProfileSuggestionDialog target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completeProfileButton = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // dialog.
    view2131230912.setOnClickListener(null);
    view2131230912 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
  }
}
