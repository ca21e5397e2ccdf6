/*
 * Holds one choice-list entry: a fixed title, an optional tag, a row type, a priority and a
 * checked flag. setTag and setPriority return this, so they can be chained after the constructor.
 * Ordering and equality look at the title alone, while the list adapter sorts by priority first
 * and uses this title order for its checked set.
 */
package com.brilario.tsui.views.choicelist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Comparator;

public final class TSChoiceData implements Comparable, Comparator {
    /**
     * Priority an item keeps until setPriority is called.
     */
    public static final Priority DEFAULT_PRIORITY = Priority.LOW_PRIORITY;
    private final String mTitle;
    private String mTag;
    private TSChoiceRow.TSChoiceRowType mType;
    private Priority mPriority = DEFAULT_PRIORITY;
    private boolean mIsChecked = false;

    public TSChoiceData(@NonNull final String title,
                        @NonNull final TSChoiceRow.TSChoiceRowType type) {
        mTitle = title;
        mTag = null;
        mType = type;
    }

    @NonNull
    public String getTitle(){
        return mTitle;
    }

    @Nullable
    public String getTag() {
        return mTag;
    }

    public TSChoiceData setTag(@NonNull final String tag) {
        mTag = tag;
        return this;
    }

    @NonNull
    public TSChoiceRow.TSChoiceRowType getType(){
        return mType;
    }

    public void setType(@NonNull final TSChoiceRow.TSChoiceRowType type) {
        mType = type;
    }

    /**
     * Returns 2, 1 or 0 for high, medium or low; the adapter puts larger values first.
     */
    public int getPriorityIntValue() {
        return mPriority.getValue();
    }

    @NonNull
    public TSChoiceData setPriority(@NonNull final Priority priority) {
        mPriority = priority;
        return this;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean checked) {
        mIsChecked = checked;
    }

    @Override
    public int compareTo(@NonNull Object anotherObject) {
        if(!(anotherObject instanceof TSChoiceData)) {
            return -1;
        } else {
            return mTitle.compareTo(((TSChoiceData)anotherObject).getTitle());
        }
    }

    @Override
    public int compare(Object lhs, Object rhs){
        if(lhs instanceof TSChoiceData && rhs instanceof TSChoiceData) {
            return ((TSChoiceData) lhs).getTitle().compareTo(((TSChoiceData) rhs).getTitle());
        }
        return -1;
    }

    @Override
    public boolean equals(Object anotherObject){
        if(!(anotherObject instanceof TSChoiceData)) {
            return false;
        } else {
            return this.getTitle().equals(((TSChoiceData)anotherObject).getTitle());
        }
    }

    public enum Priority {
        HIGH_PRIORITY(2),
        MEDIUM_PRIORITY(1),
        LOW_PRIORITY(0);

        private final int mValue;
        Priority(int value) {
            mValue = value;
        }
        public int getValue() {
            return mValue;
        }
    }
}
