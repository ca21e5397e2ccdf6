package com.brilario.uiutils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.tsui.typeface.Typefaces;
import com.brilario.tsutils.thread.ThreadChecker;
import com.brilario.utils.broadcastIntents.LocalBroadcastUtil;
import com.brilario.utils.tsLog;

import java.util.ArrayList;

/**
 * Class extension of a {@link Spinner} Android View object that adds two functionalities:
 *  - Allows to hide the first entry of the spinner's drop down list (see {@link #setHideFirstEntry(boolean)}.
 *  - Consistently updates the spinner's entry text size and typeface with internal fields
 */
public class CFSpinner extends Spinner {

    public static final String TAG = "CFSpinner";

    private String mFontName = null;
    private float mTextSize;
    protected boolean hideFirstEntry = false;
    /**
     * Set to true by performClick and cleared only through setDropDownMenuShown. Closing the list
     * does not reset it.
     */
    private boolean mDropDownMenuShown;

    /**
     * Constructor with required parameters
     *
     * @param context a {@link Context} object
     * @param attrs a {@link AttributeSet} for storing the view parameters
     */
    public CFSpinner(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        // styleId is used as the default style, so font_name is read from the view's style when
        // the layout does not set it.
        int styleId = attrs.getStyleAttribute();

        Resources.Theme theme = context.getTheme();
        int typedArray[] = {R.attr.font_name};
        TypedArray font_attrs = theme.obtainStyledAttributes(attrs, typedArray, styleId, 0);

        if (font_attrs != null) {
            // The text size is set only when the attributes were obtained; otherwise it stays 0
            // until setTextSize is called.
            mTextSize = getResources().getDimension(R.dimen.text_medium);

            if (font_attrs.getIndexCount() > 0) {
                try {
                    mFontName = font_attrs.getString(0);
                } catch (IndexOutOfBoundsException e) {
                    tsLog.e(TAG, "font not found");
                }
            }
            // Recycled before the name is post-processed; the array must not be read afterwards.
            font_attrs.recycle();

            if (mFontName != null) {
                // Font names are asset paths. For example, "Foo.ttf" is stored as "fonts/Foo.ttf".
                mFontName = "fonts/" + mFontName;
            }
        }
    }

    /**
     * Sets/removes the "hide first entry" flag on this {@link CFSpinner}. This expresses
     * if when populating a spinner, the first entry of the drop down is to be hidden and
     * thus not displayed at all.
     *
     * @param hideFirstEntry true if the first entry is to be hidden when populating the spinner
     */
    public void setHideFirstEntry (final boolean hideFirstEntry) {
        this.hideFirstEntry = hideFirstEntry;
    }

    /**
     * @return this spinner's current typeface name.
     */
    public String getFontName() {
        return mFontName;
    }

    @Override
    public void getHitRect(@Nullable final Rect r) {
        super.getHitRect(r);
        if(r != null) {
            // The tappable area extends 10px above and below the view. For example, a 0..40 rect
            // becomes -10..50.
            r.top -= 10;
            r.bottom += 10;
        }
    }

    /**
     * Fills the Spinner with all of the ArrayList's items
     *
     * @param list The data to insert into the spinner
     */
    public void populateSpinner(@NonNull final ArrayList<String> list) {
        // The rebuild is skipped when the adapter's size matches and every item is equal.
        // Lists of 0 or 1 items always rebuild.
        if (list.size() > 1 && getAdapter() != null
                && getAdapter().getCount() == list.size()
                && adapterMatches(list)) {
            return;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, list) {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Each drop-down row build broadcasts a hide-keyboard request, so opening the list
                // closes the soft keyboard.
                LocalBroadcastUtil.sendHideKeyboardIntent();
                View v;
                // The hidden first row is a zero-height GONE TextView, so it still accepts the
                // typeface and size calls below.
                if (position == 0 && hideFirstEntry) {
                    //pretending not to exist
                    final TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    v = tv;
                } else {
                    // null convertView keeps a recycled hidden row from being reused for a visible
                    // entry.
                    v = super.getDropDownView(position, null, parent);
                }
                ((TextView) v).setTypeface(Typefaces.get(getContext(), getFontName()));
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
                return v;
            }

            @Override
            @NonNull
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(Typefaces.get(getContext(), getFontName()));
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
                return v;
            }
        };

        // The closed view and the drop-down rows share the same layout.
        adapter.setDropDownViewResource(R.layout.spinner_item);
        this.setAdapter(adapter);

        // Sent after every rebuild as well, so the keyboard is closed whenever the list changes.
        LocalBroadcastUtil.sendHideKeyboardIntent();
    }

    private boolean adapterMatches(@NonNull final ArrayList<String> list) {
        for (int i = 0; i < list.size(); i++) {
            final Object item = getAdapter().getItem(i);
            if (item == null ? list.get(i) != null : !item.equals(list.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setSelection(final int position) {
        // With no adapter, the stack is logged and the selection is left unchanged.
        if(getAdapter() == null) {
            tsLog.e(TAG, "adapter is null");
            Thread.dumpStack();
            return;
        }
        else if(position >= 0 && position < getAdapter().getCount()) {
            super.setSelection(position);
            tsLog.i(TAG, "Setting selection to " + position);
        }  else {
            // logs the stack so as to catch the source of the problem
            tsLog.e(TAG, "selecting an illegal position on the spinner. Position " + position + ", size " + getAdapter().getCount());
            Thread.dumpStack();
        }
    }

    /**
     * Returns the current text size on this handler
     * @return the current spinner's text size, in pixels (float)
     */
    public float getTextSize() {
        return mTextSize;
    }

    /**
     * Sets the current text size on this spinner
     * @param mTextSize the current spinner's text size, in pixels (float)
     */
    public void setTextSize(float mTextSize) {
        this.mTextSize = mTextSize;
    }

    @Override
    public boolean performClick() {
        // The flag is set before super so anything reacting to the click already sees it as true.
        mDropDownMenuShown = true;
        return super.performClick();
    }

    /**
     * Returns a flag describing if the spinner's drop down menu is showing to the user. This is set up
     * when the view is clicked (and thus the view's performed a click event) and never set up
     * to false unless
     * {@link #setDropDownMenuShown(boolean)} is called explicitely.
     * @return a flag that is true if the spinner dropdown is showing, false otherwise.
     */
    public boolean isDropDownMenuShown() {
        // The flag may only be read and written on the main thread.
        ThreadChecker.checkOnMainThread();
        return mDropDownMenuShown;
    }

    /**
     * Parameter setter for the dropDownMenuShown flag
     * @see #isDropDownMenuShown()
     *
     * @param isShown the new value to set up for the flag
     */
    public void setDropDownMenuShown(final boolean isShown) {
        ThreadChecker.checkOnMainThread();
        mDropDownMenuShown = isShown;
    }


}
