/*
 * An edit text that drops its focus when the back key reaches it before the input method. It then
 * passes the event to normal key dispatch and returns that result in place of the default pre-IME
 * handling.
 */
package com.brilario.procedure.miniOnboarding.hospital.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class MiniOnboardingHospitalEditText extends AppCompatEditText {
    public MiniOnboardingHospitalEditText(Context context) {
        super(context);
    }

    public MiniOnboardingHospitalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniOnboardingHospitalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.clearFocus();
        }
        return super.dispatchKeyEvent(event);
    }
}
