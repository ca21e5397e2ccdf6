/*
 * Grey title row: shows an item's title with its tag attached as an annotation, and ignores theme
 * colour.
 */
package com.brilario.tsui.views.choicelist;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.tsui.controls.TSAnnotatedText;
import com.brilario.tsui.views.TSTextView;

public class TSChoiceRowGreySubTitleView extends TSChoiceRow {
    private TSAnnotatedText mAnnotatedTextView;

    public TSChoiceRowGreySubTitleView(Context context) {
        super(context);
    }

    public TSChoiceRowGreySubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TSChoiceRowGreySubTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Inflates the row content into this view, then colours the title mid grey and passes mid
        // grey and blue as the tooltip colours.
        inflate(getContext(), R.layout.ts_choice_row_title_view, this);
        mAnnotatedTextView = (TSAnnotatedText) findViewById(R.id.tsAnnotatedTextView);
        final int midGreyColor = ContextCompat.getColor(getContext(), R.color.TSMidGrey);
        mAnnotatedTextView.getTitleTextView().setTextColor(midGreyColor);
        mAnnotatedTextView.setTooltTipColors(midGreyColor, ContextCompat.getColor(getContext(), R.color.TSBlue));
    }

    @Override
    public void setData(@NonNull TSChoiceData data) {
        mAnnotatedTextView.setTitle(data.getTitle());
        // A new tip view is inflated on each bind and left unattached, taking layout parameters
        // from the row's parent; the tag is null if none was set.
        final TSTextView annotatedTipsText = (TSTextView) LayoutInflater.from(getContext()).inflate(R.layout.annotated_tips_text, (ViewGroup) getParent(), false);
        annotatedTipsText.setText(data.getTag());
        mAnnotatedTextView.setAnnotation(annotatedTipsText);
    }

    @Override
    public void setTheme(int colorId) {
        // Title rows ignore the theme colour
    }

    @Override
    @NonNull
    public TSChoiceRowType getType(){
        // GREY_TITLE's code is this class's hashCode.
        return TSChoiceRow.TSChoiceRowType.GREY_TITLE;
    }
}
