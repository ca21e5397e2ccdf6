package com.brilario.uiutils;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;

/**
 * A password field with a button that shows or hides what was typed. The field starts hidden;
 * the button reads "Show" while the password is hidden and "Hide" while it is shown. The layout's
 * android:hint goes to the inner field. {@link #toString()} gives the typed text.
 */
public class ShownEdittext extends LinearLayout {

    private final EditText editText;
    private final TextView showPasswordButton;
    private boolean shown;

    public ShownEdittext(Context context) {
        this(context, null);
    }

    public ShownEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        editText.setHint(a.getText(0));
        a.recycle();
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        showPasswordButton = new TextView(context);
        showPasswordButton.setPadding(16, 0, 16, 0);
        addView(showPasswordButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showPasswordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPasswordShown(!shown);
            }
        });
        setPasswordShown(false);
    }

    private void setPasswordShown(boolean show) {
        shown = show;
        int selection = editText.getSelectionEnd();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (show
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // One line that scrolls would cut a long hint (the error messages shown there) off: it wraps instead.
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(3);
        if (selection >= 0) editText.setSelection(selection);
        showPasswordButton.setText(show ? R.string.passwordHide : R.string.passwordShow);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getShowpasswordButton() {
        return showPasswordButton;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public String toString() {
        return editText.getText().toString();
    }
}
