/*
 * Shows a validation error inside a text field by clearing its text and putting the message in its
 * hint in orange. After 2000 ms it restores the original hint, white text and hint colors and an
 * empty field, then requests focus. It always returns true, so callers can report an error in one
 * statement.
 */
package com.brilario.entry.util;

import android.content.Context;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import com.brilario.R;

import java.lang.ref.WeakReference;

public class LoginEditTextUtils {
    /**
     * Display the error message via the field
     * @return return true to indicate that there is an error
     */
    public static boolean displayErrorMessage(Context context,
                                               final TextView field,
                                               int message) {
        // The field must already have a hint, since that hint is converted with toString() and
        // later restored.
        final String initialMessage = field.getHint().toString();
        String messageToDisplay = context.getString(message);
        field.setText("");
        field.setHint(messageToDisplay);
        field.setHintTextColor(ContextCompat.getColor(context, R.color.TSOrange));

        // Clean up the message
        final WeakReference<Context> weakContext = new WeakReference<Context>(context);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context strongContext = weakContext.get();
                if (strongContext != null) {
                    field.setTextColor(ContextCompat.getColor(strongContext, R.color.White));
                    field.setHintTextColor(ContextCompat.getColor(strongContext, R.color.White));
                    field.setHint(initialMessage);
                    field.setText("");
                    field.requestFocus();
                }
            }
        }, 2000);
        return true;
    }
}
