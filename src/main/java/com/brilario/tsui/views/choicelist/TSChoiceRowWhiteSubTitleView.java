/*
 * Shows a choice row whose title goes into an annotated text control and whose tag goes into a
 * separately inflated tip label that becomes that control's annotation. setData uses the control
 * that initView looks up, so initView must have run first.
 */
package com.brilario.tsui.views.choicelist;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.tsui.controls.TSAnnotatedText;
import com.brilario.tsui.views.TSTextView;

/**
 * TSChoiceRow row with an annotated sub-title, typed as TSChoiceRowType.WHITE_TITLE
 */
public class TSChoiceRowWhiteSubTitleView extends TSChoiceRow {

  private TSAnnotatedText mAnnotatedTextView;


  public TSChoiceRowWhiteSubTitleView(Context context) {
    super(context);
  }

  public TSChoiceRowWhiteSubTitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TSChoiceRowWhiteSubTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void initView() {
    inflate(getContext(), R.layout.ts_choice_row_title_view, this);
    mAnnotatedTextView = (TSAnnotatedText) findViewById(R.id.tsAnnotatedTextView);
  }

  @Override
  public void setData(@NonNull final TSChoiceData tsChoiceData) {
    mAnnotatedTextView.setTitle(tsChoiceData.getTitle());
    // The label is inflated again on every setData call. The parent is passed only for layout
    // parameters, with attach set to false, so the label joins the row only through setAnnotation.
    final TSTextView annotatedTipsText = (TSTextView) LayoutInflater.from(getContext()).inflate(
        R.layout.annotated_tips_text, (ViewGroup) getParent(), false);
    annotatedTipsText.setText(tsChoiceData.getTag());
    mAnnotatedTextView.setAnnotation(annotatedTipsText);
  }

  @Override
  public void setTheme(int theme) {
    // Nothing to do
  }

  @Override
  public @NonNull
  TSChoiceRowType getType() {
    return TSChoiceRowType.WHITE_TITLE;
  }

}
