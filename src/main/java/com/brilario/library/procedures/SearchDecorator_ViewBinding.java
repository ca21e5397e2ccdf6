/*
 * ButterKnife binding for the search views. It looks up every view as required, so a missing one
 * throws, and attaches debounced click listeners that call the target's fab, clear and back
 * handlers. The three clicked views are kept in fields so unbind can remove their listeners after
 * clearing the target's fields. unbind throws if it is called a second time.
 */
package com.brilario.library.procedures;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;

public final class SearchDecorator_ViewBinding implements Unbinder {
  private SearchDecorator target;

  /**
   * These fields keep the three clickable views only so unbind can detach their listeners.
   */
  private View view2131231260;

  private View view2131231256;

  private View view2131231251;

  public SearchDecorator_ViewBinding(final SearchDecorator target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method so a failed lookup reports what the
    // binding needed.
    view = Utils.findRequiredView(source, R.id.search_fab, "field 'fab' and method 'onFabClick'");
    target.fab = Utils.castView(view, R.id.search_fab, "field 'fab'", FloatingActionButton.class);
    view2131231260 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // onFabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
    target.search =
        Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ViewGroup.class);
    target.searchText =
        Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onSearchClearClick'");
    target.searchClear = view;
    view2131231256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClearClick();
      }
    });
    target.resultCount =
        Utils.findRequiredViewAsType(source, R.id.result_count, "field 'resultCount'", TextView.class);
    target.noResults = Utils.findRequiredView(source, R.id.no_results, "field 'noResults'");
    // The back view has no field on the target, so only the field here keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.search_back, "method 'onSearchBackClick'");
    view2131231251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBackClick();
      }
    });
  }

  @Override
  public final void unbind() {
    SearchDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.search = null;
    target.searchText = null;
    target.searchClear = null;
    target.resultCount = null;
    target.noResults = null;

    // Listeners are removed so the views no longer hold a reference to the unbound target.
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
    view2131231256.setOnClickListener(null);
    view2131231256 = null;
    view2131231251.setOnClickListener(null);
    view2131231251 = null;
  }
}
