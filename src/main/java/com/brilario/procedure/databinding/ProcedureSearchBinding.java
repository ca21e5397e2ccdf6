/*
 * Holds a search row with two icons, a submit button and two edit texts; getRoot takes
 * submitButton's parent as the root rather than a stored field.
 */
package com.brilario.procedure.databinding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

public final class ProcedureSearchBinding implements androidx.viewbinding.ViewBinding {

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final Button submitButton;
    public final AppCompatEditText firstInput;
    public final AppCompatEditText secondInput;

    /**
     * leftIcon and rightIcon, like firstInput and secondInput, share a type, so swapped arguments
     * compile yet bind the wrong views; keep this order.
     */
    public ProcedureSearchBinding(
            ImageView leftIcon,
            ImageView rightIcon,
            Button submitButton,
            AppCompatEditText firstInput,
            AppCompatEditText secondInput) {
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    /**
     * The layout's root: the parent of submitButton, which sits directly under it.
     */
    @Override
    public android.view.View getRoot() {
        return (android.view.View) submitButton.getParent();
    }
}
