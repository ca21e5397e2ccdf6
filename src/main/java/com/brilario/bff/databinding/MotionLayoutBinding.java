/*
 * Holds ten view references for a screen whose root is a RecyclerView: a second RecyclerView, four
 * ImageButtons, an EditText, a MotionLayout, an ImageView and a TextView. It has no bind or
 * inflate, so every field comes straight from the constructor arguments. Their order differs from
 * the order of the field declarations.
 */
package com.brilario.bff.databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class MotionLayoutBinding implements ViewBinding {
    public final ImageButton actionButton;
    public final EditText editText;
    public final ImageView imageView;
    public final ImageButton leftButton;
    public final RecyclerView recyclerView;
    public final RecyclerView rootView;
    public final ImageButton rightButton;
    public final ImageButton clearButton;
    public final MotionLayout motionLayout;
    public final TextView textView;

    /**
     * Arguments are assigned by position; four of them are ImageButtons, so swapping left, right,
     * action or clear compiles but wires up the wrong buttons.
     */
    public MotionLayoutBinding(RecyclerView rootView, RecyclerView recyclerView, ImageButton leftButton, ImageButton rightButton, ImageButton actionButton, EditText editText, MotionLayout motionLayout, ImageView imageView, ImageButton clearButton, TextView textView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.actionButton = actionButton;
        this.editText = editText;
        this.motionLayout = motionLayout;
        this.imageView = imageView;
        this.clearButton = clearButton;
        this.textView = textView;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }
}
