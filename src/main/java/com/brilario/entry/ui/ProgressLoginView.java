/*
 * A custom view for a multi-page flow. It draws a right-pointing arrow glyph as the next button at
 * the right edge, a row of page dots in the middle, and the same glyph mirrored as the previous
 * button at the left edge. init sets up the paints, the two ButtonInfo records and the dot-range
 * fields from totalPages. onMeasure sizes the view from the glyph bounds and stores each button's
 * hit rectangle and text baseline, and onDraw paints from those fields. onTouch hit-tests the
 * stored rectangles and runs a button's click Runnable on release, while setCurrentPage and
 * setHighlightNext change state and request a redraw.
 */
package com.brilario.entry.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brilario.R;
import com.brilario.utils.Utils;

public class ProgressLoginView extends View implements View.OnTouchListener {
    /**
     * Button ids double as indexes into the buttons array, so they must match the order in which
     * init builds that array.
     */
    private static final int prevButtonId = 0;
    private static final int nextButtonId = 1;
    /**
     * Default click action for both buttons, so onTouch can run a button's Runnable before any
     * listener has been set.
     */
    private static final Runnable EMPTY_RUNNABLE = new Runnable() {
        @Override
        public void run() {

        }
    };
    /**
     * 1-based page; 0 hides the dots and the previous button in onDraw.
     */
    private int currentPage = 2;
    private int totalPages = 5;
    /**
     * start..end are dot offsets from the center, pivot is half of totalPages, and isEven is 1 for
     * an even page count and 0 for an odd one; all are computed once in init from totalPages.
     */
    private int start, end;
    private int pivot;
    private int isEven;

    private int centerY, centerX;
    private int textSize, indicatorPadding;
    private int alignX, alignY;
    /**
     * Random shade from 1 to 255, used only for the edit-mode rectangles.
     */
    private int rand;

    private ButtonInfo[] buttons;

    /**
     * Scratch rectangle reused in onMeasure; ButtonInfo.setRect copies it, so later offsets don't
     * move a button that is already positioned.
     */
    private Rect buttonRect;

    private String buttonStr = "\u2192";

    private Paint paint;

    public ProgressLoginView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(this);
        init(context);
    }

    public ProgressLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(this);
        init(context);
    }

    public ProgressLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(this);
        init(context);
    }

    private void init(Context context) {
        textSize = 40;
        indicatorPadding = textSize / 2;
        alignY = 0;
        alignX = 0;
        centerY = 0;
        centerX = 0;

        buttonRect = new Rect();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint.setColor(Color.WHITE);
        // textSize is converted from dp for the glyph, but onDraw uses it as raw pixels for dot
        // spacing and radii.
        buttonPaint.setTextSize(Utils.convertDpToPixel(textSize, context));
        buttonPaint.setTextAlign(Paint.Align.LEFT);
        buttonPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/TSDingsv1.1-Regular.otf"));
        // Each button gets its own copy of the paint, so setStatus can recolor one without
        // touching the other.
        ButtonInfo prevButton = new ButtonInfo(context, prevButtonId, new Paint(buttonPaint));
        ButtonInfo nextButton = new ButtonInfo(context, nextButtonId, new Paint(buttonPaint));
        buttons = new ButtonInfo[] {prevButton, nextButton};

        // The layout-editor preview shows page 4 of 5 with the previous button pressed.
        if (isInEditMode()) {
            totalPages = 5;
            setCurrentPage(4);

            prevButton.setStatus(ButtonInfo.ButtonStatus.pressed);
        }

        rand = (int) ((Math.random() * 255) + 1);
        // totalPages 5 gives pivot 2, dots -2..2 and isEven 0. totalPages 4 gives pivot 2, dots
        // -2..1 and isEven 1, and the half-slot shift in onDraw turns those into -1.5..1.5 so the
        // row stays centered. These values are not recomputed later.
        isEven = (totalPages % 2 != 0)? 0:1;
        pivot = totalPages / 2;
        start = -pivot;
        end = (totalPages % 2 == 0)? pivot - 1 : pivot;
    }

    /**
     * Routes both arrows to the listener, which onTouch calls on release over the matching button.
     */
    public void setProgressButtonsListener(final IProgressButtonsListener listener) {
        setNextButtonOnClickEvent(new Runnable() {
            @Override
            public void run() {
                listener.onNextClick();
            }
        });
        setPrevButtonOnClickEvent(new Runnable() {
            @Override
            public void run() {
                listener.onBackClick();
            }
        });
    }

    /**
     * Current button must not be null
     */
    public void setNextButtonOnClickEvent(Runnable onClickRunnable) {
        buttons[nextButtonId].setClickEvent(onClickRunnable);
    }

    public void setPrevButtonOnClickEvent(Runnable onClickRunnable) {
        buttons[prevButtonId].setClickEvent(onClickRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width, height;
        int measureWidthMod = MeasureSpec.getMode(widthMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Measures the arrow glyph; both buttons draw the same string with copies of the same
        // paint, so they share this size.
        buttons[prevButtonId].getPaint().getTextBounds(buttonStr, 0, buttonStr.length(), buttonRect);

        // With no constraint the view takes the glyph's own size; AT_MOST takes the larger of
        // glyph and limit for the width but the smaller for the height.
        switch (measureWidthMod) {
            case MeasureSpec.AT_MOST:
                width = Math.max(buttonRect.width(), measureWidth);
                break;
            case MeasureSpec.EXACTLY:
                width = measureWidth;
                break;
            default:
                width = buttonRect.width();
        }

        switch (measureHeightMode) {
            case MeasureSpec.AT_MOST:
                height = Math.min(buttonRect.height(), measureHeight);
                break;
            case MeasureSpec.EXACTLY:
                height = measureHeight;
                break;
            default:
                height = buttonRect.height();
        }

        centerX = width / 2;
        centerY = height / 2;

        // Baseline for drawText: alignX puts the glyph's right edge on the view's right edge, and
        // alignY centers the glyph vertically. Both use the raw text bounds, so they must run
        // before offsetTo changes buttonRect. Example: width 300, bounds left 2 and width 40 give
        // alignX 258.
        alignX = width - buttonRect.width() - buttonRect.left;
        alignY = height / 2 + buttonRect.height() / 2 - buttonRect.bottom;

        // The previous button's hit area sits at the left edge, where the mirrored glyph lands
        // after the canvas flip in onDraw.
        buttonRect.offsetTo(0, centerY - buttonRect.height() / 2);
        buttons[prevButtonId].setRect(buttonRect);
        buttonRect.offsetTo(width - buttonRect.width(), centerY - buttonRect.height() / 2);
        buttons[nextButtonId].setRect(buttonRect);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Layout-editor only: fills each hit rectangle with a red, green or blue shade so the
        // touch areas are visible.
        if (isInEditMode()) {
            int pos = 0;
            for (ButtonInfo buttonInfo : buttons) {
                int color;
                if (pos % 3 == 0) {
                    color = Color.rgb(rand, 0, 0);
                } else if (pos % 3 == 1) {
                    color = Color.rgb(0, rand, 0);
                } else {
                    color = Color.rgb(0, 0, rand);
                }

                paint.setColor(color);
                canvas.drawRect(buttonInfo.getRect(), paint);
                ++pos;
            }
        }

        // Draw  next button
        canvas.drawText(buttonStr, alignX, alignY, buttons[nextButtonId].getPaint());

        // Page 0 hides both the dots and the previous button; the next button is always drawn.
        if (currentPage != 0) {
            int dist = textSize + indicatorPadding;
            int size, color;
            // Draw page indicator
            int currentIndex = currentPage - pivot - 1;

            // With totalPages 5 and currentPage 3, currentIndex is 0, so the center dot is the
            // large filled blue one. Dots to its left are small filled white, and dots to its
            // right are small outlined white, spaced dist = 60 apart.
            for (int i = start; i <= end; ++i) {
                if (i == currentIndex) {
                    // The current dot's radius is textSize / 2.5 (16 for textSize 40); the others
                    // use textSize / 4 (10).
                    size = (int) (textSize / 2.5f);
                    // color holds a resource id here, which is resolved to an ARGB value below.
                    color = R.color.TSBlue;
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    size = textSize / 4;
                    color = R.color.White;
                    paint.setStrokeWidth(Utils.convertDpToPixel(1.0f, getContext()));
                    paint.setStyle((i> currentIndex)? Paint.Style.STROKE:Paint.Style.FILL);
                }

                paint.setColor(ContextCompat.getColor(getContext(), color));
                // Slot i sits at centerX + dist * (i + isEven / 2): for an odd count slot 0 is
                // exactly central, and for an even count every slot shifts right by half a step.
                canvas.drawCircle(centerX + dist * (i + isEven / 2.0f), centerY, size, paint);
            }

            // Flip canvas to draw left button
            canvas.scale(-1, 1, getMeasuredWidth() / 2 , getMeasuredHeight() / 2);

            // Draw previous button
            if (currentPage > 1) {
                // Drawn at the same coordinates as the next button; the mirrored canvas places it
                // at the left edge, pointing left.
                canvas.drawText(buttonStr, alignX, alignY, buttons[prevButtonId].getPaint());
            }
        }
    }

    /**
     * Set next button state, if it's highlight then white otherwise grey.
     */
    public void setHighlightNext(boolean isHighlight) {
        // onTouch skips a disabled next button, so its click Runnable doesn't run until the button
        // is enabled again.
        buttons[nextButtonId].setStatus(isHighlight? ButtonInfo.ButtonStatus.enable : ButtonInfo.ButtonStatus.disable);
        invalidate();
    }

    /**
     * Set current page, starting from 1; 0 hides the page indicator and previous button.
     */
    public void setCurrentPage(int currentP) {
        // Only the highlighted dot and the previous button's visibility change; the dot range
        // stays as init set it from totalPages.
        currentPage = currentP;
        invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            // Marks each enabled button under the finger as pressed, so it redraws grey until
            // release or cancel.
            case MotionEvent.ACTION_DOWN:
                for (ButtonInfo buttonInfo : buttons) {
                    if (buttonInfo.getStatus() == ButtonInfo.ButtonStatus.disable) continue;

                    if (buttonInfo.getRect().contains(x, y)) {
                        buttonInfo.setStatus(ButtonInfo.ButtonStatus.pressed);
                        invalidate();
                    }

                }
                // Always consume the down event so the up event is delivered
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
                for (ButtonInfo buttonInfo : buttons) {
                    if (buttonInfo.getStatus() == ButtonInfo.ButtonStatus.disable) continue;

                    // The previous button only fires when currentPage is above 1, which is when
                    // onDraw shows it.
                    if (buttonInfo.getRect().contains(x, y)
                            && (buttonInfo.getId() != prevButtonId || currentPage > 1)) {
                        buttonInfo.getClickEvent().run();
                    }

                    // Pressed state is reset on every release, whether or not the finger ended
                    // over the button.
                    if (buttonInfo.getStatus() == ButtonInfo.ButtonStatus.pressed) {
                        buttonInfo.setStatus(ButtonInfo.ButtonStatus.enable);
                    }
                    invalidate();
                }
                break;
            // A cancelled gesture clears the pressed state without running any click.
            case MotionEvent.ACTION_CANCEL:
                for (ButtonInfo buttonInfo : buttons) {
                    if (buttonInfo.getStatus() == ButtonInfo.ButtonStatus.pressed) {
                        buttonInfo.setStatus(ButtonInfo.ButtonStatus.enable);
                    }
                }
                invalidate();
                break;
        }

        return handled;
    }

    /**
     * Returns the shared scratch rectangle, which after onMeasure holds the next button's
     * position.
     */
    public Rect getButtonRect() {
        return buttonRect;
    }

    /**
     * Per-button hit rectangle, paint, status and click action; a status change recolors the
     * button's own paint.
     */
    private static class ButtonInfo {
        enum  ButtonStatus {
            pressed,
            focus,
            enable,
            disable
        }

        private Context context;
        private int id;
        private Paint paint;
        private ButtonStatus status;
        private Rect rect;
        private Runnable clickEvent;

        /**
         * A null paint is replaced by a fresh anti-aliased one, and the click action starts as
         * EMPTY_RUNNABLE.
         */
        private ButtonInfo(@NonNull Context context, int id, Paint paint) {
            this.context = context;
            this.id = id;
            this.paint = (paint == null)? new Paint(Paint.ANTI_ALIAS_FLAG) : paint;
            this.status = ButtonStatus.enable;
            this.rect = new Rect();
            this.clickEvent = EMPTY_RUNNABLE;
        }

        public int getId() {
            return id;
        }

        public Paint getPaint() {
            return paint;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        public Rect getRect() {
            return rect;
        }

        /**
         * Copies the coordinates rather than keeping the caller's Rect.
         */
        public void setRect(Rect rect) {
            this.rect.set(rect);
        }

        public void setRect(int left, int top, int right, int bottom) {
            this.rect.set(left, top, right, bottom);
        }

        public ButtonStatus getStatus() {
            return status;
        }

        /**
         * Only enable shows white; pressed, focus and disable all use the mid grey.
         */
        public void setStatus(ButtonStatus status) {
            this.status = status;
            switch(status) {
                case pressed:
                    paint.setColor(ContextCompat.getColor(context, R.color.TSMidGrey));
                    break;
                case focus:
                    paint.setColor(ContextCompat.getColor(context, R.color.TSMidGrey));
                    break;
                case enable:
                    paint.setColor(ContextCompat.getColor(context, R.color.White));
                    break;
                case disable:
                    paint.setColor(ContextCompat.getColor(context, R.color.TSMidGrey));
                    break;
            }
        }

        @NonNull
        public Runnable getClickEvent() {
            return clickEvent;
        }

        /**
         * Stored as given; onTouch runs it without a null check, so callers pass a non-null
         * Runnable.
         */
        public void setClickEvent(Runnable clickEvent) {
            this.clickEvent = clickEvent;
        }
    }

    /**
     * Callback pair for the two arrows, wired up by setProgressButtonsListener.
     */
    public interface IProgressButtonsListener {
        void onBackClick();

        void onNextClick();
    }
}
