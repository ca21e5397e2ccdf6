package com.brilario.bff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;

public final class CenteredTextBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView text;

    public CenteredTextBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    public static CenteredTextBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The root itself is the only view, so it fills both fields.
        TextView textView = (TextView) view;
        return new CenteredTextBinding(textView, textView);
    }

    public static CenteredTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, then added by hand when attachToParent is true, so viewGroup must be non-null in
        // that case.
        View inflate = layoutInflater.inflate(R.layout.item_centered_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        if (inflate != null) {
            // The root itself is the text view, so rootView and text are the same object.
            TextView textView = (TextView) inflate;
            return new CenteredTextBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }
}
