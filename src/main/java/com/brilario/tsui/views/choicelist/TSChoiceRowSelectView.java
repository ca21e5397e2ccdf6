/*
 * Base for rows the user can check. A tap on the row asks the selection listener and, if approved,
 * checks the row and shows its close button; a tap on the close button asks the listener to
 * uncheck and, if approved, clears the check and hides the button. Checked state is kept in the
 * row and exposed to drawables as state_checked, so backgrounds can follow it. setData sets both
 * the state and the button from the item without asking the listener.
 */
package com.brilario.tsui.views.choicelist;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Checkable;

import com.brilario.R;
import com.brilario.tsui.controls.TSCloseButton;
import com.brilario.tsui.views.TSTextView;

import java.lang.ref.WeakReference;

public abstract class TSChoiceRowSelectView extends TSChoiceRow implements Checkable {
    private final String LOG_TAG = TSChoiceRowSelectView.class.getSimpleName();
    /**
     * Merged into the drawable state while checked.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    protected TSTextView mTextView;
    private TSCloseButton mCloseButton;
    /**
     * Assigned after initView has run, so each new row starts unchecked.
     */
    private boolean mChecked = false;

    public TSChoiceRowSelectView(Context context) {
        super(context);
    }

    public TSChoiceRowSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TSChoiceRowSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        inflate(getContext(), R.layout.ts_choice_row_select_view, this);
        mTextView   = (TSTextView) findViewById(R.id.tsTextView);
        mCloseButton = (TSCloseButton) findViewById(R.id.tsCloseButton);
        // Hidden until the row is checked; INVISIBLE keeps its space in the layout.
        mCloseButton.setVisibility(INVISIBLE);
        final WeakReference<TSChoiceRowSelectView> weakThis = new WeakReference<>(this);
        mCloseButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Log.i(LOG_TAG, "onClick: TSCloseButton");
                TSChoiceRowSelectView strongThis = weakThis.get();
                if(strongThis != null) {
                    boolean isClickable = true;
                    final OnTSChoiceSelectedListener listener = strongThis.getOnTSChoiceSelectedListener();
                    if (listener != null) {
                        isClickable = listener.onUnselected();
                    }

                    // With no listener, isClickable stays true and the uncheck proceeds.
                    if (isClickable) {
                        strongThis.setChecked(false);
                        strongThis.mCloseButton.setVisibility(INVISIBLE);
                    }
                }
            }
        });

        setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Log.i(LOG_TAG, "onClick: TSChoiceRowSelectView");
                TSChoiceRowSelectView strongThis = weakThis.get();
                if(strongThis != null) {
                    //if the choice row has been checked, it won't check again
                    if (!strongThis.mChecked) {
                        boolean isClickable = true;
                        final OnTSChoiceSelectedListener listener = strongThis.getOnTSChoiceSelectedListener();
                        if (listener != null) {
                            isClickable = listener.onSelected();
                        }

                        // A refused check, such as one over the adapter's limit, leaves the row
                        // and button unchanged.
                        if (isClickable) {
                            strongThis.setChecked(true);
                            strongThis.mCloseButton.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setTheme(int colorId) {
        final int color = ContextCompat.getColor(getContext(), colorId);
        mTextView.setTextColor(color);
        mCloseButton.setTextColor(color);
    }
    @Override
    public void setData(@NonNull TSChoiceData data) {
        mTextView.setText(data.getTitle());
        // Binding sets state directly, without asking the listener.
        mCloseButton.setVisibility(data.isChecked()? VISIBLE:INVISIBLE);
        this.setChecked(data.isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        // Redraws only when the state actually changes.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Unlike a tap, toggle changes neither the close button nor the listener's records.
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for state_checked before merging it in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public String getText() {
        return mTextView.getText().toString();
    }
}
