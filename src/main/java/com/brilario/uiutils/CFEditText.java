/*
 * An EditText with a font_name typeface, a 10 px taller hit area and a way to show a coloured
 * message in place of its text for a set time. showTempMessage queues a high-priority task that
 * snapshots the current text, colour and input filters. On its INITIAL UI callback the task
 * disables the field and shows the message. On COMPLETED it puts everything back and notifies the
 * optional TempMessageListener. While the message shows, setTextColor calls are ignored so the
 * message colour stays.
 */
package com.brilario.uiutils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.brilario.R;
import com.brilario.tsui.typeface.Typefaces;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.HighPriorityTask;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.TaskState;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;

public class CFEditText extends EditText {
    public final static String TAG = "CFEditText";

    /**
     * Set and cleared only by the task's UI callbacks. While it is true, showTempMessage returns
     * early and both text-colour setters do nothing.
     */
    private boolean isShowingTempMessage = false;

    private TempMessageListener listener;


    public CFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int st = attrs.getStyleAttribute();
        String fontname = null;
        if (st == 0) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attrs.getAttributeName(i) != null && attrs.getAttributeName(i).equals("id")) {
                    Log.w(TAG, "No Style set for CFEdit " + Integer.toHexString(Integer.parseInt(attrs.getAttributeValue(i).substring(1))));
                }
            }
        }

        Resources.Theme theme = context.getTheme();
        int[] ft = new int[] {R.attr.font_name};
        TypedArray font_attrs = theme.obtainStyledAttributes(attrs, ft, st, 0);

        // The typeface changes only when the theme yields a font_name. Recycling is kept outside
        // this check so an empty but non-null array is still released.
        if ((font_attrs != null) && (font_attrs.getIndexCount() > 0)) {
            if (font_attrs.getIndexCount() > 0) try {
                fontname = font_attrs.getString(0);
            } catch (IndexOutOfBoundsException e) {
                tsLog.e(TAG, "font not found");
            }
            if (fontname != null) setTypeface(Typefaces.get(context, "fonts/" + fontname));
        }
        if (font_attrs != null) font_attrs.recycle();
    }

    /**
     * Tests the raw point against the child's hit rect; the point is not transformed into the
     * child's coordinates first.
     */
    protected boolean isTransformedTouchPointInView(float x, float y, View child, PointF outLocalPoint) {
        tsLog.d(TAG, "isTranformedTouchPointInView()");
        Rect frame = new Rect();
        child.getHitRect(frame);
        return frame.contains((int) x, (int) y);
    }

    @Override
    public void getHitRect(Rect r) {
        super.getHitRect(r);
        tsLog.i(TAG, "getHitRect called");
        if (r != null) {
            r.top -= 10;
            r.bottom += 10;
        }
    }

    public void setTempMessageListener(TempMessageListener listener) {
        this.listener = listener;
    }

    public boolean isShowingTempMessage() {
        return this.isShowingTempMessage;
    }

    public void setIsShowingTempMessage(boolean isShowingTempMessage) {
        this.isShowingTempMessage = isShowingTempMessage;
    }

    public void showTempMessage(String message, int resColorId, int millisInFuture) {
        // Returns early once a message has started showing; calls made before the task's INITIAL
        // callback runs still queue a task each.
        if (isShowingTempMessage) return;
        int color = ContextCompat.getColor(getContext(), resColorId);
        // The colour resource is resolved here, so the task only carries the int colour value.
        BackgroundTaskManager.getInstance()
                .addTask(new showTempMessageBackgronudTask(this, color, message, millisInFuture, this.listener));
    }

    @Override
    public void setTextColor(int color) {
        if (!isShowingTempMessage) super.setTextColor(color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        if (!isShowingTempMessage) super.setTextColor(colors);
    }

    private class showTempMessageBackgronudTask extends HighPriorityTask implements PriorityTask.PriorityTaskListener {

        private WeakReference<CFEditText> ref;
        private int textColor;
        private String message;
        private InputFilter[] originalFilters;
        private String originalMessage;
        private int originalTextColor;
        private TempMessageListener listener;

        showTempMessageBackgronudTask(CFEditText v, int color, String message, int millisInFuture, TempMessageListener listener) {
            super(millisInFuture);
            setPriorityTaskListener(this);
            this.textColor = color;
            this.message = message;
            // The view is held weakly, so if it has been collected before a callback, that
            // callback does nothing.
            this.ref = new WeakReference<>(v);
            // The snapshot is taken when the task is built, so anything typed between this call
            // and the message appearing is not restored.
            this.originalFilters = v.getFilters();
            this.originalMessage = v.getText().toString();
            this.originalTextColor = v.getCurrentTextColor();
            this.listener = listener;
        }

        @Override public Object handleProcessInBackgroundThread(TaskState state, Object response) {
            // No background work is needed; every effect happens in the UI-thread callbacks.
            return null;
        }

        @Override public void handleProcessInUiThread(TaskState state) {
            if (state == TaskState.INITIAL) {
                CFEditText text = ref.get();
                if (text != null) {
                    // The colour is set before the flag becomes true; in the other order the
                    // overridden setTextColor would ignore it.
                    text.setTextColor(this.textColor);
                    text.setIsShowingTempMessage(true);
                    // Clearing the filters lets a message be set that a length or character filter
                    // would otherwise reject.
                    text.setFilters(new InputFilter[] {});
                    text.setText(this.message);
                    text.setEnabled(false);
                    if (listener != null) listener.isTempMessageStart();
                }
            } else if (state == TaskState.COMPLETED) {
                CFEditText text = ref.get();
                if (text != null) {
                    text.setText(this.originalMessage);
                    // The flag is cleared before restoring the colour because setTextColor is
                    // ignored while it is true.
                    text.setIsShowingTempMessage(false);
                    text.setTextColor(this.originalTextColor);
                    text.setEnabled(true);
                    text.setFilters(this.originalFilters);
                    if (listener != null) listener.isTempMessageFinish();
                }
            }
        }

        /**
         * Returns 0 for every other task, so comparison never ranks this task above or below
         * another.
         */
        @Override public int compareTo(Object another) {
            return 0;
        }
    }

    /**
     * Both callbacks fire on the UI thread. The listener is captured when a task is created, so
     * changing it later affects only later messages.
     */
    public interface TempMessageListener {
        void isTempMessageFinish();

        void isTempMessageStart();
    }
}
