/*
 * Grey-themed select row whose text turns white when checked and mid grey when not.
 */
package com.brilario.tsui.views.choicelist;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import com.brilario.R;

public final class TSChoiceRowGreySelectView extends TSChoiceRowSelectView {
    public TSChoiceRowGreySelectView(Context context) {
        super(context);
    }

    public TSChoiceRowGreySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TSChoiceRowGreySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @NonNull
    public TSChoiceRowType getType(){
        return TSChoiceRow.TSChoiceRowType.GREY_SELECT_VIEW;
    }

    @Override
    public void setChecked(boolean checked) {
        // The base call changes the checked state first, so the colour below matches the new
        // state.
        super.setChecked(checked);
        updateTextViewColor();
    }

    @Override
    public void setTheme(int colorId) {
        // Applying the theme first and the state colour after leaves the text colour set by
        // checked state, while the close button keeps the theme colour.
        super.setTheme(colorId);
        updateTextViewColor();
    }

    private void updateTextViewColor() {
        if(isChecked()){
            mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.White));
        }else{
            mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.TSMidGrey));
        }
    }

}
