package com.brilario.uiutils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.brilario.tsui.views.TSTextView;

/**
 * A class overriding the normal behavior of TextView adding the feature of making sure the text being displayed
 * is not exceeding a maximum number of lines (two by default). It works by initially creating a textview sizing
 * itself on its content, creating an event listener so that upon getting laid out, we can query if the view
 * exceeds the maximum number of lines and if so manually truncate the text and append an ellipsis.
 */
public class CFTitleView extends TSTextView {
    private static final String TAG = "CFTitleView";
    /**
     * The line limit used when no explicit one is given.
     */
    private static int maxLine = 2;

    public CFTitleView(Context aContext, AttributeSet aAttrs) {
        this(aContext, aAttrs, maxLine);
    }

    public CFTitleView(Context aContext, AttributeSet aAttrs, int maxLineDisplayed) {
        super(aContext, aAttrs);
        this.setMaxLines(maxLineDisplayed);
        createEllipsizeManually(maxLineDisplayed);
    }

    /**
     * Manually resizes the text being displayed once it has been laid out (and thus the number of lines displayed
     * is known)
     * @param maxLineDisplayed The max number of lines authorized to be displayed
     */
    private void createEllipsizeManually(final int maxLineDisplayed){
        setEllipsize(TextUtils.TruncateAt.END);
        final CFTitleView view = this;

        ViewTreeObserver vto = this.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = ((TextView) view).getViewTreeObserver();
                // The listener is removed before the text is changed, so the relayout from setText
                // does not run it again. Only the first layout is checked; later text is not
                // truncated.
                obs.removeGlobalOnLayoutListener(this);

                if (((TextView) view).getLineCount() > maxLineDisplayed) {
                    // lineEndIndex is the end offset of line index maxLineDisplayed - 1, counted from
                    // 0. The text keeps lineEndIndex - 3 characters plus "...". For example, 80
                    // becomes 77 + 3 = 80 characters.
                    int lineEndIndex = ((TextView) view).getLayout().getLineEnd(maxLineDisplayed - 1);
                    String text = ((TextView) view).getText().subSequence(0, lineEndIndex-3) + "...";
                    ((TextView) view).setText(text);
                }
            }
        });
    }
}
