// Stand-in for the TopSnackbar library (com.androidadvance.topsnackbar.TSnackbar), which no registry reached here
// serves: a snackbar shown at the top of the given view. This one adds its bar as the view's first child (or the
// parent's, when the view is no ViewGroup) and removes it on dismiss; only the members the app calls.
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TSnackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /** The bar: a horizontal row holding the message text (id snackbar_text). */
    public static class SnackbarLayout extends LinearLayout {
        public SnackbarLayout(Context context) {
            super(context);
        }
    }

    private final ViewGroup parent;
    private final SnackbarLayout view;

    private TSnackbar(ViewGroup parent) {
        this.parent = parent;
        this.view = new SnackbarLayout(parent.getContext());
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        TSnackbar snackbar = new TSnackbar(parent);
        TextView textView = new TextView(parent.getContext());
        textView.setId(com.brilario.R.id.snackbar_text);
        textView.setText(text);
        snackbar.view.addView(textView);
        return snackbar;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (view.getParent() == null) {
            parent.addView(view, 0);
        }
    }

    public void dismiss() {
        if (view.getParent() == parent) {
            parent.removeView(view);
        }
    }

    public boolean isShown() {
        return view.getParent() != null;
    }
}
