/*
 * Base view for one row of a choice list. Each subclass builds its content in initView and reports
 * its row type. The adapter attaches a selection listener through which taps are approved or
 * refused.
 */
package com.brilario.tsui.views.choicelist;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class TSChoiceRow extends FrameLayout implements ITSChoiceRowInterface {
    private OnTSChoiceSelectedListener mListener = null;

    public enum TSChoiceRowType {
        /**
         * Each code is the hashCode of the matching row view class and serves as the RecyclerView
         * view type for that row.
         */
        WHITE_TITLE(TSChoiceRowWhiteSubTitleView.class.hashCode()),
        GREY_TITLE(TSChoiceRowGreySubTitleView.class.hashCode()),
        WHITE_SELECT_VIEW(TSChoiceRowWhiteSelectView.class.hashCode()),
        GREY_SELECT_VIEW(TSChoiceRowGreySelectView.class.hashCode());

        private final int mValue;
        TSChoiceRowType(int type) {
            mValue = type;
        }
        int getValue() {
            return mValue;
        }
    }

    /**
     * Returning false from either method refuses the change the row asked for.
     */
    protected interface OnTSChoiceSelectedListener {
        boolean onSelected();
        boolean onUnselected();
    }

    /**
     * initView runs inside this superclass constructor, before the subclass's field initializers,
     * so any field it sets must have no initializer, or that initializer overwrites the value.
     */
    public TSChoiceRow(Context context) {
        super(context);
        initView();
    }

    public TSChoiceRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TSChoiceRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TSChoiceRow(Context context, AttributeSet attrs, int defStyleAttr,
    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnTSChoiceSelectedListener(@NonNull OnTSChoiceSelectedListener listener) {
        mListener = listener;
    }

    @Nullable
    public OnTSChoiceSelectedListener getOnTSChoiceSelectedListener() {
        return mListener;
    }

    /**
     * Custom view setting in subclass.
     */
    protected abstract void initView();
}
