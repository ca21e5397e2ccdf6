/*
 * Gives the verification dialog typed fields for its message and its two buttons. inflate builds
 * the layout, attaches it only on request and passes its root to bind. bind looks up the cancel
 * button, then the main button, then the message, and creates the binding only when all three are
 * found. The constructor is private, so bind is the only way to get an instance.
 */
package com.brilario.doximity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brilario.R;

/**
 * View binding for R.layout.dialog_verification: the message and the verify and cancel buttons.
 */
public final class DialogVerificationBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final Button verificationCancelButton;

    public final Button verificationMainButton;

    public final TextView verificationMessage;

    private DialogVerificationBinding(LinearLayout rootView, Button verificationCancelButton,
            Button verificationMainButton, TextView verificationMessage) {
        this.rootView = rootView;
        this.verificationCancelButton = verificationCancelButton;
        this.verificationMainButton = verificationMainButton;
        this.verificationMessage = verificationMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogVerificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the call return the dialog layout's root instead of
        // parent, which is what bind expects to receive.
        View root = inflater.inflate(R.layout.dialog_verification, parent, false);
        // With attachToParent true the parent is required; a null parent here ends in a
        // NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing child view fails with its resource name. */
    public static DialogVerificationBinding bind(View rootView) {
        // Each step overwrites id before its lookup, so after a failure id names the first view
        // that was not found, e.g. the main button when the cancel button exists but it does not.
        int id = R.id.verification_cancel_button;
        Button cancelButton = rootView.findViewById(id);
        if (cancelButton != null) {
            id = R.id.verification_main_button;
            Button mainButton = rootView.findViewById(id);
            if (mainButton != null) {
                id = R.id.verification_message;
                TextView message = rootView.findViewById(id);
                if (message != null) {
                    // A root that is not a LinearLayout throws a ClassCastException here even when
                    // all three children exist.
                    return new DialogVerificationBinding((LinearLayout) rootView, cancelButton, mainButton, message);
                }
            }
        }
        // The thrown message carries the resource name of that id rather than its raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
