/*
 * Maps a profession label to its icon drawable by exact string match. Unknown labels fall back to
 * the surgical icon.
 */
package com.brilario.utils.data.mappers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

import com.brilario.R;

public final class UserUiValuesMapper {

    public static Drawable getDrawableForUserProfession(Context context, String profession) {
        // Switching on a String is case-sensitive and throws NullPointerException if profession is
        // null. Both "None of the above" and any unmatched label resolve to the surgical icon.
        switch (profession) {
            case "Nursing and Allied Health":
                // ContextCompat loads the resource through the given context, so the drawable
                // follows that context's theme.
                return ContextCompat.getDrawable(context, R.drawable.ic_nursing_and_allied);
            case "Medical Professional":
                return ContextCompat.getDrawable(context, R.drawable.ic_medical_professional);
            case "Surgical Professional":
                return ContextCompat.getDrawable(context, R.drawable.ic_surgical_professional);
            case "Dental Professional":
                return ContextCompat.getDrawable(context, R.drawable.ic_dental_professional);
            case "Industry Partner":
                return ContextCompat.getDrawable(context, R.drawable.ic_industry_profressional);
            case "Patient":
                return ContextCompat.getDrawable(context, R.drawable.ic_patient);
            case "None of the above":
                return ContextCompat.getDrawable(context, R.drawable.ic_surgical_professional);
            default:
                return ContextCompat.getDrawable(context, R.drawable.ic_surgical_professional);
        }
    }
}
