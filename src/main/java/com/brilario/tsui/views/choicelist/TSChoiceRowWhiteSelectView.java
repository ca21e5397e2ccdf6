/*
 * White select row: all behaviour comes from TSChoiceRowSelectView, and it reports
 * WHITE_SELECT_VIEW, the type for which the interest adapter inflates its register row layout.
 */
package com.brilario.tsui.views.choicelist;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.AttributeSet;

public final class TSChoiceRowWhiteSelectView extends TSChoiceRowSelectView {
    public TSChoiceRowWhiteSelectView(Context context) {
        super(context);
    }

    public TSChoiceRowWhiteSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TSChoiceRowWhiteSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @NonNull
    public TSChoiceRowType getType(){
        return TSChoiceRow.TSChoiceRowType.WHITE_SELECT_VIEW;
    }
}
