/*
 * Compound control showing a styled title, a tooltip glyph and a collapsible annotation area.
 * initLayout inflates the layout and applies the title color, height and text and the annotation
 * color from styled attributes, and the annotation starts hidden. A tap anywhere on the control
 * flips the tooltip's checked state through setToolTipChecked, which shows or hides the annotation
 * and swaps the tooltip's glyph and color. setAnnotation supplies the annotation's content and
 * collapses it again.
 */
package com.brilario.tsui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.tsui.views.TSTextView;

import java.lang.ref.WeakReference;

public class TSAnnotatedText extends LinearLayout {

    private TSTextView titleTextView;
    private TSTextView toolTip;
    private LinearLayout view;
    private LinearLayout annotationBackground;
    private View divider;
    private String title;
    /**
     * Tooltip text colors for the checked and unchecked states; both start as the White color
     * resource and are applied only when setToolTipChecked runs.
     */
    private int toolTipSelectedColor;
    private int toolTipUnselectedColor;


    public TSAnnotatedText(Context context) {
        super(context);
        initLayout(context, null);
    }

    public TSAnnotatedText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    public TSAnnotatedText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        // The styled attributes are read through most of this method and recycled only after the
        // last read, just before the click listener is attached.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TSAnnotatedText);

        // Inflating with this as root and attach set to true adds the layout's views to this
        // control and returns the control itself, so the lookups below search its children.
        view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.annotated_text,
                this, true);

        titleTextView = (TSTextView) view.findViewById(R.id.titleTextView);
        titleTextView.setTextColor(
                typedArray.getColor(R.styleable.TSAnnotatedText_title_color,
                        ContextCompat.getColor(context, R.color.Black)));

        // A title_height of 0, which is also the value when the attribute is absent, keeps the
        // height given by the layout.
        int titleHeight =
                typedArray.getDimensionPixelOffset(R.styleable.TSAnnotatedText_title_height, 0);
        if(titleHeight != 0) {
            //noinspection ResourceType
            titleTextView.setHeight(titleHeight);
        }

        String titleString = typedArray.getString(R.styleable.TSAnnotatedText_title_string);
        setTitle(titleString);

        toolTip = (TSTextView) view.findViewById(R.id.toolTip);
        // Both tooltip colors start equal, so until setTooltTipColors is called the two states
        // differ only in glyph and annotation visibility.
        toolTipSelectedColor = ContextCompat.getColor(context, R.color.White);
        toolTipUnselectedColor = toolTipSelectedColor;
        toolTip.setTextColor(toolTipSelectedColor);
        // The tooltip is unchecked here directly rather than through setToolTipChecked, so its
        // text is not set until the first tap or setAnnotation call.
        toolTip.setChecked(false);

        int annotationColor = typedArray.getColor(R.styleable.TSAnnotatedText_annotation_color,
                        ContextCompat.getColor(context, R.color.Black));

        divider = view.findViewById(R.id.divider);
        divider.setBackgroundColor(annotationColor);

        annotationBackground = (LinearLayout) view.findViewById(R.id.annotationBackground);
        annotationBackground.setBackgroundColor(annotationColor);
        // The annotation starts hidden, matching the unchecked tooltip.
        annotationBackground.setVisibility(GONE);
        typedArray.recycle();

        // The click listener reaches the control through a weak reference and does nothing once
        // the control has been collected; each tap flips the tooltip's checked state.
        final WeakReference<TSAnnotatedText> weakThis = new WeakReference<>(this);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TSAnnotatedText strongThis = weakThis.get();
                if(strongThis != null) {
                    boolean isChecked = !strongThis.toolTip.isChecked();
                    strongThis.setToolTipChecked(isChecked);
                }
            }
        });
    }

    /**
     * Collapses the annotation first, then replaces any earlier content with this one view; the
     * view must not already have a parent, since addView rejects a child that has one.
     */
    public void setAnnotation(final View annotation) {
        setToolTipChecked(false);
        annotationBackground.removeAllViews();
        annotationBackground.addView(annotation);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public TSTextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Only stores the colors; the tooltip shows them from the next setToolTipChecked call, such as
     * the next tap.
     */
    public void setTooltTipColors(int selectedColor, int unselectedColor) {
        toolTipSelectedColor = selectedColor;
        toolTipUnselectedColor = unselectedColor;
    }

    /**
     * Keeps the tooltip's checked state, glyph, color and annotation visibility in step: checked
     * shows the annotation, unchecked hides it with GONE so it takes no space.
     */
    private void setToolTipChecked( boolean isChecked) {
        if(isChecked) {
            toolTip.setChecked(true);
            toolTip.setText("\u2013"); // A better minus sign
            toolTip.setTextColor(toolTipSelectedColor);
            annotationBackground.setVisibility(VISIBLE);
        } else {
            toolTip.setChecked(false);
            toolTip.setText("\u00AB"); // Ding letter for the Left-pointing Double Angle Quotation Mark
            toolTip.setTextColor(toolTipUnselectedColor);
            annotationBackground.setVisibility(GONE);
        }
    }
}
