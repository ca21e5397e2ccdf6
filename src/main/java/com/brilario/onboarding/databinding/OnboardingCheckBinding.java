/*
 * Binds a one-view layout whose root is itself a CheckedTextView. bind rejects a null view with a
 * NullPointerException naming rootView, casts the view, and passes that same object to the
 * constructor as both root and item, so rootView, checkedItem and checkedOption all refer to one
 * view.
 */
package com.brilario.onboarding.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.viewbinding.ViewBinding;

public final class OnboardingCheckBinding implements ViewBinding {

    /** The root of this view. */
    public final CheckedTextView rootView;

    public final CheckedTextView checkedItem;

    /** The checked item again, under the name the row's text and check state are set through. */
    public final CheckedTextView checkedOption;

    public OnboardingCheckBinding(
            CheckedTextView rootView,
            CheckedTextView checkedItem,
            int i) {
        this.rootView = rootView;
        this.checkedItem = checkedItem;
        this.checkedOption = checkedItem;
    }

    @Override
    public final CheckedTextView getRoot() {
        return rootView;
    }

    public static OnboardingCheckBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type fails here with ClassCastException, after the null check
        // has passed.
        CheckedTextView checkedItem = (CheckedTextView) rootView;

        return new OnboardingCheckBinding(
                checkedItem,
                checkedItem,
                0);
    }
}
