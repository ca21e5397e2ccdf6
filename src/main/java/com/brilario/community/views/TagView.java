/*
 * A compound LinearLayout that shows one tag as an icon glyph and an uppercase label, both chosen
 * by an integer tag ID read from XML attributes. It restyles the icon and label for a selected or
 * unselected state. Construction inflates the layout, reads the ID and draws once. setTagSelected
 * changes the selection flag and redraws through the same setViews path.
 */
package com.brilario.community.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.utils.Utils;

public class TagView extends LinearLayout {


    /**
     * Tag kind from 1 to 5; it is set only from XML in init, so it stays fixed after construction.
     */
    private int tagID ;
    /**
     * Starts false, so the first draw from init uses the unselected look.
     */
    private boolean isSelected = false;
    private TextView tvTagText ;
    private TextView tvTagLogo ;


    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Inflating must come before findViewById, because both TextViews belong to the layout
     * inflated into this view; the typed array is recycled as soon as the ID has been read.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.community_addpost_tag, this);
        tvTagLogo = (TextView)findViewById(R.id.tvAddPhotoIcon);
        tvTagText = (TextView)findViewById(R.id.tvTagText);
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TagView);
        // Reads the first TagView styleable attribute with a default of 0, which matches no case
        // below, so the inflated icon and label text stay as they are while the colours are still
        // applied.
        tagID = typedArray.getInteger(0, 0);
        typedArray.recycle();
        setViews();
    }

    /**
     * Chooses the icon glyph from tagID and selection state and the label from string resources,
     * then sets the colours from the selection state alone.
     */
    private void setViews (){
        switch (tagID){
            case 1:
                if(!isSelected)
                    tvTagLogo.setText("¢");
                else
                    tvTagLogo.setText("₲");
                tvTagText.setText(Utils.getUpperCaseFromResources(getContext(), R.string.communityDiagnosis));
                break;
            case 2:
                if(!isSelected)
                    tvTagLogo.setText("₯");
                else
                    tvTagLogo.setText("₤");
                tvTagText.setText(Utils.getUpperCaseFromResources(getContext(), R.string.communityComplication));
                break;
            case 3:
                if(!isSelected)
                    tvTagLogo.setText("¤");
                else
                    tvTagLogo.setText("₭");
                tvTagText.setText(Utils.getUpperCaseFromResources(getContext(), R.string.communityQuestion));
                break;
            case 4:
                if(!isSelected)
                    tvTagLogo.setText("₵");
                else
                    tvTagLogo.setText("₰");
                tvTagText.setText(Utils.getUpperCaseFromResources(getContext(), R.string.communityAnnouncement));
                break;
            case 5:
                if(!isSelected)
                    tvTagLogo.setText("₳");
                else
                    tvTagLogo.setText("₣");
                tvTagText.setText(Utils.getUpperCaseFromResources(getContext(), R.string.communityArticle));
                break;
        }
        // The unselected branch sets a flat background colour, which replaces the rounded green
        // drawable from the selected branch, so toggling back restores the plain look.
        if (isSelected){
            tvTagLogo.setTextColor(this.getContext().getResources().getColor(R.color.TSDarkGreen));
            tvTagText.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.border_radius_green));
            tvTagText.setTextColor(this.getContext().getResources().getColor(R.color.White));
        }
        else{
            tvTagLogo.setTextColor(this.getContext().getResources().getColor(R.color.TSTeal));
            tvTagText.setBackgroundColor(this.getContext().getResources().getColor(R.color.TSAlmostWhite));
            tvTagText.setTextColor(this.getContext().getResources().getColor(R.color.TSTeal));
        }
    }

    /**
     * For example, calling this with true on a view whose tagID is 3 swaps in the selected glyph,
     * keeps the question label and restyles the view in green and white.
     */
    public void setTagSelected(boolean state){
        isSelected = state;
        setViews();
    }
}
