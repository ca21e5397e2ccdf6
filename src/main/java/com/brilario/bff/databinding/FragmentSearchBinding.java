/*
 * Holds typed references to the search screen's views so callers need no lookups of their own.
 * bind searches under the root for each required ID, keeping the last tried ID in a local so that,
 * when a lookup returns null, the thrown exception can name it. On success the constructor stores
 * the root and the eight child views, and getRoot hands the root back as the MotionLayout it was
 * cast to.
 */
package com.brilario.bff.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for fragment_search: the title bar, the search field with its buttons, and the header and result lists.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot so the ViewBinding
   * contract returns it with its MotionLayout type.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final RecyclerView recyclerSearchHeader;

  @NonNull
  public final RecyclerView recyclerSearchResults;

  @NonNull
  public final ImageButton searchHeaderBackArrow;

  @NonNull
  public final ImageButton searchHeaderClearSearchButton;

  @NonNull
  public final EditText searchHeaderEditText;

  @NonNull
  public final ImageView searchHeaderSearchButton;

  @NonNull
  public final TextView textSearchTitleBar;

  @NonNull
  public final ImageView searchHeaderAdditionalButton;

  /**
   * Only stores the references and checks nothing, so callers other than bind must themselves pass
   * non-null views, as the annotations require.
   */
  public FragmentSearchBinding(@NonNull MotionLayout rootView, @NonNull RecyclerView recyclerSearchHeader, @NonNull RecyclerView recyclerSearchResults, @NonNull ImageButton searchHeaderBackArrow, @NonNull ImageButton searchHeaderClearSearchButton, @NonNull EditText searchHeaderEditText, @NonNull ImageView searchHeaderSearchButton, @NonNull TextView textSearchTitleBar, @NonNull ImageView searchHeaderAdditionalButton) {
    this.rootView = rootView;
    this.recyclerSearchHeader = recyclerSearchHeader;
    this.recyclerSearchResults = recyclerSearchResults;
    this.searchHeaderBackArrow = searchHeaderBackArrow;
    this.searchHeaderClearSearchButton = searchHeaderClearSearchButton;
    this.searchHeaderEditText = searchHeaderEditText;
    this.searchHeaderSearchButton = searchHeaderSearchButton;
    this.textSearchTitleBar = textSearchTitleBar;
    this.searchHeaderAdditionalButton = searchHeaderAdditionalButton;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order and fails naming the first one missing.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after any failed check it still holds the ID that
    // was not found, which the code after the nested ifs turns into a name.
    int id = R.id.recycler_search_header;
    RecyclerView recyclerSearchHeader = ViewBindings.findChildViewById(rootView, id);
    if (recyclerSearchHeader != null) {
      id = R.id.recycler_search_results;
      RecyclerView recyclerSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearchResults != null) {
        id = R.id.search_header_back_arrow;
        ImageButton searchHeaderBackArrow = ViewBindings.findChildViewById(rootView, id);
        if (searchHeaderBackArrow != null) {
          id = R.id.search_header_clear_search_button;
          ImageButton searchHeaderClearSearchButton = ViewBindings.findChildViewById(rootView, id);
          if (searchHeaderClearSearchButton != null) {
            id = R.id.search_header_edit_text;
            EditText searchHeaderEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchHeaderEditText != null) {
              id = R.id.search_header_search_button;
              ImageView searchHeaderSearchButton = ViewBindings.findChildViewById(rootView, id);
              if (searchHeaderSearchButton != null) {
                id = R.id.text_search_title_bar;
                TextView textSearchTitleBar = ViewBindings.findChildViewById(rootView, id);
                if (textSearchTitleBar != null) {
                  id = R.id.search_header_additional_button;
                  ImageView searchHeaderAdditionalButton = ViewBindings.findChildViewById(rootView, id);
                  if (searchHeaderAdditionalButton != null) {
                    // Reached only when all eight lookups succeeded; the cast throws
                    // ClassCastException if the root passed in is not a MotionLayout.
                    return new FragmentSearchBinding((MotionLayout) rootView, recyclerSearchHeader, recyclerSearchResults, searchHeaderBackArrow, searchHeaderClearSearchButton, searchHeaderEditText, searchHeaderSearchButton, textSearchTitleBar, searchHeaderAdditionalButton);
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the int ID into its package:type/entry name; for example, if only the
    // edit text is absent, id is R.id.search_header_edit_text here and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block; it signals a layout whose
    // views do not match this binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
