/*
 * Card showing a thumbnail image with a number label, representing one phase. Callers set the
 * image and its index, and selection changes the label color and the border behind the image. The
 * inflated views are exposed as public fields.
 */
package com.brilario.tsui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilario.R;

public class ProcedurePhaseCard extends RelativeLayout {

    public RelativeLayout view;
    public TSTextView textView;
    public ImageView imageView;

    public ProcedurePhaseCard(Context context) {
        super(context);
        initLayout(context, null);
    }

    public ProcedurePhaseCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public ProcedurePhaseCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProcedurePhaseCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs);
    }

    /**
     * Called from every constructor; inflating with this as root attaches the card's layout, and
     * the lookups then find its text and image views.
     */
    public void initLayout(Context context, AttributeSet attrs) {
        view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.procedure_phase_card,
                this, true);
        textView = (TSTextView) findViewById(R.id.textView);
        imageView = (ImageView) findViewById(R.id.imageView);
    }

    public void setImage(Bitmap image, int index) {
        setImage(image, index, false);
    }

    /**
     * The label is one-based unless startFromZero is set: index 2 shows "3", or "2" when
     * startFromZero is true.
     */
    public void setImage(Bitmap image, int index, boolean startFromZero) {
        textView.setText(startFromZero ? String.valueOf(index) : String.valueOf(index + 1));

        imageView.setImageBitmap(image);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selected cards get white label text and the teal border drawable behind the image;
        // unselected ones get grey text and no background.
        textView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.White : R.color.TSGrey));
        imageView.setBackground(selected ? ContextCompat.getDrawable(getContext(), R.drawable.border_teal) : null);
    }
}
